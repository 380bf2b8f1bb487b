// Stand-in for com.daasuu.gpuv.egl.more_filter.composer.Timable (GPUVideo-android fork; no registry serves it).
package com.daasuu.gpuv.egl.more_filter.composer;

public interface Timable {
    void setTime(float time);
}
