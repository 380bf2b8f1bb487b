/*
 * Immutable time range and duration, with the sound flag on by default.
 */
package com.dallavan.musicvideomaker.bean

data class ReverseConfiguration(
    val startTime: Long,
    val endTime: Long,
    val duration: Long,
    val hasSound: Boolean = true
)
