package droid.selficamera.candyselfiecamera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import droid.filter.magicfilter.utils.ICallBack;
import droid.selficamera.candyselfiecamera.model.Sticker;
import droid.selficamera.evhm.R;

import java.util.ArrayList;

/**
 * Grid adapter for stickers; each cell shows one Sticker and reports it through clickCallback when
 * tapped.
 */
public class StickerAdapter extends RecyclerView.Adapter {

    /**
     * Holds Sticker objects; bindSticker casts each element, so any other type fails at bind time.
     */
    public ArrayList stickers;
    int imageSize;
    boolean useBlackBackground;
    ICallBack clickCallback;
    private Context context;

    public StickerAdapter(Context context, ArrayList stickers, ICallBack clickCallback, int imageSize, boolean useBlackBackground) {
        this.context = context;
        this.stickers = stickers;
        this.clickCallback = clickCallback;
        this.imageSize = imageSize;
        this.useBlackBackground = useBlackBackground;
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createStickerViewHolder(viewGroup, i);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createStickerViewHolder, so the cast always holds.
        bindSticker((StickerAdapter$ViewHolder) holder, position);
    }

    public void bindSticker(StickerAdapter$ViewHolder holder, int position) {
        Sticker sticker = (Sticker) stickers.get(position);
        sticker.loadInto(holder.imageView, context);
        // The sticker is stored as the frame's tag so the click handler can pass it to the
        // callback without looking up the position.
        holder.frame.setTag(sticker);
    }

    public StickerAdapter$ViewHolder createStickerViewHolder(ViewGroup parent, int viewType) {
        return new StickerAdapter$ViewHolder(this, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_image, parent, false));
    }
}
