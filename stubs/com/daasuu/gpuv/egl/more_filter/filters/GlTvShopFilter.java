// Stand-in for com.daasuu.gpuv.egl.more_filter.filters.GlTvShopFilter (GPUVideo-android fork; no registry serves it). Renders nothing.
package com.daasuu.gpuv.egl.more_filter.filters;

import com.daasuu.gpuv.egl.filter.GlFilter;

public class GlTvShopFilter extends GlFilter {
    public boolean reversed;

    public GlTvShopFilter() {
        filterName = "GlTvShopFilter";
    }

    public static GlTvShopFilter reverse() {
        GlTvShopFilter filter = new GlTvShopFilter();
        filter.reversed = true;
        return filter;
    }
}
