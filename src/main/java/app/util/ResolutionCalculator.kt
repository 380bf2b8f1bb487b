package app.util

import kotlin.math.roundToInt

object ResolutionCalculator {
    /** Longest side an output keeps unless the original resolution is asked for. */
    private const val MAX_SIDE = 1280.0

    /**
     * The output size for a video of [width] x [height]: the same size when [keepOriginal],
     * else scaled so its longer side is at most 1280; each side is made even, as encoders need.
     */
    @JvmStatic
    fun calculate(width: Double, height: Double, keepOriginal: Boolean): Pair<Int, Int> {
        val longer = maxOf(width, height)
        val scale = if (keepOriginal || longer <= MAX_SIDE) 1.0 else MAX_SIDE / longer
        return even(width * scale) to even(height * scale)
    }

    private fun even(side: Double): Int = (side.roundToInt() + 1) and 1.inv()
}
