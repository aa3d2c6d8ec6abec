/*
 * Robolectric tests check the gallery of saved images. The activity lists the files behind a
 * progress dialog, shows them in a grid and opens a tapped one in the image viewer. Images are
 * written through ImageUtility.saveBitmap. Each call to grid starts a fresh activity, so the
 * listing is read again after the images are saved.
 */
package droid.selficamera.candyselfiecamera.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import droid.selficamera.candyselfiecamera.utility.ImageUtility;
import droid.selficamera.evhm.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CandySave_Images_ShowActivityTest {

    /** The grid once the listing task has closed its progress dialog. */
    static GridView grid() throws Exception {
        // Polls up to 200 times at 20 ms, about 4 seconds, for the latest dialog to close, then
        // idles once more so work posted as it closes is handled.
        CandySave_Images_ShowActivity a = Robolectric.buildActivity(CandySave_Images_ShowActivity.class).setup().get();
        GridView g = (GridView) a.findViewById(R.id.gridView1);
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        return g;
    }

    /**
     * Samples pixel (5, 5): red above 200 with blue below 50 counts as red, which tells the red
     * image from the blue one.
     */
    static boolean red(ImageView v) {
        int c = ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(5, 5);
        return ((c >> 16) & 0xff) > 200 && (c & 0xff) < 50;
    }

    /** Two saved images in the grid; the second one tapped opens in the viewer. */
    @Test
    public void savedImagesListedAndTappedOneOpens() throws Exception {
        // The grid is checked empty before saving, so the later count of two covers only these
        // images.
        assertEquals(0, grid().getCount());
        String[] paths = new String[2];
        int[] colours = {0xffff0000, 0xff0000ff};
        for (int i = 0; i < 2; i++) {
            Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            b.eraseColor(colours[i]);
            paths[i] = ImageUtility.getInstance().saveBitmap(b, i + ".jpg");
        }
        GridView g = grid();
        CandySave_Images_ShowActivity a = (CandySave_Images_ShowActivity) g.getContext();
        assertEquals(2, g.getCount());
        // The grid order is not fixed, so the paths are compared as sets, and the two thumbnails
        // must then differ in colour.
        assertEquals(new HashSet<>(Arrays.asList(paths)), new HashSet<>(Arrays.asList(g.getItemAtPosition(0), g.getItemAtPosition(1))));
        boolean thumbRed = red((ImageView) g.getChildAt(1).findViewById(R.id.grid_item));
        assertNotEquals(thumbRed, red((ImageView) g.getChildAt(0).findViewById(R.id.grid_item)));

        // Taps grid position 1. The viewer it starts must show the same colour as that thumbnail,
        // and the gallery finishes.
        g.performItemClick(g.getChildAt(1), 1, 1);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(CandyImage_Activity.class.getName(), open.getComponent().getClassName());
        assertTrue(a.isFinishing());
        CandyImage_Activity viewer = Robolectric.buildActivity(CandyImage_Activity.class, open).setup().get();
        assertEquals(thumbRed, red(viewer.imageView));
    }
}
