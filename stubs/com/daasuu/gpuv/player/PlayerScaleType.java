// Stand-in for com.daasuu.gpuv.player.PlayerScaleType (GPUVideo-android; no registry serves it).
package com.daasuu.gpuv.player;

public enum PlayerScaleType {
    RESIZE_FIT_WIDTH,
    RESIZE_FIT_HEIGHT,
    RESIZE_NONE
}
