/*
 * Sticker placed on a video for a time window and a viewport, adapting a BaseSticker to the
 * IStickerComposer interface. Most interface methods either delegate to the wrapped sticker or
 * return the stored offsets and viewport fields. toBitmap renders the sticker into an enlarged
 * bitmap with its flip and rotation applied. applyIfInRange asks the renderer to draw the viewport
 * only while a given time lies inside the window, so renderer must be assigned before that call.
 */
package app.background2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import app.background3.GlSimpleFilter;
import com.bs.tech.hsticker.BaseSticker;
import com.daasuu.gpuv.composer.IStickerComposer;

public class StickerLayer implements IStickerComposer {

    public GlSimpleFilter renderer;

    /**
     * Window bounds, inclusive at both ends, compared against the time passed to applyIfInRange;
     * they are stored as int although the interface returns them as long.
     */
    public int startOffset, endOffset;
    public BaseSticker sticker;

    public int viewportW;
    public int viewportH;
    public int viewportX;
    public int viewportY;

    public StickerLayer(int startOffset, int endOffset, BaseSticker sticker, int vPortW, int vPortH, int vPortX, int vPortY) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.sticker = sticker;

        viewportW = vPortW;
        viewportH = vPortH;
        viewportX = vPortX;
        viewportY = vPortY;
    }

    /**
     * The bitmap is sqrt(2) times the viewport in each dimension, the margin a square needs to
     * keep its corners when rotated by 45 degrees. Example with a 100 by 50 viewport: the bitmap
     * is 142 by 71, the translation is 20.71 by 10.36, and the pivot is 70.71 by 35.36.
     */
    public Bitmap toBitmap() {

        double div = Math.sqrt(2.0);

        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(getViewportW() * div), (int) Math.ceil(getViewportH() * div), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();

        // Shifts content by half the extra margin, so a viewport-sized area sits centered in the
        // bitmap.
        matrix.postTranslate((float) (getViewportW() * (div - 1) / 2), (float) (getViewportH() * (div - 1) / 2));

        if (sticker.isFlipHor()) {
            // Negates y around the bitmap center, since W/div equals W*div/2.
            matrix.postScale(1, -1, (float) (getViewportW() / div), (float) (getViewportH() / div));
        }

        // A flipped sticker turns by the negated angle, which gives the same result as rotating by
        // the original angle and then mirroring; the pivot is again the bitmap center.
        matrix.postRotate(sticker.isFlipHor() ? 0 - sticker.getRotateAngle() : sticker.getRotateAngle(), (float) (getViewportW() / div), (float) (getViewportH() / div));
        // Applied last and about the origin, this maps sticker units to viewport pixels; for
        // example, a sticker 200 wide in a viewport 100 wide is halved horizontally.
        matrix.postScale(
                1.0f * getViewportW() / sticker.getWidth(),
                1.0f * getViewportH() / sticker.getHeight()
        );

        sticker.draw(canvas, matrix);
        return bitmap;
    }


    public StickerLayer() {
    }

    public void applyIfInRange(Long timeUs) {

        // Both ends are inclusive: with offsets 1000 and 5000, times 1000 and 5000 draw and 5001
        // does not. The Long is unboxed here, so a null time throws.
        if (timeUs >= startOffset && timeUs <= endOffset) {
            renderer.drawViewport(viewportW, viewportH, viewportX, viewportY);
        }
    }

    @Override
    public void drawStickerExportComposer(@NonNull Canvas c, @NonNull Matrix drawMatrix) {
        sticker.draw(c, drawMatrix);
    }

    @Override
    public long getEndOffset() {
        return endOffset;
    }

    @Override
    public float getHeightIStickerComposer() {
        return sticker.getHeight();
    }

    @Override
    public float getRotateAngleIStickerComposer() {
        return sticker.getRotateAngle();
    }

    @Override
    public long getStartOffset() {
        return startOffset;
    }

    @Override
    public int getViewportH() {
        return viewportH;
    }

    public void setViewportH(int viewportH) {
        this.viewportH = viewportH;
    }

    @Override
    public int getViewportW() {
        return viewportW;
    }


    public void setViewportW(int viewportW) {
        this.viewportW = viewportW;
    }

    @Override
    public int getViewportX() {
        return viewportX;
    }

    @Override
    public int getViewportY() {
        return viewportY;
    }

    @Override
    public float getWidthIStickerComposer() {
        return sticker.getWidth();
    }

    @Override
    public boolean isFlipHorStickerComposer() {
        return sticker.isFlipHor();
    }

    /**
     * Goes through setViewportH so interface callers and direct callers update the same field.
     */
    @Override
    public void setViewPortHStickerComposer(int viewportH) {
        setViewportH(viewportH);
    }

    @Override
    public void setViewPortWStickerComposer(int viewportW) {
        setViewportW(viewportW);
    }
}
