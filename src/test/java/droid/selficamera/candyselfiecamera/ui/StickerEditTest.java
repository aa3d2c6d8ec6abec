/*
 * Robolectric tests of the sticker flow in the photo editor and its sticker picker. The editor is
 * CandySubActivity, started with CandyProEdit's class name as action on a temporary all-blue
 * 300x400 PNG; stickers come from CandyDifferentStickerActivity through startActivityForResult,
 * and the test hands the picker's result back by hand. Checks compare pixels of the stickertext
 * layer, the mainlayout and the main image's bitmap with pixel (48, 48) of the asset 1.png, and
 * count RED pixels to tell which sticker shows the edit frame. openEditor sets the shared editor
 * field and must run before addSticker or any editor check.
 */
package droid.selficamera.candyselfiecamera.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;
import android.widget.*;
import java.io.*;
import java.util.*;
import java.util.function.IntPredicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;
import droid.selficamera.evhm.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StickerEditTest {
    /**
     * Set by openEditor; JUnit builds a new test instance for each method, so no editor carries
     * over between tests.
     */
    private CandySubActivity editor;

    /** The stickers button opens the picker, a tap returns, the sticker shows over the photo, Done flattens it in. */
    @Test
    public void pickedStickerShowsOverPhotoAndDoneFlattensIt() throws Exception {
        openEditor();
        addSticker(R.id.s1);
        ViewGroup layer = (ViewGroup) editor.findViewById(R.id.stickertext);
        assertEquals(1, layer.getChildCount());
        // The new sticker is expected at the layer's centre, and the asset's pixel (48, 48) is the
        // one compared there.
        int x = layer.getWidth() / 2, y = layer.getHeight() / 2, sticker = asset("s1", "1.png").getPixel(48, 48);
        // The mainlayout snapshot composes the photo and the sticker layer, while the photo's own
        // bitmap stays blue at (150, 200), its centre, until Done.
        assertEquals(sticker, shot(editor.findViewById(R.id.mainlayout)).getPixel(x, y));
        ImageView photo = (ImageView) editor.findViewById(R.id.mainimageview);
        assertEquals(Color.BLUE, shown(photo).getPixel(150, 200));

        // Done must empty the layer and paint the sticker into the photo bitmap itself; the same
        // (x, y) is read from that bitmap, so the test expects layer coordinates to map onto those
        // bitmap pixels.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertEquals(0, layer.getChildCount());
        assertEquals(sticker, shown(photo).getPixel(x, y));
        assertEquals(Color.BLUE, shown(photo).getPixel(5, 5));
    }

    /** The picker starts on sticker/s1; each category button lists sticker/sN and a tap returns that folder's sticker; the grid shows the images. */
    @Test
    public void categoryButtonsSwitchTheFolder() throws Exception {
        // The picker is built alone, without the editor's intent, to test its folder switching
        // directly.
        CandyDifferentStickerActivity picker = Robolectric.buildActivity(CandyDifferentStickerActivity.class).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.gridView1);
        // n = 0 checks the starting folder s1 without a click (Math.max gives s1), n = 1 clicks
        // s1, and n = 2..23 click s2..s23. Button ids are looked up by the name sN, so each folder
        // needs a view with that id name; otherwise getIdentifier returns 0 and findViewById gives
        // null.
        for (int n = 0; n <= 23; n++) {
            String folder = "s" + Math.max(n, 1);
            if (n > 0) {
                picker.findViewById(picker.getResources().getIdentifier(folder, "id", picker.getPackageName())).performClick();
            }
            // names[2] is used below, so each folder needs at least three assets.
            String[] names = picker.getAssets().list("sticker/" + folder);
            assertEquals(names.length, grid.getAdapter().getCount());
            assertEquals(names[2], grid.getAdapter().getItem(2));
            // A tap on item 2 must finish the picker with RESULT_OK and leave the name and a
            // BitmapDrawable of that asset in CandyUtiles' static fields.
            grid.performItemClick(null, 2, 2);
            assertTrue(picker.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            assertEquals(names[2], CandyUtiles.selectedStickerName);
            assertTrue(asset(folder, names[2]).sameAs(((BitmapDrawable) CandyUtiles.selectedStickerDrawable).getBitmap()));
        }
        picker.findViewById(R.id.s2).performClick();
        ShadowLooper.idleMainLooper();
        ImageView cell = (ImageView) grid.getChildAt(0).findViewById(R.id.grid_item);
        // The cell's image may arrive later, so this polls up to 200 times, 20 ms apart (about 4
        // s), running posted main-thread work each time; if no BitmapDrawable appears, shown()
        // fails on the cast or with a null pointer.
        for (int i = 0; i < 200 && !(cell.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Bitmap thumb = shown(cell);
        // The thumbnail's centre must match the asset's pixel (48, 48), whatever size the cell
        // scales it to.
        assertEquals(asset("s2", "1.png").getPixel(48, 48), thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2));
    }

    /** A second sticker is the active one (edit frame); a drag moves it, a pinch scales it, a tap makes the other active and brings it to the front, its delete button removes it; Back drops the rest. */
    @Test
    public void secondStickerDeleteAndBack() throws Exception {
        openEditor();
        addSticker(R.id.s1);
        // The s9 sticker, added last, becomes the active one, so only the second child draws the
        // RED frame.
        addSticker(R.id.s9);
        ViewGroup layer = (ViewGroup) editor.findViewById(R.id.stickertext);
        View first = layer.getChildAt(0), second = layer.getChildAt(1), main = editor.findViewById(R.id.mainlayout);
        assertEquals(0, count(first, RED));
        assertTrue(count(second, RED) > 0);
        int x = layer.getWidth() / 2, y = layer.getHeight() / 2;
        // Layer-centre coordinates are used on mainlayout, which assumes both views share the same
        // origin; the drag of +100 px leaves the centre transparent (0) and puts the s9 pixel at x
        // + 100.
        touch(main, MotionEvent.ACTION_DOWN, x, y);
        touch(main, MotionEvent.ACTION_MOVE, x + 100, y);
        touch(main, MotionEvent.ACTION_UP, x + 100, y);
        assertEquals(0, shot(second).getPixel(x, y));
        assertEquals(asset("s9", "1.png").getPixel(48, 48), shot(second).getPixel(x + 100, y));

        // Non-transparent pixels of the second sticker before the pinch; transparent pixels are 0.
        int size = count(second, p -> p != 0);
        touch(main, MotionEvent.ACTION_DOWN, x + 80, y);
        // 1 << 8 puts pointer index 1 into the action's pointer-index bits. The fingers start 40
        // px apart (x + 80, x + 120) and move to 100 px apart (x + 180), a 2.5x spread, so the
        // drawn area must more than double.
        touch(main, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, x + 80, y, x + 120, y);
        touch(main, MotionEvent.ACTION_MOVE, x + 80, y, x + 180, y);
        touch(main, MotionEvent.ACTION_POINTER_UP | 1 << 8, x + 80, y, x + 180, y);
        touch(main, MotionEvent.ACTION_UP, x + 80, y);
        assertTrue(count(second, p -> p != 0) > 2 * size);
        // The enlarged s9 sticker, centred near x + 100, now covers x + 30, on top of the first
        // sticker.
        assertEquals(asset("s9", "1.png").getPixel(48, 48), shot(main).getPixel(x + 30, y));

        // a tap where the first still shows brings it to the front, over the second
        touch(main, MotionEvent.ACTION_DOWN, x - 30, y);
        touch(main, MotionEvent.ACTION_UP, x - 30, y);
        // The tap at x - 30 moves the RED frame to the first sticker, and at x + 30 the first
        // sticker's pixel now shows.
        assertTrue(count(first, RED) > 0);
        assertEquals(0, count(second, RED));
        assertEquals(asset("s1", "1.png").getPixel(48, 48), shot(main).getPixel(x + 30, y));
        // A DOWN alone, 48 px up and left of the first sticker's centre where its delete button
        // draws, must remove that sticker, leaving the second as the only child.
        touch(main, MotionEvent.ACTION_DOWN, x - 48, y - 48);
        assertEquals(1, layer.getChildCount());
        assertSame(second, layer.getChildAt(0));

        // Back with stickers placed must clear the layer and keep the editor open, leaving the
        // photo bitmap blue because nothing was flattened.
        editor.onBackPressed();
        assertEquals(0, layer.getChildCount());
        assertFalse(editor.isFinishing());
        ImageView photo = (ImageView) editor.findViewById(R.id.mainimageview);
        assertEquals(Color.BLUE, shown(photo).getPixel(shown(photo).getWidth() / 2, shown(photo).getHeight() / 2));
    }

    /**
     * Writes a 300x400 blue PNG to a temp file and passes its path in the selected_images list;
     * setup() runs the activity through resume, and idling runs posted work before any test code
     * reads views.
     */
    private void openEditor() throws Exception {
        Bitmap img = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        img.eraseColor(Color.BLUE);
        File f = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            img.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CandySubActivity.class).setAction(CandyProEdit.class.getName())
                .putStringArrayListExtra("selected_images", new ArrayList<>(Arrays.asList(f.getPath())));
        editor = Robolectric.buildActivity(CandySubActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /** Stickers button, the picker it starts, a folder button, a tap on its first image, the result handed back as the host does. */
    private void addSticker(int folderButton) {
        editor.findViewById(R.id.stickers).performClick();
        // The request code is checked only in its low 16 bits, since support-library fragments
        // that start activities put their own index into the upper bits.
        ShadowActivity.IntentForResult req = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CandyDifferentStickerActivity.class.getName(), req.intent.getComponent().getClassName());
        assertEquals(200, req.requestCode & 0xffff);
        CandyDifferentStickerActivity picker = Robolectric.buildActivity(CandyDifferentStickerActivity.class, req.intent).setup().get();
        picker.findViewById(folderButton).performClick();
        GridView grid = (GridView) picker.findViewById(R.id.gridView1);
        // Taps the first cell, position 0, after the folder button has switched the grid.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Hands the picker's result code and intent to the editor as the system would; idling then
        // lets the editor's result handling run.
        shadowOf(editor).receiveResult(req.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private static Bitmap asset(String folder, String name) throws Exception {
        return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open("sticker/" + folder + "/" + name));
    }

    /**
     * Works only for views that hold a BitmapDrawable; any other drawable fails the cast.
     */
    private static Bitmap shown(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    private static Bitmap shot(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** RED: pixels of the edit frame's delete button. */
    private static final IntPredicate RED = p -> p == Color.RED;

    /**
     * Copies every pixel into an int array and counts those that pass which; with p != 0 this
     * counts everything drawn, because transparent pixels are 0.
     */
    private static int count(View v, IntPredicate which) {
        Bitmap b = shot(v);
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return (int) Arrays.stream(px).filter(which).count();
    }

    /** A touch with one pointer per (x, y) pair. */
    private static void touch(View v, int action, float... xy) {
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[p.length];
        for (int i = 0; i < p.length; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p.length, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
