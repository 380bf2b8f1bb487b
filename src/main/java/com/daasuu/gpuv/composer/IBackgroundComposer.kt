package com.daasuu.gpuv.composer

/**
 * These values are read by BackgroundDrawer.update. The start and end positions are fractions of
 * the output width and height.
 */
interface IBackgroundComposer {
val colorComposerFrom: Int
val colorComposerMid: Int
val colorComposerTo: Int
val backgroundModeComposer: Int
val gradientStopComposer: Int
val gradientStartComposer: Pair<Float, Float>
val gradientEndComposer: Pair<Float, Float>
}
