package droid.selficamera.candyselfiecamera.magic.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import droid.filter.magicfilter.widget.MagicImageView;
import droid.selficamera.candyselfiecamera.baseclass.BaseActivity;
import droid.selficamera.candyselfiecamera.ui.CandyDoneFragment;
import droid.selficamera.candyselfiecamera.utility.ImageUtility;
import droid.selficamera.evhm.R;

import java.util.ArrayList;

/**
 * Shows the first image of the "selected_images" extra in a MagicImageView. The toolbar's Done
 * (BaseActivity) calls saveImage, which saves what the view shows and opens the share screen.
 */
public class ImageActivity extends BaseActivity {
    /**
     * Created in onCreate and read by saveImage for the bitmap to save.
     */
    MagicImageView magicImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // Built in code and added to content_main so that it fills it.
        magicImageView = new MagicImageView(this);
        FrameLayout content = (FrameLayout) findViewById(R.id.content_main);
        content.addView(magicImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The extra must be present and hold at least one path; only the first path is shown.
        ArrayList<String> images = getIntent().getStringArrayListExtra("selected_images");
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Decoded at about twice the screen size at most, which bounds the memory a large photo
        // takes.
        magicImageView.setImageBitmap(ImageUtility.getInstance().loadScaledBitmap(images.get(0), displayMetrics.widthPixels, displayMetrics.heightPixels));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Done is shown on every preparation of the menu; its tap reaches saveImage.
        setDoneItemVisible(true);
        return true;
    }

    /**
     * Saves the shown image; when that gives a path, the share screen opens with it.
     */
    public void saveImage() {
        Bitmap bitmap = magicImageView.getBitmap();
        String path = ImageUtility.getInstance().saveBitmap(bitmap, null);
        // scanFile ignores a null path, so it can run before the check.
        ImageUtility.getInstance().scanFile(this, path);
        // A failed write gives null, and then the share screen is not opened.
        if (path != null) {
            startSubActivity(CandyDoneFragment.class.getName(), CandyDoneFragment.createArguments(path));
        }
    }
}
