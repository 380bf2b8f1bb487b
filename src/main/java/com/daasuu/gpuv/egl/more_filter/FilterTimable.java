/*
 * A GlFilter built from a given fragment shader and a fixed vertex shader that passes texture
 * coordinates through; it also sends a time value to the shader's "time" uniform. setup() looks up
 * that uniform, and onDraw() sends the stored time again on each frame.
 */
package com.daasuu.gpuv.egl.more_filter;

import com.daasuu.gpuv.egl.filter.GlFilter;
import com.daasuu.gpuv.egl.more_filter.composer.Timable;

public class FilterTimable extends GlFilter implements Timable {

    /**
     * Kept so that a time set before setup() is sent once a handle exists.
     */
    private float time = 0.0f;

    /**
     * Location of the "time" uniform; -1 is treated as "no handle", which holds before setup() and
     * after release().
     */
    private int localeTime = -1;

    public FilterTimable(String fragmentShader_) {
        super("attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", fragmentShader_);
    }

    @Override
    public void onDraw() {
        super.onDraw();
        if (localeTime != -1) {
            setTime(time);
        }

    }

    @Override
    public void release() {
        localeTime = -1;
        super.release();
    }

    @Override
    public void setTime(float time) {
        this.time = time;
        if (localeTime != -1) {
            // The value is negated before upload: setTime(2.5f) writes -2.5 to the uniform.
            FilterUtilsKt.setFloat(localeTime, -time);
        }
    }

    @Override
    public void setup() {
        super.setup();
        localeTime = getHandle("time");
    }

}
