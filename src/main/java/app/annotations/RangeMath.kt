/*
 * Computes the final element of an Int or Long arithmetic progression. The modulo helpers first
 * bring both operands into [0, m), so negative starts or ends still give an offset smaller than
 * one step, and that offset is subtracted from or added to the end. A zero step throws
 * IllegalArgumentException.
 */
package app.annotations

// Last element reached when stepping from start towards end with the given step.
fun getProgressionLastInt(start: Int, end: Int, step: Int): Int =
    if (step > 0)
        /**
         * Example: start 1, end 10, step 4 gives modInt(10, 1, 4) = 1, so the last element is 9,
         * following 1, 5, 9.
         */
        if (start >= end) end else end - modInt(end, start, step)
    else if (step < 0)
        if (start <= end) end else end + modInt(start, end, -step)
    else
        throw IllegalArgumentException("Step is zero.")

fun getProgressionLastLong(start: Long, end: Long, step: Long): Long {
    if (step > 0) return if (start < end) end - modLong(end, start, step) else end
    if (step < 0) return if (start > end) end + modLong(start, end, -step) else end
    throw IllegalArgumentException("Step is zero.")
}

// Difference of x and y modulo m, always in [0, m).
fun modInt(x: Int, y: Int, m: Int): Int {
    var r = x % m
    if (r < 0) r += m

    var s = y % m
    if (s < 0) s += m

    val result = (r - s) % m
    return if (result < 0) result + m else result
}

fun modLong(x: Long, y: Long, m: Long): Long {
    val xMod = positiveModLong(x, m)
    val yMod = positiveModLong(y, m)
    return positiveModLong(xMod - yMod, m)
}

fun positiveModInt(x: Int, m: Int): Int {
    val r = x % m
    return if (r < 0) r + m else r
}

fun positiveModLong(x: Long, m: Long): Long {
    val r = x % m
    return if (r < 0) r + m else r
}
