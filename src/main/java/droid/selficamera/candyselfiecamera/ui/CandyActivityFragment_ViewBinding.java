/*
 * Connects CandyActivityFragment to its inflated layout. The constructor looks up the three card
 * views, stores them in the fragment's fields and gives each one a listener that calls the
 * fragment's onClick. Each view is also kept in its own view2131755… field so that unbind can
 * detach its listener later. unbind clears the fragment fields, removes the listeners and drops
 * the target, so a second call throws IllegalStateException. The three listener classes differ
 * only in name.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import droid.selficamera.evhm.R;

public class CandyActivityFragment_ViewBinding implements Unbinder {
    protected CandyActivityFragment target;

    private View view2131755171;

    private View view2131755174;

    private View view2131755180;

    public CandyActivityFragment_ViewBinding(final CandyActivityFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.topclick, "field 'topclick' and method 'onClick'");
        // castView checks that the found view is a CardView before it is stored in the fragment's
        // field.
        target.topclick = Utils.castView(view, R.id.topclick, "field 'topclick'", CardView.class);
        view2131755171 = view;
        // The listener extends DebouncingOnClickListener, so a tap that arrives while another
        // bound click is still being debounced does not reach doClick.
        view.setOnClickListener(new TopClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.topclick1, "field 'topclick1' and method 'onClick'");
        target.topclick1 = Utils.castView(view, R.id.topclick1, "field 'topclick1'", CardView.class);
        view2131755174 = view;
        view.setOnClickListener(new TopClick1Listener(this, target));
        view = Utils.findRequiredView(source, R.id.topclick2, "field 'topclick2' and method 'onClick'");
        target.topclick2 = Utils.castView(view, R.id.topclick2, "field 'topclick2'", CardView.class);
        view2131755180 = view;
        view.setOnClickListener(new TopClick2Listener(this, target));
    }

    @Override
    public void unbind() {
        CandyActivityFragment target = this.target;
        // A null target means unbind has already run, so a repeated call throws instead of
        // touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topclick = null;
        target.topclick1 = null;
        target.topclick2 = null;

        // Listeners are removed from the stored views so that the views no longer lead back to the
        // fragment after unbinding.
        view2131755171.setOnClickListener(null);
        view2131755171 = null;
        view2131755174.setOnClickListener(null);
        view2131755174 = null;
        view2131755180.setOnClickListener(null);
        view2131755180 = null;
        // Clearing target last is what makes the null check at the top of unbind reject a second
        // call.
        this.target = null;
    }

    /**
     * Forwards clicks on the first card to the fragment's shared onClick, which tells the cards
     * apart by view id.
     */
    static class TopClickListener extends DebouncingOnClickListener {
        final CandyActivityFragment_ViewBinding binding;

        final CandyActivityFragment fragment;

        TopClickListener(CandyActivityFragment_ViewBinding binding, CandyActivityFragment fragment) {
            this.binding = binding;
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            fragment.onClick(view);
        }
    }

    static class TopClick1Listener extends DebouncingOnClickListener {
        final CandyActivityFragment_ViewBinding binding;

        final CandyActivityFragment fragment;

        TopClick1Listener(CandyActivityFragment_ViewBinding binding, CandyActivityFragment fragment) {
            this.binding = binding;
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            fragment.onClick(view);
        }
    }

    static class TopClick2Listener extends DebouncingOnClickListener {
        final CandyActivityFragment_ViewBinding binding;

        final CandyActivityFragment fragment;

        TopClick2Listener(CandyActivityFragment_ViewBinding binding, CandyActivityFragment fragment) {
            this.binding = binding;
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            fragment.onClick(view);
        }
    }
}
