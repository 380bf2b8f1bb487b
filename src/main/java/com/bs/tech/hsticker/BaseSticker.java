package com.bs.tech.hsticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * A sticker placed on a StickerView: its content (drawable), the matrix that places it on the
 * canvas, and its selected / hidden / flipped state.
 */
public abstract class BaseSticker {
    public Rect drawBounds = new Rect();
    public final Matrix matrix = new Matrix();
    public boolean hidden;
    public boolean selected;
    public boolean flipped;

    public abstract int getWidth();

    public abstract int getHeight();

    @NonNull
    public abstract Drawable getDrawable();

    @NonNull
    public abstract BaseSticker setDrawable(@NonNull Drawable drawable);

    @NonNull
    public abstract Rect getBounds();

    public abstract void draw(@NonNull Canvas canvas);

    public abstract void draw(@NonNull Canvas canvas, Matrix matrix);

    public abstract int getAlphaValue();

    @NonNull
    public abstract int getAlpha();

    @NonNull
    public abstract BaseSticker setAlpha(int alpha);

    public void recycle() {
    }

    @NonNull
    public Matrix getMatrix() {
        return matrix;
    }

    public BaseSticker setMatrix(Matrix source) {
        matrix.set(source);
        return this;
    }

    /** The centre of the sticker's own content (before its matrix). */
    public android.graphics.PointF getCenterPoint() {
        return new android.graphics.PointF(getWidth() / 2f, getHeight() / 2f);
    }

    /** Places the sticker with the given matrix scaled by scale (for an output of another size). */
    public void setMatrix(Matrix source, float scale) {
        matrix.set(source);
        matrix.postScale(scale, scale);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isHidden() {
        return hidden;
    }

    /** Returns true when the state changed (the view then needs a redraw). */
    public boolean setHidden(boolean hidden) {
        boolean changed = this.hidden != hidden;
        this.hidden = hidden;
        return changed;
    }

    /** The sticker's frame as placed on the view (its content bounds through its matrix). */
    public android.graphics.RectF getMappedBound() {
        android.graphics.RectF bound = new android.graphics.RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(bound);
        return bound;
    }

    /** Width as placed on the view: the content width times the matrix's scale. */
    public float getCurrentWidth() {
        return getWidth() * getCurrentScale();
    }

    public float getCurrentHeight() {
        return getHeight() * getCurrentScale();
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    public boolean isFlipped() {
        return flipped;
    }

    public boolean isFlipHor() {
        return flipped;
    }

    public BaseSticker setFlipped(boolean flipped) {
        this.flipped = flipped;
        return this;
    }

    /** Rotation of the placement matrix in degrees. */
    public float getRotation() {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) -Math.toDegrees(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]));
    }

    public float getRotateAngle() {
        return getRotation();
    }
}
