package droid.selficamera.candyselfiecamera.component;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Lets the text box it is attached to be dragged with one finger and scaled with two. The box
 * moves through its translation and grows through its scale, so what is drawn follows the box.
 * The operation listener hears of each finished move or pinch.
 */
public class MultiTouchListenerText implements View.OnTouchListener {

    public interface OperationListener {
        void onOperation(MultiTouchListenerText listener);
    }

    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 5f;

    private OperationListener operationListener;
    private ScaleGestureDetector scaleDetector;
    private View view;
    private float lastRawX, lastRawY;
    private boolean dragging;

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector is rebuilt when the listener is attached to another view, because
        // ScaleListener scales view.
        if (scaleDetector == null || view != v) {
            view = v;
            scaleDetector = new ScaleGestureDetector(v.getContext(), new ScaleListener());
        }
        // Every event goes to the detector before the switch, so it also sees the pointer events
        // the drag ignores.
        scaleDetector.onTouchEvent(event);
        // Raw coordinates do not move with the box, so the drag follows the finger exactly.
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = rawX;
                lastRawY = rawY;
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger ends the drag until the next ACTION_DOWN. After a pinch, the
                // finger left down does not move the box.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging && !scaleDetector.isInProgress()) {
                    v.setTranslationX(v.getTranslationX() + rawX - lastRawX);
                    v.setTranslationY(v.getTranslationY() + rawY - lastRawY);
                }
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The listener hears every lift or cancel, including a tap that moved nothing.
                if (operationListener != null) {
                    operationListener.onOperation(this);
                }
                break;
        }
        // Returning true claims the whole gesture, so the later events arrive here.
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The scale is based on scaleX and written to both axes, so the box keeps its shape.
            // For example, 4 * 1.5 = 6 is held at 5.
            float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, view.getScaleX() * detector.getScaleFactor()));
            view.setScaleX(scale);
            view.setScaleY(scale);
            return true;
        }
    }
}
