/*
 * Checks that ImageActivity, started with one image path in selected_images, saves what it shows
 * when Done is chosen and then opens the share screen on the saved file. The test writes a solid
 * 50x20 PNG and triggers the menu item directly. It then takes the next started intent from the
 * Robolectric shadow and decodes the file that intent names. Native graphics mode makes bitmap
 * encoding and decoding real, so pixel values survive the round trip.
 */
package droid.selficamera.candyselfiecamera.magic.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import droid.selficamera.candyselfiecamera.ui.CandyDoneFragment;
import droid.selficamera.candyselfiecamera.ui.CandySubActivity;
import droid.selficamera.evhm.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImageActivityTest {

    @Test
    public void doneSavesShownImageAndOpensShareScreen() throws Exception {
        File in = File.createTempFile("img", ".png");
        Bitmap b = Bitmap.createBitmap(50, 20, Bitmap.Config.ARGB_8888);
        // 0xff0000ff is opaque blue in ARGB, so the blue channel is full and the red channel is
        // zero.
        b.eraseColor(0xff0000ff);
        try (FileOutputStream o = new FileOutputStream(in)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        Intent start = new Intent().putStringArrayListExtra("selected_images",
                new ArrayList<>(Arrays.asList(in.getPath())));
        ImageActivity a = Robolectric.buildActivity(ImageActivity.class, start).setup().get();
        // The activity must return true to show it handled the Done item.
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(R.id.action_done)));

        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(CandySubActivity.class.getName(), share.getComponent().getClassName());
        // The share screen is CandySubActivity, with the fragment's class name as its action, just
        // as CandyDoneFragmentTest.open builds it.
        assertEquals(CandyDoneFragment.class.getName(), share.getAction());
        String path = share.getStringExtra("frameLayout");
        assertTrue(path.contains("Pictures/CandySelfiCamera/"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(50, saved.getWidth());
        int c = saved.getPixel(25, 10);
        // The check uses ranges instead of an exact colour, allowing for re-encoding: blue must
        // stay above 200 and red below 50. The hex colour serves as the failure message.
        assertTrue(Integer.toHexString(c), (c & 0xff) > 200 && ((c >> 16) & 0xff) < 50);
    }
}
