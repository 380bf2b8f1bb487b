// Stand-in for com.daasuu.gpuv.egl.filter.GlCrosshatchFilter (GPUVideo-android; no registry serves it). Renders nothing.
package com.daasuu.gpuv.egl.filter;

public class GlCrosshatchFilter extends GlFilter {
    public GlCrosshatchFilter() {
        filterName = "GlCrosshatchFilter";
    }
}
