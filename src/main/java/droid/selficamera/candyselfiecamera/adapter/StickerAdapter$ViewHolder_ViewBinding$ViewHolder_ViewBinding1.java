package droid.selficamera.candyselfiecamera.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener for the sticker frame; the debouncing base ignores rapid repeat taps before
 * forwarding.
 */
class StickerAdapter$ViewHolder_ViewBinding$ViewHolder_ViewBinding1 extends DebouncingOnClickListener {

    final StickerAdapter$ViewHolder_ViewBinding binding;
    final StickerAdapter$ViewHolder holder;

    StickerAdapter$ViewHolder_ViewBinding$ViewHolder_ViewBinding1(StickerAdapter$ViewHolder_ViewBinding binding, StickerAdapter$ViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        this.holder.onClick(view);
    }
}
