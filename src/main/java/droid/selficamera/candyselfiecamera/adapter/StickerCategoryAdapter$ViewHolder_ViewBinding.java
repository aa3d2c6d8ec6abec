/*
 * Connects a category row's text view and clickable container to its
 * StickerCategoryAdapter.ViewHolder, and sends container taps to the holder's onClick. The
 * constructor fills the holder's txt and cont fields and attaches the listener. unbind nulls both
 * fields and detaches the listener. A second unbind throws because target is already null.
 */
package droid.selficamera.candyselfiecamera.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import droid.selficamera.evhm.R;

public class StickerCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {

    final StickerCategoryAdapter adapter;
    protected StickerCategoryAdapter.ViewHolder target;
    private View contView;

    /**
     * cont is taken as a plain View, so any view in row_text with that id is accepted.
     */
    public StickerCategoryAdapter$ViewHolder_ViewBinding(StickerCategoryAdapter.ViewHolder holder, View view) {
        this.adapter = holder.adapter;
        this.target = holder;

        holder.txt = (TextView) Utils.findRequiredViewAsType(view, R.id.txt, "field \'txt\'", TextView.class);

        View contClick = Utils.findRequiredView(view, R.id.cont, "field \'cont\' and method \'onClick\'");
        holder.cont = contClick;
        this.contView = contClick;
        contClick.setOnClickListener(new ContClickListener(this, holder));
    }

    @Override
    public void unbind() {
        StickerCategoryAdapter.ViewHolder holder = this.target;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target.txt = null;
            this.target.cont = null;
            this.contView.setOnClickListener(null);
            this.contView = null;
            this.target = null;
        }
    }

    /**
     * Debounced relay from the container's click to the holder, so rapid repeat taps do not select
     * twice.
     */
    static class ContClickListener extends DebouncingOnClickListener {

        final StickerCategoryAdapter$ViewHolder_ViewBinding binding;
        final StickerCategoryAdapter.ViewHolder holder;

        ContClickListener(StickerCategoryAdapter$ViewHolder_ViewBinding binding, StickerCategoryAdapter.ViewHolder holder) {
            this.binding = binding;
            this.holder = holder;
        }

        @Override
        public void doClick(View view) {
            this.holder.onClick(view);
        }
    }
}
