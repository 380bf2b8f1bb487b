package app.util

import kotlin.math.roundToLong

object RoundingUtil {
    /** The multiple of [multiple] nearest to [value], e.g. 1_234_567 to 1_000 gives 1_235_000. */
    @JvmStatic
    fun roundToMultiple(value: Float, multiple: Int): Long {
        return (value / multiple).roundToLong() * multiple
    }
}
