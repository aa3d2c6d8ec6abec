package droid.selficamera.candyselfiecamera.ui;

import droid.filter.magicfilter.utils.ICallBack;
import droid.selficamera.candyselfiecamera.model.LayoutDefinition;

/**
 * Passes a layout chosen in the adapter on to the fragment as a non-refresh selection.
 */
class CandyBaseCollageFragment$MyICallBack implements ICallBack {
    final CandyBaseCollageFragment fragment;

    CandyBaseCollageFragment$MyICallBack(CandyBaseCollageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object paramObj) {
        // The cast assumes the adapter always reports a LayoutDefinition.
        fragment.onLayoutSelected((LayoutDefinition) paramObj,false);
    }
}
