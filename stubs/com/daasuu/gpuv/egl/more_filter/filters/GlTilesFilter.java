// Stand-in for com.daasuu.gpuv.egl.more_filter.filters.GlTilesFilter (GPUVideo-android fork; no registry serves it). Renders nothing.
package com.daasuu.gpuv.egl.more_filter.filters;

import com.daasuu.gpuv.egl.filter.GlFilter;

public class GlTilesFilter extends GlFilter {
    public GlTilesFilter() {
        filterName = "GlTilesFilter";
    }
}
