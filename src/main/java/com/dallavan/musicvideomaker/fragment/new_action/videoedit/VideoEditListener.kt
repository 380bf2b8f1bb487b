/*
 * Defines what the video edit screen offers its control tabs: effects, filters, ratio and fill
 * mode, cutting, reset and refresh, and reading or setting a volume value for each VolumeBelong
 * band. It also includes the player callbacks inherited from PlayerCallback.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit

import app.background2.BackgroundComposer
import com.dallavan.musicvideomaker.bean.Video
import com.daasuu.gpuv.composer.FillMode
import com.daasuu.gpuv.player.VideoRatio
import gpuv.utils.GSEffectUtils
import app.thumbs.FilterItem2
import app.videoplayer.PlayerCallback

interface VideoEditListener : PlayerCallback {
    val video: Video?

    fun setOption(effectPosition: Int, type: GSEffectUtils.FilterType)
    fun onReset()

    fun onRefresh()

    fun cut()

    fun setFilter(item: FilterItem2)

    fun onRatio(ratioPosition: Int, ratio: VideoRatio)

    fun setValueFor(value: Float, bandType: VolumeControlFragment.VolumeBelong)

    fun getValueFor(bandType: VolumeControlFragment.VolumeBelong): Float

    fun onEffect(effectPosition: Int, effect: BackgroundComposer)

    fun setFillMode(fillMode: Int, model: FillMode)
}
