/*
 * Five ordered levels, from VERY_HIGH at ordinal 0 down to VERY_LOW at ordinal 4.
 */
package app.build

enum class Priority {
    VERY_HIGH,
    HIGH,
    MEDIUM,
    LOW,
    VERY_LOW
}
