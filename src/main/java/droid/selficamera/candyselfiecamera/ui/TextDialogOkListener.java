/*
 * On OK, stores the trimmed input (e.g. "  Hi " becomes "Hi") in the selected style's textCache
 * and shows it on the style's label. showTextDialog then prefers textCache over the original text.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.content.DialogInterface;

class TextDialogOkListener implements DialogInterface.OnClickListener {
    final CandyPhotoMagezineFrag frag;

    TextDialogOkListener(CandyPhotoMagezineFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        frag.selectedText.textCache = frag.editText.getText().toString().trim();
        frag.selectedText.textView.setText(frag.selectedText.textCache);
    }
}
