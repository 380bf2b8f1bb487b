// Stand-in for com.daasuu.gpuv.egl.more_filter.filters.GlSnowFilter (GPUVideo-android fork; no registry serves it). Renders nothing.
package com.daasuu.gpuv.egl.more_filter.filters;

import com.daasuu.gpuv.egl.filter.GlFilter;

public class GlSnowFilter extends GlFilter {
    public GlSnowFilter() {
        filterName = "GlSnowFilter";
    }
}
