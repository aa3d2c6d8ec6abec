package droid.selficamera.candyselfiecamera.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click on the first card to the fragment's onClick;
 * DebouncingOnClickListener drops repeated clicks that arrive in quick succession.
 */
class CandyActivityFragment_ViewBinding$MyDebouncingOnClickListener extends DebouncingOnClickListener {
    final CandyActivityFragment_ViewBinding binding;

    final CandyActivityFragment fragment;

    CandyActivityFragment_ViewBinding$MyDebouncingOnClickListener(CandyActivityFragment_ViewBinding binding,
                                                                  CandyActivityFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        fragment.onClick(p0);
    }
}
