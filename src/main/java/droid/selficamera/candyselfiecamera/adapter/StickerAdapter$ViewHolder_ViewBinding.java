/*
 * Connects a sticker row's image view and frame to its StickerAdapter.ViewHolder, and sends taps
 * on the frame to the holder's onClick. The constructor finds both views in the inflated row and
 * stores them in the holder's fields. It then attaches a debouncing listener to the frame. unbind
 * clears those fields and the listener. unbind may run only once, because a second call finds
 * target null and throws.
 */
package droid.selficamera.candyselfiecamera.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import droid.selficamera.evhm.R;

public class StickerAdapter$ViewHolder_ViewBinding implements Unbinder {

    final StickerAdapter adapter;
    protected StickerAdapter.ViewHolder target;
    private View frameView;

    /**
     * Both lookups throw if the row lacks the id, so the row_image layout must contain
     * image_view_image_select and frame.
     */
    public StickerAdapter$ViewHolder_ViewBinding(StickerAdapter.ViewHolder holder, View view) {
        this.adapter = holder.adapter;
        this.target = holder;
        holder.imageView = (ImageView) Utils.findRequiredViewAsType(view, R.id.image_view_image_select, "field \'imageView\'", ImageView.class);
        View frameClick = Utils.findRequiredView(view, R.id.frame, "field \'frame\' and method \'onClick\'");
        holder.frame = (FrameLayout) Utils.castView(frameClick, R.id.frame, "field \'frame\'", FrameLayout.class);
        this.frameView = frameClick;
        frameClick.setOnClickListener(new FrameClickListener(this, holder));
    }

    @Override
    public void unbind() {
        StickerAdapter.ViewHolder holder = this.target;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target.imageView = null;
            this.target.frame = null;
            this.frameView.setOnClickListener(null);
            this.frameView = null;
            this.target = null;
        }
    }

    /**
     * Passes the frame's click on to the holder; DebouncingOnClickListener drops rapid repeat
     * taps, so a quick double tap reaches onClick once.
     */
    static class FrameClickListener extends DebouncingOnClickListener {

        final StickerAdapter$ViewHolder_ViewBinding binding;
        final StickerAdapter.ViewHolder holder;

        FrameClickListener(StickerAdapter$ViewHolder_ViewBinding binding, StickerAdapter.ViewHolder holder) {
            this.binding = binding;
            this.holder = holder;
        }

        @Override
        public void doClick(View view) {
            this.holder.onClick(view);
        }
    }
}
