/*
 * Filter that repeats the middle band of the frame in three horizontal strips. Rows with y < 0.33
 * sample y + 0.33 and rows with y > 0.66 sample y - 0.33, so every pixel reads from y in [0.33,
 * 0.66]. When the islrmirror uniform is 1, the result is then flipped to 1 - y: y = 0.1 reads
 * 0.43, then 0.57.
 */
package com.daasuu.gpuv.egl.more_filter.filters;

import com.daasuu.gpuv.egl.filter.GlFilter;
import com.daasuu.gpuv.egl.more_filter.FilterUtilsKt;

public class GlTvMirrorSplit3 extends GlFilter {
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
                    "\n" +
                    "varying highp vec2 vTextureCoord;\n" +
                    "uniform lowp sampler2D sTexture;\n" +
                    "uniform int islrmirror;\n" +
                    "\n" +
                    "void main() {\n" +
                    "    highp vec2 texture = vTextureCoord;\n" +
                    "    if (texture.y < 0.33) {\n" +
                    "        texture.y = texture.y + 0.33;\n" +
                    "    } else if (texture.y > 0.66) {\n" +
                    "        texture.y = texture.y - 0.33;\n" +
                    "    }\n" +
                    "\n" +
                    "    if (islrmirror == 1) {\n" +
                    "        texture.y = 1.0 - texture.y;\n" +
                    "    }\n" +
                    "    gl_FragColor = texture2D(sTexture, texture);\n" +
                    "}";


    /**
     * Defaults to false; only the useFlip() factory sets it to true.
     */
    private boolean islrmirror;

    public static GlTvMirrorSplit3 useFlip() {
        GlTvMirrorSplit3 filter = new GlTvMirrorSplit3(true);
        filter.filterName = "Mirror Split 3";
        return filter;
    }


    /**
     * Left empty, so frame size updates are ignored by this filter.
     */
    @Override
    public void setFrameSize(int width, int height) {

    }

    public GlTvMirrorSplit3() {
        super("attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", FRAGMENT_SHADER);
        filterName = "Mirror Split 3";
    }

    @Override
    public void onDraw() {
        super.onDraw();
        // The flag is inverted on upload: true sends 0, which skips the flip, and the default
        // false sends 1, which flips every pixel.
        FilterUtilsKt.setInteger(getHandle("islrmirror"), islrmirror ? 0 : 1);
    }

    private GlTvMirrorSplit3(boolean b) {
        this();
        this.islrmirror = b;
    }

}
