package droid.selficamera.candyselfiecamera.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decodes, saves and captures bitmaps.
 */
public class ImageUtility {

    private static ImageUtility instance;

    private ImageUtility() {
    }

    public static ImageUtility getInstance() {
        // Created on first use; the object holds no state of its own, so one instance serves every
        // caller.
        if (instance == null) {
            instance = new ImageUtility();
        }
        return instance;
    }

    /**
     * Decodes the file at path, halving its size until it is at most about twice width by
     * height. Returns null when the file can't be decoded.
     */
    public Bitmap loadScaledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads the bounds only. An unreadable file sets outWidth and outHeight to -1, so the loop
        // doesn't run.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: a 4000x3000 photo on a 1080x1920 screen. Since 4000 > 2160, sampleSize becomes
        // 2, and 2000x1500 then fits.
        while (options.outWidth / sampleSize > 2 * width || options.outHeight / sampleSize > 2 * height) {
            sampleSize *= 2;
        }
        // This must be reset before the second decode, or it again returns no pixels.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Saves the bitmap as a JPEG into Pictures/CandySelfiCamera, under a time-stamped name when
     * name is null. Returns the file's path, or null when writing failed.
     */
    public String saveBitmap(Bitmap bitmap, String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "CandySelfiCamera");
        // The result of mkdirs is not checked; if the folder is missing, the write fails and null
        // is returned.
        dir.mkdirs();
        if (name == null) {
            name = "CandySelfi_" + System.currentTimeMillis() + ".jpg";
        }
        String path = new File(dir, name).getAbsolutePath();
        return writeBitmap(bitmap, path) ? path : null;
    }

    /**
     * Tells the media scanner about a new file, so the gallery shows it; a null path is ignored.
     */
    public void scanFile(Context context, String path) {
        if (path != null) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        }
    }

    /**
     * A new file path in the app's cache folder for a temporary image.
     */
    public String createImagePath(Context context) {
        return new File(context.getCacheDir(), "temp_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * Writes the bitmap to path as a JPEG; returns false when that fails.
     */
    public boolean writeBitmap(Bitmap bitmap, String path) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            // Quality 100; compress returns false when the bitmap was not written.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return written;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Draws the view into a new bitmap of its size; null while the view has no size.
     */
    public Bitmap captureView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes 4 bytes per pixel, so a 1080x1920 view takes about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Paints the view and its children as they currently appear.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
