/*
 * Checks the SaveSerializableFile singleton against the app's files directory, using the
 * Robolectric application context. The first load writes the default layouts to a file named
 * FramesList. A save followed by a load round-trips an added layout, and loading by type filters
 * the layouts. A second test opens every reported font path, plus each default text style's font,
 * from the assets.
 */
package droid.selficamera.candyselfiecamera.model;

import static org.junit.Assert.*;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveSerializableFileTest {

    final Context context = RuntimeEnvironment.getApplication();
    final SaveSerializableFile store = SaveSerializableFile.getInstance();

    /**
     * Flattens every category returned for type into layout ids, in stored order.
     */
    ArrayList<Integer> ids(int type) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (LayoutDefinitionCategory category : store.loadLayoutsOfType(context, type).categories)
            for (LayoutDefinition layout : category.layoutDefinitions) ids.add(layout.layoutId);
        return ids;
    }

    /** First run writes the defaults, a lost file gives them again, a second load reads the file, types 1..9 filter. */
    @Test
    public void defaultsAreWrittenThenTheFileIsReadAndFilteredByType() {
        File file = new File(context.getFilesDir(), "FramesList");
        assertFalse(file.exists());
        LayoutDefMain first = store.loadLayouts(context);
        assertTrue(file.exists());
        assertEquals(24, first.categories.get(0).layoutDefinitions.size());
        assertEquals(12, first.definitions.size());
        assertTrue(file.delete());
        assertEquals(24, store.loadLayouts(context).categories.get(0).layoutDefinitions.size());

        // The appended layout has id 99 and last argument 3, and the checks below expect it to
        // count as type 3.
        first.categories.get(0).layoutDefinitions.add(new LayoutDefinition(99, new ArrayList<Frame>(), null, "file:///x.png", null, 540, 700, 3));
        store.saveLayouts(context, first);
        assertEquals(25, store.loadLayouts(context).categories.get(0).layoutDefinitions.size());

        // Type 1 holds default ids 1 to 4. Type 3 holds four defaults plus 99, and type 7 holds
        // none. Types 0 and 10 both return all 25 layouts unfiltered.
        assertEquals("[1, 2, 3, 4]", ids(1).toString());
        ArrayList<Integer> three = ids(3);
        assertEquals(5, three.size());
        assertTrue(three.contains(99));
        assertTrue(ids(7).isEmpty());
        assertEquals(25, ids(0).size());
        assertEquals(25, ids(10).size());
    }

    /** The font list and every default text name fonts the assets hold. */
    @Test
    public void fontPathsAndLayoutFontsAreAssets() throws Exception {
        ArrayList<String> fonts = new ArrayList<String>(store.getFontPaths());
        assertEquals(12, fonts.size());
        for (LayoutDefinition layout : store.loadLayouts(context).categories.get(0).layoutDefinitions)
            if (layout.textStyles != null)
                for (TextStyle text : layout.textStyles) fonts.add(text.fontPath);
        // AssetManager.open throws an IOException for a missing asset, which fails the test; close
        // releases each stream.
        for (String font : fonts) context.getAssets().open(font).close();
    }
}
