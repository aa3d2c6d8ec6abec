/*
 * Handles a tap on an unlocked frame by toggling the filter popup and recording that frame as the
 * one that filters apply to.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.view.View;
import android.widget.ImageView;

import droid.selficamera.candyselfiecamera.model.Frame;

class FrameClickListener implements View.OnClickListener {
    final CandyPhotoMagezineFrag frag;
    final Frame frame;
    final ImageView imageView;

    FrameClickListener(CandyPhotoMagezineFrag frag, Frame frame, ImageView imageView) {
        this.frag = frag;
        this.frame = frame;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        if (frag.categoryOpened)
            frag.hideFrames();
        if (frag.popupWindow.isShowing())
            frag.dismissPopup();
        else {
            // show the filter popup centred over the tapped frame
            frag.selectedFrame = frame;
            // The offsets are measured from the view's bottom-left corner. For a 400x300 view they
            // are -200 and -150, which puts the popup's top-left corner 200 pixels left of the
            // view and halfway down it.
            frag.popupWindow.showAsDropDown(imageView, -imageView.getWidth() / 2, -imageView.getHeight() / 2);
        }
    }
}
