/*
 * Lets the user pick a sticker image from the app's assets and passes it back through static
 * fields on CandyUtiles. Stickers are grouped in the asset folders sticker/s1 to sticker/s23.
 * onCreate shows s1 in a grid, and each of the 23 category buttons calls loadStickers to switch
 * the grid to its own folder. A grid tap looks up a file name by position in stickerNames, decodes
 * that asset into selectedDrawable, stores the name and drawable in CandyUtiles, and finishes with
 * RESULT_OK. ItemClick serves the first s1 grid, and GridItemClick replaces it after any category
 * change, carrying the folder with it.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import droid.selficamera.evhm.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class CandyDifferentStickerActivity extends Activity implements View.OnClickListener {
    /**
     * Holds the name of the category folder chosen by the last button press, such as s7.
     */
    String selectedSticker;
    ImageButton stickerButton1, stickerButton2, stickerButton3, stickerButton4, stickerButton5, stickerButton6, stickerButton7, stickerButton8, stickerButton9, stickerButton10, stickerButton11, stickerButton12, stickerButton13, stickerButton14, stickerButton15,
            stickerButton16, stickerButton17, stickerButton18, stickerButton19, stickerButton20, stickerButton21, stickerButton22, stickerButton23, backButton;
    GridView grid;
    /**
     * Holds the file names from the folder listed last, and grid positions index into this array.
     */
    String[] stickerNames;
    HorizontalScrollView sv;
    TextView tv1;
    /**
     * Holds the last decoded sticker. When a decode step throws, the previous value stays and is
     * the one handed to CandyUtiles.
     */
    Drawable selectedDrawable;

    /**
     * AssetManager.list returns the names of the entries inside the given asset folder and throws
     * IOException when the listing fails.
     */
    private String[] listStickerAssets(String folder) throws IOException {
        AssetManager assetManager = getAssets();
        return assetManager.list(folder);
    }

    public void loadStickers(String stickerFolder) {
        try {
            // If listing fails, stickerNames keeps the previous folder's names while the adapter and
            // click handler use the new folder.
            stickerNames = this.listStickerAssets("sticker/" + stickerFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A fresh ArrayList is passed so the adapter gets its own list, separate from the stickerNames
        // array.
        grid.setAdapter(new CandyStickeradapter(getApplicationContext(), new ArrayList<>(Arrays.asList(stickerNames)), stickerFolder));
        // Installs a new listener on each call so that the folder used to open the asset matches
        // the folder the grid shows. This listener replaces the s1-only ItemClick set in onCreate.
        grid.setOnItemClickListener(new GridItemClick(this, stickerFolder));
    }

    /**
     * Leaves without calling setResult, so the caller receives the default cancelled result.
     */
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The back button closes the screen. Each button from s1 to s23 loads the folder of the same
     * name; for example, the R.id.s7 button lists sticker/s7. Ids not covered by the switch are
     * ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.IvBack:
                onBackPressed();
                break;
            case R.id.s1:
                // The folder string is stored in selectedSticker and also passed to loadStickers;
                // every later case follows this same pattern.
                selectedSticker = "s1";
                loadStickers(selectedSticker);
                break;
            case R.id.s2:
                selectedSticker = "s2";
                loadStickers(selectedSticker);
                break;
            case R.id.s3:
                selectedSticker = "s3";
                loadStickers(selectedSticker);
                break;
            case R.id.s4:
                selectedSticker = "s4";
                loadStickers(selectedSticker);
                break;
            case R.id.s5:
                selectedSticker = "s5";
                loadStickers(selectedSticker);
                break;
            case R.id.s6:
                selectedSticker = "s6";
                loadStickers(selectedSticker);
                break;
            case R.id.s7:
                selectedSticker = "s7";
                loadStickers(selectedSticker);
                break;
            case R.id.s8:
                selectedSticker = "s8";
                loadStickers(selectedSticker);
                break;
            case R.id.s9:
                selectedSticker = "s9";
                loadStickers(selectedSticker);
                break;
            case R.id.s10:
                selectedSticker = "s10";
                loadStickers(selectedSticker);
                break;
            case R.id.s11:
                selectedSticker = "s11";
                loadStickers(selectedSticker);
                break;
            case R.id.s12:
                selectedSticker = "s12";
                loadStickers(selectedSticker);
                break;
            case R.id.s13:
                selectedSticker = "s13";
                loadStickers(selectedSticker);
                break;
            case R.id.s14:
                selectedSticker = "s14";
                loadStickers(selectedSticker);
                break;
            case R.id.s15:
                selectedSticker = "s15";
                loadStickers(selectedSticker);
                break;
            case R.id.s16:
                selectedSticker = "s16";
                loadStickers(selectedSticker);
                break;
            case R.id.s17:
                selectedSticker = "s17";
                loadStickers(selectedSticker);
                break;
            case R.id.s18:
                selectedSticker = "s18";
                loadStickers(selectedSticker);
                break;
            case R.id.s19:
                selectedSticker = "s19";
                loadStickers(selectedSticker);
                break;
            case R.id.s20:
                selectedSticker = "s20";
                loadStickers(selectedSticker);
                break;
            case R.id.s21:
                selectedSticker = "s21";
                loadStickers(selectedSticker);
                break;
            case R.id.s22:
                selectedSticker = "s22";
                loadStickers(selectedSticker);
                break;
            case R.id.s23:
                selectedSticker = "s23";
                loadStickers(selectedSticker);
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_different_sticker);
        // The ad request sits in its own try, so a failure while loading the banner does not stop
        // the view lookups that follow.
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            ((AdView) this.findViewById(R.id.adView)).loadAd(adRequest);
        } catch (Exception e) {
        }
        // All views are looked up before any listener is attached, since each setOnClickListener
        // call below needs its view.
        backButton = (ImageButton) findViewById(R.id.IvBack);
        tv1 = (TextView) findViewById(R.id.main_editor_txt);
        grid = (GridView) findViewById(R.id.gridView1);
        sv = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
        stickerButton1 = (ImageButton) findViewById(R.id.s1);
        stickerButton2 = (ImageButton) findViewById(R.id.s2);
        stickerButton3 = (ImageButton) findViewById(R.id.s3);
        stickerButton4 = (ImageButton) findViewById(R.id.s4);
        stickerButton5 = (ImageButton) findViewById(R.id.s5);
        stickerButton6 = (ImageButton) findViewById(R.id.s6);
        stickerButton7 = (ImageButton) findViewById(R.id.s7);
        stickerButton8 = (ImageButton) findViewById(R.id.s8);
        stickerButton9 = (ImageButton) findViewById(R.id.s9);
        stickerButton10 = (ImageButton) findViewById(R.id.s10);
        stickerButton11 = (ImageButton) findViewById(R.id.s11);
        stickerButton12 = (ImageButton) findViewById(R.id.s12);
        stickerButton13 = (ImageButton) findViewById(R.id.s13);
        stickerButton14 = (ImageButton) findViewById(R.id.s14);
        stickerButton15 = (ImageButton) findViewById(R.id.s15);
        stickerButton16 = (ImageButton) findViewById(R.id.s16);
        stickerButton17 = (ImageButton) findViewById(R.id.s17);
        stickerButton18 = (ImageButton) findViewById(R.id.s18);
        stickerButton19 = (ImageButton) findViewById(R.id.s19);
        stickerButton20 = (ImageButton) findViewById(R.id.s20);
        stickerButton21 = (ImageButton) findViewById(R.id.s21);
        stickerButton22 = (ImageButton) findViewById(R.id.s22);
        stickerButton23 = (ImageButton) findViewById(R.id.s23);
        // The first grid lists folder s1, which is the folder ItemClick opens.
        try {
            stickerNames = listStickerAssets("sticker/s1");
        } catch (IOException e) {
            e.printStackTrace();
        }
        grid.setAdapter(new CandyStickeradapter(getApplicationContext(), new ArrayList<>(Arrays.asList(stickerNames)), "s1"));
        // ItemClick opens only the s1 folder and stays in place until the first category button
        // calls loadStickers.
        grid.setOnItemClickListener(new ItemClick(this));
        // The activity itself handles the back button and all 23 category clicks through onClick.
        backButton.setOnClickListener(this);
        stickerButton1.setOnClickListener(this);
        stickerButton2.setOnClickListener(this);
        stickerButton3.setOnClickListener(this);
        stickerButton4.setOnClickListener(this);
        stickerButton5.setOnClickListener(this);
        stickerButton6.setOnClickListener(this);
        stickerButton7.setOnClickListener(this);
        stickerButton8.setOnClickListener(this);
        stickerButton9.setOnClickListener(this);
        stickerButton10.setOnClickListener(this);
        stickerButton11.setOnClickListener(this);
        stickerButton12.setOnClickListener(this);
        stickerButton13.setOnClickListener(this);
        stickerButton14.setOnClickListener(this);
        stickerButton15.setOnClickListener(this);
        stickerButton16.setOnClickListener(this);
        stickerButton17.setOnClickListener(this);
        stickerButton18.setOnClickListener(this);
        stickerButton19.setOnClickListener(this);
        stickerButton20.setOnClickListener(this);
        stickerButton21.setOnClickListener(this);
        stickerButton22.setOnClickListener(this);
        stickerButton23.setOnClickListener(this);
    }

    /**
     * Handles taps on a grid loaded by loadStickers. It carries the folder, so the asset path is
     * sticker/ plus folder plus / plus name; for example, folder s4 and name a.png open
     * sticker/s4/a.png.
     */
    static class GridItemClick implements AdapterView.OnItemClickListener {
        final CandyDifferentStickerActivity activity;
        private final String stickerFolder;

        GridItemClick(CandyDifferentStickerActivity activity, String stickerFolder) {
            this.activity = activity;
            this.stickerFolder = stickerFolder;
        }

        @Override
        public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
            try {
                // The position indexes stickerNames, so stickerNames must still match the list the grid is
                // showing.
                CandyUtiles.selectedStickerName = activity.stickerNames[position];
                // An IOException from opening or closing the asset skips the rest of the try
                // block, and execution still continues to the hand-off below.
                InputStream fstream = activity.getAssets().open("sticker/" + stickerFolder + "/" + CandyUtiles.selectedStickerName);
                activity.selectedDrawable = new BitmapDrawable(BitmapFactory.decodeStream(fstream));
                // The stream is closed only after decoding has finished.
                fstream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The choice travels through the static CandyUtiles fields, and setResult carries only
            // the RESULT_OK code.
            CandyUtiles.selectedStickerDrawable = activity.selectedDrawable;
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Handles taps on the s1 grid built in onCreate, and differs from GridItemClick only in its
     * fixed folder.
     */
    static class ItemClick implements AdapterView.OnItemClickListener {
        final CandyDifferentStickerActivity activity;

        ItemClick(CandyDifferentStickerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            try {
                // The position indexes the current stickerNames array, which must still match the s1
                // listing.
                CandyUtiles.selectedStickerName = activity.stickerNames[position];
                // The path always points into sticker/s1, which is why loadStickers swaps in
                // GridItemClick whenever the folder changes.
                InputStream inputStream = activity.getAssets().open("sticker/s1/" + CandyUtiles.selectedStickerName);
                activity.selectedDrawable = new BitmapDrawable(BitmapFactory.decodeStream(inputStream));
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Follows the same hand-off as GridItemClick: the drawable goes into CandyUtiles, then
            // the activity sets RESULT_OK and finishes.
            CandyUtiles.selectedStickerDrawable = activity.selectedDrawable;
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
