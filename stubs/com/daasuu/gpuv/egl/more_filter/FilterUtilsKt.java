// Stand-in for the fork's com.daasuu.gpuv.egl.more_filter.FilterUtils.kt helpers (no registry serves it).
// Uniform setters; without a GL program (location 0) there is nothing to set.
package com.daasuu.gpuv.egl.more_filter;

public final class FilterUtilsKt {
    private FilterUtilsKt() {
    }

    public static void setInteger(int location, int value) {
    }

    public static void setFloat(int location, float value) {
    }
}
