/*
 * Draws a row of dotsCount circles and lights one at a time, with the lit dot bouncing from one
 * end of the row to the other. A Runnable on a Handler moves activeDot every 300 ms and calls
 * invalidate, so onDraw repaints with the new dot. start resets and re-posts that loop; it is
 * called from init and onAttachedToWindow, and onDetachedFromWindow removes it. onMeasure takes
 * the width from the parent and sets the height to one dot diameter plus vertical padding.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class CandyDotsProgressBar extends View{

    private Paint activePaint;
    private Paint inactivePaint;

    private float radius;

    private int width;

    private int height;

    Handler handler;
    int activeDot;

    private int dotSpacing;

    int dotsCount;

    /**
     * A value of +1 moves the lit dot right and -1 moves it left; the runnable flips it at each
     * end.
     */
    int direction = 1;

    public CandyDotsProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handler = new Handler();
        activeDot = 0;
        // This is the gap in pixels added between neighbouring dots, and six dots are drawn by
        // default.
        dotSpacing = 7;
        dotsCount = 6;

        init(context);
    }

    public CandyDotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handler = new Handler();
        activeDot = 0;
        dotSpacing = 7;
        dotsCount = 6;

        init(context);
    }

    public CandyDotsProgressBar(Context context){
        super(context);
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handler = new Handler();
        activeDot = 0;
        dotSpacing = 7;
        dotsCount = 6;
        init(context);
    }

    private void init(Context context){
        radius = 8f;
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(Color.parseColor("#d3d3d3"));

        inactivePaint.setStyle(Paint.Style.FILL);
        // Unlit dots are white with alpha 0x66, so they appear translucent.
        inactivePaint.setColor(0x66FFFFFF);

        start();
    }

    public void start(){
        // With direction 1, the first step lands on dot 0. With direction -1, the step falls below
        // zero and the wrap in the runnable lights dot 1 instead.
        activeDot = -1;
        // Removing before posting keeps repeated start calls, from init and again on attach, from
        // running two loops at double speed.
        handler.removeCallbacks(animationRunnable);
        handler.post(animationRunnable);
    }

    // moves the active dot back and forth along the row
    Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            activeDot += direction;

            // With 6 dots the lit index runs 0,1,…,5; the next step gives 6, which becomes 4 with
            // direction -1, and the walk continues down to 0. There, -1 becomes 1, so each end dot
            // is lit once per pass. With a single dot, 1 > 0 and dotsCount-2 < 0, so the index
            // stays at 0.
            if(activeDot < 0) {
                activeDot = 1;
                direction = 1;
            }else if(activeDot > dotsCount-1){
                if(dotsCount-2 >= 0){
                    activeDot = dotsCount-2;
                    direction = -1;
                }else{
                    activeDot = 0;
                    direction = 1;
                }
            }

            invalidate();
            // The runnable re-posts itself, so the loop stops only through removeCallbacks.
            handler.postDelayed(animationRunnable, 300 );
        }
    };

    // The loop runs only while the view is attached, so a detached view is not kept alive by it.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(animationRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With width 200, 6 dots, radius 8 and spacing 7, the row spans 96 + 35 = 131. x1 is
        // therefore (200 − 131)/2 = 34.5, and each dot is 23 further along.
        float x1 = (width - 2f*dotsCount*radius - (dotsCount - 1)*dotSpacing)/2f;
        float y = height/2;

        for(int i = 0; i < dotsCount; i++){
            if( i == activeDot )
                canvas.drawCircle(x1, y, radius, activePaint);
            else
                canvas.drawCircle(x1, y, radius, inactivePaint);

            x1 +=  2f*radius + dotSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        // The cast binds before the multiplication, so radius 8 with no padding gives a height of
        // 16.
        height = (int)radius*2+getPaddingBottom()+getPaddingTop();
        setMeasuredDimension(width, height);
    }

    /**
     * Nothing is redrawn or restarted here, so the new count shows on the next animation step. If
     * activeDot is now past the end, that step wraps it back.
     */
    public void setDotsCount(int dots){
        dotsCount = dots;
    }
}
