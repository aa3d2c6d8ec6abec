/*
 * Builds square image cells whose side is worked out once, from the screen width, in the
 * constructor, so every holder made by onCreateViewHolder gets the same fixed size. Binding goes
 * through bindItem, which loads the picture with Glide, paints the selection mark and stores the
 * FileImage as the frame's tag. The click listener reads that tag back, so a cell acts on whatever
 * item it was last bound to. The selected flag on each FileImage and the selectedImages list are
 * both changed in the click handler and must stay in step with each other.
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

/**
 * Shows a bucket's images as a four-column grid of square thumbnails. In pick mode a tap toggles
 * the image's selection (marked by an accent edge) and keeps selectedImages in step; every tap
 * then hands the FileImage to the callback.
 */
public class CustomImageSelectAdapter extends RecyclerView.Adapter {

    /**
     * FileImage objects, cast on each bind; its size is the item count, so it must be set before
     * the list is laid out.
     */
    public ArrayList items;
    /**
     * The FileImage objects whose selected flag is true, in tap order; removal goes through
     * ArrayList.remove, which matches by equals.
     */
    public ArrayList selectedImages = new ArrayList();
    /**
     * Set when only the selection marks changed: rows that still show their image are then not
     * loaded again.
     */
    public boolean refreshSelection;
    /**
     * May be null; taps then only toggle the selection in pick mode.
     */
    protected ICallBack callBack;
    protected Context context;
    protected int itemSize;
    protected boolean pickMode;
    int margin;

    public CustomImageSelectAdapter(Context context, ArrayList items, ICallBack callBack, boolean pickMode) {
        this.context = context;
        this.items = items;
        this.callBack = callBack;
        this.pickMode = pickMode;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.margin = AppUtilityMethods.getInstance().dpToPx(context, 2.0f);
        // A quarter of the screen width minus a margin on each side, so four cells and their
        // margins fill a row; for example 1080 px wide with a 4 px margin gives 270 - 8 = 262 px.
        this.itemSize = displayMetrics.widthPixels / 4 - (2 * margin);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rv = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image, parent, false);
        return new ViewHolder(this, rv);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        FrameLayout frame;
        ImageView imageView;
        final CustomImageSelectAdapter adapter;

        public ViewHolder(final CustomImageSelectAdapter adapter, final View rv) {
            super(rv);
            this.adapter = adapter;
            this.frame = (FrameLayout) rv.findViewById(R.id.frame);
            this.imageView = (ImageView) rv.findViewById(R.id.image_view_image_select);

            // Frame and image are both forced to itemSize, whatever sizes the row layout gives
            // them.
            this.frame.getLayoutParams().height = adapter.itemSize;
            this.frame.getLayoutParams().width = adapter.itemSize;
            this.imageView.getLayoutParams().height = adapter.itemSize;
            this.imageView.getLayoutParams().width = adapter.itemSize;
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The padding leaves an edge where the accent background marks a selected image.
            int edge = adapter.margin * 2;
            this.imageView.setPadding(edge, edge, edge, edge);
            ((RecyclerView.LayoutParams) frame.getLayoutParams()).setMargins(adapter.margin, adapter.margin, adapter.margin, adapter.margin);

            this.frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bindItem sets this tag, so it names the item this recycled cell shows now,
                    // not the one it was created for.
                    FileImage fileImage = (FileImage) v.getTag();
                    if (adapter.pickMode) {
                        fileImage.selected = !fileImage.selected;
                        if (fileImage.selected) {
                            adapter.selectedImages.add(fileImage);
                        } else {
                            adapter.selectedImages.remove(fileImage);
                        }
                        // Only this cell's background is repainted; there is no notify call, so
                        // other rows are not rebound.
                        adapter.showSelection(ViewHolder.this, fileImage);
                    }
                    if (adapter.callBack != null) {
                        adapter.callBack.onResult(fileImage);
                    }
                }
            });
        }
    }

    void showSelection(ViewHolder holder, FileImage fileImage) {
        // Resource 0 clears the background, so the padded edge shows no mark.
        holder.imageView.setBackgroundResource(fileImage.selected ? R.color.colorAccent1 : 0);
    }

    public void bindItem(ViewHolder holder, int position) {
        FileImage fileImage = (FileImage) items.get(position);
        // Glide loads again unless refreshSelection is set and this holder already shows the same
        // FileImage object, compared by reference; a recycled holder that showed another image
        // always reloads.
        if (!refreshSelection || holder.frame.getTag() != fileImage) {
            Glide.with(context)
                    .load(fileImage.path)
                    .placeholder(R.color.black)
                    .into(holder.imageView);
        }
        showSelection(holder, fileImage);
        // Set after the check above, so on the next bind the tag tells which image the holder
        // already holds.
        holder.frame.setTag(fileImage);
    }
}
