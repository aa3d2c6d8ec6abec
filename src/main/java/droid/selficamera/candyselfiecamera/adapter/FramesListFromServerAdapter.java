/*
 * Shows frame-layout thumbnails, each a LayoutDefinition, at a fixed width supplied by the caller.
 * A tap hands the item's LayoutDefinition to the ICallBack. ViewHolder's views and click handler
 * are wired by ButterKnife through the nested ViewHolder_ViewBinding class, which finds each
 * required view and routes clicks on the frame to ViewHolder.onClick. bindItem loads the image
 * through the LayoutDefinition itself, shows a progress bar for some items, and shows a marker
 * view for items whose image URL starts with "http".
 */
package droid.selficamera.candyselfiecamera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import droid.filter.magicfilter.utils.ICallBack;
import droid.selficamera.candyselfiecamera.model.LayoutDefinition;
import droid.selficamera.evhm.R;

import java.util.ArrayList;

public class FramesListFromServerAdapter extends RecyclerView.Adapter {

    public ArrayList items;
    ICallBack callBack;
    private Context context;
    /**
     * Pixel width that is applied to each frame and passed to the image loader.
     */
    int itemWidth;

    public FramesListFromServerAdapter(Context context, ArrayList items, ICallBack callBack, int itemWidth) {
        this.context = context;
        this.items = items;
        this.callBack = callBack;
        this.itemWidth = itemWidth;
    }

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

    private ImageLoadingListener imageLoadingListener;

    public void bindItem(ViewHolder holder, int position) {
        LayoutDefinition layoutDefinition = (LayoutDefinition) items.get(position);
        // The LayoutDefinition loads its own image at itemWidth and reports through
        // imageLoadingListener.
        layoutDefinition.loadIntoWithListener(holder.imageView, context, imageLoadingListener, itemWidth);
        holder.frame.setTag(layoutDefinition);
        // The progress bar shows when layoutIndex is from 1 to 99 inclusive, or when the item is
        // flagged selected. Otherwise it is removed from layout with GONE.
        if ((layoutDefinition.layoutIndex < 100 && layoutDefinition.layoutIndex > 0) || layoutDefinition.selected) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }


        // Only URLs beginning with "http" count as remote, which covers both http and https. A
        // null URL hides the marker.
        if (layoutDefinition.imageUrl != null && layoutDefinition.imageUrl.startsWith("http")) {
            holder.serverView.setVisibility(View.VISIBLE);
        } else {
            holder.serverView.setVisibility(View.GONE);
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View rv = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_frame_from_server, parent, false);
        return new ViewHolder(this, rv);

    }

    public static class ViewHolder_ViewBinding implements Unbinder {

        final FramesListFromServerAdapter adapter;
        protected ViewHolder target;
        private View frameView;

        /**
         * Each findRequired call throws if the id is missing from the row layout, so the row
         * layout must contain all four views. The frame view is also kept so that unbind can
         * detach its listener.
         */
        public ViewHolder_ViewBinding(final ViewHolder target, View source) {
            this.adapter = target.adapter;
            this.target = target;

            View view;
            view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
            target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
            frameView = view;
            // ButterKnife's debouncing listener ignores rapid repeat taps before passing the click
            // on to the holder.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
            target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
            target.serverView = Utils.findRequiredView(source, R.id.viewServer, "field 'viewServer'");
        }

        @Override
        public void unbind() {
            ViewHolder target = this.target;
            // Calling unbind a second time throws, because target has already been set to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.frame = null;
            target.imageView = null;
            target.progressBar = null;
            target.serverView = null;

            frameView.setOnClickListener(null);
            frameView = null;

            this.target = null;
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        final FramesListFromServerAdapter adapter;
        FrameLayout frame;
        ImageView imageView;
        ProgressBar progressBar;
        View serverView;

        public ViewHolder(final FramesListFromServerAdapter adapter, final View rv) {
            super(rv);
            this.adapter = adapter;
            // bind must run first, because it fills frame and imageView before the layout
            // parameters below are changed.
            ButterKnife.bind(this, rv);
            this.frame.getLayoutParams().width = adapter.itemWidth;
            // Only the width is fixed, and the height wraps the content, so the row's height
            // follows the loaded image, drawn unstretched with FIT_CENTER.
            this.frame.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        @OnClick(R.id.frame)
        protected void onClick(View v) {
            if (adapter.callBack != null) {
                // The tag is the LayoutDefinition stored in bindItem.
                adapter.callBack.onResult(v.getTag());
            }
        }
    }

}
