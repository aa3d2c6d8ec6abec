/*
 * Removes the dashed marker from every text label of the current layout by giving it a transparent
 * background. onLayoutSelected posts it one second after building a layout.
 */
package droid.selficamera.candyselfiecamera.ui;

import droid.selficamera.candyselfiecamera.model.TextStyle;
import droid.selficamera.evhm.R;

class HideSelectionRunnable implements Runnable {
    final CandyPhotoMagezineFrag frag;

    HideSelectionRunnable(CandyPhotoMagezineFrag frag) {
        this.frag = frag;
    }

    @Override
    public void run() {
        // Does nothing when the fragment is detached or the layout has no text styles.
        if (frag.getActivity() == null || frag.currentLayout.textStyles == null)
            return;
        for (int i = 0; i < frag.currentLayout.textStyles.size(); i++) {
            TextStyle textStyle = frag.currentLayout.textStyles.get(i);
            textStyle.textView.setBackgroundResource(R.color.transparent);
        }
    }
}
