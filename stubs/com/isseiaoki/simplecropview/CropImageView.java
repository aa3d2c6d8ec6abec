// Small working replacement for SimpleCropView (com.isseiaoki.simplecropview): the crop is the
// largest centred frame of the chosen ratio (FREE: the whole image), outlined over the image.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.InputStream;

public class CropImageView extends ImageView {

    public enum CropMode {
        FREE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, CUSTOM
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }
    }

    private Bitmap imageBitmap;
    private CropMode cropMode = CropMode.FREE;
    private int customRatioX = 1;
    private int customRatioY = 1;
    private final Paint framePaint = new Paint();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3f);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    /** Switches to CUSTOM with the frame ratio ratioX:ratioY (width:height). */
    public void setCustomRatio(int ratioX, int ratioY) {
        customRatioX = ratioX;
        customRatioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    /** Rotates the held image by +90 or -90 degrees. */
    public void rotateImage(RotateDegrees degrees) {
        if (imageBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.value);
        setImageBitmap(Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), matrix, true));
    }

    /** Decodes the image at uri through the content resolver and shows it. */
    public void startLoad(Uri uri, LoadCallback callback) {
        Bitmap bitmap = null;
        try {
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
        }
        if (bitmap == null) {
            callback.onError();
            return;
        }
        setImageBitmap(bitmap);
        callback.onSuccess();
    }

    /**
     * Hands the crop to cropCallback. The caller saves nothing here: saveUri and saveCallback
     * are null.
     */
    public void startCrop(Uri saveUri, CropCallback cropCallback, SaveCallback saveCallback) {
        if (imageBitmap == null) {
            cropCallback.onError();
            return;
        }
        // The frame is always the largest centred one of the mode's ratio; the user cannot move or
        // resize it, unlike SimpleCropView.
        Rect r = cropRect();
        Bitmap cropped = Bitmap.createBitmap(imageBitmap, r.left, r.top, r.width(), r.height());
        // Crops synchronously on the caller's thread and ignores saveUri and saveCallback, where
        // SimpleCropView crops in the background and can save to saveUri.
        cropCallback.onSuccess(cropped);
    }

    /** The largest centred frame of the current ratio inside the held image, in its pixels. */
    private Rect cropRect() {
        int w = imageBitmap.getWidth();
        int h = imageBitmap.getHeight();
        float rx;
        float ry;
        switch (cropMode) {
            case SQUARE: rx = 1; ry = 1; break;
            case RATIO_3_4: rx = 3; ry = 4; break;
            case RATIO_4_3: rx = 4; ry = 3; break;
            case RATIO_9_16: rx = 9; ry = 16; break;
            case RATIO_16_9: rx = 16; ry = 9; break;
            case CUSTOM: rx = customRatioX; ry = customRatioY; break;
            default: return new Rect(0, 0, w, h);
        }
        int cw = w;
        int ch = Math.round(w * ry / rx);
        if (ch > h) {
            ch = h;
            cw = Math.round(h * rx / ry);
        }
        cw = Math.max(1, Math.min(cw, w));
        ch = Math.max(1, Math.min(ch, h));
        int left = (w - cw) / 2;
        int top = (h - ch) / 2;
        return new Rect(left, top, left + cw, top + ch);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imageBitmap == null) {
            return;
        }
        RectF frame = new RectF(cropRect());
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(frame, framePaint);
    }
}
