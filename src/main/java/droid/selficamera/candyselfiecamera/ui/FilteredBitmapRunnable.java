/*
 * Shows the selected frame's filtered fullBitmap in that frame's target view.
 * FilteredBitmapCallback runs it on the UI thread.
 */
package droid.selficamera.candyselfiecamera.ui;

class FilteredBitmapRunnable implements Runnable {
    final FilteredBitmapCallback callBack;

    FilteredBitmapRunnable(FilteredBitmapCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public void run() {
        callBack.listener.frag.selectedFrame.targetView.setImageBitmap(callBack.listener.frag.selectedFrame.fullBitmap);
    }
}
