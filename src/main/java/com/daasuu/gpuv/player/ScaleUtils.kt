/*
 * Turns a fill mode, a target VideoRatio and a view size into a PlayerScaleType, and converts each
 * VideoRatio into a numeric width-height pair and a display label.
 */
package com.daasuu.gpuv.player

import com.daasuu.gpuv.composer.FillMode

object ScaleUtils {

    @JvmStatic
    fun getPlayerScaleType(mCurrentFillMode: FillMode, mCurrentRatio: VideoRatio, w: Int, h: Int): PlayerScaleType {
        val (targetW, targetH) = getRatioPair(mCurrentRatio)
        // True when the view is relatively wider than the target ratio; for example, 1080x1080
        // against 9:16 gives 120 >= 67.5, so true.
        val ratioCompare = w * 1f / targetW >= h * 1f / targetH
        // Fit mode picks the side that limits the content, and any other mode picks the opposite
        // side.
        return if (mCurrentFillMode == FillMode.PRESERVE_ASPECT_FIT)
            if (ratioCompare) PlayerScaleType.RESIZE_FIT_WIDTH else PlayerScaleType.RESIZE_FIT_HEIGHT
        else
            if (ratioCompare) PlayerScaleType.RESIZE_FIT_HEIGHT else PlayerScaleType.RESIZE_FIT_WIDTH
    }

    /**
     * lấy tỉ lệ video đầu ra
     */
    @JvmStatic
    fun getRatioPair(stringRatio: VideoRatio): Pair<Float, Float> {
        // RATIO_1_1 falls to the else branch, as it does in getRatioName.
        return when (stringRatio) {
            VideoRatio.RATIO_9_16 -> 9f to 16f
            VideoRatio.RATIO_4_3 -> 4f to 3f
            VideoRatio.RATIO_16_9 -> 16f to 9f
            else -> 1f to 1f
        }

    }

    /**
     * lấy tên hiển thị của ratio
     */
    @JvmStatic
    fun getRatioName(stringRatio: VideoRatio): String {
        return when (stringRatio) {
            VideoRatio.RATIO_9_16 -> "9:16"
            VideoRatio.RATIO_4_3 -> "4:3"
            VideoRatio.RATIO_16_9 -> "16:9"
            else -> "1:1"
        }
    }
}
