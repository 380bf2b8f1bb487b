package app.video

import kotlin.jvm.JvmStatic

object OutputSizeCalculator {

    // The shorter side gets the quality size; the scaled side is rounded up to an even number.
    @JvmStatic
    fun computeOutputSize(videoRatio: Float, progress: Int): Pair<Int, Int> {
        // Any value other than 0 or 2, including negatives, falls back to 720.
        val qualityPx = when (progress) {
            0 -> 480
            2 -> 1080
            else -> 720
        }

        val width: Int
        val height: Int
        if (videoRatio > 1.0f) {
            height = qualityPx
            width = (qualityPx * videoRatio).toInt()
        } else {
            width = qualityPx
            height = (width / videoRatio).toInt()
        }

        // Adding the remainder lifts only odd sides, e.g. 1081 becomes 1082.
        return Pair(width + width % 2, height + height % 2)
    }
}
