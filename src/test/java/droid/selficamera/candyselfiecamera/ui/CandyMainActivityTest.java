/*
 * Tests the home screen and the gallery picker against Robolectric's media store. add inserts
 * image rows, optionally with real PNG content. picker starts CandyGalleryActivity and waits until
 * its loader has filled the grid or shown the empty message. The picker first lists buckets titled
 * "name (count)". Tapping a bucket lists its images, and tapping images selects them into a strip;
 * Done returns their paths under selected_images. Home starts the picker for a result and forwards
 * the returned paths to the editor intent.
 */
package droid.selficamera.candyselfiecamera.ui;

import static android.provider.MediaStore.Images.Media.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import droid.selficamera.evhm.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CandyMainActivityTest {

    /**
     * Adds a media store row (Robolectric's media provider names the bucket after dir's first
     * folder and picks the file path); colour 0 leaves the file unwritten. Returns the path.
     */
    static String add(String dir, long bucketId, long size, int color) throws Exception {
        ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues v = new ContentValues();
        v.put(DISPLAY_NAME, "p.png");
        v.put(RELATIVE_PATH, dir);
        v.put(BUCKET_ID, bucketId);
        v.put(SIZE, size);
        // insert returns the new row's content Uri; the provider fills in the row's DATA path.
        Uri uri = r.insert(EXTERNAL_CONTENT_URI, v);
        // The grouping test relies on the colour-0 case: the row exists but its file does not.
        if (color != 0) {
            try (OutputStream out = r.openOutputStream(uri)) {
                Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                b.eraseColor(color);
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Reads back DATA, the file path the provider chose. Selection results are compared
        // against this path.
        try (Cursor c = r.query(uri, new String[]{DATA}, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /** The picker opened with intent, once its loader has answered. */
    static CandyGalleryActivity picker(Intent intent) throws Exception {
        CandyGalleryActivity a = Robolectric.buildActivity(CandyGalleryActivity.class, intent).setup().get();
        // Tries up to 500 times at 10 ms, about five seconds. It stops as soon as the grid has an
        // adapter or the no-item text is visible, since the loader answers off the main thread.
        for (int i = 0; i < 500 && grid(a).getAdapter() == null
                && a.findViewById(R.id.text_view_no_item).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // One more idle, so work posted along with the loader's answer runs before the screen is
        // inspected.
        ShadowLooper.idleMainLooper();
        return a;
    }

    static RecyclerView grid(Activity a) {
        return a.findViewById(R.id.recycler_view);
    }

    /** Taps item i of list (the view the adapter listens to) and lets the screen settle. */
    static void tap(RecyclerView list, int i) {
        // Uses the i-th attached child rather than an adapter position, so i counts rows as they
        // sit on screen.
        list.getChildAt(i).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Idles first so any pending menu update posted to the looper is applied before the toolbar
     * menu is read.
     */
    static android.view.Menu menu(Activity a) {
        ShadowLooper.idleMainLooper();
        return ((android.support.v7.widget.Toolbar) a.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * Reads the title of each attached row in on-screen order.
     */
    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    /**
     * As the tests below show, pick(2, 2) makes Done insist on exactly two images.
     */
    static Intent pick(int exact, int max) {
        return new Intent(RuntimeEnvironment.getApplication(), CandyGalleryActivity.class)
                .putExtra("is_multi_select", true).putExtra("exact_select_images", exact)
                .putExtra("max_select_images", max);
    }

    /** Whether a text (such as a Snackbar's) is on the screen. */
    static boolean shows(Activity a, String text) {
        ShadowLooper.idleMainLooper();
        return has(a.getWindow().getDecorView(), text);
    }

    /**
     * Same depth-first text search as shows, without idling first.
     */
    static boolean has(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void homeCardPicksImageAndOpensItInEditor() throws Exception {
        // Red and blue go into bucket 1 under Pictures; green goes into bucket 2 under DCIM.
        add("Pictures/", 1, 100, Color.RED);
        String blue = add("Pictures/", 1, 100, Color.BLUE);
        add("DCIM/", 2, 100, Color.GREEN);
        CandyMainActivity home = Robolectric.buildActivity(CandyMainActivity.class).setup().get();
        home.findViewById(R.id.topclick).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CandyGalleryActivity.class.getName(), asked.intent.getComponent().getClassName());

        CandyGalleryActivity gallery = picker(asked.intent);
        // Rows come sorted by bucket_id and are read last to first.
        assertEquals(Arrays.asList("DCIM (1)", "Pictures (2)"), titles(grid(gallery)));
        // Tapping row 1 opens Pictures, and its two images replace the bucket rows.
        tap(grid(gallery), 1);
        assertEquals(2, grid(gallery).getChildCount());
        // Row 0 is the blue image, the later insert, in line with rows being read last to first.
        // From home, one tap finishes the picker with no Done step.
        tap(grid(gallery), 0);
        assertTrue(gallery.isFinishing());
        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(Arrays.asList(blue), result.getStringArrayListExtra("selected_images"));

        // Hands the picker's result to home as Android would; home answers by starting the editor.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, result);
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(CandySubActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(CandyProEdit.class.getName(), edit.getAction());
        CandySubActivity editor = Robolectric.buildActivity(CandySubActivity.class, edit).setup().get();
        ShadowLooper.idleMainLooper();
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.mainimageview)).getDrawable()).getBitmap();
        // The centre pixel must be blue whatever size the editor shows the image at.
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void homeWithDataOpensPickerAtOnceAndMenuOpensImagesAndPolicy() throws Exception {
        // data 2 makes home open the picker right at start, under request code 501.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CandyMainActivity.class).putExtra("data", 2);
        CandyMainActivity home = Robolectric.buildActivity(CandyMainActivity.class, start).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CandyGalleryActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(501, asked.requestCode);
        // Home passes the returned paths through unchanged, even one that names no real file.
        Intent result = new Intent().putStringArrayListExtra("selected_images", new ArrayList<>(Arrays.asList("/x.png")));
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, result);
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(CandyProEdit.class.getName(), edit.getAction());
        assertEquals(Arrays.asList("/x.png"), edit.getStringArrayListExtra("selected_images"));

        // The toolbar offers both menu items, and each one opens its own activity.
        assertTrue(menu(home).findItem(R.id.action_images).isVisible());
        assertTrue(menu(home).findItem(R.id.action_privacy).isVisible());
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_images));
        assertEquals(CandySave_Images_ShowActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_privacy));
        assertEquals(CandyPrivacyPolicyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyStoreShowsNoItemsAndBackCloses() throws Exception {
        // The store is empty here, so the loader's answer shows the no-item text instead of the
        // grid.
        CandyGalleryActivity gallery = picker(pick(1, 1));
        assertTrue(gallery.findViewById(R.id.text_view_no_item).isShown());
        assertEquals(View.GONE, grid(gallery).getVisibility());
        // With no bucket open and nothing selected, back finishes the picker at once.
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void severalToPickShowStripAndAskForTheExactCount() throws Exception {
        String red = add("Pictures/", 1, 100, Color.RED);
        String blue = add("Pictures/", 1, 100, Color.BLUE);
        CandyGalleryActivity gallery = picker(pick(2, 2));
        // Multi-select shows a Done action. Pressing it with nothing selected shows "Please select
        // images" and keeps the picker open.
        assertTrue(menu(gallery).findItem(R.id.action_done).isVisible());
        RoboMenuItem done = new RoboMenuItem(R.id.action_done);
        gallery.onOptionsItemSelected(done);
        assertTrue(shows(gallery, "Please select images"));

        tap(grid(gallery), 0); // the bucket
        tap(grid(gallery), 0); // its first image
        RecyclerView strip = (RecyclerView) gallery.findViewById(R.id.recyclerSelected);
        assertTrue(strip.isShown());
        // The action bar title counts the current selection.
        assertEquals("1 selected", gallery.getSupportActionBar().getTitle().toString());
        // Tapping the thumbnail in the strip deselects it. With nothing left selected the strip
        // hides and the title goes back to "Gallery".
        tap(strip, 0);
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals("Gallery", gallery.getSupportActionBar().getTitle().toString());

        // The bucket is still open after the strip tap, so row 0 is an image again.
        tap(grid(gallery), 0);
        gallery.onOptionsItemSelected(done);
        // With one of two selected, the message names the exact count and the picker stays open.
        assertTrue(shows(gallery, "Please select 2 images"));
        assertFalse(gallery.isFinishing());
        tap(grid(gallery), 1);
        gallery.onOptionsItemSelected(done);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // The result follows tap order: blue (row 0, the later insert) first, then red.
        assertEquals(Arrays.asList(blue, red), shadowOf(gallery).getResultIntent().getStringArrayListExtra("selected_images"));
    }

    @Test
    public void storeRowsGroupByRunsOfBucketNameSkippingMissingAndEmptyFiles() throws Exception {
        // Rows go in with bucket ids 1, 2, 2, 3 and 3. The second DCIM row has size 0 and the last
        // Pictures row has no file, so neither is counted. The two Pictures runs stay separate
        // because DCIM lies between them, giving three groups of one image each.
        add("Pictures/", 1, 100, Color.RED);
        add("DCIM/", 2, 100, Color.RED);
        add("DCIM/", 2, 0, Color.RED);
        add("Pictures/", 3, 100, Color.RED);
        add("Pictures/", 3, 100, 0);
        CandyGalleryActivity gallery = picker(pick(1, 1));
        assertEquals(Arrays.asList("Pictures (1)", "DCIM (1)", "Pictures (1)"), titles(grid(gallery)));
    }

    @Test
    public void backStepsFromImagesToBucketsThenClearsSelectionThenCloses() throws Exception {
        add("Pictures/", 1, 100, Color.RED);
        CandyGalleryActivity gallery = picker(pick(2, 2));
        tap(grid(gallery), 0); // the bucket
        tap(grid(gallery), 0); // its image
        View strip = gallery.findViewById(R.id.recyclerSelected);
        assertTrue(strip.isShown());
        // The first back leaves the image list for the bucket list and keeps the selection and the
        // strip.
        gallery.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Pictures (1)"), titles(grid(gallery)));
        assertTrue(strip.isShown());
        // The second back clears the selection, which hides the strip and resets the title, yet
        // leaves the picker open.
        gallery.onBackPressed();
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals("Gallery", gallery.getSupportActionBar().getTitle().toString());
        assertFalse(gallery.isFinishing());
        // The third back, with nothing left to undo, finishes the picker.
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }
}
