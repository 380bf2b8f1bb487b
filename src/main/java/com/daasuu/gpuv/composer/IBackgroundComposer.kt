package com.daasuu.gpuv.composer

/**
 * These values are read by BackgroundDrawer.update. The start and end positions are fractions of
 * the output width and height.
 */
interface IBackgroundComposer {
fun getColorComposerFrom(): Int
fun getColorComposerMid(): Int
fun getColorComposerTo(): Int
fun getBackgroundModeComposer(): Int
fun getGradientStopComposer(): Int
fun getGradientStartComposer(): Pair<Float, Float>
fun getGradientEndComposer(): Pair<Float, Float>
}
