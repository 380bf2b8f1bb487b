/*
 * Draws a horizontal speed ruler on a canvas using DegreeSeekBar's tick state (degree, tickCount,
 * tickSpacing, paints, fontMetrics). onSizeChanged works out the tick spacing, the text baseline
 * and the arrow path, and onDraw then uses them. onDraw draws the tick rectangles, labels every
 * fifth degree through drawTickLabel, writes the current value in bold highlight colour and draws
 * the arrow. Shown values are (degree + offsetDegree) / 10, so degree 5 with offset 10 reads "1.5"
 * followed by unit. The setters store a value and post a redraw.
 */
package com.dallavan.musicvideomaker.view.degreeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;

import java.util.Locale;

import android.util.TypedValue;

public class SpeedDegreeSeekBar extends DegreeSeekBar {
    /**
     * Scales the tick spacing against the view width and lifts the arrow by degreeScale * 5
     * pixels; with w = 1000 and tickCount = 100, the spacing is 25.
     */
    public float degreeScale = 2.5f;
    public float pointHeight, pointWidth;
    public int offsetDegree = 0;

    public SpeedDegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives the same sum that onDraw divides by 10 for the displayed value.
     */
    public int getRealDegree() {
        return degree + this.offsetDegree;
    }

    @Override
    public void drawTickLabel(int tickDegree, Canvas canvas, boolean drawSplitLine) {
        if (!drawSplitLine) {
            textPaint.setAlpha(100);
        } else if (isActive) {
            // A label fades in with its distance from the current degree: 9 away gives 9 * 255 /
            // 15 = 153, and 15 or more is capped at 255.
            textPaint.setAlpha(Math.min(0xFF, Math.abs(tickDegree - degree) * 255 / 15));
            // Labels within 4 degrees are hidden so they do not sit on top of the bold value.
            if (Math.abs(tickDegree - degree) <= 4) {
                textPaint.setAlpha(0);
            }
        } else {
            textPaint.setAlpha(100);
            if (Math.abs(tickDegree - degree) <= 4) {
                textPaint.setAlpha(0);
            }
        }
        // Truncated marker height; labels are drawn this many pixels above the vertical centre.
        int pdi = (int) (pointHeight);

        if (tickDegree == 0) {
            // When inactive and the value is at least 15 from zero, the zero label is raised to
            // alpha 180 so it stays readable.
            if (Math.abs(degree) >= 15 && !isActive) {
                textPaint.setAlpha(180);
            }
            // Integer division shows the zero tick as a whole multiplier, so offset 10 gives "1x"
            // and offset 15 also gives "1x".
            canvas.drawText(String.format(Locale.US, "%dx", (0 + offsetDegree) / 10), getWidth() / 2 - textWidth[0] / 2.0f - degree / 2 * tickSpacing, getHeight() / 2 - pdi, textPaint);
        } else {
            canvas.drawText(String.format(Locale.US, "%.1f%s", (tickDegree + offsetDegree) / 10.0f, unit), tickDegree * tickSpacing / 2.0f + getWidth() / 2 - textWidth[0] / 2.0f * 3 - degree / 2 * tickSpacing, getHeight() / 2 - pdi, textPaint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.getClipBounds(clipBounds);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        // Each tick stands for two degrees, and a higher degree moves the current tick left: with
        // tickCount 60 and degree 10, currentIndex is 30 - 5 = 25.
        int baseIndex = tickCount / 2;
        int currentIndex = baseIndex + (0 - degree) / 2;

        // ruler
        tickPaint.setColor(tickColor);
        for (int i = 0; i < tickCount; i++) {
            if (i > currentIndex - Math.abs(minDegree) / 2 && i < currentIndex + Math.abs(maxDegree) / 2 && isActive) {
                tickPaint.setAlpha(255);
            } else {
                tickPaint.setAlpha(100);
            }
            // Ticks within 7 of the centre fade with their distance from it; for example, 4 ticks
            // away gives 4 * 255 / 8 = 127 when active.
            if (i > tickCount / 2 - 8 && i < tickCount / 2 + 8) {
                if (i > currentIndex - Math.abs(minDegree) / 2 && i < currentIndex + Math.abs(maxDegree) / 2) {
                    if (isActive) {
                        tickPaint.setAlpha(Math.abs(tickCount / 2 - i) * 255 / 8);
                    } else {
                        tickPaint.setAlpha(Math.abs(tickCount / 2 - i) * 100 / 8);
                    }
                }
            }
            // The tick under the current value is drawn at full pointHeight; the others are half
            // that height.
            if (degree != 0 && i == currentIndex) {
                if (isActive) {
                    textPaint.setAlpha(255);
                } else {
                    textPaint.setAlpha(192);
                }
                tickPaint.setStrokeWidth(4);
                canvas.drawRect(clipBounds.centerX() + (i - tickCount / 2) * tickSpacing - pointWidth / 2, clipBounds.centerY() - pointHeight / 2, clipBounds.centerX() + (i - tickCount / 2) * tickSpacing + pointWidth / 2, clipBounds.centerY() + pointHeight / 2, tickPaint);
                tickPaint.setStrokeWidth(2);
                // Restores the label alpha that drawTickLabel starts from.
                textPaint.setAlpha(100);
            } else {
                canvas.drawRect(clipBounds.centerX() + (i - tickCount / 2) * tickSpacing - pointWidth / 2, clipBounds.centerY() - pointHeight / 4, clipBounds.centerX() + (i - tickCount / 2) * tickSpacing + pointWidth / 2, clipBounds.centerY() + pointHeight / 4, tickPaint);
            }
        }

        // tick label
        for (int i = minDegree; i <= maxDegree; i += 5) {
            if (i >= minDegree && i <= maxDegree) {
                drawTickLabel(i, canvas, true);
            } else {
                drawTickLabel(i, canvas, false);
            }
        }

        // indicator
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        textPaint.setAlpha(255);
        textPaint.setColor(highlightColor);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        String text = String.format(Locale.US, "%.1f%s", (degree + offsetDegree) / 10.0f, unit);
        float offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        // Wider strings are shifted further left: a value of 10 or more moves left by
        // textWidth[0], and -10 or less by one and a half times that.
        if (degree >= 10) {
            canvas.drawText(text, (getWidth() / 2 - textWidth[0]) - offset, textBaseline, textPaint);
        } else if (degree <= -10) {
            canvas.drawText(text, (getWidth() / 2 - textWidth[0] / 2.0f * 3) - offset, textBaseline, textPaint);
        } else if (degree < 0) {
            canvas.drawText(text, (getWidth() / 2 - textWidth[0]) - offset, textBaseline, textPaint);
        } else {
            canvas.drawText(text, (getWidth() / 2 - textWidth[0] / 2.0f) - offset, textBaseline, textPaint);
        }

        // Puts textPaint back into label style so the next frame's labels start from it.
        textPaint.setAlpha(100);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setColor(textColor);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        pathPaint.setColor(highlightColor);
        canvas.drawPath(arrowPath, pathPaint);
        pathPaint.setColor(highlightColor);
    }

    public SpeedDegreeSeekBar(Context context) {
        super(context, null);
    }

    public SpeedDegreeSeekBar(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Must run before onDraw, since the tick positions and label positions depend on
        // tickSpacing.
        tickSpacing = degreeScale * w / (float) (tickCount);
        int fontHeight = fontMetrics.bottom - fontMetrics.top;
        // fontMetrics.top is negative, so this centres the font's full height vertically in h.
        textBaseline = -fontMetrics.top + (h - fontHeight) / 2;
        arrowPath.reset();
        // The tip sits at the horizontal centre, above the text; the two relative lines run
        // up-left, then across by twice arrowWidth.
        arrowPath.moveTo(w / 2, h / 2 + fontMetrics.top / 2 - degreeScale * 5);
        float arrowWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        arrowPath.rLineTo(-arrowWidth, -arrowWidth);
        arrowPath.rLineTo(2 * arrowWidth, 0);
    }

    private void doNothing() {
    }

    /**
     * Changes only the displayed values and getRealDegree, not where the ticks are drawn.
     */
    public void setOffsetDegree(int offsetDegree) {
        this.offsetDegree = offsetDegree;
        postInvalidate();
    }

    /**
     * Sets the current-tick height and the label lift used in drawTickLabel.
     */
    public void setPointHeight(int height) {
        this.pointHeight = height;
        postInvalidate();
    }

    public void setPointWidth(float width) {
        this.pointWidth = width;
        postInvalidate();
    }
}
