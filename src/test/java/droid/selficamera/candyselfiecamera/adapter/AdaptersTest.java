/*
 * Exercises three RecyclerView adapters under Robolectric on a fixed 360x640dp xhdpi screen. Each
 * test builds an adapter whose click callback appends to the shared reported list, then mounts it
 * in a RecyclerView inside a bare activity. It then checks the bound rows and what a tap reports.
 * show must run before row or tap, because row reads view holders that exist only once the list
 * has been laid out. Sticker images load off the main thread, so the sticker test polls for the
 * drawable before checking it.
 */
package droid.selficamera.candyselfiecamera.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import droid.selficamera.candyselfiecamera.model.LayoutDefinition;
import droid.selficamera.candyselfiecamera.model.Sticker;
import droid.selficamera.candyselfiecamera.model.StickerCategory;
import droid.selficamera.evhm.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdaptersTest {

    /**
     * Built through setup, so the activity is resumed and accepts content views. JUnit makes a new
     * instance for each test method, so each test gets its own activity and list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Holds every item the adapters' listeners report, in tap order. Tests compare it with a
     * one-element list, so one tap that reported twice would fail them.
     */
    private final ArrayList<Object> reported = new ArrayList<>();

    /**
     * Idling the main looper after setContentView lets the list measure, lay out and bind its
     * rows. The holders queried later depend on that pass.
     */
    private RecyclerView show(RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        return list;
    }

    /**
     * Looks up the view id inside the holder bound at position. A position with no bound holder
     * makes this throw a NullPointerException rather than return null.
     */
    private View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void tap(RecyclerView list, int position, int id) {
        row(list, position, id).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife's debounce re-enables clicks on the next loop
    }

    @Test
    public void stickerAdapterShowsStickersAndReportsTap() throws Exception {
        ArrayList<Sticker> stickers = new ArrayList<>(Arrays.asList(
                new Sticker(1, 1, "s1", "drawable://" + R.drawable.cat_1),
                new Sticker(2, 1, "s1", "drawable://" + R.drawable.cat_2)));
        // The 100 given to the adapter is expected back as the image view's layout width, checked
        // below.
        RecyclerView list = show(new StickerAdapter(activity, stickers, reported::add, 100, false));
        ImageView image = (ImageView) row(list, 1, R.id.image_view_image_select);
        // Polls up to 200 times at 20 ms, about four seconds. The main looper is drained each
        // round so the loader's posted result can reach the view.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) { // image loader's worker thread
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(image.getDrawable());
        assertEquals(100, image.getLayoutParams().width);

        // Tapping the frame of row 1 must report the Sticker object at index 1 itself, not a copy
        // of its position.
        tap(list, 1, R.id.frame);
        assertEquals(Arrays.asList(stickers.get(1)), reported);
    }

    @Test
    public void categoryAdapterColoursSelectedNameAndReportsIt() {
        ArrayList<StickerCategory> categories = new ArrayList<>();
        // The three categories differ only in name, which lets assertColours tell by text which
        // row is selected.
        for (String name : new String[]{"a", "b", "c"}) categories.add(new StickerCategory(0, name, null, 0));
        StickerCategoryAdapter adapter = new StickerCategoryAdapter(activity, categories, reported::add);
        RecyclerView list = show(adapter);
        // Before any tap the first row is selected: its name is black and the other two are white.
        assertColours(list, "a", 0xFF000000, 0xFFFFFFFF, 0xFFFFFFFF);

        // Tapping row 2 reports its category and moves the black colour from row 0 to row 2.
        tap(list, 2, R.id.cont);
        assertEquals(Arrays.asList(categories.get(2)), reported);
        assertColours(list, "c", 0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000);
        adapter.notifyDataSetChanged(); // rebinding keeps the selection
        ShadowLooper.idleMainLooper();
        assertColours(list, "c", 0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000);
    }

    /**
     * colours[i] is the expected text colour of row i. Any row expected black must also read
     * firstBlack, so the selection is checked by name as well as by position. For example, ("c",
     * white, white, black) means row 2 is black and shows "c".
     */
    private void assertColours(RecyclerView list, String firstBlack, int... colours) {
        for (int i = 0; i < colours.length; i++) {
            TextView name = (TextView) row(list, i, R.id.txt);
            assertEquals(colours[i], name.getCurrentTextColor());
            if (colours[i] == 0xFF000000) assertEquals(firstBlack, name.getText().toString());
        }
    }

    @Test
    public void framesAdapterShowsProgressAndServerMarks() {
        ArrayList<LayoutDefinition> items = new ArrayList<>();
        // These values go into layoutIndex, which the test treats as each row's progress.
        int[] progress = {0, 50, 100, 0};
        for (int i = 0; i < 4; i++) {
            String url = i == 1 ? "http://localhost:1/frame.png" : "drawable://" + R.drawable.cat_1;
            items.add(new LayoutDefinition(i, null, null, url, null, 100, 100, 1));
            items.get(i).layoutIndex = progress[i];
        }
        // Row 3 is marked selected while its progress stays 0.
        items.get(3).selected = true;
        RecyclerView list = show(new FramesListFromServerAdapter(activity, items, reported::add, 80));
        // Builds a two-character code per row. P means the progress bar is visible and S means the
        // server mark is visible; '-' stands for a hidden one.
        String shown = "";
        for (int i = 0; i < 4; i++)
            shown += (row(list, i, R.id.progressBar).getVisibility() == View.VISIBLE ? "P" : "-")
                    + (row(list, i, R.id.viewServer).getVisibility() == View.VISIBLE ? "S " : "- ");
        // Expected reading: row 0 (progress 0, drawable) shows neither. Row 1 (progress 50, http)
        // shows both. Row 2 (progress 100) shows neither. Row 3 (progress 0, selected) shows only
        // the progress bar.
        assertEquals("-- PS -- P- ", shown);
        // The 80 passed to the adapter becomes the frame's laid-out width in pixels.
        assertEquals(80, row(list, 0, R.id.frame).getWidth());

        tap(list, 2, R.id.frame);
        assertEquals(Arrays.asList(items.get(2)), reported);
    }
}
