/*
 * Shows a row of square thumbnails for already-selected images and reports a tapped image's
 * FileImage to the ICallBack. The constructor works out one pixel size from the screen width and a
 * 5 dp margin. Each ViewHolder reads that size and margin from its adapter while it is being
 * built, so both must be set before the first holder is inflated. bindItem loads the item's path
 * with Glide and stores the FileImage and its position as tags on the frame. The frame's click
 * listener reads those tags back.
 */
package droid.selficamera.candyselfiecamera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import droid.filter.magicfilter.utils.ICallBack;
import droid.selficamera.candyselfiecamera.model.FileImage;
import droid.selficamera.candyselfiecamera.utility.AppUtilityMethods;
import droid.selficamera.evhm.R;

import java.util.ArrayList;

public class CustomImageSelectSelectedAdapter extends RecyclerView.Adapter {

    /**
     * Raw list that holds FileImage objects: bindItem casts each element, so any other type fails
     * with a ClassCastException when bound.
     */
    public ArrayList items;
    protected ICallBack callBack;
    protected Context context;
    /**
     * Side length in pixels shared by the frame and the image view of every row.
     */
    protected int itemSize;


    private AppUtilityMethods utilityMethods;
    int margin;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        FrameLayout frame;
        ImageView imageView;
        View closeButton;
        final CustomImageSelectSelectedAdapter adapter;

        /**
         * Sizes the frame and image to the adapter's square size, makes the close button visible
         * and sets left, top and bottom margins with no right margin. Thumbnails in a horizontal
         * row are therefore spaced by one margin each.
         */
        public ViewHolder(final CustomImageSelectSelectedAdapter adapter, final View rv) {
            super(rv);
            this.adapter = adapter;
            this.rootView = rv;
            this.closeButton = this.rootView.findViewById(R.id.btnClose);
            this.frame = (FrameLayout) this.rootView.findViewById(R.id.frame);
            this.imageView = (ImageView) this.rootView.findViewById(R.id.image_view_image_select);

            this.frame.getLayoutParams().height = adapter.itemSize;
            this.frame.getLayoutParams().width = adapter.itemSize;
            this.imageView.getLayoutParams().height = adapter.itemSize;
            this.imageView.getLayoutParams().width = adapter.itemSize;
            closeButton.setVisibility(View.VISIBLE);

            this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ((RecyclerView.LayoutParams) frame.getLayoutParams()).setMargins(adapter.margin, adapter.margin, 0, adapter.margin);

            this.frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a callback the tap is ignored. The FileImage comes from the tag set
                    // in bindItem, so the view must have been bound before it can be clicked.
                    if (adapter.callBack != null) {
                        FileImage fileImage = (FileImage) v.getTag();
                        int position = (int) v.getTag(R.string.action_settings);
                        adapter.callBack.onResult(fileImage);
                    }

                }
            });
        }
    }

    public CustomImageSelectSelectedAdapter(Context context, ArrayList items, ICallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        this.utilityMethods = AppUtilityMethods.getInstance();
        DisplayMetrics displayMetrics = this.utilityMethods.getDisplayMetrics(context);
        this.margin = utilityMethods.dpToPx(context, 5.0f);
        // Fits four and a half cells across the screen, then takes off both margins. For example,
        // on a 1080 px wide screen with a 15 px margin: 1080 / 4.5 = 240, and 240 − 30 = 210 px
        // per side.
        this.itemSize = (int) (displayMetrics.widthPixels / 4.5f);
        this.itemSize = itemSize - (2 * margin);
        this.items = items;

    }


    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        final View rv = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image, parent, false);
        return new ViewHolder(this, rv);
    }

    public void bindItem(final ViewHolder holder, int position) {
        FileImage fileImage = (FileImage) items.get(position);
        // The image is loaded from the item's path, with black shown while it loads.
        Glide.with(context)
                .load(fileImage.path)
                .placeholder(R.color.black)
                .into(holder.imageView);
        // The default tag carries the item for the click handler, and the keyed tag carries its
        // position. Both are overwritten on every bind, so a recycled view always reports its
        // current item.
        holder.frame.setTag(fileImage);
        holder.frame.setTag(R.string.action_settings, position);
    }
}
