/*
 * Lists five compression levels, with VERY_HIGH first (ordinal 0).
 */
package com.dallavan.musicvideomaker.bean

enum class CompressQuality {
    VERY_HIGH,
    HIGH,
    MEDIUM,
    LOW,
    VERY_LOW
}
