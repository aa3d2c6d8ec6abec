// Small working replacement for Zomato's photo filters (com.zomato.photofilters), in plain Java
// on the bitmap's pixels instead of the native library. Each call returns a new bitmap.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class ImageProcessor {

    /** Adds value to red, green and blue. */
    public static Bitmap doBrightness(int value, Bitmap input) {
        return apply(input, 1f, value, 1f, 0, 0, 0);
    }

    /** Scales red, green and blue around 128 by the factor (1 leaves the image as it is). */
    public static Bitmap doContrast(float factor, Bitmap input) {
        return apply(input, factor, 128 - 128 * factor, 1f, 0, 0, 0);
    }

    /** Mixes each pixel with its luminance grey: 1 leaves it as it is, 0 makes it grey. */
    public static Bitmap doSaturation(Bitmap input, float level) {
        return apply(input, 1f, 0, level, 0, 0, 0);
    }

    /** Adds depth * red, depth * green and depth * blue to the channels. */
    public static Bitmap doColorOverlay(int depth, float red, float green, float blue, Bitmap input) {
        return apply(input, 1f, 0, 1f, depth * red, depth * green, depth * blue);
    }

    /**
     * Each channel c becomes grey + (c - grey) * saturation, then c * scale + offset, plus its
     * own add; alpha is kept.
     */
    private static Bitmap apply(Bitmap input, float scale, float offset, float saturation,
                                float addRed, float addGreen, float addBlue) {
        int w = input.getWidth();
        int h = input.getHeight();
        int[] pixels = new int[w * h];
        input.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            r = clamp((grey + (r - grey) * saturation) * scale + offset + addRed);
            g = clamp((grey + (g - grey) * saturation) * scale + offset + addGreen);
            b = clamp((grey + (b - grey) * saturation) * scale + offset + addBlue);
            pixels[i] = (p & 0xff000000) | (r << 16) | (g << 8) | b;
        }
        // The result goes to a new bitmap and the input stays as it was, unlike the library, which
        // writes back into the input bitmap.
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, w, 0, 0, w, h);
        return output;
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }
}
