/*
 * Receives the bitmap that magicImageView.getBitmap produces after a filter change and stores it
 * as the selected frame's fullBitmap. It then passes the view update to FilteredBitmapRunnable on
 * the UI thread.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.app.Activity;
import android.graphics.Bitmap;

import droid.filter.magicfilter.utils.ICallBack;

class FilteredBitmapCallback implements ICallBack {
    final FrameFilterChangeListener listener;

    FilteredBitmapCallback(FrameFilterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object data) {
        listener.frag.selectedFrame.fullBitmap = (Bitmap) data;
        // getActivity() returns null once the fragment is detached, and then nothing is shown.
        Activity activity = listener.frag.getActivity();
        if (activity != null)
            activity.runOnUiThread(new FilteredBitmapRunnable(this));
    }
}
