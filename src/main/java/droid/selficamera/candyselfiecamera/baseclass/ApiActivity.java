/*
 * Base activity that keeps a static, shared list of layout definitions and filters it by spacing.
 * filterLayouts copies into a fresh filteredLayouts each LayoutDefinition whose spacing equals the
 * requested value, then hands the list to the callback. It does nothing when allLayouts has not
 * been set. onCreate fetches the AppUtilityMethods instance for subclasses.
 */
package droid.selficamera.candyselfiecamera.baseclass;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ProgressBar;

import butterknife.BindView;

import droid.filter.magicfilter.utils.ICallBack;
import droid.selficamera.candyselfiecamera.model.LayoutDefinition;
import droid.selficamera.candyselfiecamera.utility.AppUtilityMethods;
import droid.selficamera.evhm.R;

import java.util.ArrayList;

public class ApiActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    protected AppUtilityMethods utilityMethods;
    public ArrayList filteredLayouts;
    /**
     * Static, so every instance of this activity and its subclasses shares it; it must be filled
     * before filterLayouts has any effect.
     */
    public static ArrayList allLayouts;

    /**
     * Each call replaces filteredLayouts with a new list; for example, spacing 0 keeps only the
     * definitions whose spacing is 0, and the callback is skipped when null.
     */
    public void filterLayouts(int spacing, ProgressBar progressBar, ICallBack callback) {
        if (allLayouts != null) {
            filteredLayouts = new ArrayList<>();

            for (LayoutDefinition layoutDefinition : (ArrayList<LayoutDefinition>) allLayouts) {
                if (layoutDefinition.spacing == spacing)
                    filteredLayouts.add(layoutDefinition);
            }

            if (callback != null)
                callback.onResult(filteredLayouts);
        }
    }

    public void clearFilteredLayouts() {
        filteredLayouts = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.utilityMethods = AppUtilityMethods.getInstance();
    }


}
