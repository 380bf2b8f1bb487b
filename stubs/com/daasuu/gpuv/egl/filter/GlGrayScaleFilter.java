// Stand-in for com.daasuu.gpuv.egl.filter.GlGrayScaleFilter (GPUVideo-android; no registry serves it). Renders nothing.
package com.daasuu.gpuv.egl.filter;

public class GlGrayScaleFilter extends GlFilter {
    public GlGrayScaleFilter() {
        filterName = "GlGrayScaleFilter";
    }
}
