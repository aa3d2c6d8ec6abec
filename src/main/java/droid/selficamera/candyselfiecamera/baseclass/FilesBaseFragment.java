/*
 * Base fragment for screens that list device images. It runs subclass loading on a background
 * thread and updates the progress bar and list on the main thread through a Handler. onStart
 * creates the handler, registers a content observer on external MediaStore images, and starts
 * loading; each change notification restarts loading. onStop stops the thread, unregisters the
 * observer, and drops the handler with its pending messages. The loader thread calls loadImages
 * off the main thread, then posts messages so that the progress display and onImagesLoaded run on
 * the main thread.
 */
package droid.selficamera.candyselfiecamera.baseclass;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import droid.selficamera.candyselfiecamera.adapter.CustomImageSelectBucketAdapter;
import droid.selficamera.candyselfiecamera.utility.AppUtilityMethods;
import droid.selficamera.evhm.R;

public abstract class FilesBaseFragment extends Fragment {

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    @BindView(R.id.text_view_no_item)
    protected TextView txtNoItems;
    @BindView(R.id.recyclerSelected)
    protected RecyclerView recyclerViewSelected;
    protected Handler handler;
    protected AppUtilityMethods utilityMethods;
    protected CustomImageSelectBucketAdapter adapter;
    protected Thread loaderThread;
    protected ContentObserver observer;
    // message codes sent by the loader thread to the handler
    private static final int loadStartMessage = 2001;
    private static final int loadDoneMessage = 2002;
    /**
     * Stops any running loader first, so that only one loader thread from this fragment runs at a
     * time.
     */
    private void startImageLoading() {
        stopImageLoading();

        loaderThread = new Thread(new ImageLoaderRunnable(this));
        loaderThread.start();
    }

    /**
     * interrupt only asks the thread to stop; join then blocks the caller until the thread ends,
     * which can last as long as loadImages runs unless it checks the interrupt flag.
     */
    private void stopImageLoading() {
        if (loaderThread != null && loaderThread.isAlive()) {
            loaderThread.interrupt();

            try {
                loaderThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    // lets the content observer restart loading
    static void requestImageLoading(FilesBaseFragment fragment) {
        fragment.startImageLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.frag_photos, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        utilityMethods = AppUtilityMethods.getInstance();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Created here on the main thread, so its messages, and the observer's onChange calls
        // delivered through it, run on the main thread.
        handler = new LoaderHandler(this);
        observer = new ImagesObserver(this, handler);

        // With notifyForDescendants false, only changes reported for this URI itself, not its
        // descendants, trigger a reload.
        getActivity().getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, observer);

        startImageLoading();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The thread is stopped and joined before the handler is cleared, so it no longer posts to
        // this handler afterwards.
        stopImageLoading();

        getActivity().getContentResolver().unregisterContentObserver(observer);
        observer = null;

        if (handler != null) {
            // A null token removes every pending message and callback, so a load that finished
            // just before stopping does not touch the views.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Runs on the loader thread, not the main thread, so it must not touch views.
     */
    protected abstract void loadImages();

    /**
     * Called on the main thread after a load finishes; LoaderHandler decides when.
     */
    protected abstract void onImagesLoaded();

    static class ImageLoaderRunnable implements Runnable {

        final FilesBaseFragment fragment;

        ImageLoaderRunnable(FilesBaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Background priority keeps the scan from competing with UI rendering.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            // The spinner is shown only while no adapter exists, so reloads after that happen
            // without it.
            if (this.fragment.adapter == null) {
                Message message = this.fragment.handler.obtainMessage();
                message.what = loadStartMessage;
                message.sendToTarget();
            }

            // Thread.interrupted() reads and clears the flag; if stopImageLoading interrupted
            // before this point, nothing is loaded and no done message is sent.
            if (!Thread.interrupted()) {
                this.fragment.loadImages();
                Message message = this.fragment.handler.obtainMessage();
                message.what = loadDoneMessage;
                message.sendToTarget();
                // clears the interrupt flag before the thread ends
                if (!Thread.interrupted()) {
                    return;
                }

            }

        }
    }

    /**
     * Each change notification restarts loading and interrupts any load in progress.
     */
    static class ImagesObserver extends ContentObserver {

        final FilesBaseFragment fragment;

        ImagesObserver(FilesBaseFragment fragment, Handler handler) {
            super(handler);
            this.fragment = fragment;
        }

        @Override
        public void onChange(boolean selfChange) {
            FilesBaseFragment.requestImageLoading(this.fragment);
        }
    }

    /**
     * Uses the looper of the thread that creates it, the main thread in onStart.
     */
    static class LoaderHandler extends Handler {

        final FilesBaseFragment fragment;

        LoaderHandler(FilesBaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case loadStartMessage:
                    this.fragment.progressBar.setVisibility(View.VISIBLE);
                    this.fragment.recyclerView.setVisibility(View.GONE);
                    return;
                case loadDoneMessage:
                    this.fragment.progressBar.setVisibility(View.GONE);
                    // onImagesLoaded runs only while the list has no adapter, so later reloads
                    // only hide the spinner.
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
}
