package droid.selficamera.candyselfiecamera.ui;

import droid.filter.magicfilter.MagicEngine;
import droid.filter.magicfilter.filter.helper.MagicFilterFactory;
import droid.filter.magicfilter.filter.helper.MagicFilterType;
import droid.selficamera.candyselfiecamera.magic.adapter.FilterAdapter;

/**
 * Applies the chosen filter to selectedFrame, which must be set, so the popup must be opened from
 * a frame first.
 */
class FrameFilterChangeListener implements FilterAdapter.onFilterChangeListener {
    final CandyPhotoMagezineFrag frag;

    FrameFilterChangeListener(CandyPhotoMagezineFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onFilterChanged(MagicFilterType type, int position) {
        // Only a new filter type or a different frame triggers work, so repeating a choice on the
        // same frame does nothing.
        if (MagicFilterFactory.getFilterType() != type || frag.selectedFrame != frag.lastFrame) {
            // The old bitmap is freed before the reload, and the frame's view shows the reload until
            // the filtered result arrives.
            if (frag.selectedFrame.fullBitmap != null && !frag.selectedFrame.fullBitmap.isRecycled())
                frag.selectedFrame.fullBitmap.recycle();
            // reload the original image so filters are not stacked on top of each other
            frag.selectedFrame.fullBitmap = frag.imageUtility.loadScaledBitmap(frag.selectedFrame.imageSource, frag.selectedFrame.offsetY, frag.selectedFrame.offsetX);
            frag.selectedFrame.targetView.setImageBitmap(frag.selectedFrame.fullBitmap);
            frag.magicImageView.setImageBitmap(frag.selectedFrame.fullBitmap);
            MagicEngine.getInstance().setFilter(type);
            frag.lastFrame = frag.selectedFrame;
            frag.magicImageView.getBitmap(new FilteredBitmapCallback(this));
        }
    }
}
