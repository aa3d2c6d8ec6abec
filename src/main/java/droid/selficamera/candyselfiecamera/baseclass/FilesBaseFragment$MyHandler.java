package droid.selficamera.candyselfiecamera.baseclass;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Applies loader results on the main thread, where view changes are allowed.
 */
class FilesBaseFragment$MyHandler extends Handler {

    final FilesBaseFragment fragment;

    FilesBaseFragment$MyHandler(FilesBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2001:
                this.fragment.progressBar.setVisibility(View.VISIBLE);
                // The list stays hidden until onImagesLoaded shows it.
                this.fragment.recyclerView.setVisibility(View.GONE);
                return;
            case 2002:
                this.fragment.progressBar.setVisibility(View.GONE);
                // onImagesLoaded runs only while the list has no adapter; later loads just hide
                // the progress bar.
                if (this.fragment.recyclerView.getAdapter() == null) {
                    this.fragment.onImagesLoaded();
                    return;
                } else {
                    return;
                }
            default:
                super.handleMessage(msg);
                return;
        }
    }
}
