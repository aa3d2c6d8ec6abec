/*
 * Wires CandyEditFrag to its inflated layout. The constructor looks up the crop view, root layout
 * and progress bar into the fragment's fields. It attaches a click listener to each of twelve
 * buttons, and all of them forward to the fragment's single onClick(View). The button views are
 * kept in fields so that unbind() can detach their listeners and drop every reference. unbind()
 * may run only once per instance.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.isseiaoki.simplecropview.CropImageView;

import droid.selficamera.evhm.R;

public class CandyEditFrag_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(). A null value marks the bindings as already
     * released.
     */
    protected CandyEditFrag target;

    private View buttonDoneView;

    private View button1_1View;

    private View button3_4View;

    private View button4_3View;

    private View button9_16View;

    private View button16_9View;

    private View buttonCustomView;

    private View buttonFreeView;

    private View buttonRotateLeftView;

    private View buttonRotateRightView;

    private View vflipView;

    private View hflipView;

    /**
     * source is the root view that onCreateView() passes to ButterKnife.bind.
     */
    public CandyEditFrag_ViewBinding(final CandyEditFrag target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field if the id is missing from
        // the layout or the view has another type. A layout change therefore fails at bind time
        // rather than as a later null.
        target.mCropView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'mCropView'", CropImageView.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mRootLayout'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // The description string names the target method for the error message if the button is
        // absent.
        view = Utils.findRequiredView(source, R.id.buttonDone, "method 'onClick'");
        buttonDoneView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled on the main thread. It then hands the view to onClick, which tells the buttons
        // apart by getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button1_1, "method 'onClick'");
        button1_1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button3_4, "method 'onClick'");
        button3_4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button4_3, "method 'onClick'");
        button4_3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button9_16, "method 'onClick'");
        button9_16View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button16_9, "method 'onClick'");
        button16_9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonCustom, "method 'onClick'");
        buttonCustomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonFree, "method 'onClick'");
        buttonFreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonRotateLeft, "method 'onClick'");
        buttonRotateLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonRotateRight, "method 'onClick'");
        buttonRotateRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The flip buttons share the same handler as the other buttons, and onClick()'s switch on
        // the id picks the flip type.
        view = Utils.findRequiredView(source, R.id.vflip, "method 'onClick'");
        vflipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hflip, "method 'onClick'");
        hflipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CandyEditFrag target = this.target;
        // A second call finds target already null and throws rather than touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Only the fragment's fields are nulled here. The views themselves are not changed.
        target.mCropView = null;
        target.mRootLayout = null;
        target.progressBar = null;

        // Each listener is removed before its reference is dropped, so a late click cannot reach a
        // fragment whose fields are now null.
        buttonDoneView.setOnClickListener(null);
        buttonDoneView = null;
        button1_1View.setOnClickListener(null);
        button1_1View = null;
        button3_4View.setOnClickListener(null);
        button3_4View = null;
        button4_3View.setOnClickListener(null);
        button4_3View = null;
        button9_16View.setOnClickListener(null);
        button9_16View = null;
        button16_9View.setOnClickListener(null);
        button16_9View = null;
        buttonCustomView.setOnClickListener(null);
        buttonCustomView = null;
        buttonFreeView.setOnClickListener(null);
        buttonFreeView = null;
        buttonRotateLeftView.setOnClickListener(null);
        buttonRotateLeftView = null;
        buttonRotateRightView.setOnClickListener(null);
        buttonRotateRightView = null;
        vflipView.setOnClickListener(null);
        vflipView = null;
        hflipView.setOnClickListener(null);
        hflipView = null;

        // Cleared last, so the guard above rejects any later call.
        this.target = null;
    }
}
