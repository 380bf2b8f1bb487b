// Stand-in for com.daasuu.gpuv.composer.Size (GPUVideo-android fork; no registry serves it).
package com.daasuu.gpuv.composer;

public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
