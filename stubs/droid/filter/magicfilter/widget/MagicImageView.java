// Stand-in for the magic filter library (droid.filter.magicfilter): an ImageView whose getBitmap
// computes, on the CPU, the image it was given under the current filter and beauty level.
package droid.filter.magicfilter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import droid.filter.magicfilter.MagicEngine;
import droid.filter.magicfilter.filter.helper.MagicFilterFactory;
import droid.filter.magicfilter.utils.ICallBack;

public class MagicImageView extends ImageView {
    private Bitmap source;

    public MagicImageView(Context context) {
        super(context);
    }

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        super.setImageBitmap(bitmap);
    }

    /** No GPU beauty engine to prepare. */
    public void prepareBeauty() {
    }

    /** A new bitmap: the given image under the current filter and beauty level (null if none). */
    public Bitmap getBitmap() {
        return render(source);
    }

    /** Delivers getBitmap()'s result to callBack.onResult on a worker thread. */
    public void getBitmap(final ICallBack callBack) {
        final Bitmap image = source;
        new Thread(new Runnable() {
            @Override
            public void run() {
                callBack.onResult(render(image));
            }
        }).start();
    }

    /**
     * Filter NONE is the identity; every other type desaturates by (ordinal % 3) * 0.35 and tints
     * with channel gains set by its ordinal. Each beauty level then adds 6 to every channel.
     */
    private static Bitmap render(Bitmap image) {
        if (image == null) {
            return null;
        }
        int k = MagicFilterFactory.getFilterType().ordinal();
        int add = 6 * MagicEngine.getInstance().getBeautyLevel();
        float saturation = 1f - (k % 3) * 0.35f;
        double angle = k * 2.4;
        float gainR = k == 0 ? 1f : (float) (1 + 0.2 * Math.cos(angle));
        float gainG = k == 0 ? 1f : (float) (1 + 0.2 * Math.cos(angle - 2.094));
        float gainB = k == 0 ? 1f : (float) (1 + 0.2 * Math.cos(angle + 2.094));
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            r = clamp((grey + (r - grey) * saturation) * gainR + add);
            g = clamp((grey + (g - grey) * saturation) * gainG + add);
            b = clamp((grey + (b - grey) * saturation) * gainB + add);
            pixels[i] = (p & 0xff000000) | (r << 16) | (g << 8) | b;
        }
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, w, 0, 0, w, h);
        return output;
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }
}
