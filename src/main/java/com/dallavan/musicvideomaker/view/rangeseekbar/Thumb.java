/*
 * Draws one thumb of the owning bar, either as the decoded drawable bitmap scaled into a square
 * twice the radius wide and centred on the given point, or as a circle in the caller's paint when
 * no bitmap is set. The package-private value field lets RangeSeekBar read and write the value
 * directly; getProgress exposes it to other callers.
 */
package com.dallavan.musicvideomaker.view.rangeseekbar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/** One thumb of a {@link RangeSeekBar}: a circle, or the bitmap of a drawable resource. */
public class Thumb {
    private final RangeSeekBar owner;
    @Nullable
    private Bitmap bitmap;
    float value;

    Thumb(RangeSeekBar owner) {
        this.owner = owner;
    }

    public float getProgress() {
        return value;
    }

    public void setThumbResource(@DrawableRes int resId) {
        bitmap = BitmapFactory.decodeResource(owner.getResources(), resId);
        owner.invalidate();
    }

    void draw(Canvas canvas, float cx, float cy, float radius, Paint paint) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null,
                    new RectF(cx - radius, cy - radius, cx + radius, cy + radius), paint);
        } else {
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
