/*
 * Holds a table of gradient presets and the helpers that turn it into drawable settings.
 * getPresetGradients yields rows laid out as start color, center color, end color and an
 * orientation value. parseGradients reads those rows by position and turns each into a
 * PaletteState of an orientation ordinal plus a color int array. orientationFromOrdinal maps a
 * stored ordinal back to a GradientDrawable.Orientation, and colorToFloats splits a packed ARGB
 * int into normalized floats. No state is kept between calls.
 */
package app.media

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import app.color.PaletteState

object GradientPresets {
    @JvmStatic
    fun orientationFromOrdinal(ordinal: Int): GradientDrawable.Orientation {
        return when (ordinal) {
            GradientDrawable.Orientation.LEFT_RIGHT.ordinal -> GradientDrawable.Orientation.LEFT_RIGHT
            GradientDrawable.Orientation.RIGHT_LEFT.ordinal -> GradientDrawable.Orientation.RIGHT_LEFT
            GradientDrawable.Orientation.TL_BR.ordinal -> GradientDrawable.Orientation.TL_BR
            GradientDrawable.Orientation.TR_BL.ordinal -> GradientDrawable.Orientation.TR_BL
            GradientDrawable.Orientation.BR_TL.ordinal -> GradientDrawable.Orientation.BR_TL
            GradientDrawable.Orientation.BL_TR.ordinal -> GradientDrawable.Orientation.BL_TR
            GradientDrawable.Orientation.TOP_BOTTOM.ordinal -> GradientDrawable.Orientation.TOP_BOTTOM
            GradientDrawable.Orientation.BOTTOM_TOP.ordinal -> GradientDrawable.Orientation.BOTTOM_TOP
            else -> GradientDrawable.Orientation.LEFT_RIGHT // Default
        }
    }

    @JvmStatic
    fun parseGradients(listColorGradient: Array<Array<String?>>): List<PaletteState> {
        val gradients = mutableListOf<PaletteState>()

        for (colorSchemeData in listColorGradient) {
            val startColor = colorSchemeData[0]!!
            val centerColor = colorSchemeData[1]
            val endColor = colorSchemeData[2]
            // A null orientation becomes the TL_BR ordinal. A non-numeric string makes toInt throw
            // NumberFormatException. The number is not range-checked here, so any integer is
            // stored as given.
            val orientation = colorSchemeData[3]?.toInt() ?: GradientDrawable.Orientation.TL_BR.ordinal

            // The number of stops comes from which optional colors are present. For example,
            // ("#ED4C5E", "#FECDA5", "#ED4C5E") gives three stops. ("#FBD499", "#F7A5CB", null)
            // matches the second branch and gives two. Color.parseColor throws
            // IllegalArgumentException on a string it cannot read.
            val colors = when {
                centerColor != null && endColor != null -> intArrayOf(
                    Color.parseColor(startColor),
                    Color.parseColor(centerColor),
                    Color.parseColor(endColor)
                )
                // Reached when the end color is null. A row with an end color but a null center
                // skips this branch and falls to the single-color case, so its end color is
                // ignored.
                centerColor != null -> intArrayOf(
                    Color.parseColor(startColor),
                    Color.parseColor(centerColor)
                )
                else -> {
                    // The one color is repeated so the result still has two entries, like the
                    // two-stop branch, which gives a flat fill at every point.
                    val color = Color.parseColor(startColor)
                    intArrayOf(color, color)
                }
            }

            gradients.add(PaletteState(orientation, colors))
        }

        return gradients
    }

    /**
     * Builds new arrays on every call in the positional layout that parseGradients expects. Rows
     * whose third entry is null become two-stop gradients. Rows that repeat the start color as the
     * end color run out to the center color and back again. Every row gets its orientation entry
     * from GradientKeyBuilder.buildOrientationKey with TL_BR, a fresh StringBuilder and an empty
     * string. parseGradients applies toInt to that entry, so it must be a decimal integer.
     */
    fun getPresetGradients(): Array<Array<String?>> {
        return arrayOf(
            arrayOf("#ED4C5E", "#FECDA5", "#ED4C5E", GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#FE881C", "#FDCE1C", "#FE881C", GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#E0C3FF", "#9CC4FD", "#E0C3FF", GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#63E5DF", "#8A64EB", "#63E5DF", GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#7B77FA", "#FF9482", "#7B77FA", GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#1DC2C2", "#FEBB2E", "#1DC2C2", GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#FBD499", "#F7A5CB", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#006663", "#111111", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#00AEEF", "#ED1C24", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#FFA31D", "#EF5454", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#D2FFFF", "#0694C6", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#543728", "#658715", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#9E1F63", "#392D91", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#7BC393", "#31B7C2", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#A690D1", "#FAC1EA", "#A690D1", GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#435D76", "#D4D4D5", "#435D76", GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#EBFDFD", "#52F1D5", "#EBFDFD", GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#8482BE", "#BDE8FF", "#8482BE", GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#12c2e9", "#c471ed", "#f64f59", GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#FC466B", "#3F5EFB", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#40E0D0", "#FF8C00", "#FF0080", GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#355C7D", "#6C5B7B", "#C06C84", GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#ff9966", "#ff5e62", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#7F00FF", "#E100FF", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#43C6AC", "#191654", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#ef32d9", "#89fffd", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#BE93C5", "#7BC6CC", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#808080", "#3fada8", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#2C3E50", "#FD746C", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#2C3E50", "#4CA1AF", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#ff4b1f", "#1fddff", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#833ab4", "#fd1d1d", "#fcb045", GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#FEAC5E", "#C779D0", "#fcb045", GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#FDFC47", "#24FE41", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#FBD3E9", "#BB377D", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#B993D6", "#8CA6DB", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#D3959B", "#BFE6BA", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#f857a6", "#ff5858", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#4776E6", "#8E54E9", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#59d388", "#c8df77", "#fe56cd", GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#6f5af3", "#e9c4f8", "#72e3cf", GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#74ebd5", "#ACB6E5", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#EB3349", "#F45C43", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#B2FEFA", "#0ED2F7", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), "")),
            arrayOf("#ee9ca7", "#ffdde1", null, GradientKeyBuilder.buildOrientationKey(GradientDrawable.Orientation.TL_BR, StringBuilder(), ""))
        )
    }

    @JvmStatic
    fun colorToFloats(color: Int): FloatArray {
        // Returns the components in red, green, blue, alpha order, even though alpha is the top
        // byte of the packed int. Each channel is masked to 0..255 and divided by 255. For
        // example, 0x80FF0000 gives red 1.0, green 0.0 and blue 0.0. Its alpha is (shr 24 and
        // 0xFF) = 128, which gives 128 / 255 ≈ 0.502. The mask drops the sign bits that shr
        // carries in for negative colors.
        return floatArrayOf(
            ((color shr 16) and 0xFF) / 255f,
            ((color shr 8) and 0xFF) / 255f,
            (color and 0xFF) / 255f,
            ((color shr 24) and 0xFF) / 255f
        )
    }
}
