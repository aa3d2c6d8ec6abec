package droid.selficamera.candyselfiecamera.baseclass;

import android.os.Message;
import android.os.Process;

/**
 * Background work for one load: shows progress on a first load, runs loadImages, then reports
 * completion.
 */
class FilesBaseFragment$ImageLoaderRunnable implements Runnable {

    final FilesBaseFragment fragment;

    FilesBaseFragment$ImageLoaderRunnable(FilesBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Lowers priority so loading competes less with the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // The progress message is sent only before an adapter exists; reloads update silently.
        if (this.fragment.adapter == null) {
            Message message = this.fragment.handler.obtainMessage();
            message.what = 2001;
            message.sendToTarget();
        }

        // Skips loading if stop interrupted the thread before it started work.
        if (!Thread.interrupted()) {
            this.fragment.loadImages();
            Message message = this.fragment.handler.obtainMessage();
            message.what = 2002;
            message.sendToTarget();
            // clears the interrupt flag before the thread ends
            if (!Thread.interrupted()) {
                return;
            }

        }

    }
}
