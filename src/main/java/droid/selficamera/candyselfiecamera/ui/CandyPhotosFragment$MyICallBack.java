package droid.selficamera.candyselfiecamera.ui;

import droid.filter.magicfilter.utils.ICallBack;
import droid.selficamera.candyselfiecamera.model.FileImage;
import droid.selficamera.evhm.R;

/**
 * Handles removal of an image from the selected strip. It unselects the image, refreshes the strip
 * and the title, then redraws the grid.
 */
class CandyPhotosFragment$MyICallBack implements ICallBack {
    final CandyPhotosFragment fragment;

    CandyPhotosFragment$MyICallBack(CandyPhotosFragment candyPhotosFragment) {
        this.fragment = candyPhotosFragment;
    }

    @Override
    public void onResult(Object item) {
        FileImage image = (FileImage) item;
        image.selected = false;
        this.fragment.imageAdapter.selectedImages.remove(image);
        this.fragment.updateSelectedView();
        if (this.fragment.imageAdapter.selectedImages.size() == 0) {
            ((CandyGalleryActivity) this.fragment.getActivity()).getSupportActionBar().setTitle(R.string.gallery);
        } else {
            ((CandyGalleryActivity) this.fragment.getActivity()).getSupportActionBar().setTitle(String.format(this.fragment.getString(R.string.selected_count), new Object[]{Integer.valueOf(this.fragment.imageAdapter.selectedImages.size())}));
        }
        // Set before notifyDataSetChanged() so that the grid adapter updates its selection marks
        // on this refresh.
        this.fragment.imageAdapter.refreshSelection = true;
        this.fragment.imageAdapter.notifyDataSetChanged();
    }
}
