// Stand-in for com.daasuu.gpuv.egl.more_filter.filters.GlTvShopFilter2 (GPUVideo-android fork; no registry serves it). Renders nothing.
package com.daasuu.gpuv.egl.more_filter.filters;

import com.daasuu.gpuv.egl.filter.GlFilter;

public class GlTvShopFilter2 extends GlFilter {
    public boolean reversed;

    public GlTvShopFilter2() {
        filterName = "GlTvShopFilter2";
    }

    public static GlTvShopFilter2 reverse() {
        GlTvShopFilter2 filter = new GlTvShopFilter2();
        filter.reversed = true;
        return filter;
    }
}
