package droid.selficamera.candyselfiecamera.ui;

import droid.filter.magicfilter.utils.ICallBack;
import droid.selficamera.candyselfiecamera.model.GalleryBucket;

/**
 * Opens the grid for a tapped bucket, showing only that bucket's images.
 */
class CandyPhotosFragment$MyICallBack2 implements ICallBack {
    final CandyPhotosFragment fragment;

    CandyPhotosFragment$MyICallBack2(CandyPhotosFragment candyPhotosFragment) {
        this.fragment = candyPhotosFragment;
    }

    @Override
    public void onResult(Object item) {
        this.fragment.showImages(((GalleryBucket) item).images);
    }
}
