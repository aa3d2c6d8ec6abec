/*
 * Robolectric tests drive the magazine-layout screen in CandySubActivity. Each test writes
 * temporary PNG photos and launches the activity with an intent that names the fragment and
 * carries the photo paths. It then finds the fragment by its class-name tag and the layout strip
 * by id. The helpers share the activity, frag and strip fields that open sets, so open must run
 * before pick, thumb or any use of those fields. Touches go in as raw MotionEvents and clicks
 * through performClick, with the main looper idled so posted work and dialogs settle. Results from
 * background work are awaited by polling with short sleeps until a different bitmap is shown.
 */
package droid.selficamera.candyselfiecamera.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import butterknife.ButterKnife;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import droid.selficamera.candyselfiecamera.baseclass.BaseActivity;
import droid.selficamera.candyselfiecamera.component.TouchImageView;
import droid.selficamera.candyselfiecamera.model.Frame;
import droid.selficamera.candyselfiecamera.model.LayoutDefMain;
import droid.selficamera.candyselfiecamera.model.LayoutDefinition;
import droid.selficamera.candyselfiecamera.model.SaveSerializableFile;
import droid.selficamera.evhm.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CandyPhotoMagezineFragTest {

    /**
     * These are set together by open and read by pick, thumb and the tests; they stay null until
     * open has run.
     */
    CandySubActivity activity;
    CandyPhotoMagezineFrag frag;
    RecyclerView strip;

    /**
     * Writes one 300x200 PNG per colour to a temp file and returns the paths in the same order.
     * Pixel i lies in column i % 300, so columns 0 to 149 take the colour and 150 to 299 are
     * white, which puts (10, 10) in the coloured half.
     */
    static ArrayList<String> photos(int... colours) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int colour : colours) {
            int[] px = new int[300 * 200];
            for (int i = 0; i < px.length; i++) px[i] = i % 300 < 150 ? colour : Color.WHITE;
            Bitmap b = Bitmap.createBitmap(px, 300, 200, Bitmap.Config.ARGB_8888);
            File f = File.createTempFile("photo", ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(f.getPath());
        }
        return paths;
    }

    /**
     * The fragment to show is named by the intent action, and the photo paths go in the
     * selected_images extra.
     */
    static Intent intent(String fragment, ArrayList<String> images) {
        return new Intent(RuntimeEnvironment.getApplication(), CandySubActivity.class)
                .setAction(fragment).putStringArrayListExtra("selected_images", images);
    }

    /**
     * setup creates, starts, resumes and shows the activity; idling the main looper afterwards
     * lets work posted during startup finish before the caller looks up views.
     */
    static CandySubActivity start(Intent intent) {
        CandySubActivity a = Robolectric.buildActivity(CandySubActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    void open(Intent intent) {
        activity = start(intent);
        // If no fragment was added under its class-name tag, this yields null and frag stays null.
        frag = (CandyPhotoMagezineFrag) activity.getSupportFragmentManager().findFragmentByTag(CandyPhotoMagezineFrag.class.getName());
        strip = (RecyclerView) activity.findViewById(R.id.rvFrames);
    }

    /**
     * A holder exists only for items already laid out, so a position that has no laid-out view
     * makes this line throw a NullPointerException.
     */
    void pick(int position) {
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    static Bitmap shown(View view) {
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    /**
     * Sends one event with equal down and event times and no meta state; a gesture is built from
     * separate DOWN, MOVE and UP calls.
     */
    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** The editor's magazine button, fourth layout, "Summer" edited to "Winter", Done back into the editor. */
    @Test
    public void magazineButtonLaysPhotoIntoLayoutAndDoneReturnsCollageToEditor() throws Exception {
        // The editor is started first so that its magazine button can be clicked and the intent it
        // starts can be captured and replayed.
        CandySubActivity editor = start(intent(CandyProEdit.class.getName(), photos(0xff3366cc)));
        editor.findViewById(R.id.mag).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        open(next);
        assertEquals(4, strip.getAdapter().getItemCount());

        // Choosing position 3 fills frameLayout with four children, and indexes 1 and 2 hold the
        // layout's editable texts.
        pick(3);
        assertEquals(4, frag.frameLayout.getChildCount());
        TextView summer = (TextView) frag.frameLayout.getChildAt(1);
        assertEquals("Summer", summer.getText().toString());
        assertEquals("Holiday", ((TextView) frag.frameLayout.getChildAt(2)).getText().toString());
        // The click opens an AlertDialog whose editText is prefilled with the current text; the
        // positive button writes the edited value back to the same TextView.
        summer.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Summer", frag.editText.getText().toString());
        frag.editText.setText("Winter");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Winter", summer.getText().toString());

        // Done finishes with RESULT_OK and leaves the collage in the static
        // BaseActivity.currentFrame. The editor later shows that same object even though the
        // result intent it receives is empty.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap collage = BaseActivity.currentFrame.bitmap;
        // The collage keeps the layout's proportions: 540 / 700 is about 0.771, and the measured
        // ratio must lie within 0.01 of it.
        assertEquals(540f / 700f, collage.getWidth() / (float) collage.getHeight(), 0.01f);
        // The result is handed to the editor by hand, and the editor must then show the identical
        // bitmap object, not a copy.
        shadowOf(editor).receiveResult(next, Activity.RESULT_OK, new Intent());
        assertSame(collage, shown(editor.findViewById(R.id.mainimageview)));
    }

    /** A tap on a frame opens the filter popup; the chosen filter changes that frame only; a drag moves the photo. */
    @Test
    public void frameTapFiltersThatFrameOnlyAndDragMovesPhoto() throws Exception {
        // Two photos give two frames, each with its own bitmap, so the second frame serves as a
        // control that the filter must leave untouched.
        open(intent(CandyPhotoMagezineFrag.class.getName(), photos(0xff3366cc, 0xffcc6633)));
        View first = frag.frameContainer.getChildAt(0), second = frag.frameContainer.getChildAt(1);
        assertTrue(first instanceof TouchImageView);
        Bitmap before = shown(first), other = shown(second);
        // Recorded so that, after filtering, the test can check that the filter changed this
        // point.
        int pixel = before.getPixel(10, 10);

        // A drag of minus 40 in x and minus 20 in y must not count as a tap, so no popup opens. It
        // must still move the image, which makes matrix entry 2, the x translation, non-zero.
        touch(first, MotionEvent.ACTION_DOWN, 50, 50);
        touch(first, MotionEvent.ACTION_MOVE, 10, 30);
        touch(first, MotionEvent.ACTION_UP, 10, 30);
        assertFalse(frag.popupWindow.isShowing());
        assertNotEquals(0f, matrixValues(first)[2], 0.01f);

        // A down and an up at one point with no move count as a tap and open the popup.
        touch(first, MotionEvent.ACTION_DOWN, 50, 50);
        touch(first, MotionEvent.ACTION_UP, 50, 50);
        assertTrue(frag.popupWindow.isShowing());
        ShadowLooper.idleMainLooper();
        RecyclerView filters = (RecyclerView) frag.popupWindow.getContentView().findViewById(R.id.recyclerView);
        // The idle just before lets the popup's own list lay out, so the holder at position 2
        // exists.
        filters.findViewHolderForAdapterPosition(2).itemView.performClick();
        Bitmap reload = shown(first);
        assertFalse(reload.isRecycled()); // until the filtered image comes, the frame shows a fresh copy
        // Polls up to 500 times at 10 ms, about 5 seconds, for the background filter to replace
        // the shown bitmap object, idling the looper so the result is delivered on the main
        // thread.
        for (int i = 0; i < 500 && shown(first) == reload; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotEquals(pixel, shown(first).getPixel(10, 10));
        assertSame(other, shown(second));

        // A filter result that comes after the screen has gone is dropped; unbinding releases the views.
        View root = frag.getView();
        // The root view is kept before the removal so it can still be bound afterwards; commitNow
        // removes the fragment at once.
        activity.getSupportFragmentManager().beginTransaction().remove(frag).commitNow();
        // A late result is delivered straight to the removed fragment, and the test passes only if
        // this call throws nothing.
        new FilteredBitmapCallback(new FrameFilterChangeListener(frag)).onResult(other);
        // Binding again and then unbinding must clear bound view fields such as magicImageView.
        ButterKnife.bind(frag, root).unbind();
        assertNull(frag.magicImageView);
    }

    /** Layout switch: a stored layout comes first, its locked frame shows the photo blurred; a tap moves the accent and rebuilds the collage, a repeated tap does nothing. */
    @Test
    public void layoutSwitchMovesSelectionAndRebuildsCollage() throws Exception {
        // A single photo with a black left half and a white right half.
        ArrayList<String> photo = photos(0xff000000);
        SaveSerializableFile store = SaveSerializableFile.getInstance();
        // A layout with id 99 and one 540x700 frame built with the flag true is inserted at the
        // front of the first category and saved, using the photo as its image, so it becomes the
        // first strip entry.
        LayoutDefMain saved = store.loadLayouts(RuntimeEnvironment.getApplication());
        ArrayList<Frame> frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 540, 700, true, null));
        saved.categories.get(0).layoutDefinitions.add(0, new LayoutDefinition(99, frames, null, "file://" + photo.get(0), null, 540, 700, 1));
        store.saveLayouts(RuntimeEnvironment.getApplication(), saved);

        open(intent(CandyPhotoMagezineFrag.class.getName(), photo));
        assertEquals(5, strip.getAdapter().getItemCount());
        View locked = frag.frameContainer.getChildAt(0);
        assertFalse(locked instanceof TouchImageView);
        Bitmap blurred = shown(locked);
        // The centre lies on the border between the black and white halves. An unblurred image
        // would give a red channel near 0 or 255 there, so a value strictly between 30 and 225
        // shows the two halves were mixed.
        int grey = Color.red(blurred.getPixel(blurred.getWidth() / 2, blurred.getHeight() / 2));
        assertTrue(grey > 30 && grey < 225);
        // A background on a strip thumbnail marks the selected layout.
        assertNotNull(thumb(0).getBackground());

        View container = frag.frameContainer;
        // Choosing another layout moves that marker and replaces frameContainer with a new view
        // whose first frame can be dragged.
        pick(3);
        assertNull(thumb(0).getBackground());
        assertNotNull(thumb(3).getBackground());
        assertNotSame(container, frag.frameContainer);
        assertTrue(frag.frameContainer.getChildAt(0) instanceof TouchImageView);
        container = frag.frameContainer;
        // Picking the layout that is already selected must keep the same container object.
        pick(3);
        assertSame(container, frag.frameContainer);
        // Thumbnails load in the background, so this polls for about 5 seconds until the second
        // one gets a drawable.
        for (int i = 0; i < 500 && thumb(1).getDrawable() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(thumb(1).getDrawable());
    }

    /**
     * Like pick, this needs the item at that position to be laid out already.
     */
    ImageView thumb(int position) {
        return (ImageView) strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image_view_image_select);
    }

    /**
     * getValues fills the 3x3 matrix in row-major order, so index 2 is the x translation and index
     * 5 the y translation.
     */
    static float[] matrixValues(View v) {
        float[] values = new float[9];
        ((ImageView) v).getImageMatrix().getValues(values);
        return values;
    }
}
