package droid.selficamera.candyselfiecamera.component;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap in plain Java: the image is scaled down to 40 percent, then box blurred across
 * and down. The result is a new bitmap at the reduced size.
 */
public class BlurBuilder {
    private static final float BITMAP_SCALE = 0.4f;
    private static final int BLUR_RADIUS = 8;

    public static Bitmap blur(Context context, Bitmap image) {
        // The max keeps at least one pixel per side. For example, 1000x750 becomes 400x300, and
        // 1x1 would round to 0 but stays 1.
        int width = Math.max(1, Math.round(image.getWidth() * BITMAP_SCALE));
        int height = Math.max(1, Math.round(image.getHeight() * BITMAP_SCALE));

        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, true);
        int[] pixels = new int[width * height];
        inputBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        int[] temp = new int[pixels.length];
        // The first pass runs across rows: each line is width pixels one apart, and the lines
        // start width apart. The second pass runs down columns: each line is height pixels width
        // apart, and the lines start one apart. The result ends up back in pixels.
        boxBlur(pixels, temp, width, height, 1, width);
        boxBlur(temp, pixels, height, width, width, 1);

        Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        outputBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // createScaledBitmap can return the source itself when the size is unchanged, and the
        // caller's bitmap must not be recycled.
        if (inputBitmap != image) {
            inputBitmap.recycle();
        }
        return outputBitmap;
    }

    /**
     * Averages each pixel with its neighbours within BLUR_RADIUS along one direction. A line is
     * `length` pixels spaced `step` apart, and the `lines` lines start `lineStep` apart; edge
     * pixels repeat past the ends.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        // With a radius of 8 the window is 17 pixels. The largest channel sum, 17 * 255 = 4335,
        // fits easily in an int.
        int window = 2 * BLUR_RADIUS + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            // This primes the running sums with the window centred on pixel 0; pixels off the left
            // end count as pixel 0.
            for (int i = -BLUR_RADIUS; i <= BLUR_RADIUS; i++) {
                int p = in[start + clamp(i, length) * step];
                // Alpha needs an unsigned shift because the top bit of a pixel int is the sign
                // bit.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // Sliding the window drops pixel i - R and adds pixel i + R + 1, so the sums
                // become those of pixel i + 1. This costs the same per pixel whatever the radius.
                int outP = in[start + clamp(i - BLUR_RADIUS, length) * step];
                int inP = in[start + clamp(i + BLUR_RADIUS + 1, length) * step];
                a += (inP >>> 24) - (outP >>> 24);
                r += ((inP >> 16) & 0xff) - ((outP >> 16) & 0xff);
                g += ((inP >> 8) & 0xff) - ((outP >> 8) & 0xff);
                b += (inP & 0xff) - (outP & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
