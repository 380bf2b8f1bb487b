// Stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview, a fork of it; not
// served by Maven Central). Only the members the app calls. It really crops: the frame is kept in
// the pixels of the turned and flipped picture, and getCroppedBitmap() cuts that frame out of it.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum CropMode {FIT_IMAGE, SQUARE, FREE, CUSTOM}

    public enum RotateDegrees {
        ROTATE_0D(0), ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270),
        ROTATE_M90D(-90), ROTATE_M180D(-180), ROTATE_M270D(-270);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private Bitmap source;
    private CropMode cropMode = CropMode.FREE;
    private int ratioW = 1, ratioH = 1;
    private float angle;
    private boolean flipHorizontal;
    private RectF frameRect;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        source = bm;
        frameRect = null;
        super.setImageBitmap(bm);
    }

    /**
     * No frame is drawn or can be dragged here, unlike SimpleCropView; the frame comes only from
     * setFrameRect, the crop mode and the custom ratio.
     */
    public void setCropMode(CropMode mode) {
        cropMode = mode;
        frameRect = null;
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        cropMode = CropMode.CUSTOM;
        ratioW = Math.max(1, ratioX);
        ratioH = Math.max(1, ratioY);
        frameRect = null;
    }

    /**
     * Animation and overlay settings are ignored, as nothing is drawn over the picture.
     */
    public void setAnimationEnabled(boolean enabled) {
    }

    public void setDrawFakeOverlay(boolean draw) {
    }

    /**
     * Only the angle changes here: the view keeps showing the unturned bitmap, while
     * SimpleCropView turns the shown image; the angle affects only getFrameRect and
     * getCroppedBitmap.
     */
    public void rotateImage(RotateDegrees degrees) {
        angle = ((angle + degrees.getValue()) % 360 + 360) % 360;
        frameRect = null;
    }

    public float getAngle() {
        return angle;
    }

    public void setFlipHorizontal(boolean flip) {
        flipHorizontal = flip;
    }

    public void flipHorizontal() {
        flipHorizontal = !flipHorizontal;
    }

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    /** The crop frame in pixels of the turned and flipped picture; null means the default frame. */
    public void setFrameRect(RectF rect) {
        frameRect = rect == null ? null : new RectF(rect);
    }

    public RectF getFrameRect() {
        Bitmap shown = transformed();
        return shown == null ? null : new RectF(frame(shown.getWidth(), shown.getHeight()));
    }

    public Bitmap getCroppedBitmap() {
        Bitmap shown = transformed();
        if (shown == null) return null;
        RectF f = frame(shown.getWidth(), shown.getHeight());
        int left = Math.max(0, Math.round(f.left));
        int top = Math.max(0, Math.round(f.top));
        int width = Math.min(shown.getWidth() - left, Math.round(f.width()));
        int height = Math.min(shown.getHeight() - top, Math.round(f.height()));
        if (width <= 0 || height <= 0) return null;
        return Bitmap.createBitmap(shown, left, top, width, height);
    }

    private Bitmap transformed() {
        if (source == null) return null;
        if (angle == 0 && !flipHorizontal) return source;
        Matrix m = new Matrix();
        if (flipHorizontal) m.postScale(-1, 1);
        m.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
    }

    private RectF frame(int w, int h) {
        if (frameRect != null) {
            RectF f = new RectF(frameRect);
            if (f.intersect(0, 0, w, h)) return f;
        }
        if (cropMode != CropMode.CUSTOM && cropMode != CropMode.SQUARE) {
            return new RectF(0, 0, w, h);
        }
        float rw = cropMode == CropMode.SQUARE ? 1 : ratioW, rh = cropMode == CropMode.SQUARE ? 1 : ratioH;
        float fw = w, fh = w * rh / rw;
        if (fh > h) {
            fh = h;
            fw = h * rw / rh;
        }
        return new RectF((w - fw) / 2f, (h - fh) / 2f, (w + fw) / 2f, (h + fh) / 2f);
    }
}
