/*
 * Adapts a BaseSticker to IStickerComposer, so the composer can read its time offsets, viewport,
 * size, rotation and flip, and draw it during export. createStickerBitmap renders the sticker on
 * its own into a bitmap larger than the viewport, so a rotated sticker is not clipped at the
 * corners.
 */
package com.dallavan.musicvideomaker.bean;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.daasuu.gpuv.composer.IStickerComposer;

import com.bs.tech.hsticker.BaseSticker;

public class MainStickerModel implements IStickerComposer {

    /**
     * Offsets are stored as int and widened to long by the getters.
     */
    private int startOffset;
    private int endOffset;
    public BaseSticker sticker;
    private int viewPortW;
    private int viewPortH;
    private int viewPortX;
    private int viewPortY;

    public MainStickerModel() {}

    public MainStickerModel(int startOffset, int endOffset, BaseSticker sticker, int viewportW, int viewportH, int viewPortX, int viewPortY) {
        this();
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.sticker = sticker;
        this.viewPortW = viewportW;
        this.viewPortH = viewportH;
        this.viewPortX = viewPortX;
        this.viewPortY = viewPortY;
    }

    @Override
    public void setViewPortWStickerComposer(int viewPortW) {
        setViewPortW(viewPortW);
    }

    @Override
    public void setViewPortHStickerComposer(int viewPortH) {
        setViewPortH(viewPortH);
    }

    @Override
    public void drawStickerExportComposer(@NonNull Canvas canvas, @NonNull Matrix matrix) {
        // Draws with the caller's matrix only; the stored viewport values are not applied on this
        // path.
        sticker.draw(canvas, matrix);
    }

    @Override
    public long getStartOffset() {
        return startOffset;
    }

    @Override
    public long getEndOffset() {
        return endOffset;
    }

    @Override
    public int getViewportW() {
        return viewPortW;
    }

    @Override
    public int getViewportH() {
        return viewPortH;
    }

    @Override
    public int getViewportX() {
        return viewPortX;
    }

    @Override
    public int getViewportY() {
        return viewPortY;
    }

    @Override
    public boolean isFlipHorStickerComposer() {
        return sticker.isFlipped();
    }

    @Override
    public float getWidthIStickerComposer() {
        return sticker.getWidth();
    }

    @Override
    public float getHeightIStickerComposer() {
        return sticker.getHeight();
    }

    @Override
    public float getRotateAngleIStickerComposer() {
        return sticker.getRotation();
    }

    public Bitmap createStickerBitmap() {

        // Bitmap is enlarged by sqrt(2) so the rotated sticker fits inside it
        double originRotateValue = Math.sqrt(2);

        // Each side is the viewport size times sqrt(2), rounded up. A 100 by 50 viewport gives a
        // 142 by 71 bitmap.
        int originRotW = (int) Math.ceil(getViewportW() * originRotateValue);
        int originRotH = (int) Math.ceil(getViewportH() * originRotateValue);

        Bitmap bitmap = Bitmap.createBitmap(originRotW, originRotH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        // Shifts the drawing by half the extra margin, (sqrt(2) - 1) / 2 of the viewport. For a
        // 100 px width that is about 20.7 px.
        matrix.postTranslate((float) (getViewportW() * (originRotateValue - 1) / 2f), (float) (getViewportH() * (originRotateValue - 1) / 2f));
        if (sticker.isFlipped()) {
            // Scale (1, -1) flips y about the point (viewport width / sqrt(2), viewport height /
            // sqrt(2)), which is about 70.7 for a 100 px width.
            matrix.postScale(1, -1, (float) (getViewportW() / originRotateValue), (float) (getViewportH() / originRotateValue));
        }
        // Rotation pivots on the same point. A flipped sticker uses the negated angle because the
        // mirror reverses the sense of rotation.
        matrix.postRotate(sticker.isFlipped() ? -1 * sticker.getRotation() : sticker.getRotation(), (float) (getViewportW() / originRotateValue), (float) (getViewportH() / originRotateValue));
        // Maps sticker size to viewport size; for example, a 200 px wide sticker in a 100 px
        // viewport is scaled by 0.5. A zero sticker width or height makes the float factor
        // infinite.
        matrix.postScale(1f * getViewportW() / sticker.getWidth(), 1f * getViewportH() / sticker.getHeight());
        sticker.draw(canvas, matrix);
        return bitmap;
    }

    public void setViewPortW(int viewPortW) {
        this.viewPortW = viewPortW;
    }

    public void setViewPortH(int viewPortH) {
        this.viewPortH = viewPortH;
    }
}
