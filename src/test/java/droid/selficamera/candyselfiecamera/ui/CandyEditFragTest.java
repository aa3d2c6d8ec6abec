package droid.selficamera.candyselfiecamera.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import droid.selficamera.candyselfiecamera.baseclass.BaseActivity;
import droid.selficamera.evhm.R;

/** Its helpers (the editor, the screens it starts for request 101, the result) serve CandyTextFragTest too. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CandyEditFragTest {
    /**
     * Shared by all helpers and replaced by each openEditor call, so openEditor must run first.
     */
    static ActivityController<CandySubActivity> editor;

    /** The editor as the picker opens it, with a w x h image: left half red, right half blue, top row green. */
    static CandySubActivity openEditor(int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // For w = 200, x 0..99 are red and x 100..199 blue. Row 0 is green, overriding both
        // halves.
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) b.setPixel(x, y, y == 0 ? 0xff00ff00 : x < w / 2 ? 0xffff0000 : 0xff0000ff);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "src.png");
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        ArrayList<String> l = new ArrayList<>();
        l.add(f.getPath());
        editor = Robolectric.buildActivity(CandySubActivity.class, new Intent(RuntimeEnvironment.getApplication(), CandySubActivity.class)
                .setAction(CandyProEdit.class.getName()).putStringArrayListExtra("selected_images", l)).setup();
        idle();
        return editor.get();
    }

    /**
     * Runs every task posted to the main looper.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static void click(Activity a, int id) { a.findViewById(id).performClick(); idle(); }

    /** The screen the editor started for request 101, built from the intent it sent. */
    static CandySubActivity started(String fragment) {
        // Fails unless the editor started something for request 101 with the given fragment's name
        // as its action.
        ShadowActivity.IntentForResult r = shadowOf(editor.get()).getNextStartedActivityForResult();
        assertEquals(101, r.requestCode);
        assertEquals(fragment, r.intent.getAction());
        CandySubActivity s = Robolectric.buildActivity(CandySubActivity.class, r.intent).setup().get();
        idle();
        return s;
    }

    /** Hands the finished screen's result back to the editor as Android would; returns the editor's image. */
    static Bitmap deliver(CandySubActivity sub) {
        assertTrue(sub.isFinishing());
        ShadowActivity s = shadowOf(sub);
        // The sub screen's own intent is passed as the request, so the result matches the pending
        // request 101.
        shadowOf(editor.get()).receiveResult(sub.getIntent(), s.getResultCode(), s.getResultIntent());
        idle();
        return ((BitmapDrawable) ((ImageView) editor.get().findViewById(R.id.mainimageview)).getDrawable()).getBitmap();
    }

    /** A fresh crop screen from the editor's edit button (the editor resumes in between, as after a return). */
    static CandySubActivity crop() {
        // Pause then resume, as the editor goes through on each return.
        editor.pause().resume();
        click(editor.get(), R.id.edit);
        return started(CandyEditFrag.class.getName());
    }

    static Bitmap cropShown(Activity a) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.cropImageView)).getDrawable()).getBitmap();
    }

    @Test
    public void squareCropComesBackIntoEditor() throws Exception {
        openEditor(200, 100);
        CandySubActivity s = crop();
        click(s, R.id.button1_1);
        click(s, R.id.buttonDone);
        Bitmap out = deliver(s);
        // A 1:1 crop of 200 x 100 is the centred 100 x 100 at x 50..149. Output x 40 is source x
        // 90 (red), and x 60 is source x 110 (blue).
        assertEquals(100, out.getWidth());
        assertEquals(100, out.getHeight());
        assertEquals(0xffff0000, out.getPixel(40, 50));
        assertEquals(0xff0000ff, out.getPixel(60, 50));
    }

    /** Each mode through the toolbar's Done: the largest centred frame of its ratio; rotations turn the image. */
    @Test
    public void cropModesAndRotationsThroughToolbarDone() throws Exception {
        openEditor(200, 100);
        // Each case is {button, width, height}, with height kept at 100. 3:4 gives 75, 4:3 gives
        // 133.33 -> 133, 9:16 gives 56.25 -> 56, and 16:9 gives 177.78 -> 178. Free keeps 200 x
        // 100; rotations swap it to 100 x 200.
        int[][] cases = {{R.id.buttonFree, 200, 100}, {R.id.button3_4, 75, 100}, {R.id.button4_3, 133, 100},
                {R.id.button9_16, 56, 100}, {R.id.button16_9, 178, 100}, {R.id.buttonCustom, 140, 100},
                {R.id.buttonRotateRight, 100, 200}, {R.id.buttonRotateLeft, 100, 200}};
        for (int[] c : cases) {
            CandySubActivity s = crop();
            click(s, c[0]);
            s.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
            assertTrue(s.isFinishing());
            // The toolbar's Done leaves its result in BaseActivity.currentFrame, read here without
            // deliver().
            Bitmap out = BaseActivity.currentFrame.bitmap;
            assertEquals(c[1] + "x" + c[2], out.getWidth() + "x" + out.getHeight());
            if (c[0] == R.id.buttonRotateRight) assertEquals(0xff00ff00, out.getPixel(99, 150)); // top row now the right column
            // After a left turn, the top row becomes the left column.
            if (c[0] == R.id.buttonRotateLeft) assertEquals(0xff00ff00, out.getPixel(0, 150));
        }
    }

    /** Vertical flip mirrors rows, horizontal flip mirrors columns; a second press of either restores. */
    @Test
    public void flipsMirrorAndSecondPressRestores() throws Exception {
        openEditor(200, 100);
        CandySubActivity s = crop();
        click(s, R.id.vflip);
        Bitmap v = cropShown(s);
        // After a vertical flip, the green top row is at row 99 and row 0 is red.
        assertEquals(0xff00ff00, v.getPixel(10, 99));
        assertEquals(0xffff0000, v.getPixel(10, 0));
        click(s, R.id.vflip);
        assertEquals(0xff00ff00, cropShown(s).getPixel(10, 0));
        assertEquals(0xffff0000, cropShown(s).getPixel(10, 50));
        click(s, R.id.hflip);
        // A horizontal flip puts source x 189 (blue) at x 10; row 0 stays green.
        assertEquals(0xff0000ff, cropShown(s).getPixel(10, 50));
        assertEquals(0xff00ff00, cropShown(s).getPixel(10, 0));
        click(s, R.id.hflip);
        assertEquals(0xffff0000, cropShown(s).getPixel(10, 50));
        // The last vertical flip must survive Done into the editor's image.
        click(s, R.id.vflip);
        click(s, R.id.buttonDone);
        assertEquals(0xff00ff00, deliver(s).getPixel(10, 99));
    }
}
