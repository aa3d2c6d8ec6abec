/*
 * Shows Sticker items in a RecyclerView, one row_image row per sticker, and reports the tapped
 * sticker through an ICallBack. Each ViewHolder sizes its image view from the adapter's imageSize
 * when it is created. Binding loads the sticker's image and stores the Sticker itself as the
 * frame's tag. The holder's click handler passes that tag to clickCallback.onResult.
 */
package droid.selficamera.candyselfiecamera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import droid.filter.magicfilter.utils.ICallBack;
import droid.selficamera.candyselfiecamera.model.Sticker;
import droid.selficamera.evhm.R;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class StickerAdapter extends RecyclerView.Adapter {

    /**
     * Untyped list whose elements must be Sticker objects, since bindSticker casts each one.
     */
    public ArrayList stickers;
    /**
     * Width and height given to every row's image view; each holder applies it once, in its
     * constructor.
     */
    int imageSize;
    boolean noBackground;
    ICallBack clickCallback;
    private Context context;

    public StickerAdapter(Context context, ArrayList stickers, ICallBack clickCallback, int imageSize, boolean noBackground) {
        this.context = context;
        this.stickers = stickers;
        this.clickCallback = clickCallback;
        this.imageSize = imageSize;
        this.noBackground = noBackground;
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStickerViewHolder(parent, viewType);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSticker((ViewHolder) holder, position);
    }

    /**
     * The tag set here is what onClick hands to the callback, so a recycled holder reports the
     * sticker that was last bound to it.
     */
    public void bindSticker(ViewHolder holder, int position) {
        Sticker sticker = (Sticker) stickers.get(position);
        sticker.loadInto(holder.imageView, context);
        holder.frame.setTag(sticker);
    }

    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches item views itself.
     */
    public ViewHolder createStickerViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(this, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_image, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.frame)
        FrameLayout frame;
        final StickerAdapter adapter;

        public ViewHolder(StickerAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;

            // Binding must come before the lines below, which use imageView and frame and would
            // otherwise find them null.
            ButterKnife.bind(this, itemView);

            frame.setPadding(0, 0, 0, 0);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(5, 5, 5, 5);

            // Both dimensions get imageSize, so each thumbnail is square; for example, imageSize
            // 200 with 5 pixels of padding on each side leaves 190 by 190 for the image.
            imageView.getLayoutParams().width = adapter.imageSize;
            imageView.getLayoutParams().height = adapter.imageSize;

            // The translucent black background is applied only when noBackground is false.
            if (!adapter.noBackground)
                imageView.setBackgroundResource(R.color.black_alpha);
        }


        /**
         * Receives clicks on the frame; v is the frame, whose tag is the Sticker set in
         * bindSticker.
         */
        @OnClick(R.id.frame)
        protected void onClick(View v) {
            adapter.clickCallback.onResult(v.getTag());

        }
    }
}
