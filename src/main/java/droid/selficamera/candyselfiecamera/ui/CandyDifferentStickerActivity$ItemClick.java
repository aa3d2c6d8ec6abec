package droid.selficamera.candyselfiecamera.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Grid click handler for the initial sticker/s1 listing, used until a category button installs a
 * folder-specific handler.
 */
class CandyDifferentStickerActivity$ItemClick implements AdapterView.OnItemClickListener {
    final CandyDifferentStickerActivity activity;

    CandyDifferentStickerActivity$ItemClick(CandyDifferentStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        try {
            // The position indexes the current flares array, which must still match the s1
            // listing.
            CandyUtiles.selectedStickerName = activity.flares[position];
            InputStream inputStream = activity.getAssets().open("sticker/s1/" + CandyUtiles.selectedStickerName);
            activity.selectedDrawable = new BitmapDrawable(BitmapFactory.decodeStream(inputStream));
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // When opening fails, the previous selected drawable, possibly null, is published and the
        // result is still RESULT_OK.
        CandyUtiles.selectedStickerDrawable = activity.selectedDrawable;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
