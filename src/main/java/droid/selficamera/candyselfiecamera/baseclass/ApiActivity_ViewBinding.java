/*
 * Looks up the toolbar in the given view and stores it in the activity's toolbar field; unbind
 * clears that field again and throws if called a second time, since target is then null.
 */
package droid.selficamera.candyselfiecamera.baseclass;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import droid.selficamera.evhm.R;

public class ApiActivity_ViewBinding implements Unbinder {
    protected ApiActivity target;

    public ApiActivity_ViewBinding(ApiActivity target, View view) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field \'toolbar\'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ApiActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.toolbar = null;
            this.target = null;
        }
    }
}
