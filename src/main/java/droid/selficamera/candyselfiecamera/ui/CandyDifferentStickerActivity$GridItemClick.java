package droid.selficamera.candyselfiecamera.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Grid click handler for a given sticker folder: decodes the clicked asset, publishes it through
 * CandyUtiles and finishes with RESULT_OK.
 */
class CandyDifferentStickerActivity$GridItemClick implements AdapterView.OnItemClickListener {
    final CandyDifferentStickerActivity activity;
    private final String stickerFolder;

    CandyDifferentStickerActivity$GridItemClick(CandyDifferentStickerActivity activity, String stickerFolder) {
        this.activity = activity;
        this.stickerFolder = stickerFolder;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
        try {
            // The position indexes flares, so flares must still match the list the grid is
            // showing.
            CandyUtiles.selectedStickerName = activity.flares[position];
            InputStream fstream = activity.getAssets().open("sticker/" + stickerFolder + "/" + CandyUtiles.selectedStickerName);
            activity.selectedDrawable = new BitmapDrawable(BitmapFactory.decodeStream(fstream));
            fstream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // When opening the asset fails, the previously selected drawable is published again.
        CandyUtiles.selectedStickerDrawable = activity.selectedDrawable;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
