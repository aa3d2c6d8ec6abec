/*
 * Robolectric tests of the text-styling screen that the photo editor opens through
 * CandySubActivity with CandyTextFrag. Each test opens the editor with helpers imported from
 * CandyEditFragTest, then presses buttons and checks the label, the panels and the activity
 * result. The local helpers send synthetic touches, render a view to a bitmap and count pixels of
 * one colour. In the first test the final pixel checks on the returned image only hold because the
 * text box was first dragged 200 px down.
 */
package droid.selficamera.candyselfiecamera.ui;

import static droid.selficamera.candyselfiecamera.ui.CandyEditFragTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import droid.selficamera.evhm.R;

/**
 * Native graphics mode makes draw() produce real rendered pixels, and the fixed size and density
 * (xhdpi, 2 px per dp) keep pixel coordinates such as the 200 px drag stable.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CandyTextFragTest {

    /**
     * Builds a single-pointer event with downTime 0 and metaState 0 at view-local (x, y) and
     * dispatches it on v itself, so v's touch handling runs as for a real tap.
     */
    static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * Renders v at its laid-out size; a view that has not been laid out has width or height 0, and
     * createBitmap throws on that.
     */
    static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /**
     * Counts exact ARGB matches in rows top (inclusive) to bottom (exclusive) across the whole
     * width; anti-aliased edge pixels in other shades are not counted.
     */
    static int count(Bitmap b, int colour, int top, int bottom) {
        int n = 0;
        for (int y = top; y < bottom; y++) for (int x = 0; x < b.getWidth(); x++) if (b.getPixel(x, y) == colour) n++;
        return n;
    }

    /** Text, colour, second font, shadow, a drag of the box, toolbar Done: the editor shows its image with the text. */
    @Test
    public void helloInColourAndSecondFontComesBackIntoEditor() throws Exception {
        click(openEditor(300, 300), R.id.text);
        CandySubActivity t = started(CandyTextFrag.class.getName());
        TextView label = (TextView) t.findViewById(R.id.styeltext);
        click(t, R.id.text);
        ((EditText) t.findViewById(R.id.textSelected)).setText("Hello");
        // The text typed into textSelected reaches the label only once done is clicked, which the
        // next assertion checks.
        click(t, R.id.done);
        assertEquals("Hello", label.getText().toString());

        click(t, R.id.color);
        ColorSeekBar bar = (ColorSeekBar) t.findViewById(R.id.colorSlider);
        // With no padding, a touch at half the width gives position 50 of 100 in the stub bar, so
        // f = 3.5 between green and cyan and the colour is rgb(0, 255, 128).
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 5);
        // The colour is read back from the bar and not hard-coded, so the later pixel counts
        // follow whatever the bar yields.
        int colour = bar.getColor();
        assertEquals(colour, label.getCurrentTextColor());
        click(t, R.id.cancel);

        click(t, R.id.font);
        // The label is snapshotted before font 1 is chosen, so an unequal redraw shows that the
        // typeface really changed.
        Bitmap first = draw(label);
        ((RecyclerView) t.findViewById(R.id.rvFonts)).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertFalse(draw(label).sameAs(first));
        click(t, R.id.cancel);

        click(t, R.id.shadow);
        ((SeekBar) t.findViewById(R.id.sbShadow)).setProgress(6);
        assertEquals(6f, label.getShadowRadius(), 0f);
        click(t, R.id.cancel);

        View box = t.findViewById(R.id.textlayout);
        // A drag from (10, 10) to (10, 210) inside the box must move it by 210 - 10 = 200 px, as
        // asserted.
        touch(box, MotionEvent.ACTION_DOWN, 10, 10);
        touch(box, MotionEvent.ACTION_MOVE, 10, 210);
        touch(box, MotionEvent.ACTION_UP, 10, 210);
        assertEquals(200f, box.getTranslationY(), 0f);

        t.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        Bitmap out = deliver(t);
        int h = out.getHeight();
        // After the 200 px drag the chosen colour must be absent from the upper half and present
        // more than 50 times in the lower half; a pixel near the bottom-left corner must still be
        // opaque red.
        assertEquals(0, count(out, colour, 0, h / 2));
        assertTrue(count(out, colour, h / 2, h) > 50);
        assertEquals(0xffff0000, out.getPixel(10, h - 10));
    }

    /** Back or toolbar Done with a panel open closes only the panel; Back with none leaves without a result. */
    @Test
    public void backAndDoneCloseOpenPanelFirst() throws Exception {
        Activity ed = openEditor(300, 300);
        // The toolbar's text item is a second route into the same screen that the text button
        // opens in the first test.
        ed.onOptionsItemSelected(new RoboMenuItem(R.id.action_text));
        CandySubActivity t = started(CandyTextFrag.class.getName());
        click(t, R.id.color);
        // Back with the colour panel open hides the slider and shows bottomlayout again, without
        // finishing.
        t.onBackPressed();
        assertEquals(View.GONE, t.findViewById(R.id.colorSlider).getVisibility());
        assertEquals(View.VISIBLE, t.findViewById(R.id.bottomlayout).getVisibility());
        click(t, R.id.font);
        // Toolbar Done with the font list open likewise only hides the list; isFinishing stays
        // false.
        t.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertEquals(View.GONE, t.findViewById(R.id.rvFonts).getVisibility());
        assertFalse(t.isFinishing());
        // With no panel open, Back finishes the screen with RESULT_CANCELED.
        t.onBackPressed();
        assertTrue(t.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(t).getResultCode());
    }
}
