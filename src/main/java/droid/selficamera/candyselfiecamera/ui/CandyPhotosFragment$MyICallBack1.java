package droid.selficamera.candyselfiecamera.ui;

import android.os.Bundle;

import droid.filter.magicfilter.utils.ICallBack;
import droid.selficamera.candyselfiecamera.model.FileImage;
import droid.selficamera.evhm.R;

import java.util.ArrayList;

/**
 * Handles a tap on an image in the grid. It updates the strip and the count in the title. In
 * single-pick mode (pickType 1) it finishes the pick right away.
 */
class CandyPhotosFragment$MyICallBack1 implements ICallBack {
    final CandyPhotosFragment fragment;
    final ArrayList list;

    CandyPhotosFragment$MyICallBack1(CandyPhotosFragment candyPhotosFragment, ArrayList arrayList) {
        this.fragment = candyPhotosFragment;
        this.list = arrayList;
    }

    @Override
    public void onResult(Object item) {
        FileImage image = (FileImage) item;
        this.fragment.updateSelectedView();
        // Assumes selectedImages is non-null by the time any image is tapped.
        if (this.fragment.imageAdapter.selectedImages.size() == 0) {
            ((CandyGalleryActivity) this.fragment.getActivity()).getSupportActionBar().setTitle(R.string.gallery);
        } else {
            ((CandyGalleryActivity) this.fragment.getActivity()).getSupportActionBar().setTitle(String.format(this.fragment.getString(R.string.selected_count), new Object[]{Integer.valueOf(this.fragment.imageAdapter.selectedImages.size())}));
        }
        if (!this.fragment.pickMode) {
            // Builds the position and list bundle, but the bundle is never sent anywhere from
            // here.
            Bundle bundle = new Bundle();
            bundle.putInt("pos", this.fragment.indexOfImage(this.list, image));
            bundle.putParcelableArrayList("list", this.list);
        } else if (this.fragment.pickType == 1) {
            this.fragment.startImageLoading();
        }
    }
}
