/*
 * Holds an integer degree clamped to a configurable range and draws a label every 5 degrees,
 * placed so the current degree sits at the view's centre. Horizontal drags change the degree. Drag
 * distance becomes degrees through tickSpacing, which onSizeChanged sets from the width, and a
 * fractional remainder carries over between move events. The ScrollingListener hears the start of
 * a drag, each real change and its end; setting the degree from code only redraws.
 */
package com.dallavan.musicvideomaker.view.degreeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal ruler dragged left/right to pick a whole degree between minDegree and maxDegree.
 * Written from what SpeedDegreeSeekBar and MixSpeedDialog use of it.
 */
public class DegreeSeekBar extends View {

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int currentDegrees);

        void onScrollEnd();
    }

    protected int degree = 0;
    protected int minDegree = -45;
    protected int maxDegree = 45;
    /**
     * Number of tick spacings across the full width; onSizeChanged divides the width by it.
     */
    protected int tickCount = 51;
    protected float tickSpacing;
    protected float[] textWidth = new float[1];
    protected String unit = "";
    protected boolean isActive;
    protected int textBaseline;
    protected int textColor = Color.WHITE;
    protected int highlightColor = Color.WHITE;
    protected int tickColor = Color.WHITE;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Path arrowPath = new Path();
    protected final Rect clipBounds = new Rect();
    protected Paint.FontMetricsInt fontMetrics;

    private ScrollingListener scrollingListener;
    private float lastTouchX;
    /**
     * Part of a degree left over from earlier move events; each ACTION_DOWN resets it.
     */
    private float dragRemainder;

    public DegreeSeekBar(Context context) {
        this(context, null);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(textColor);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setAlpha(100);
        textWidth[0] = textPaint.measureText("0");
        fontMetrics = textPaint.getFontMetricsInt();
        tickPaint.setStrokeWidth(2);
        tickPaint.setColor(tickColor);
        pathPaint.setStyle(Paint.Style.FILL);
        pathPaint.setColor(highlightColor);
    }

    public void drawTickLabel(int tickDegree, Canvas canvas, boolean drawSplitLine) {
        // One tickSpacing covers two degrees: with width 510 (spacing 10) and degree 0, the label
        // for 10 is drawn 50 px right of the centre, shifted left by half the width of a "0".
        canvas.drawText(tickDegree + unit, getWidth() / 2f + (tickDegree - degree) / 2f * tickSpacing - textWidth[0] / 2f,
                getHeight() / 2f, textPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        tickSpacing = w / (float) tickCount;
        int fontHeight = fontMetrics.bottom - fontMetrics.top;
        // Baseline that centres the font's top-to-bottom box vertically within height h.
        textBaseline = -fontMetrics.top + (h - fontHeight) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.getClipBounds(clipBounds);
        for (int i = minDegree; i <= maxDegree; i += 5) {
            drawTickLabel(i, canvas, true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                dragRemainder = 0;
                isActive = true;
                if (scrollingListener != null) scrollingListener.onScrollStart();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Before the first layout tickSpacing is 0, so moves are ignored rather than
                // divided by zero.
                if (tickSpacing <= 0) return true;
                // Dragging left raises the degree; one tick spans two degrees.
                dragRemainder += (lastTouchX - event.getX()) * 2 / tickSpacing;
                lastTouchX = event.getX();
                // The cast truncates toward zero and keeps the fraction in either direction:
                // spacing 10 and a 12 px drag left give 2.4, so the degree rises by 2 and 0.4 is
                // kept.
                int step = (int) dragRemainder;
                if (step != 0) {
                    dragRemainder -= step;
                    int next = Math.max(minDegree, Math.min(maxDegree, degree + step));
                    // At a range end the clamp can leave the degree unchanged; the listener call
                    // and the redraw are then skipped.
                    if (next != degree) {
                        degree = next;
                        if (scrollingListener != null) scrollingListener.onScroll(getCurrentDegrees());
                        invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isActive = false;
                if (scrollingListener != null) scrollingListener.onScrollEnd();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public int getCurrentDegrees() {
        return degree;
    }

    public void setCurrentDegrees(int degrees) {
        degree = Math.max(minDegree, Math.min(maxDegree, degrees));
        // postInvalidate allows this call from a thread other than the UI thread; the scrolling
        // listener is not told.
        postInvalidate();
    }

    public void setDegreeRange(int min, int max) {
        minDegree = min;
        maxDegree = max;
        // Re-applies the clamp so the current degree lies inside the new range.
        setCurrentDegrees(degree);
    }

    public void setScrollingListener(ScrollingListener listener) {
        scrollingListener = listener;
    }

    public void setPointColor(int color) {
        tickColor = color;
        postInvalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        textPaint.setColor(color);
        postInvalidate();
    }

    public void setCenterTextColor(int color) {
        highlightColor = color;
        pathPaint.setColor(color);
        postInvalidate();
    }

    public void setSuffix(String suffix) {
        unit = suffix;
        postInvalidate();
    }
}
