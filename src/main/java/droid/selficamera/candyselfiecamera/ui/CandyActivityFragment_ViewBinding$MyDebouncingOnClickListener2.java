package droid.selficamera.candyselfiecamera.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click on the third card to the fragment's onClick; repeated clicks in quick
 * succession are dropped.
 */
class CandyActivityFragment_ViewBinding$MyDebouncingOnClickListener2 extends DebouncingOnClickListener {
    final CandyActivityFragment_ViewBinding binding;

    final CandyActivityFragment fragment;

    CandyActivityFragment_ViewBinding$MyDebouncingOnClickListener2(CandyActivityFragment_ViewBinding binding,
                                                                   CandyActivityFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        fragment.onClick(p0);
    }
}
