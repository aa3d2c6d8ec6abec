package droid.selficamera.candyselfiecamera.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks on btnClose to the fragment's onClick. The debouncing base drops
 * repeat taps that arrive close together.
 */
class CandyPhotoMagezineFrag_ViewBinding$MyDebouncingOnClickListener extends DebouncingOnClickListener {
    final CandyPhotoMagezineFrag_ViewBinding binding;
    final CandyPhotoMagezineFrag target;

    CandyPhotoMagezineFrag_ViewBinding$MyDebouncingOnClickListener(CandyPhotoMagezineFrag_ViewBinding binding, CandyPhotoMagezineFrag candyPhotoMagezineFrag) {
        super();
        this.binding = binding;
        this.target = candyPhotoMagezineFrag;
    }

    @Override
    public void doClick(View view) {
        // Receives the clicked view so the fragment can tell which control fired.
        this.target.onClick(view);
    }
}
