package droid.selficamera.candyselfiecamera.baseclass;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Its callbacks run on the fragment's handler thread, which then restarts the loader.
 */
class FilesBaseFragment$MyContentObserver extends ContentObserver {

    final FilesBaseFragment fragment;

    FilesBaseFragment$MyContentObserver(FilesBaseFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        FilesBaseFragment.requestImageLoading(this.fragment);
    }
}
