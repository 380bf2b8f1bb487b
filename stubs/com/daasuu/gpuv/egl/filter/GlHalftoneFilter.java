// Stand-in for com.daasuu.gpuv.egl.filter.GlHalftoneFilter (GPUVideo-android; no registry serves it). Renders nothing.
package com.daasuu.gpuv.egl.filter;

public class GlHalftoneFilter extends GlFilter {
    public GlHalftoneFilter() {
        filterName = "GlHalftoneFilter";
    }
}
