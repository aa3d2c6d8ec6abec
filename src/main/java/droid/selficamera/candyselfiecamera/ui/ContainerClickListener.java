/*
 * Handles taps on the frame container outside any frame view: it closes the filter popup and, when
 * categoryOpened is set, slides the layout panel away.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.view.View;

class ContainerClickListener implements View.OnClickListener {
    final CandyPhotoMagezineFrag frag;

    ContainerClickListener(CandyPhotoMagezineFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onClick(View v) {
        frag.dismissPopup();
        if (frag.categoryOpened)
            frag.hideFrames();
    }
}
