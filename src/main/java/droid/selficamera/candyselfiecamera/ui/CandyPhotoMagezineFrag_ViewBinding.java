/*
 * Binds the magazine-collage fragment's views from an inflated layout onto its fields, and routes
 * close-button clicks to the fragment's onClick through a debouncing listener. The parent
 * binding's constructor runs first and handles the base collage views. unbind mirrors that: the
 * parent is released first, then this fragment's four view fields are nulled and the close
 * listener is detached, so the button no longer holds the fragment.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import droid.filter.magicfilter.widget.MagicImageView;
import droid.selficamera.evhm.R;

public class CandyPhotoMagezineFrag_ViewBinding extends CandyBaseCollageFragment_ViewBinding {
    private View otherClickView;
    private View viewBtnClose;

    /**
     * Each findRequiredView call throws if the id is absent from source, so the inflated layout
     * must contain all five ids or binding fails here.
     */
    public CandyPhotoMagezineFrag_ViewBinding(final CandyPhotoMagezineFrag target, View source) {
        super(target, source);

        View view;
        target.rvFramesCategory = Utils.findRequiredViewAsType(source, R.id.rvFramesCategory, "field 'rvFramesCategory'", RecyclerView.class);
        target.contCat = Utils.findRequiredView(source, R.id.contCat, "field 'contCat'");
        target.rvFramesCont = Utils.findRequiredView(source, R.id.rvFramesCont, "field 'rvFramesCont'");
        target.magicImageView = Utils.findRequiredViewAsType(source, R.id.magicImageView, "field 'magicImageView'", MagicImageView.class);
        view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
        // Kept in a field so unbind can later detach the listener from this exact view.
        this.viewBtnClose = view;
        view.setOnClickListener(new BtnCloseClickListener(this, target));
    }

    @Override
    public void unbind() {
        // The typed target is held in a local before super.unbind() runs, so the lines after it do
        // not read this.target once the parent has finished.
        CandyPhotoMagezineFrag target = (CandyPhotoMagezineFrag) this.target;
        super.unbind();
        target.rvFramesCategory = null;
        target.contCat = null;
        target.rvFramesCont = null;
        target.magicImageView = null;
        this.viewBtnClose.setOnClickListener(null);
        this.viewBtnClose = null;
        // otherClickView is never assigned in this class, so its listener is only cleared when set.
        if (this.otherClickView != null) this.otherClickView.setOnClickListener(null);
        this.otherClickView = null;
    }

    /**
     * Forwards close-button clicks to the fragment; the debouncing base class filters out rapid
     * repeat clicks before doClick is reached.
     */
    static class BtnCloseClickListener extends DebouncingOnClickListener {
        final CandyPhotoMagezineFrag_ViewBinding binding;
        final CandyPhotoMagezineFrag target;

        BtnCloseClickListener(CandyPhotoMagezineFrag_ViewBinding binding, CandyPhotoMagezineFrag candyPhotoMagezineFrag) {
            super();
            this.binding = binding;
            this.target = candyPhotoMagezineFrag;
        }

        @Override
        public void doClick(View view) {
            this.target.onClick(view);
        }
    }
}
