/*
 * Maps a double in the fixed range -20 to 20 onto a horizontal track inset by the thumb radius at
 * each end. It draws a grey track, a coloured segment from zero to the thumb and a white thumb.
 * Every value, dragged or set from code, goes through setProgress, which clamps it, redraws and
 * reports it to the listener.
 */
package com.dallavan.musicvideomaker.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A seek bar whose range runs from a negative to a positive value with its start point (zero) in the
 * middle; the bar is filled from zero to the thumb. Used for the shadow offsets.
 */
public class StartPointSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onStartTrackingTouch();

        void onStopTrackingTouch();

        void onProgressChanged(StartPointSeekBar bar, double value);
    }

    private static final double MIN_VALUE = -20.0;
    private static final double MAX_VALUE = 20.0;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double value;
    @Nullable
    private OnSeekBarChangeListener listener;

    public StartPointSeekBar(Context context) {
        this(context, null);
    }

    public StartPointSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2 * density);
        rangePaint.setColor(0xFFFF4081);
        rangePaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnSeekBarChangeListener(@Nullable OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public double getProgress() {
        return value;
    }

    /** Sets the value (clamped to the range) and reports it to the listener. */
    public void setProgress(double progress) {
        // Clamping also covers touches past the track ends: a drag beyond the right end gives more
        // than 20 and is stored as 20. The listener gets no flag, so calls from code and from
        // touches look the same to it.
        value = Math.max(MIN_VALUE, Math.min(MAX_VALUE, progress));
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, value);
        }
    }

    private float thumbRadius() {
        // A quarter of the height, never below 1 px, so the geometry stays defined before layout
        // when the height is 0.
        return Math.max(1f, getHeight() / 4f);
    }

    private float valueToX(double v) {
        float r = thumbRadius();
        // Example: width 200 and height 40 give r = 10 and a span of 180; value 0 maps to 10 +
        // 20/40 * 180 = 100, the centre, and value 10 maps to 145.
        return (float) (r + (v - MIN_VALUE) / (MAX_VALUE - MIN_VALUE) * (getWidth() - 2 * r));
    }

    private double xToValue(float x) {
        float r = thumbRadius();
        float w = Math.max(1f, getWidth() - 2 * r);
        // Inverse of valueToX, with the span floored at 1 to avoid dividing by zero; with the same
        // sizes, x = 145 gives -20 + 135/180 * 40 = 10.
        return MIN_VALUE + (x - r) / w * (MAX_VALUE - MIN_VALUE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float r = thumbRadius();
        canvas.drawLine(r, cy, getWidth() - r, cy, linePaint);
        // Drawn from zero to the thumb, so the segment grows left for negative values and right
        // for positive ones.
        canvas.drawLine(valueToX(0), cy, valueToX(value), cy, rangePaint);
        canvas.drawCircle(valueToX(value), cy, r, thumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // Start is reported before the first value, so listeners see start, then changes,
                // then stop.
                if (listener != null) {
                    listener.onStartTrackingTouch();
                }
                setProgress(xToValue(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(xToValue(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final position is applied before the stop callback, so the listener can read
                // the last value there.
                setProgress(xToValue(event.getX()));
                if (listener != null) {
                    listener.onStopTrackingTouch();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
