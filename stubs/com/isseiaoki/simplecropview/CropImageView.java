// Stand-in for the simplecropview library's crop view (library not served by Maven Central).
// It shows the image, keeps the crop mode, frame, rotation and flip, and crops the bitmap with them.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {

    public enum CropMode {
        FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270),
        ROTATE_M90D(-90), ROTATE_M180D(-180), ROTATE_M270D(-270), ROTATE_0D(0);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @Nullable
    private Bitmap source;
    private CropMode cropMode = CropMode.FREE;
    private int ratioW = 1;
    private int ratioH = 1;
    private float angle;
    private boolean flipHorizontal;
    @Nullable
    private RectF frameRect;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        source = bm;
        super.setImageBitmap(bm);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
    }

    /** Custom ratio mode with the given width:height. */
    public void U0(int w, int h) {
        cropMode = CropMode.CUSTOM;
        ratioW = Math.max(1, w);
        ratioH = Math.max(1, h);
    }

    public void setAnimationEnabled(boolean enabled) {
    }

    public void setDrawFakeOverlay(boolean draw) {
    }

    public void rotateImage(RotateDegrees degrees) {
        angle = ((angle + degrees.getValue()) % 360 + 360) % 360;
    }

    public float getAngle() {
        return angle;
    }

    public void setFlipHorizontal(boolean flip) {
        flipHorizontal = flip;
    }

    /** Toggles the horizontal flip. */
    public void V() {
        flipHorizontal = !flipHorizontal;
    }

    /** Whether the image is flipped horizontally. */
    public boolean k0() {
        return flipHorizontal;
    }

    public void setFrameRect(@Nullable RectF rect) {
        frameRect = rect == null ? null : new RectF(rect);
    }

    /** The crop frame in image pixels (the whole image, or the largest centred frame of the ratio). */
    public RectF getFrameRect() {
        if (frameRect != null) {
            return new RectF(frameRect);
        }
        if (source == null) {
            return new RectF();
        }
        float w = source.getWidth();
        float h = source.getHeight();
        if (cropMode == CropMode.CUSTOM) {
            float fw = Math.min(w, h * ratioW / ratioH);
            float fh = fw * ratioH / ratioW;
            return new RectF((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        }
        return new RectF(0, 0, w, h);
    }

    /** The frame's part of the image, rotated and flipped. */
    @Nullable
    public Bitmap getCroppedBitmap() {
        if (source == null) {
            return null;
        }
        RectF f = getFrameRect();
        int left = Math.max(0, Math.round(f.left));
        int top = Math.max(0, Math.round(f.top));
        int width = Math.max(1, Math.min(source.getWidth() - left, Math.round(f.width())));
        int height = Math.max(1, Math.min(source.getHeight() - top, Math.round(f.height())));
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        if (flipHorizontal) {
            matrix.postScale(-1, 1);
        }
        return Bitmap.createBitmap(source, left, top, width, height, matrix, true);
    }
}
