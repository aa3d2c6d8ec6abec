/*
 * Binds CandyBaseCollageFragment's frame, progress bar and frames list from an inflated view, and
 * clears them again on unbind. Each lookup is optional, so a layout lacking one of the ids leaves
 * that field null rather than failing. A second unbind throws IllegalStateException because target
 * is already null by then.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import droid.selficamera.evhm.R;

public class CandyBaseCollageFragment_ViewBinding implements Unbinder {
    protected CandyBaseCollageFragment target;

    public CandyBaseCollageFragment_ViewBinding(CandyBaseCollageFragment target, View source) {
        this.target = target;

        // When the view exists, findOptionalViewAsType still checks that it has the requested type
        // before assigning it.
        target.frameLayout = Utils.findOptionalViewAsType(source, R.id.frame, "field 'frameLayout'", FrameLayout.class);
        target.progressBar = Utils.findOptionalViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.rvFrames = Utils.findOptionalViewAsType(source, R.id.rvFrames, "field 'rvFrames'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CandyBaseCollageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.frameLayout = null;
        target.progressBar = null;
        target.rvFrames = null;
        this.target = null;
    }
}
