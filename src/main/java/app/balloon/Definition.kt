/*
 * Shared numeric constants and small Int helpers. nullIfMinValue treats Int.MIN_VALUE as absent
 * and returns null for it.
 */
package app.balloon

internal const val MIN_VALUE_INT = Int.MIN_VALUE
internal const val ZERO_FLOAT = 0f
internal const val MINUS_ONE_LONG = -1L
internal const val ONE_INT = 1
internal const val UNIT_INT = 1

internal fun Int.nullIfMinValue(): Int? = if (this == Int.MIN_VALUE) null else this
internal fun Int.negateIf(condition: Boolean): Int = if (condition) -this else this
