/*
 * Handles a tap on a text label: it closes the filter popup, makes this style selectedText, then
 * opens the edit dialog. The dialog reads selectedText, so it must be opened last.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.view.View;

import droid.selficamera.candyselfiecamera.model.TextStyle;

class TextStyleClickListener implements View.OnClickListener {
    final CandyPhotoMagezineFrag frag;
    final TextStyle style;

    TextStyleClickListener(CandyPhotoMagezineFrag frag, TextStyle style) {
        this.frag = frag;
        this.style = style;
    }

    @Override
    public void onClick(View v) {
        frag.dismissPopup();
        frag.selectedText = style;
        frag.showTextDialog();
    }
}
