/*
 * Shows collage layout previews in a list and keeps one selected. The LayoutDefinition premium
 * flag serves as the selection marker, and the fragment's selectedLayout field points at the
 * selected item. bindItem highlights any item whose flag is set and makes it the fragment's
 * selection. A click moves the flag, the highlight and the fragment's selection to the tapped
 * item. selectedImage is the single ImageView that currently carries the highlight.
 */
package droid.selficamera.candyselfiecamera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import droid.filter.magicfilter.utils.ICallBack;
import droid.selficamera.candyselfiecamera.model.LayoutDefinition;
import droid.selficamera.candyselfiecamera.ui.CandyBaseCollageFragment;
import droid.selficamera.candyselfiecamera.utility.AppUtilityMethods;
import droid.selficamera.evhm.R;

import java.util.ArrayList;

public class LayoutDefAdapter extends RecyclerView.Adapter {

    public ArrayList items;
    ICallBack callBack;
    private Context context;
    private int itemSize;
    ImageView selectedImage;
    CandyBaseCollageFragment fragment;

    public LayoutDefAdapter(Context context, ArrayList items, CandyBaseCollageFragment fragment, ICallBack callBack) {
        this.context = context;
        this.items = items;
        this.callBack = callBack;
        // Previews are loaded at 85 dp converted to pixels.
        itemSize = AppUtilityMethods.getInstance().dpToPx(context, 85.0f);
        this.fragment = fragment;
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

    public static class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frame;
        ImageView imageView;
        final LayoutDefAdapter adapter;

        public ViewHolder(final LayoutDefAdapter adapter, final View rv) {
            super(rv);
            this.adapter = adapter;
            this.frame = (FrameLayout) rv.findViewById(R.id.frame);
            this.imageView = (ImageView) rv.findViewById(R.id.image_view_image_select);

            this.frame.setPadding(0, 0, 0, 0);
            this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A padding of 5 raw pixels, not dp, leaves a strip of the background showing around
            // the image, and that strip forms the highlight border.
            this.imageView.setPadding(5, 5, 5, 5);
            this.frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback fires before the selection moves, so at that point the fragment
                    // still holds the previous selectedLayout.
                    adapter.callBack.onResult(v.getTag());
                    if (adapter.selectedImage != null) {
                        adapter.selectedImage.setBackgroundResource(0);
                    }
                    // Clearing the old item's flag before setting the new one keeps exactly one
                    // flagged item when a different row is tapped. Tapping the selected row again
                    // clears its flag and then sets it again.
                    if (adapter.fragment.selectedLayout != null) {
                        adapter.fragment.selectedLayout.premium = false;
                    }
                    adapter.fragment.selectedLayout = (LayoutDefinition) v.getTag();
                    adapter.fragment.selectedLayout.premium = true;
                    imageView.setBackgroundResource(R.color.colorAccent1);
                    adapter.selectedImage = imageView;
                }
            });
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View rv = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image, parent, false);
        return new ViewHolder(this, rv);
    }

    public void bindItem(ViewHolder holder, int position) {
        LayoutDefinition layoutDefinition = (LayoutDefinition) items.get(position);
        layoutDefinition.loadInto(holder.imageView, context, itemSize);
        // Because the highlight is rebuilt from the flag on every bind, a recycled view shows the
        // right state. Binding a flagged item also re-points the fragment's selection at it.
        if(layoutDefinition.premium)
        {
            holder.imageView.setBackgroundResource(R.color.colorAccent1);
            selectedImage=holder.imageView;
            fragment.selectedLayout=layoutDefinition;
        }
        else
        {
            holder.imageView.setBackgroundResource(0);
        }
        holder.frame.setTag(layoutDefinition);
    }
}
