package droid.selficamera.candyselfiecamera.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debouncing click listener that forwards taps on the category container to the holder.
 */
class StickerCategoryAdapter$ViewHolder_ViewBinding$ViewHolder_ViewBinding1 extends DebouncingOnClickListener {

    final StickerCategoryAdapter$ViewHolder_ViewBinding binding;
    final StickerCategoryAdapter$ViewHolder holder;

    StickerCategoryAdapter$ViewHolder_ViewBinding$ViewHolder_ViewBinding1(StickerCategoryAdapter$ViewHolder_ViewBinding binding, StickerCategoryAdapter$ViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        this.holder.onClick(view);
    }
}
