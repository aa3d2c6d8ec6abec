package droid.selficamera.candyselfiecamera.ui;

import android.graphics.drawable.Drawable;

/**
 * The sticker picked in CandyDifferentStickerActivity, handed to the editor.
 */
public class CandyUtiles {

    /**
     * Static fields: they hold the last pick until it is overwritten and are lost with the
     * process.
     */
    public static String selectedStickerName;
    public static Drawable selectedStickerDrawable;
}
