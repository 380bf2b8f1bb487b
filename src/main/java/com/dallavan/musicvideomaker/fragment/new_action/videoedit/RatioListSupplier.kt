/*
 * Supplies RatioListFragment's lazy list: all VideoRatio constants in declaration order.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit

import com.daasuu.gpuv.player.VideoRatio

internal object RatioListSupplier : () -> List<VideoRatio> {

    override fun invoke(): List<VideoRatio> {
        return VideoRatio.values().toList()
    }
}
