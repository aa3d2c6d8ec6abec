/*
 * Keeps the sticker's whole placement in one Matrix from bitmap to view coordinates. Drawing, the
 * frame corners, the delete hit test and the on-sticker test all map through it. placeSticker sets
 * the first placement once both a bitmap and a view size are known, whichever comes last. A drag
 * or pinch copies the matrix into savedMatrix when it starts and rebuilds from that copy on each
 * move, so changes do not pile up from event to event.
 */
package droid.selficamera.candyselfiecamera.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker laid over the image: the view fills its parent and draws the bitmap through a
 * matrix. One finger drags the sticker, two fingers scale and rotate it. While in edit it shows a
 * frame around the sticker and a delete button on its top-left corner. Touches outside the
 * sticker are left to the views below.
 */
public class StickerView1 extends View {

    /**
     * onTouchEvent calls onDelete for a tap on the delete button, and onEdit then onBringToFront
     * for a touch that starts on the sticker.
     */
    public interface OperationListener {
        void onDelete();

        void onEdit(StickerView1 sticker);

        void onBringToFront(StickerView1 sticker);
    }

    /**
     * No gesture is under way and moves are ignored.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private boolean inEdit;
    /**
     * True once placeSticker has set the start position; setBitmap clears it so a new bitmap is
     * placed again.
     */
    private boolean placed;
    private OperationListener operationListener;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels; the touch area for delete is 1.5 times this.
     */
    private final float deleteRadius;
    private int mode = MODE_NONE;
    /**
     * Where the first finger went down, and the finger spacing, angle and midpoint when the pinch
     * began; moves are measured against these.
     */
    private float downX, downY, startDistance, startAngle, midX, midY;

    public StickerView1(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        deleteRadius = 12 * density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        deletePaint.setStrokeWidth(2 * density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        // If the view has no size yet, this returns early and onSizeChanged does the placing
        // later.
        placeSticker();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeSticker();
    }

    /**
     * Puts a new sticker in the middle of the view, at most half the view's width wide.
     */
    private void placeSticker() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // This scale only shrinks. A 400 px wide bitmap in a 1080 px view keeps scale 1, since 540
        // / 400 is above 1, while a 1600 px one gets 540 / 1600 = 0.3375.
        float scale = Math.min(1f, getWidth() / 2f / bitmap.getWidth());
        matrix.setScale(scale, scale);
        // Centres the scaled bitmap; for example a 400x300 bitmap at scale 1 in a 1080x1920 view
        // has its top-left at (340, 810).
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                (getHeight() - bitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    // top-left, top-right, bottom-right and bottom-left corners of the sticker on screen
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        // mapPoints rewrites the array in place, turning bitmap pixels into view coordinates, so
        // the corners follow drag, scale and rotation.
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 4; i++) {
                // j wraps from 3 to 0, so the fourth line closes the frame from bottom-left back
                // to top-left.
                int j = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], framePaint);
            }
            // delete button: a red disc with a white cross
            float r = deleteRadius;
            deletePaint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], r, deletePaint);
            deletePaint.setColor(Color.WHITE);
            // Each arm of the cross reaches 45 percent of the radius from the disc's centre.
            float d = r * 0.45f;
            canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, deletePaint);
            canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, deletePaint);
        }
    }

    private boolean isOnDelete(float x, float y) {
        float[] c = corners();
        // Measured from the mapped top-left corner, so the button follows the sticker; the hit
        // radius is 1.5 times the drawn one.
        return Math.hypot(x - c[0], y - c[1]) <= deleteRadius * 1.5f;
    }

    private boolean isOnSticker(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch back into bitmap pixels, so the bounds test holds for a rotated or scaled
        // sticker.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // Angle in degrees of the line from pointer 0 to pointer 1; the change between two such
        // angles is the rotation.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Checked before the on-sticker test, so a tap on the button counts even where it
                // sticks out past the bitmap, but only while in edit.
                if (inEdit && isOnDelete(x, y)) {
                    mode = MODE_NONE;
                    if (operationListener != null) {
                        operationListener.onDelete();
                    }
                    return true;
                }
                if (!isOnSticker(x, y)) {
                    // Returning false lets the views below take this gesture, and its later events
                    // do not come here.
                    return false;
                }
                if (operationListener != null) {
                    operationListener.onEdit(this);
                    operationListener.onBringToFront(this);
                    // The view is raised only when a listener is set.
                    bringToFront();
                }
                mode = MODE_DRAG;
                downX = x;
                downY = y;
                // Snapshot that each move in the drag rebuilds from.
                savedMatrix.set(matrix);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts only if the first touch hit the sticker and exactly two fingers
                // are down; a third finger starts nothing.
                if (mode != MODE_NONE && event.getPointerCount() == 2) {
                    mode = MODE_ZOOM;
                    startDistance = distance(event);
                    startAngle = angle(event);
                    midX = (event.getX(0) + event.getX(1)) / 2f;
                    midY = (event.getY(0) + event.getY(1)) / 2f;
                    // A fresh snapshot, so the pinch starts from where the drag left the sticker.
                    savedMatrix.set(matrix);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.set(savedMatrix);
                    // Uses pointer 0's position against where it went down, so the offset is
                    // absolute, not per event.
                    matrix.postTranslate(x - downX, y - downY);
                    invalidate();
                } else if (mode == MODE_ZOOM && event.getPointerCount() >= 2 && startDistance > 0) {
                    float scale = distance(event) / startDistance;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, midX, midY);
                    // Scale and rotation both pivot on the midpoint from when the pinch began, not
                    // on the current one.
                    matrix.postRotate(angle(event) - startAngle, midX, midY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // a lifted finger ends the pinch; the sticker stays as it is until the next touch
                if (mode == MODE_ZOOM) {
                    // With mode back at none, the remaining finger does not drag until a new touch
                    // starts.
                    mode = MODE_NONE;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
        }
        // Other actions are consumed as well.
        return true;
    }
}
