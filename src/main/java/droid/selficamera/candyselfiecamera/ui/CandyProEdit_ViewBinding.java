/*
 * Looks up five CandyProEdit views by id in the inflated layout and assigns them to its fields.
 * unbind nulls those fields and drops the target, so calling it a second time throws.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import droid.filter.magicfilter.widget.MagicImageView;
import droid.selficamera.evhm.R;

public class CandyProEdit_ViewBinding implements Unbinder {
    protected CandyProEdit target;

    public CandyProEdit_ViewBinding(CandyProEdit target, View source) {
        this.target = target;
        target.magicImageView = Utils.findRequiredViewAsType(source, R.id.magicImageView, "field 'magicImageView'", MagicImageView.class);
        target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
        target.imgCompare = Utils.findRequiredView(source, R.id.imgCompare, "field 'imgCompare'");
        target.tutorial = Utils.findRequiredViewAsType(source, R.id.tutorial, "field 'tutorial'", LinearLayout.class);
        target.imagearrow = Utils.findRequiredViewAsType(source, R.id.imagearrow, "field 'imagearrow'", ImageView.class);
    }

    @Override
    public void unbind() {
        CandyProEdit target = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly instead of
        // passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target.magicImageView = null;
        this.target.rvFilters = null;
        this.target.imgCompare = null;
        this.target.tutorial = null;
        this.target.imagearrow = null;
        // Dropping the target both releases the editor and arms the repeated-unbind check above.
        this.target = null;
    }
}
