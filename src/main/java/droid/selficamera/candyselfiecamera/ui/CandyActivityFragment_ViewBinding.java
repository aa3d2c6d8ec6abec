package droid.selficamera.candyselfiecamera.ui;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import droid.selficamera.evhm.R;

/**
 * Binds the three required cards of CandyActivityFragment and wires each to onClick through its
 * own debouncing listener.
 */
public class CandyActivityFragment_ViewBinding implements Unbinder {
    protected CandyActivityFragment target;

    /**
     * The bound views are kept here so unbind can detach their click listeners.
     */
    private View view2131755171;

    private View view2131755174;

    private View view2131755180;

    public CandyActivityFragment_ViewBinding(final CandyActivityFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the inflated layout, so each card must
        // exist in the layout.
        view = Utils.findRequiredView(source, R.id.topclick, "field 'topclick' and method 'onClick'");
        target.topclick = Utils.castView(view, R.id.topclick, "field 'topclick'", CardView.class);
        view2131755171 = view;
        view.setOnClickListener(new CandyActivityFragment_ViewBinding$MyDebouncingOnClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.topclick1, "field 'topclick1' and method 'onClick'");
        target.topclick1 = Utils.castView(view, R.id.topclick1, "field 'topclick1'", CardView.class);
        view2131755174 = view;
        view.setOnClickListener(new CandyActivityFragment_ViewBinding$MyDebouncingOnClickListener1(this, target));
        view = Utils.findRequiredView(source, R.id.topclick2, "field 'topclick2' and method 'onClick'");
        target.topclick2 = Utils.castView(view, R.id.topclick2, "field 'topclick2'", CardView.class);
        view2131755180 = view;
        view.setOnClickListener(new CandyActivityFragment_ViewBinding$MyDebouncingOnClickListener2(this, target));
    }

    @Override
    public void unbind() {
        CandyActivityFragment target = this.target;
        // A second unbind call fails here, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topclick = null;
        target.topclick1 = null;
        target.topclick2 = null;

        // Removing the listeners drops their references to the fragment, so a detached view no
        // longer keeps the fragment alive.
        view2131755171.setOnClickListener(null);
        view2131755171 = null;
        view2131755174.setOnClickListener(null);
        view2131755174 = null;
        view2131755180.setOnClickListener(null);
        view2131755180 = null;
        this.target = null;
    }
}
