// Small working replacement for Zomato's photo filters (com.zomato.photofilters): a vignette in
// plain Java on the bitmap's pixels; process returns a new bitmap.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;
import android.graphics.Bitmap;

public class VignetteSubfilter {
    private final int alpha;

    /** alpha 0..255: how dark the corners get (0 none, 255 black). */
    public VignetteSubfilter(Context context, int alpha) {
        // The context is unused here, unlike the library, which loads its vignette image through
        // it.
        this.alpha = alpha;
    }

    /** Darkens towards the corners by a radial falloff; the centre stays as it is. */
    public Bitmap process(Bitmap input) {
        int w = input.getWidth();
        int h = input.getHeight();
        int[] pixels = new int[w * h];
        input.getPixels(pixels, 0, w, 0, 0, w, h);
        float cx = w / 2f;
        float cy = h / 2f;
        float maxSq = cx * cx + cy * cy;
        float strength = alpha / 255f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = x + 0.5f - cx;
                float dy = y + 0.5f - cy;
                float keep = 1f - strength * (dx * dx + dy * dy) / maxSq;
                int i = y * w + x;
                int p = pixels[i];
                int r = Math.round(((p >> 16) & 0xff) * keep);
                int g = Math.round(((p >> 8) & 0xff) * keep);
                int b = Math.round((p & 0xff) * keep);
                pixels[i] = (p & 0xff000000) | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, w, 0, 0, w, h);
        return output;
    }
}
