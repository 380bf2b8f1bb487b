/*
 * Holds the background settings exposed through the IBackgroundComposer getters: a mode, up to
 * three colors, a color count and a gradient start and end point. Each constructor chooses the
 * mode from its arguments and fills only the fields that mode uses, leaving the others at their
 * defaults. The companion turns preset string arrays into composers, choosing plain color, linear
 * gradient or none by each entry's color count.
 */
package app.background2

import android.graphics.drawable.GradientDrawable
import app.color.PaletteState
import app.media.GradientPresets
import com.daasuu.gpuv.composer.IBackgroundComposer

class BackgroundComposer : IBackgroundComposer {
    /**
     * The getter reports this enum's ordinal, not its value field; the two agree only while the
     * constants keep the order 0 to 3.
     */
    var mode: BackgroundMode = BackgroundMode.NONE
    var colorFrom: Int = 0
    var colorTo: Int = 0
    var colorMid: Int = 0
    /**
     * Set to the palette's color count by the palette constructor, and otherwise stays 1.
     */
    var gradientStop: Int = 1
    /**
     * Start and end are points in 0..1 unit space; the defaults give a top-left to bottom-right
     * diagonal.
     */
    var gradientStart: Pair<Float, Float> = Pair(0f, 0f)
    var gradientEnd: Pair<Float, Float> = Pair(1f, 1f)
    var colorItem:  PaletteState? = null

    constructor(backgroundMode: BackgroundMode) {
        mode = backgroundMode
    }

    constructor(color: Int) {
        mode = BackgroundMode.COLOR
        colorFrom = color
    }

    /**
     * Two colors always give a radial gradient here, never a linear one.
     */
    constructor(fromColor: Int, toColor: Int) {
        mode = BackgroundMode.RADIAL_GRADIENT
        colorFrom = fromColor
        colorTo = toColor
    }

    /**
     * Needs at least two colors, because an empty list throws on colors[0] and a single color
     * throws on colors[1]. With four or more colors, the else branch uses only the first three,
     * but gradientStop still holds the full count.
     */
    constructor(item:  PaletteState) {
        mode = BackgroundMode.LINEAR_GRADIENT
        this.colorItem = item
        val colors = item.colors
        this.gradientStop = colors.size
        this.colorFrom = colors[0]

        when (gradientStop) {
            2 -> {
                this.colorTo = colors[1]
            }
            else -> { // with mid color
                this.colorMid = colors[1]
                this.colorTo = colors[2]
            }
        }

        // Gradient position start and end
        val orientation = item.alpha
        // The alpha field is compared with GradientDrawable.Orientation ordinals. For example,
        // alpha 0 is TOP_BOTTOM and maps (0,0) to (0,1). Values that match no orientation keep the
        // default diagonal.
        if (orientation == GradientDrawable.Orientation.LEFT_RIGHT.ordinal) {
            this.gradientStart = Pair(0f, 0f)
            this.gradientEnd = Pair(1f, 0f)

        } else if (orientation == GradientDrawable.Orientation.RIGHT_LEFT.ordinal) {
            this.gradientStart = Pair(1f, 0f)
            this.gradientEnd = Pair(0f, 0f)

        } else if (orientation == GradientDrawable.Orientation.TL_BR.ordinal) {
            this.gradientStart = Pair(0f, 0f)
            this.gradientEnd = Pair(1f, 1f)

        } else if (orientation == GradientDrawable.Orientation.TR_BL.ordinal) {
            this.gradientStart = Pair(1f, 0f)
            this.gradientEnd = Pair(0f, 1f)

        } else if (orientation == GradientDrawable.Orientation.BR_TL.ordinal) {
            this.gradientStart = Pair(1f, 1f)
            this.gradientEnd = Pair(0f, 0f)

        } else if (orientation == GradientDrawable.Orientation.BL_TR.ordinal) {
            this.gradientStart = Pair(0f, 1f)
            this.gradientEnd = Pair(1f, 0f)

        } else if (orientation == GradientDrawable.Orientation.TOP_BOTTOM.ordinal) {
            this.gradientStart = Pair(0f, 0f)
            this.gradientEnd = Pair(0f, 1f)

        } else if (orientation == GradientDrawable.Orientation.BOTTOM_TOP.ordinal) {
            this.gradientStart = Pair(0f, 1f)
            this.gradientEnd = Pair(0f, 0f)
        }
    }

    override fun getBackgroundModeComposer(): Int {
        return mode.ordinal;

    }

    override fun getColorComposerFrom(): Int {
        return colorFrom;

    }

    override fun getColorComposerMid(): Int {
        return colorMid;

    }

    override fun getColorComposerTo(): Int {
        return colorTo;

    }

    override fun getGradientEndComposer(): Pair<Float, Float> {
        return gradientEnd;

    }

    override fun getGradientStartComposer(): Pair<Float, Float> {
        return gradientStart;

    }

    override fun getGradientStopComposer(): Int {
        return gradientStop;

    }

    enum class BackgroundMode( val value: Int) {
        NONE(0),
        COLOR(1),
        RADIAL_GRADIENT(2),
        LINEAR_GRADIENT(3);
    }

    companion object {
        /**
         * Maps each parsed gradient by its color count: 1 gives a COLOR composer, 2 or 3 a
         * LINEAR_GRADIENT composer, and any other count a NONE composer. The result therefore has
         * the same length and order as the parsed list.
         */
        @JvmStatic
        fun parseGradients(listColorGradient: Array<Array<String?>>): List<BackgroundComposer> {
            val items: MutableList<BackgroundComposer> = emptyList<BackgroundComposer>().toMutableList();
            GradientPresets.parseGradients(listColorGradient).forEach {
                val colors = it.colors;
                items.add(
                    when (colors.size) {
                        1 -> BackgroundComposer(colors[0])
                        2, 3 -> BackgroundComposer(it)
                        else -> BackgroundComposer(BackgroundMode.NONE)
                    }
                )
            }

            return items
        }
    }
}
