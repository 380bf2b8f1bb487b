// Stand-in for com.daasuu.gpuv.composer.FillMode (GPUVideo-android fork; no registry serves it).
package com.daasuu.gpuv.composer;

public enum FillMode {
    PRESERVE_ASPECT_FIT,
    PRESERVE_ASPECT_CROP,
    CUSTOM
}
