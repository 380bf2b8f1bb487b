/*
 * Keeps two float values, one per Thumb, inside [minProgress, maxProgress] and maps them linearly
 * onto a horizontal track inset by the padding and the thumb radius. Values come from layout
 * attributes read in the constructor, from setProgress and setRange, and from touches. Every
 * change goes through changed, which redraws and calls the listener with a flag telling whether
 * the user caused it. In two-thumb mode touches keep the thumbs minInterval apart unless overlap
 * is enabled. onDraw layers the track, progress, step ticks, tick texts, thumbs and an optional
 * indicator text.
 */
package com.dallavan.musicvideomaker.view.rangeseekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.music.slideshow.videoeditor.videomaker.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A seek bar with two thumbs (a range) or, once {@link #setProgress(float)} is used, one thumb. It can
 * draw steps (ticks or bitmaps), tick mark texts under the bar and an indicator text over the thumb.
 */
public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each Thumb holds its own value, which this class reads and writes directly; in one-thumb
     * mode only the left one is drawn and touched.
     */
    private final Thumb leftSeekBar = new Thumb(this);
    private final Thumb rightSeekBar = new Thumb(this);
    private final RectF tickMark = new RectF();
    private float minProgress = 0f;
    private float maxProgress = 100f;
    /**
     * Smallest gap kept between the thumbs; 0 lets them meet.
     */
    private float minInterval = 0f;
    /**
     * Turned on by setProgress(float); no method here turns it off again.
     */
    private boolean singleThumb;
    private boolean enableThumbOverlap;
    private int steps;
    private List<Bitmap> stepsBitmaps = new ArrayList<>();
    private int stepsColor = Color.GRAY;
    private float stepsRadius;
    private int progressColor = 0xFFFF4081;
    private int progressDefaultColor = Color.LTGRAY;
    private CharSequence[] tickMarkTextArray;
    @Nullable
    private String indicatorText;
    @Nullable
    private DecimalFormat indicatorTextDecimalFormat;
    @Nullable
    private String indicatorTextStringFormat;
    @Nullable
    private OnRangeChangedListener listener;
    @Nullable
    private Thumb touching;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        stepsRadius = density;
        textPaint.setTextSize(12 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (attrs != null) {
            // The screens give the bar its range and steps in their layouts (rsb_min, rsb_max, rsb_steps).
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
            minProgress = a.getFloat(R.styleable.RangeSeekBar_rsb_min, minProgress);
            maxProgress = a.getFloat(R.styleable.RangeSeekBar_rsb_max, maxProgress);
            steps = a.getInt(R.styleable.RangeSeekBar_rsb_steps, steps);
            a.recycle();
        }
        leftSeekBar.value = minProgress;
        rightSeekBar.value = maxProgress;
    }

    public void setOnRangeChangedListener(@Nullable OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setRange(float min, float max) {
        setRange(min, max, minInterval);
    }

    public void setRange(float min, float max, float minInterval) {
        minProgress = min;
        maxProgress = max;
        this.minInterval = minInterval;
        // Re-applies the current values so they are clamped and spaced for the new range; this
        // also notifies the listener.
        setProgress(leftSeekBar.value, rightSeekBar.value);
    }

    /** One-thumb mode: the thumb takes the value. */
    public void setProgress(float value) {
        singleThumb = true;
        leftSeekBar.value = clamp(value);
        // The right thumb is parked at the range end; in this mode it is neither drawn nor
        // touched.
        rightSeekBar.value = maxProgress;
        changed(false);
    }

    public void setProgress(float left, float right) {
        left = clamp(left);
        right = clamp(right);
        // If the pair is too close, the right value is pushed up first, then the left one pulled
        // down if the range end stops it: range 0–100, interval 10, values 95 and 97 become 90 and
        // 100.
        if (right - left < minInterval) {
            right = Math.min(maxProgress, left + minInterval);
            left = Math.max(minProgress, right - minInterval);
        }
        leftSeekBar.value = left;
        rightSeekBar.value = right;
        changed(false);
    }

    /** The left (or only) thumb's value. */
    public float getProgress() {
        return leftSeekBar.value;
    }

    public float getMinProgress() {
        return minProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public float getMinInterval() {
        return minInterval;
    }

    public Thumb getLeftSeekBar() {
        return leftSeekBar;
    }

    public Thumb getRightSeekBar() {
        return rightSeekBar;
    }

    public void setEnableThumbOverlap(boolean enable) {
        enableThumbOverlap = enable;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
        invalidate();
    }

    public List<Bitmap> getStepsBitmaps() {
        return stepsBitmaps;
    }

    public void setStepsBitmaps(List<Bitmap> bitmaps) {
        stepsBitmaps = bitmaps == null ? new ArrayList<>() : new ArrayList<>(bitmaps);
        invalidate();
    }

    public int getStepsColor() {
        return stepsColor;
    }

    public float getStepsRadius() {
        return stepsRadius;
    }

    public RectF getTickMark() {
        return tickMark;
    }

    public void setTickMarkTextArray(CharSequence[] texts) {
        tickMarkTextArray = texts;
        invalidate();
    }

    public void setIndicatorText(@Nullable String text) {
        indicatorText = text;
        invalidate();
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        indicatorTextDecimalFormat = new DecimalFormat(pattern);
    }

    public void setIndicatorTextStringFormat(String format) {
        indicatorTextStringFormat = format;
    }

    public int getProgressLeft() {
        // Inset by padding plus thumb radius so a thumb at either end stays fully visible.
        return getPaddingLeft() + (int) thumbRadius();
    }

    public int getProgressRight() {
        return getWidth() - getPaddingRight() - (int) thumbRadius();
    }

    public int getProgressWidth() {
        return Math.max(0, getProgressRight() - getProgressLeft());
    }

    public int getProgressHeight() {
        // Bar thickness is three times stepsRadius (the display density at construction), at least
        // 2 px.
        return Math.max(2, (int) (stepsRadius * 3));
    }

    public int getProgressTop() {
        return getHeight() / 2 - getProgressHeight() / 2;
    }

    public int getProgressBottom() {
        return getProgressTop() + getProgressHeight();
    }

    private float thumbRadius() {
        // A quarter of the height, capped at 12 times stepsRadius and floored at 1 px.
        return Math.max(1f, Math.min(getHeight() / 4f, 12 * stepsRadius));
    }

    private float clamp(float v) {
        return Math.max(minProgress, Math.min(maxProgress, v));
    }

    private float valueToX(float v) {
        float span = maxProgress - minProgress;
        // A zero or negative span puts every value at the track start instead of dividing by zero;
        // with range 0–100, track start 20 and width 200, value 25 maps to 20 + 0.25 * 200 = 70.
        float ratio = span <= 0 ? 0 : (v - minProgress) / span;
        return getProgressLeft() + ratio * getProgressWidth();
    }

    private float xToValue(float x) {
        // The width floor avoids division by zero, and the clamp snaps touches outside the track
        // to the range ends.
        float w = Math.max(1, getProgressWidth());
        return clamp(minProgress + (x - getProgressLeft()) / w * (maxProgress - minProgress));
    }

    private void changed(boolean fromUser) {
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, fromUser);
        }
    }

    /** Draws the bar between the thumbs (or from the start to the one thumb). */
    protected void drawProgress(Canvas canvas, Paint paint) {
        // In one-thumb mode the bar runs from the track start to the thumb.
        float start = singleThumb ? getProgressLeft() : valueToX(leftSeekBar.value);
        float end = singleThumb ? valueToX(leftSeekBar.value) : valueToX(rightSeekBar.value);
        paint.setColor(progressColor);
        canvas.drawRect(start, getProgressTop(), end, getProgressBottom(), paint);
    }

    /** Draws the step ticks. */
    protected void drawSteps(Canvas canvas, Paint paint) {
        if (steps <= 0) {
            return;
        }
        // Steps split the track into equal parts with a tick at every boundary, both ends
        // included: 4 steps over 200 px give 5 ticks 50 px apart.
        float stepWidth = 1f * getProgressWidth() / steps;
        paint.setColor(stepsColor);
        for (int i = 0; i <= steps; i++) {
            float x = getProgressLeft() + i * stepWidth;
            // tickMark is one shared rectangle reused for each tick; after drawing it holds the
            // last tick's bounds, which getTickMark returns.
            tickMark.set(x - stepsRadius, getProgressTop() - stepsRadius * 2, x + stepsRadius,
                    getProgressBottom() + stepsRadius * 2);
            canvas.drawRoundRect(tickMark, stepsRadius, stepsRadius, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(progressDefaultColor);
        canvas.drawRect(getProgressLeft(), getProgressTop(), getProgressRight(), getProgressBottom(), paint);
        drawProgress(canvas, paint);
        drawSteps(canvas, paint);
        // Texts are spread from the track start to its end: 3 texts over 200 px sit 100 px apart.
        // Null or empty entries leave their slot blank. A lone text is not drawn, since its
        // spacing would divide by zero.
        if (tickMarkTextArray != null && tickMarkTextArray.length > 1) {
            float stepWidth = 1f * getProgressWidth() / (tickMarkTextArray.length - 1);
            for (int i = 0; i < tickMarkTextArray.length; i++) {
                CharSequence text = tickMarkTextArray[i];
                if (text != null && text.length() > 0) {
                    canvas.drawText(text.toString(), getProgressLeft() + i * stepWidth,
                            getProgressBottom() + textPaint.getTextSize() * 1.5f, textPaint);
                }
            }
        }
        float cy = getHeight() / 2f;
        // Thumbs are painted white unless a Thumb has a bitmap.
        paint.setColor(Color.WHITE);
        leftSeekBar.draw(canvas, valueToX(leftSeekBar.value), cy, thumbRadius(), paint);
        if (!singleThumb) {
            rightSeekBar.draw(canvas, valueToX(rightSeekBar.value), cy, thumbRadius(), paint);
        }
        String text = indicatorText();
        if (text != null) {
            canvas.drawText(text, valueToX(leftSeekBar.value), getProgressTop() - thumbRadius(), textPaint);
        }
    }

    @Nullable
    private String indicatorText() {
        // A fixed text wins over the formats; otherwise the left value goes through the
        // DecimalFormat if set, then the string format: pattern "0.0" and format "%s s" turn 12.34
        // into "12.3 s".
        if (indicatorText != null) {
            return indicatorText;
        }
        if (indicatorTextDecimalFormat == null && indicatorTextStringFormat == null) {
            return null;
        }
        String value = indicatorTextDecimalFormat != null
                ? indicatorTextDecimalFormat.format(leftSeekBar.value) : String.valueOf(leftSeekBar.value);
        return indicatorTextStringFormat != null ? String.format(indicatorTextStringFormat, value) : value;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = xToValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken, the left one on a tie; in one-thumb mode it is always
                // the left one.
                touching = singleThumb || Math.abs(value - leftSeekBar.value) <= Math.abs(value - rightSeekBar.value)
                        ? leftSeekBar : rightSeekBar;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, touching == leftSeekBar);
                }
                move(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up or cancel with no grabbed thumb only clears the state.
                if (touching != null) {
                    move(value);
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, touching == leftSeekBar);
                    }
                }
                touching = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(float value) {
        if (touching == null) {
            return;
        }
        if (singleThumb) {
            // xToValue already clamped the value, so the single thumb moves freely across the
            // range.
            leftSeekBar.value = value;
        } else if (touching == leftSeekBar) {
            // Each thumb stops minInterval short of the other, or at the other's value when
            // overlap is enabled, so touches never make the thumbs cross.
            float limit = rightSeekBar.value - (enableThumbOverlap ? 0 : minInterval);
            leftSeekBar.value = Math.min(value, limit);
        } else {
            float limit = leftSeekBar.value + (enableThumbOverlap ? 0 : minInterval);
            rightSeekBar.value = Math.max(value, limit);
        }
        // Touch changes are reported with fromUser true, unlike the setters.
        changed(true);
    }
}
