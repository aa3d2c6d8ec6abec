/*
 * Robolectric tests drive the photo editor that CandySubActivity shows when the intent action
 * names CandyProEdit. They use a 200x150 image with a red left half and a green right half, so
 * exact pixel values can be predicted. open builds that image, starts the activity and stores it
 * in act, which every helper reads, so open must run first. Panel buttons, seek bars, menu items,
 * swipes and list taps go through small helpers that idle the main looper. Results from background
 * work are awaited by polling, for up to about 10 seconds, until a different bitmap object is
 * shown.
 */
package droid.selficamera.candyselfiecamera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import droid.filter.magicfilter.filter.helper.MagicFilterFactory;
import droid.filter.magicfilter.filter.helper.MagicFilterType;
import droid.selficamera.evhm.R;

/** The editor (CandyProEdit in CandySubActivity): adjustments, filters, beauty, frames. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CandyProEditTest {
    /**
     * RED is (192, 48, 32) and GREEN is (48, 160, 64) in red, green and blue.
     */
    static final int RED = 0xffc03020, GREEN = 0xff30a040;
    CandySubActivity act;

    /** Opens the editor as CandyActivityFragment does, on a 200x150 image: red left half, green right. */
    Bitmap open() throws Exception {
        Bitmap b = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        b.eraseColor(GREEN);
        // Columns 0 to 99 become red and 100 to 199 stay green, so (10, 10) is red and (150, 10)
        // is green.
        for (int x = 0; x < 100; x++) for (int y = 0; y < 150; y++) b.setPixel(x, y, RED);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "src.png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        ArrayList<String> l = new ArrayList<>();
        l.add(f.getPath());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CandySubActivity.class)
                .setAction(CandyProEdit.class.getName()).putStringArrayListExtra("selected_images", l);
        act = Robolectric.buildActivity(CandySubActivity.class, i).setup().get();
        idle();
        // The bitmap shown right after startup serves the tests as the unedited source.
        return shown();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) act.findViewById(R.id.mainimageview)).getDrawable()).getBitmap();
    }

    int px(int x, int y) {
        return shown().getPixel(x, y);
    }

    String name() {
        return ((TextView) act.findViewById(R.id.textnew)).getText().toString();
    }

    /**
     * Polls up to 1000 times with 10 ms sleeps, about 10 seconds, idling the main looper each time
     * so results posted from worker threads are handled. It then fails if the condition still does
     * not hold.
     */
    void until(BooleanSupplier c) throws Exception {
        for (int n = 0; n < 1000 && !c.getAsBoolean(); n++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(c.getAsBoolean());
    }

    /** Waits until something else than the current bitmap is shown. */
    void changes(Runnable r) throws Exception {
        // The comparison is by identity, so a new bitmap with equal pixels counts as a change,
        // while a change made in place on the same object would not.
        Bitmap before = shown();
        r.run();
        until(() -> shown() != before);
    }

    /** Moves a bar and lets it go, as the user does. */
    void release(int id, int progress) throws Exception {
        SeekBar s = (SeekBar) act.findViewById(id);
        // setProgress alone does not call onStopTrackingTouch, so the listener is invoked directly
        // to simulate the user letting go.
        s.setProgress(progress);
        changes(() -> shadowOf(s).getOnSeekBarChangeListener().onStopTrackingTouch(s));
    }

    void click(int id) {
        act.findViewById(id).performClick();
        idle();
    }

    void menu(int id) {
        act.onOptionsItemSelected(new RoboMenuItem(id));
        idle();
    }

    void back() {
        act.onBackPressed();
        idle();
    }

    /**
     * Sends a horizontal drag from (200, 100) through the midpoint to 200 + dx, in 10 ms steps; a
     * positive dx drags to the right.
     */
    void swipe(float dx) {
        View v = act.findViewById(R.id.mainlayout);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200 + dx / 2, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200 + dx, 100, 0));
    }

    void tapItem(int list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a frame: the list lays out
        ((RecyclerView) act.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Adds 100 to each colour channel, caps it at 255 and forces full alpha. For RED this gives
     * (255, 148, 132), which is 0xffff9484.
     */
    static int brighter(int c) {
        return 0xff000000 | Math.min(255, (c >> 16 & 0xff) + 100) << 16 | Math.min(255, (c >> 8 & 0xff) + 100) << 8
                | Math.min(255, (c & 0xff) + 100);
    }

    /** Brightness 100 brightens every pixel; Done commits, Done again saves and opens the share screen. */
    @Test
    public void brightnessThenDoneSavesAndOpensShareScreen() throws Exception {
        Bitmap src = open();
        assertEquals("Edit", act.getSupportActionBar().getTitle());
        click(R.id.scene);
        click(R.id.brightness);
        release(R.id.seekbarScene, 100);
        // Every one of the 200x150 pixels must equal the brightened source exactly.
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 150; y++) assertEquals(brighter(src.getPixel(x, y)), px(x, y));
        // The first Done commits the scene panel; the second saves the image and starts the share
        // screen.
        menu(R.id.action_done);
        menu(R.id.action_done);

        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(CandyDoneFragment.class.getName(), next.getAction());
        String path = next.getStringExtra("frameLayout");
        assertTrue(path.contains("Pictures/CandySelfiCamera/"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // Samples one point in each half and compares the blue, green and red channels (shifts 0,
        // 8 and 16) of the saved file with the screen, allowing a difference of up to 5; alpha is
        // not compared.
        for (int[] p : new int[][]{{10, 10}, {190, 140}})
            for (int s = 0; s < 24; s += 8)
                assertTrue(Math.abs((saved.getPixel(p[0], p[1]) >> s & 0xff) - (px(p[0], p[1]) >> s & 0xff)) < 6);
        // The started intent is replayed in a new activity, which must show the saved path in its
        // text view.
        act = Robolectric.buildActivity(CandySubActivity.class, next).setup().get();
        idle();
        assertEquals(path, ((TextView) act.findViewById(R.id.text)).getText().toString());
    }

    /** The chain: every stage keeps the others' stored values; contrast 0 becomes 1; compare; Back; Done; Reset. */
    @Test
    public void chainKeepsStoredValuesAndPanelsDiscardCommitReset() throws Exception {
        open();
        click(R.id.scene);
        click(R.id.brightness);
        release(R.id.seekbarScene, 100);
        click(R.id.contrast);
        // The bar shows 1 for contrast 0, and the pixel keeps the brightened value 0xffff9484.
        release(R.id.seekbarScene, 0);
        assertEquals(1, ((SeekBar) act.findViewById(R.id.seekbarScene)).getProgress());
        assertEquals(0xffff9484, px(10, 10)); // contrast 1 keeps the brightened image
        click(R.id.saturation);
        release(R.id.seekbarScene, 0);
        assertEquals(0xffb2b2b2, px(10, 10)); // grey of the brightened red
        click(R.id.vignette);
        release(R.id.seekbarScene, 255);
        assertEquals(0xffd5d5d5, px(100, 75)); // centre: grey of the brightened green
        // At vignette 255 the blue channel in the corner must fall below 8.
        assertTrue((px(0, 0) & 0xff) < 8);
        click(R.id.portrait);
        release(R.id.seekbar1, 10);
        release(R.id.seekbarScene, 40);
        // Red rises from 0xd5 to 0xfd, that is by the full 40, while green and blue stay the same.
        assertEquals(0xfffdd5d5, px(100, 75)); // red weight 1.0 x depth 40, vignette kept

        View compare = act.findViewById(R.id.imgCompare);
        // Holding the compare button shows the unedited image, and releasing it restores the
        // edited one.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(RED, px(10, 10));
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(0xfffdd5d5, px(100, 75));

        back(); // bars
        back(); // scene panel: discarded, values back to neutral
        assertEquals(RED, px(10, 10));
        click(R.id.frame);
        menu(R.id.action_done); // the frame panel, too, starts from the committed image
        assertEquals(RED, px(10, 10));
        click(R.id.scene);
        menu(R.id.action_done); // nothing changed: the discarded image stays discarded
        assertEquals(RED, px(10, 10));
        click(R.id.scene);
        click(R.id.brightness);
        // After the discard, the brightness bar starts again from 0.
        assertEquals(0, ((SeekBar) act.findViewById(R.id.seekbarScene)).getProgress());
        release(R.id.seekbarScene, 100);
        menu(R.id.action_done); // commits
        click(R.id.scene);
        back();
        back();
        // Leaving the scene panel with Back now shows the committed image, so the brightened red
        // remains.
        assertEquals(0xffff9484, px(10, 10));

        // Reset asks for confirmation, and the positive button restores both halves of the source.
        menu(R.id.action_reset);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(RED, px(10, 10));
        assertEquals(GREEN, px(150, 10));
    }

    /** A bar let go just before Done or Reset: Done commits the whole result; after Reset the bars work, the values are neutral. */
    @Test
    public void doneAndResetAwaitARunningAdjustment() throws Exception {
        // Every AsyncTask runs on its own new thread after a 300 ms sleep, so Done and Reset are
        // sent before the adjustment has run.
        ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(() -> {
            try {
                Thread.sleep(300); // the chain is still running when the user goes on
            } catch (InterruptedException e) {
            }
            task.run();
        }).start());
        open();
        SeekBar bar = (SeekBar) act.findViewById(R.id.seekbarScene);
        click(R.id.scene);
        click(R.id.brightness);
        bar.setProgress(100);
        // The release is sent without waiting for a new bitmap, unlike the release helper, so Done
        // follows at once.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        menu(R.id.action_done);
        click(R.id.scene);
        back();
        back();
        assertEquals(0xffff9484, px(10, 10)); // the brightened image was committed

        click(R.id.scene);
        click(R.id.brightness);
        bar.setProgress(50);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Reset is confirmed while the adjustment to 50 is still pending; afterwards the image
        // must be the source and the bar enabled again at 0.
        menu(R.id.action_reset);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(RED, px(10, 10));
        click(R.id.scene);
        click(R.id.brightness);
        assertTrue(bar.isEnabled());
        assertEquals(0, bar.getProgress());
    }

    /** A tapped filter shows; a beauty level and a frame change the image, and Done keeps each. */
    @Test
    public void filterBeautyAndFrameChangeTheImage() throws Exception {
        Bitmap src = open();
        click(R.id.filter);
        // List position 2 is the filter named Sunrise, and its name label must be visible.
        changes(() -> tapItem(R.id.rvFilters, 2));
        assertEquals("Sunrise", name());
        assertTrue(act.findViewById(R.id.textnew).isShown());
        assertNotEquals(src.getPixel(10, 10), px(10, 10));
        // Back from the filter panel drops the filter that was never committed.
        back();
        assertEquals(RED, px(10, 10));

        click(R.id.beauty);
        changes(() -> click(R.id.beauty3));
        // Level 3 adds 18 to each channel: red 0xc0 becomes 0xd2, green 0x30 becomes 0x42 and blue
        // 0x20 becomes 0x32.
        assertEquals(0xffd24232, px(10, 10)); // 3 levels of +6
        menu(R.id.action_done);
        assertEquals(0xffd24232, px(10, 10));

        click(R.id.frame);
        RecyclerView frames = (RecyclerView) act.findViewById(R.id.framelayout);
        // The frame list holds 20 entries; the first child's thumbnail is checked to come from
        // lowframe1.
        assertEquals(20, frames.getAdapter().getItemCount());
        changes(() -> tapItem(R.id.framelayout, 1));
        ImageView thumb = (ImageView) frames.getChildAt(0).findViewById(R.id.item_name);
        assertEquals(R.drawable.lowframe1, shadowOf(thumb.getDrawable()).getCreatedFromResId());
        assertNotEquals(0xffd24232, px(0, 0)); // frame2 drawn at the edge
        // The centre is the beautified green, 0x30a040 plus 18 per channel, so the frame leaves it
        // untouched.
        assertEquals(0xff42b252, px(100, 75));
        // The framed corner is recorded so that, after Done and a Back out of the panel, the test
        // can check that the committed image kept the frame.
        int edge = px(0, 0);
        menu(R.id.action_done);
        click(R.id.frame);
        back(); // shows the committed image
        assertEquals(edge, px(0, 0));
    }

    /** Swipes wrap at both ends; the hint shows until tapped, then never; Back restores the active filter. */
    @Test
    public void swipesWrapHintStaysTappedBackRestoresFilter() throws Exception {
        Bitmap src = open();
        click(R.id.filter);
        View hint = act.findViewById(R.id.tutorial);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // A right drag from None wraps to the last filter, X-Pro II, and a left drag returns to
        // None with the source pixels unchanged.
        changes(() -> swipe(300));
        assertEquals("X-Pro II", name());
        swipe(-300);
        assertEquals("None", name());
        assertTrue(shown().sameAs(src));
        changes(() -> tapItem(R.id.rvFilters, 3));
        // Tapping position 0 makes None current again, so the next left drag moves to the entry
        // after None, Fairytale, rather than past the earlier tap.
        tapItem(R.id.rvFilters, 0);
        swipe(-300); // from the tapped None
        assertEquals("Fairytale", name());
        // After the tap hides the hint, a new activity built from the same intent keeps it hidden,
        // so the choice outlives the activity.
        hint.performClick();
        assertEquals(View.GONE, hint.getVisibility());
        back();
        back();
        assertTrue(act.isFinishing());
        act = Robolectric.buildActivity(CandySubActivity.class, act.getIntent()).setup().get();
        click(R.id.filter);
        assertEquals(View.GONE, act.findViewById(R.id.tutorial).getVisibility());

        changes(() -> tapItem(R.id.rvFilters, 2));
        menu(R.id.action_done);
        int sunrise = px(10, 10);
        click(R.id.filter);
        // Position 4 is applied and then dropped with Back, after which the global filter type and
        // the shown pixel return to the committed Sunrise.
        changes(() -> tapItem(R.id.rvFilters, 4));
        back();
        assertEquals(MagicFilterType.SUNRISE, MagicFilterFactory.getFilterType());
        assertEquals(sunrise, px(10, 10));
    }
}
