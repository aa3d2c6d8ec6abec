/*
 * Scrolls the layout list rvFrames to the given position. onViewCreated posts it 100 ms after
 * setting the adapter.
 */
package droid.selficamera.candyselfiecamera.ui;

class ScrollToFrameRunnable implements Runnable {
    final int position;
    final CandyPhotoMagezineFrag frag;

    ScrollToFrameRunnable(CandyPhotoMagezineFrag frag, int position) {
        this.frag = frag;
        this.position = position;
    }

    @Override
    public void run() {
        frag.rvFrames.scrollToPosition(position);
    }
}
