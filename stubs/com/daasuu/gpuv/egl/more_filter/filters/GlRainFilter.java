// Stand-in for com.daasuu.gpuv.egl.more_filter.filters.GlRainFilter (GPUVideo-android fork; no registry serves it). Renders nothing.
package com.daasuu.gpuv.egl.more_filter.filters;

import com.daasuu.gpuv.egl.filter.GlFilter;

public class GlRainFilter extends GlFilter {
    public GlRainFilter() {
        filterName = "GlRainFilter";
    }
}
