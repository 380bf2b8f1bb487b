/*
 * Holds a sticker filter with its time window and viewport, and draws it only when a time falls
 * inside that window.
 */
package com.daasuu.gpuv.player

import app.background3.GlSimpleFilter

data class StickerDrawerData(
    val startOffset: Long,
    val endOffset: Long,
    val stickerDrawer: GlSimpleFilter,
    val width: Int,
    val height: Int,
    val viewPortX: Int,
    val viewPortY: Int
) {
    fun draw(time: Long) {
        // Both offsets are inclusive.
        if (time in endOffset downTo startOffset) {
            stickerDrawer.drawViewport(width, height, viewPortX, viewPortY)
        }
    }
}
