// Stand-in for com.daasuu.gpuv.egl.more_filter.filters.GlMirrorFilter (GPUVideo-android fork; no registry
// serves it). Renders nothing; the factories name the mirror direction.
package com.daasuu.gpuv.egl.more_filter.filters;

import com.daasuu.gpuv.egl.filter.GlFilter;

/**
 * Each factory returns a new filter that differs only in filterName; it stores no mirror
 * direction.
 */
public class GlMirrorFilter extends GlFilter {
    private GlMirrorFilter(String name) {
        filterName = name;
    }

    public static GlMirrorFilter leftToRight() {
        return new GlMirrorFilter("Mirror left to right");
    }

    public static GlMirrorFilter rightToLeft() {
        return new GlMirrorFilter("Mirror right to left");
    }

    public static GlMirrorFilter topToBottom() {
        return new GlMirrorFilter("Mirror top to bottom");
    }

    public static GlMirrorFilter bottomToTop() {
        return new GlMirrorFilter("Mirror bottom to top");
    }

    public static GlMirrorFilter moreMirror() {
        return new GlMirrorFilter("Mirror four ways");
    }
}
