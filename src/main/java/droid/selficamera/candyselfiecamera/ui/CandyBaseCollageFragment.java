/*
 * Serves as the base fragment for collage screens. It holds the image paths taken from its
 * arguments, a horizontal RecyclerView of LayoutDefinition entries and the frame view that is
 * rendered into a bitmap. setFrameAdapter builds a LayoutDefAdapter whose LayoutSelectedCallBack
 * calls onLayoutSelected, which is empty here. saveCollage captures the frame and then either
 * hands the bitmap back through BaseActivity.currentFrame and finishes, or saves it to a file and
 * opens CandyDoneFragment. onDestroy frees the current layout's resources before the superclass
 * step.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import droid.filter.magicfilter.utils.ICallBack;
import droid.selficamera.candyselfiecamera.adapter.LayoutDefAdapter;
import droid.selficamera.candyselfiecamera.baseclass.BaseActivity;
import droid.selficamera.candyselfiecamera.model.LayoutDefinition;
import droid.selficamera.candyselfiecamera.utility.AppUtilityMethods;
import droid.selficamera.candyselfiecamera.utility.ImageUtility;
import droid.selficamera.evhm.R;

import java.util.ArrayList;

public class CandyBaseCollageFragment extends Fragment {
    /**
     * When true, saveCollage returns the bitmap to the calling activity instead of writing a file.
     */
    public boolean returnResult;
    public LayoutDefinition selectedLayout;
    protected FrameLayout frameContainer;
    protected ArrayList<String> selectedImages;
    protected AppUtilityMethods utilityMethods;
    protected ImageUtility imageUtility;
    protected LayoutDefinition currentLayout;
    protected DisplayMetrics displayMetrics;
    private LayoutDefAdapter layoutAdapter;
    @BindView(R.id.frame)
    protected FrameLayout frameLayout;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    @BindView(R.id.rvFrames)
    protected RecyclerView rvFrames;


    public void saveCollage(){
        // The capture is taken first. The frame's params are then reapplied from currentLayout,
        // whichever branch follows and even when the capture returned null.
        Bitmap bitmap= imageUtility.captureView(frameLayout);
        applyLayoutParams(currentLayout);
        if(bitmap!=null){
            if(returnResult){
                // The previous frame bitmap is recycled before it is replaced. This step is
                // skipped when there is no previous bitmap or it is already recycled.
                if(BaseActivity.currentFrame != null && BaseActivity.currentFrame.bitmap != null && !BaseActivity.currentFrame.bitmap.isRecycled()) {
                    BaseActivity.currentFrame.bitmap.recycle();
                }
                BaseActivity.currentFrame.bitmap=bitmap;
                // The Intent is empty. The bitmap itself travels through the static
                // BaseActivity.currentFrame, not through the result.
                getActivity().setResult(Activity.RESULT_OK,new Intent());
                getActivity().finish();
            }else {
                // saveBitmap receives null as its second argument. The returned path is passed to
                // the scan and, when non-null, becomes CandyDoneFragment's arguments.
                String path=imageUtility.saveBitmap(bitmap,null);
                imageUtility.scanFile(getActivity(),path);
                if(path!= null)((BaseActivity)getActivity()).startSubActivity(CandyDoneFragment.class.getName(), CandyDoneFragment.createArguments(path));
            }
        }


    }

    protected void onLayoutSelected(LayoutDefinition layoutDefinition,boolean isRefresh) {

    }

    /**
     * Sizes the frame to the layout's preview size for this activity, lets the layout center the
     * params, and returns that same params object. For example, a preview size of 600x800 gives
     * RelativeLayout params of 600 by 800 before centering.
     */
    protected RelativeLayout.LayoutParams applyLayoutParams(LayoutDefinition layoutDefinition) {
        Point size=layoutDefinition.getPreviewSize(getActivity());
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(size.x,size.y);
        layoutDefinition.centerLayoutParams(getActivity(),layoutParams);
        frameLayout.setLayoutParams(layoutParams);
        return layoutParams;
    }
    /**
     * Frees the resources held by the current layout; called from onDestroy() before the
     * superclass step.
     */
    protected void releaseLayout() {
        if(currentLayout != null) {
            currentLayout.releaseResources();
        }

    }


    protected void setFrameAdapter(ArrayList framesList,int premiumIndex) {
        // A new adapter is built only the first time, or when a different list object is passed.
        // Passing the same list again reuses the existing adapter, so the premium marking is
        // skipped in that case.
        if((layoutAdapter==null)||(framesList!=(layoutAdapter).items)) {
            // With a list of 5, a premiumIndex of 2 marks the third entry as premium, while -1 or
            // any index of 5 or more marks none.
            if((premiumIndex>=0)&&(framesList.size()>premiumIndex)) {
                ((LayoutDefinition) framesList.get(premiumIndex)).premium=true;
            }
            layoutAdapter = new LayoutDefAdapter(getActivity(), framesList, this, new LayoutSelectedCallBack(this));
        }
        // setAdapter is skipped when the RecyclerView already holds this adapter, so repeated
        // calls leave the list as it is.
        if(rvFrames.getAdapter()!=layoutAdapter) {
            rvFrames.setAdapter(layoutAdapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // selected_images is optional; without it, selectedImages stays null.
        if(getArguments()!=null){
            if(getArguments().containsKey("selected_images")){
                selectedImages=getArguments().getStringArrayList("selected_images");
            }

        }
        // Both utilities are shared instances fetched here and used later by onViewCreated and
        // saveCollage.
        utilityMethods= AppUtilityMethods.getInstance();
        imageUtility=ImageUtility.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        super.onViewCreated(view, savedInstanceState);
        displayMetrics=utilityMethods.getDisplayMetrics(getActivity());
        // rvFrames is bound as an optional view, so a layout without the list skips the layout
        // manager.
        if (rvFrames != null) {
            rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    /**
     * Hides the host's done item as the view goes away; the host must be a BaseActivity.
     */
    @Override
    public void onDestroyView() {
        ((BaseActivity) getActivity()).setDoneItemVisible(false);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        releaseLayout();
        super.onDestroy();
    }

    /**
     * Adapts an ICallBack result to onLayoutSelected. The item must be a LayoutDefinition, and
     * isRefresh is always false on this path.
     */
    static class LayoutSelectedCallBack implements ICallBack {
        final CandyBaseCollageFragment fragment;

        LayoutSelectedCallBack(CandyBaseCollageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(Object item) {
            fragment.onLayoutSelected((LayoutDefinition) item,false);
        }
    }
}
