// Stand-in for com.daasuu.gpuv.egl.filter.GlZoomBlurFilter (GPUVideo-android; no registry serves it). Renders nothing.
package com.daasuu.gpuv.egl.filter;

public class GlZoomBlurFilter extends GlFilter {
    public GlZoomBlurFilter() {
        filterName = "GlZoomBlurFilter";
    }
}
