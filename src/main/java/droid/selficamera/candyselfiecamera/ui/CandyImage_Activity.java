/*
 * Builds its screen in code as a single black-backed ImageView, with no layout file, and fills it
 * once in onCreate.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import droid.selficamera.candyselfiecamera.utility.ImageUtility;

/**
 * Viewer for one saved image; its path comes in the "imageID" extra.
 */
public class CandyImage_Activity extends Activity {
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        setContentView(imageView);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Decodes at no more than about twice the screen size, so a large photo isn't loaded at
        // full resolution; when the file can't be decoded the bitmap is null and only black shows.
        imageView.setImageBitmap(ImageUtility.getInstance().loadScaledBitmap(
                getIntent().getStringExtra("imageID"), metrics.widthPixels, metrics.heightPixels));
    }
}
