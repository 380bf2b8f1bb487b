/*
 * Describes a background through getter methods for its three colors, its mode, its stop count and
 * its gradient end points. The extension properties below expose each getter as a Kotlin property,
 * which is the form BackgroundDrawer.update reads.
 */
package com.daasuu.gpuv.composer

interface IBackgroundComposer {
fun getColorComposerFrom(): Int
fun getColorComposerMid(): Int
fun getColorComposerTo(): Int
fun getBackgroundModeComposer(): Int
fun getGradientStopComposer(): Int
fun getGradientStartComposer(): Pair<Float, Float>
fun getGradientEndComposer(): Pair<Float, Float>
}

val IBackgroundComposer.colorComposerFrom: Int get() = getColorComposerFrom()
val IBackgroundComposer.colorComposerMid: Int get() = getColorComposerMid()
val IBackgroundComposer.colorComposerTo: Int get() = getColorComposerTo()
val IBackgroundComposer.backgroundModeComposer: Int get() = getBackgroundModeComposer()
val IBackgroundComposer.gradientStopComposer: Int get() = getGradientStopComposer()
val IBackgroundComposer.gradientStartComposer: Pair<Float, Float> get() = getGradientStartComposer()
val IBackgroundComposer.gradientEndComposer: Pair<Float, Float> get() = getGradientEndComposer()
