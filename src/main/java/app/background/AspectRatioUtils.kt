/*
 * Turns a quality level and an aspect-ratio label into a pixel width and height: the quality sets
 * the short side, and the ratio scales the long side from it.
 */
package app.background

object AspectRatioUtils {
    const val RATIO_SQUARE = "1:1"
    const val RATIO_PORTRAIT = "9:16"
    const val RATIO_STANDARD = "4:3"

    @JvmStatic
    val aspectRatios: List<String> = listOf(RATIO_SQUARE, RATIO_STANDARD, RATIO_PORTRAIT)

    @JvmStatic
    fun getResolution(quality: Int, aspectRatio: String): Pair<Int, Int> {
        // Quality 0 maps to 480, 2 to 1080, anything else to 720
        val base = when (quality) {
            0 -> 480
            2 -> 1080
            else -> 720
        }

        // Example: quality 2 with "9:16" gives 1080 by 1920, and quality 0 with "4:3" gives 640 by
        // 480. Any other label gives 720 by 720, whatever the quality.
        return when (aspectRatio) {
            RATIO_SQUARE -> base to base
            RATIO_PORTRAIT -> {
                val w = base
                val h = (w * (16f / 9f)).toInt()
                w to h
            }
            RATIO_STANDARD -> {
                val h = base
                val w = (h * (4f / 3f)).toInt()
                w to h
            }
            else -> 720 to 720
        }
    }
}
