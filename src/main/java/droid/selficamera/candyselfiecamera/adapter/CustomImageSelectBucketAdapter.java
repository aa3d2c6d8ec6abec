/*
 * Makes a square cover cell for each bucket, its side worked out from half the screen width in the
 * constructor. bindItem loads the cover through Glide, writes the name and count into the title,
 * and stores the GalleryBucket as the root view's tag. The click listener passes that tag straight
 * on, so the callback gets the bucket the recycled cell was last bound to.
 */
package droid.selficamera.candyselfiecamera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import droid.filter.magicfilter.utils.ICallBack;
import droid.selficamera.candyselfiecamera.model.GalleryBucket;
import droid.selficamera.candyselfiecamera.utility.AppUtilityMethods;
import droid.selficamera.evhm.R;

import java.util.ArrayList;

/**
 * Shows the image buckets as a two-column grid: the cover image with the bucket's name and image
 * count below it. A tap hands the GalleryBucket to the callback.
 */
public class CustomImageSelectBucketAdapter extends RecyclerView.Adapter {

    /**
     * GalleryBucket objects, cast in bindItem; its size is the item count.
     */
    public ArrayList items;
    /**
     * May be null; taps then do nothing.
     */
    protected ICallBack callBack;
    protected Context context;
    protected int itemSize;

    public CustomImageSelectBucketAdapter(Context context, ArrayList items, ICallBack callBack) {
        this.context = context;
        this.items = items;
        this.callBack = callBack;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int margin = AppUtilityMethods.getInstance().dpToPx(context, 4.0f);
        // Half the screen width minus a margin on each side; for example 1080 px with an 8 px
        // margin gives 540 - 16 = 524 px. The margin is used only in this sum and is never set on
        // a view.
        this.itemSize = displayMetrics.widthPixels / 2 - (2 * margin);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rv = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_gallery_grid, parent, false);
        return new ViewHolder(this, rv);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView imageView;
        TextView title;
        final CustomImageSelectBucketAdapter adapter;

        public ViewHolder(final CustomImageSelectBucketAdapter adapter, final View rv) {
            super(rv);
            this.adapter = adapter;
            this.rootView = rv;
            this.imageView = (ImageView) rv.findViewById(R.id.grid_item);
            this.title = (TextView) rv.findViewById(R.id.title);
            // Only the image gets the square size; the title keeps the size the layout gives it.
            this.imageView.getLayoutParams().height = adapter.itemSize;
            this.imageView.getLayoutParams().width = adapter.itemSize;
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            this.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.callBack != null) {
                        // The tag is the GalleryBucket stored by bindItem.
                        adapter.callBack.onResult(v.getTag());
                    }
                }
            });
        }
    }

    public void bindItem(ViewHolder holder, int position) {
        GalleryBucket bucket = (GalleryBucket) items.get(position);
        Glide.with(context)
                .load(bucket.coverPath)
                .placeholder(R.color.black)
                .into(holder.imageView);
        // For example a bucket named Camera with a count of 12 shows "Camera (12)".
        holder.title.setText(bucket.name + " (" + bucket.count + ")");
        holder.rootView.setTag(bucket);
    }
}
