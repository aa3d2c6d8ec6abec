package droid.selficamera.candyselfiecamera.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * An image that fills its frame and can be dragged and pinch-zoomed inside it. The image always
 * covers the frame: it zooms from that fill size up to MAX_ZOOM times it, and cannot be dragged
 * past its edges. A tap without a drag or pinch is reported as a click.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    // zoom relative to the fill size
    private float zoom = 1f;
    private float lastX, lastY, downX, downY;
    private boolean moved;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Scales the image to the smallest size that covers the frame and centres it.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // The larger ratio makes the image cover the frame. For example, a 1080x1920 frame and a
        // 2000x1500 image give max(0.54, 1.28) = 1.28. The image is 2560 px wide and sits at x =
        // -740.
        float scale = Math.max(getWidth() / dw, getHeight() / dh);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        // The matrix was rebuilt at fill size, so zoom starts over at 1.
        zoom = 1f;
        setImageMatrix(matrix);
    }

    /**
     * Moves the image back so that it covers the frame on both axes.
     */
    private void keepInside() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0, dy = 0;
        // Zoom never drops below the fill size, so at most one side of each axis can be inside the
        // frame, and one correction per axis is enough.
        if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    // The drag starts only once the finger has moved beyond the touch slop, so a
                    // small wobble still counts as a tap.
                    if (!moved && Math.abs(x - downX) + Math.abs(y - downY) > touchSlop) {
                        moved = true;
                    }
                    if (moved) {
                        matrix.postTranslate(x - lastX, y - lastY);
                        keepInside();
                        setImageMatrix(matrix);
                    }
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger counts as movement, so lifting after a pinch never clicks.
                moved = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger that stays down continues the drag from where it is
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
                // Only a gesture with no drag and no second finger is reported as a click.
                if (!moved) {
                    performClick();
                }
                break;
        }
        // Returning true claims every gesture, so the moves and the lift arrive here.
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            // The factor is recomputed so the matrix gets only the change the limits allow. For
            // example, at zoom 3.5 with factor 1.5, zoom becomes 4 and the applied factor is 4 /
            // 3.5, about 1.14.
            float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
            factor = newZoom / zoom;
            zoom = newZoom;
            matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            // Scaling about the focus point can expose an edge, so the image is pulled back to
            // cover the frame.
            keepInside();
            setImageMatrix(matrix);
            return true;
        }
    }
}
