/*
 * Describes a video background as none, one color, a two-color radial gradient, or a linear
 * gradient of two or three stops, and hands it to the gpuv composer through the
 * IBackgroundComposer getters. Each secondary constructor picks the mode from its argument type,
 * and the PaletteState constructor also derives the colors and the start and end points.
 * getAllBackgroundItems turns parsed gradient presets into the list of choices.
 */
package com.dallavan.musicvideomaker.bean

import android.graphics.drawable.GradientDrawable
import app.color.PaletteState
import app.media.GradientPresets
import com.daasuu.gpuv.composer.IBackgroundComposer

class MainBackgroundModel : IBackgroundComposer {

    var backgroundMode: BackgroundMode = BackgroundMode.NONE
    /**
     * Color count of a linear gradient, 2 or 3 after the PaletteState constructor; 1 otherwise.
     */
    var gradientStops: Int = 1
    /**
     * Points are in unit coordinates, x then y, with 0,0 at the top-left as the orientation
     * mapping shows; the default runs to the bottom-right.
     */
    var linearGradientStartPos: Pair<Float, Float> = Pair(0f, 0f)
    var linearGradientEndPos: Pair<Float, Float> = Pair(1f, 1f)

    var colorFrom = 0
    var colorTo = 0
    var colorItem: PaletteState? = null
    /**
     * Only set for three-stop gradients; it stays 0 otherwise.
     */
    var colorMid = 0

    constructor(backgroundMode: BackgroundMode) {
        this.backgroundMode = backgroundMode
    }

    /**
     * colorTo and colorMid stay 0 in COLOR mode.
     */
    constructor(colorFrom: Int) {
        this.backgroundMode = BackgroundMode.COLOR
        this.colorFrom = colorFrom
    }

    /**
     * Two raw colors make a radial gradient, while a two-color PaletteState makes a linear one.
     */
    constructor(colorFrom: Int, colorTo: Int) {
        this.backgroundMode = BackgroundMode.RADIAL_GRADIENT
        this.colorFrom = colorFrom
        this.colorTo = colorTo
    }

    /**
     * Needs two or more colors: exactly two fill from and to, and any other count reads indices 1
     * and 2 as mid and to.
     */
    constructor(colorItem: PaletteState) {
        this.backgroundMode = BackgroundMode.LINEAR_GRADIENT
        this.colorItem = colorItem
        colorItem.colors.let {
            gradientStops = it.size
            colorFrom = it[0]
            if (gradientStops == 2) {
                colorTo = it[1]
            } else {
                colorMid = it[1]
                colorTo = it[2]
            }
        }

        // alpha holds a GradientDrawable.Orientation ordinal; TR_BL, for example, gives (1,0) to
        // (0,1), and a value outside the eight orientations keeps the default points.
        colorItem.alpha.let {
            when (it) {
                GradientDrawable.Orientation.LEFT_RIGHT.ordinal -> {
                    linearGradientStartPos = Pair(0f, 0f)
                    linearGradientEndPos = Pair(1f, 0f)
                }
                GradientDrawable.Orientation.RIGHT_LEFT.ordinal -> {
                    linearGradientStartPos = Pair(1f, 0f)
                    linearGradientEndPos = Pair(0f, 0f)
                }
                GradientDrawable.Orientation.TL_BR.ordinal -> {
                    linearGradientStartPos = Pair(0f, 0f)
                    linearGradientEndPos = Pair(1f, 1f)
                }
                GradientDrawable.Orientation.TR_BL.ordinal -> {
                    linearGradientStartPos = Pair(1f, 0f)
                    linearGradientEndPos = Pair(0f, 1f)
                }
                GradientDrawable.Orientation.BR_TL.ordinal -> {
                    linearGradientStartPos = Pair(1f, 1f)
                    linearGradientEndPos = Pair(0f, 0f)
                }
                GradientDrawable.Orientation.BL_TR.ordinal -> {
                    linearGradientStartPos = Pair(0f, 1f)
                    linearGradientEndPos = Pair(1f, 0f)
                }
                GradientDrawable.Orientation.TOP_BOTTOM.ordinal -> {
                    linearGradientStartPos = Pair(0f, 0f)
                    linearGradientEndPos = Pair(0f, 1f)
                }
                GradientDrawable.Orientation.BOTTOM_TOP.ordinal -> {
                    linearGradientStartPos = Pair(0f, 1f)
                    linearGradientEndPos = Pair(0f, 0f)
                }
            }
        }
    }

    /**
     * NONE is 0 and LINEAR_GRADIENT is 3, matching rawValue.
     */
    override fun getBackgroundModeComposer(): Int {
        return backgroundMode.ordinal
    }

    override fun getColorComposerFrom(): Int {
        return colorFrom
    }

    override fun getColorComposerMid(): Int {
        return colorMid
    }

    override fun getColorComposerTo(): Int {
        return colorTo
    }

    override fun getGradientEndComposer(): Pair<Float, Float> {
        return linearGradientEndPos
    }

    override fun getGradientStartComposer(): Pair<Float, Float> {
        return linearGradientStartPos
    }

    override fun getGradientStopComposer(): Int {
        return gradientStops
    }

    /**
     * The composer reads the ordinal, not rawValue, so the entry order must stay as it is.
     */
    enum class BackgroundMode(val rawValue: Int) {
        NONE(0), COLOR(1), RADIAL_GRADIENT(2), LINEAR_GRADIENT(3)
    }

    companion object {
        /**
         * Puts NONE first, then adds one model per parsed preset: 1 color gives COLOR, 2 or 3 give
         * LINEAR_GRADIENT, and other counts give NONE, so 4 presets yield 5 items.
         */
        @JvmStatic
        fun getAllBackgroundItems(listColorGradient: Array<Array<String?>>): List<MainBackgroundModel> {
            val allBackgroundItems = mutableListOf<MainBackgroundModel>()
            allBackgroundItems.add(MainBackgroundModel(BackgroundMode.NONE))
            val list = GradientPresets.parseGradients(listColorGradient)
            for (item in list) {
                allBackgroundItems.add(
                    when (item.colors.size) {
                        1 -> MainBackgroundModel(item.colors[0])
                        2, 3 -> MainBackgroundModel(item)
                        else -> MainBackgroundModel(BackgroundMode.NONE)
                    }
                )
            }
            return allBackgroundItems
        }
    }
}
