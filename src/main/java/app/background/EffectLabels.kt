/*
 * Maps effect, ratio and fill-mode values to display labels and icon resources for the editor's
 * pickers. Most effects map one-to-one to a string resource. The TV show and mirror families each
 * share a single resource and are told apart by a numeric suffix. That suffix is passed with a
 * fresh StringBuilder to TextJoiner.appendResourceString. Ratio names come from ScaleUtils.
 * Fill-mode names and icons are chosen by the crop mode, and every other mode falls to a default.
 */
package app.background

import android.content.Context
import app.reminder.TextJoiner
import com.daasuu.gpuv.composer.FillMode
import com.daasuu.gpuv.player.ScaleUtils
import com.daasuu.gpuv.player.VideoRatio
import com.music.slideshow.videoeditor.videomaker.R
import gpuv.utils.GSEffectUtils.FilterType

object EffectLabels {

    /**
     * `with(context)` makes getString resolve against the given Context, so labels follow that
     * context's locale and resources.
     */
    fun getEffectName(context: Context, effect: FilterType): String = with(context) {
        // This when is used as an expression and has no else branch, so it must cover every
        // FilterType. Adding a value to the enum stops compilation until a label branch is added
        // here.
        when (effect) {
            FilterType.NONE -> getString(R.string.effect_none)
            FilterType.GRAY_SCALE -> getString(R.string.effect_gray_scale)
            FilterType.SNOW -> getString(R.string.effect_snow)
            FilterType.POLYGON -> getString(R.string.effect_polygons)
            FilterType.TILES -> getString(R.string.effect_tiles)
            FilterType.WISP -> getString(R.string.effect_wisp)
            FilterType.WAVY -> getString(R.string.effect_wavy)
            FilterType.RAIN -> getString(R.string.effect_rain)
            FilterType.CROSS -> getString(R.string.effect_cross_stitching)
            FilterType.ZOOM_BLUR -> getString(R.string.effect_zoom_blur)
            FilterType.DAWN -> getString(R.string.effect_dawnbringer)
            FilterType.CROSS_HATCHING -> getString(R.string.effect_cross_hatch)
            FilterType.HALF_TONE -> getString(R.string.effect_halftone)
            // The four TV show variants all use R.string.effect_tvshop with suffixes " 1" to " 4".
            // Each call gets its own new StringBuilder, so no text carries over between calls.
            FilterType.TV_SHOW -> TextJoiner.appendResourceString(
                context,
                R.string.effect_tvshop,
                StringBuilder(),
                " 1"
            )
            FilterType.TV_SHOW_02 -> TextJoiner.appendResourceString(
                context,
                R.string.effect_tvshop,
                StringBuilder(),
                " 2"
            )
            FilterType.TV_SHOW_03 -> TextJoiner.appendResourceString(
                context,
                R.string.effect_tvshop,
                StringBuilder(),
                " 3"
            )
            FilterType.TV_SHOW_04 -> TextJoiner.appendResourceString(
                context,
                R.string.effect_tvshop,
                StringBuilder(),
                " 4"
            )
            // The thirteen mirror variants share R.string.effect_mirror and are numbered " 1" to "
            // 13" in the order written here. For example, MIRROR_H2 is 1 and MIRROR_SPLIT_4_03 is
            // 13. Renumbering or inserting a branch shifts the labels users see.
            FilterType.MIRROR_H2 -> TextJoiner.appendResourceString(
                context,
                R.string.effect_mirror,
                StringBuilder(),
                " 1"
            )
            FilterType.MIRROR_01 -> TextJoiner.appendResourceString(
                context,
                R.string.effect_mirror,
                StringBuilder(),
                " 2"
            )
            FilterType.MIRROR_02 -> TextJoiner.appendResourceString(
                context,
                R.string.effect_mirror,
                StringBuilder(),
                " 3"
            )
            FilterType.MIRROR_03 -> TextJoiner.appendResourceString(
                context,
                R.string.effect_mirror,
                StringBuilder(),
                " 4"
            )
            FilterType.MIRROR_04 -> TextJoiner.appendResourceString(
                context,
                R.string.effect_mirror,
                StringBuilder(),
                " 5"
            )
            FilterType.MIRROR_SPLIT -> TextJoiner.appendResourceString(
                context,
                R.string.effect_mirror,
                StringBuilder(),
                " 6"
            )
            FilterType.MIRROR_SPLIT_02 -> TextJoiner.appendResourceString(
                context,
                R.string.effect_mirror,
                StringBuilder(),
                " 7"
            )
            FilterType.MIRROR_SPLIT_3 -> TextJoiner.appendResourceString(
                context,
                R.string.effect_mirror,
                StringBuilder(),
                " 8"
            )
            FilterType.MIRROR_SPLIT_3_02 -> TextJoiner.appendResourceString(
                context,
                R.string.effect_mirror,
                StringBuilder(),
                " 9"
            )
            FilterType.MIRROR_SPLIT_4 -> TextJoiner.appendResourceString(
                context,
                R.string.effect_mirror,
                StringBuilder(),
                " 10"
            )
            FilterType.MIRROR_SPLIT_4_01 -> TextJoiner.appendResourceString(
                context,
                R.string.effect_mirror,
                StringBuilder(),
                " 11"
            )
            FilterType.MIRROR_SPLIT_4_02 -> TextJoiner.appendResourceString(
                context,
                R.string.effect_mirror,
                StringBuilder(),
                " 12"
            )
            FilterType.MIRROR_SPLIT_4_03 -> TextJoiner.appendResourceString(
                context,
                R.string.effect_mirror,
                StringBuilder(),
                " 13"
            )
        }
    }
    /**
     * Delegates entirely to ScaleUtils, so ratio naming is defined there and not in this object.
     */
    fun getRatioName(ratio: VideoRatio): String {
        return ScaleUtils.getRatioName(ratio)
    }

    /**
     * Returns R.drawable.ic_none for every ratio, whatever value is passed.
     */
    fun getRatioIconRes(ratio: VideoRatio): Int {
        return R.drawable.ic_none
    }

    /**
     * Only PRESERVE_ASPECT_CROP gets the crop label. Every other FillMode value, including any
     * added later, is shown with the fit label.
     */
    fun getFillModeName(context: Context, scaleType: FillMode): String {
        return with(context) {
            when (scaleType) {
                FillMode.PRESERVE_ASPECT_CROP -> getString(R.string.fill_mode_crop)
                else -> getString(R.string.fill_mode_fit)
            }
        }
    }

    /**
     * Both branches return the same drawable, so the icon does not vary with the mode.
     */
    fun getFillModeIconRes(scaleType: FillMode): Int {
        return when(scaleType) {
            FillMode.PRESERVE_ASPECT_CROP -> R.drawable.ic_none
            else -> R.drawable.ic_none
        }
    }
}
