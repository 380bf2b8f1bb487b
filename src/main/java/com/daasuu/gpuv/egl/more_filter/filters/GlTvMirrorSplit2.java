/*
 * Mirror-split filter whose fragment shader copies one half of the frame into the other half,
 * shifted and flipped vertically. half_change_X is 0.5 * 3 / 4 = 0.375. When the uniform is 0, a
 * pixel with x < 0.5 samples (x + 0.375, 1 - y), so (0.2, 0.3) reads (0.575, 0.7); when it is 1, a
 * pixel with x > 0.5 samples (x - 0.375, 1 - y). The other half is drawn unchanged.
 */
package com.daasuu.gpuv.egl.more_filter.filters;

import com.daasuu.gpuv.egl.filter.GlFilter;
import com.daasuu.gpuv.egl.more_filter.FilterUtilsKt;

public class GlTvMirrorSplit2 extends GlFilter {
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
                    "\n" +
                    "varying highp vec2 vTextureCoord;\n" +
                    "uniform lowp sampler2D sTexture;\n" +
                    "uniform int isUseBackCam;\n" +
                    "\n" +
                    "void main() {\n" +
                    "    highp vec2 texture = vTextureCoord;\n" +
                    "    lowp float half_change_X = 0.5 * 3.0 / 4.0;\n" +
                    "    if (isUseBackCam == 0) {\n" +
                    "        if (texture.x < 0.5) {\n" +
                    "            texture.x = texture.x + half_change_X;\n" +
                    "            texture.y = 1.0 - texture.y;\n" +
                    "        }\n" +
                    "    } else {\n" +
                    "        if (texture.x > 0.5) {\n" +
                    "            texture.x = texture.x - half_change_X;\n" +
                    "            texture.y = 1.0 - texture.y;\n" +
                    "        }\n" +
                    "    }\n" +
                    "    gl_FragColor = texture2D(sTexture, texture);\n" +
                    "}\n";
    /**
     * Defaults to false; only the useBackCam() factory sets it to true.
     */
    private boolean isUseBackCam;

    public static GlTvMirrorSplit2 useBackCam() {
        GlTvMirrorSplit2 filter = new GlTvMirrorSplit2(true);
        filter.filterName = "Mirror Split 2";
        return filter;
    }

    /**
     * Left empty, so frame size updates are ignored by this filter.
     */
    @Override
    public void setFrameSize(int width, int height) {

    }

    public GlTvMirrorSplit2() {
        super("attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", FRAGMENT_SHADER);
        filterName = "Mirror Split 2";
    }

    @Override
    public void onDraw() {
        super.onDraw();
        // The flag is inverted on upload: true sends 0, which selects the x < 0.5 branch, and the
        // default false sends 1. The handle is looked up again on every draw.
        FilterUtilsKt.setInteger(getHandle("isUseBackCam"), isUseBackCam ? 0 : 1);
    }

    private GlTvMirrorSplit2(boolean b) {
        this();
        this.isUseBackCam = b;
    }

}
