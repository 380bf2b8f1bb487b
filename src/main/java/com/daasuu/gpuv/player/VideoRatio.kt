/*
 * Lists the four output aspect ratios that ScaleUtils maps to numbers.
 */
package com.daasuu.gpuv.player

enum class VideoRatio {
    RATIO_1_1,
    RATIO_16_9,
    RATIO_4_3,
    RATIO_9_16
}
