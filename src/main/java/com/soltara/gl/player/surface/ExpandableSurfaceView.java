/*
 * Sizes a SurfaceView from a stored aspect ratio and resize mode. onMeasure first takes the
 * parent's measurement. It then either changes the measured size (mode 0) or keeps it and computes
 * scale factors (mode 4). onLayout applies the stored scaleX and scaleY to the view. Each setter
 * requests layout only when its value changes, and an aspect ratio of 0 keeps the default
 * measurement.
 */
package com.soltara.gl.player.surface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class ExpandableSurfaceView extends SurfaceView {

    public int resizeMode;
    public int videoWidth;

    public int videoHeight;

    public float aspectRatio;

    public float scaleX;
    public float scaleY;
    public ExpandableSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resizeMode = 0;
        videoWidth = 0;
        videoHeight = 0;
        aspectRatio = 0;

        scaleX = 1;
        scaleY = 1;
    }

    public void setVideoSize(int width, int height) {
        if (this.videoWidth != width || this.videoHeight != height) {
            this.videoWidth = width;
            this.videoHeight = height;
            requestLayout();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        setScaleX(scaleX);
        setScaleY(scaleY);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring up front means the early returns below still leave a valid measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        if (this.aspectRatio == 0.0F) {
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        boolean isVeryTall = this.aspectRatio < 1.0F;

        // The base height is videoHeight only for a ratio below 1 with a nonzero videoHeight and
        // resize mode; otherwise it is videoWidth, and a base of 0 stops here.
        int containerHeight = isVeryTall ? this.videoHeight : this.videoWidth;

        if (this.videoHeight == 0 || this.resizeMode == 0 || !isVeryTall) {
            containerHeight = this.videoWidth;
        }

        if (containerHeight == 0) {
            return;
        }

        final float containerAspectRatio = 1.0F * width / containerHeight;

        // Positive when the video is wider than the area. E.g. width 1080, base 1080 and ratio
        // 1.778 give a container ratio of 1.0 and a difference of 0.778. Mode 0 then measures 1080
        // x 607, and mode 4 keeps 1080 x 1080 with scaleX 1.778.
        final float aspectRatioDiffScaleY = this.aspectRatio / containerAspectRatio - 1.0F;

        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        int height = containerHeight;
        // Mode 0 resizes the view to the aspect ratio, mode 4 scales it instead
        switch (this.resizeMode) {
            case 0:
                if (aspectRatioDiffScaleY > 0.0F) {
                    height = (int) (width / this.aspectRatio);
                } else {
                    width = (int) (containerHeight * this.aspectRatio);
                }
                break;
            case 4:
                if (aspectRatioDiffScaleY < 0.0F) {
                    this.scaleY = containerAspectRatio / this.aspectRatio;
                } else {
                    this.scaleX = this.aspectRatio / containerAspectRatio;
                }
                break;
        }

        // Any other resize mode measures exactly width by base height with scale 1.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setAspectRatio(float aspectRatio) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }

    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }

    }

    public int getResizeMode() {
        return this.resizeMode;
    }
}
