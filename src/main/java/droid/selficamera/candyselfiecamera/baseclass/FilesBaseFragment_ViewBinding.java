/*
 * Finds four views by id in the constructor and writes them into the fragment's fields. unbind
 * sets those fields and the stored target to null, and a second unbind throws.
 */
package droid.selficamera.candyselfiecamera.baseclass;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import droid.selficamera.evhm.R;

/**
 * Binds the list, progress and "no items" views of FilesBaseFragment (and of its subclasses,
 * which ButterKnife finds it for) from the given root view.
 */
public class FilesBaseFragment_ViewBinding implements Unbinder {
    protected FilesBaseFragment target;

    public FilesBaseFragment_ViewBinding(FilesBaseFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is missing or the view has another type, and
        // names the field in its message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field \'recyclerView\'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field \'progressBar\'", ProgressBar.class);
        target.txtNoItems = Utils.findRequiredViewAsType(source, R.id.text_view_no_item, "field \'txtNoItems\'", TextView.class);
        target.recyclerViewSelected = Utils.findRequiredViewAsType(source, R.id.recyclerSelected, "field \'recyclerViewSelected\'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FilesBaseFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.recyclerView = null;
            target.progressBar = null;
            target.txtNoItems = null;
            target.recyclerViewSelected = null;
            // Cleared last, so a later unbind hits the check above.
            this.target = null;
        }
    }
}
