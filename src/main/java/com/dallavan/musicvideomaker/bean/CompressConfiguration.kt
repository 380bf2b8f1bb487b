/*
 * Pairs a compression quality with optional dimensions and a factor.
 */
package com.dallavan.musicvideomaker.bean

/**
 * Width and height default to -1 when not given, and compressFactor defaults to 1.0.
 */
data class CompressConfiguration(
    val compressQuality: CompressQuality,
    val videoWidth: Int = -1,
    val videoHeight: Int = -1,
    val compressFactor: Float = 1.0f
)
