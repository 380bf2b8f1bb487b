// Stand-in for com.daasuu.gpuv.egl.more_filter.filters.GlCrossStitchingFilter (GPUVideo-android fork; no registry serves it). Renders nothing.
package com.daasuu.gpuv.egl.more_filter.filters;

import com.daasuu.gpuv.egl.filter.GlFilter;

public class GlCrossStitchingFilter extends GlFilter {
    public GlCrossStitchingFilter() {
        filterName = "GlCrossStitchingFilter";
    }
}
