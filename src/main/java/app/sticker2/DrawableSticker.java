/*
 * Wraps a drawable as a sticker that a StickerView can place. Its draw bounds are fixed to the
 * drawable's intrinsic size, and each draw applies the sticker's placement matrix and alpha. Once
 * recycle() has been called, the sticker must not be drawn or measured again.
 */
package app.sticker2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bs.tech.hsticker.BaseSticker;

/**
 * A picture sticker (the sticker tool's asset drawn through its drawable), placed by its matrix.
 * Written from TransitionFragment's calls on the BaseSticker of the sticker canvas.
 */
public class DrawableSticker extends BaseSticker {
    private Drawable drawable;
    /**
     * Drawable alpha on the 0..255 scale; a new sticker starts fully opaque.
     */
    private int alpha = 255;

    public DrawableSticker(@NonNull Drawable drawable) {
        setDrawable(drawable);
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @NonNull
    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @NonNull
    @Override
    public DrawableSticker setDrawable(@NonNull Drawable drawable) {
        this.drawable = drawable;
        // getWidth and getHeight read the new drawable, so the field must be assigned first. A 120
        // x 80 drawable gives bounds (0, 0, 120, 80).
        drawBounds.set(0, 0, getWidth(), getHeight());
        return this;
    }

    @NonNull
    @Override
    public Rect getBounds() {
        return drawBounds;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        draw(canvas, getMatrix());
    }

    @Override
    public void draw(@NonNull Canvas canvas, Matrix matrix) {
        // Save and restore keep the concatenated matrix from reaching whatever is drawn on the
        // canvas afterwards.
        canvas.save();
        canvas.concat(matrix);
        // Bounds and alpha are set again on every draw, so the drawable always renders at
        // drawBounds with this sticker's alpha.
        drawable.setBounds(drawBounds);
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getAlphaValue() {
        return alpha;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @NonNull
    @Override
    public DrawableSticker setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    @Override
    public void recycle() {
        // This drops the drawable, so a later call to getWidth, getHeight or draw would throw.
        drawable = null;
    }
}
