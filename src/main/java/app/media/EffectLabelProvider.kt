/*
 * Maps video settings to the resources shown for them in the UI. Every ratio and fill mode gets
 * the same scale icon. Effect names come from string resources, and variants of one effect share a
 * base string with a numeric suffix. Ratio names are delegated to ScaleUtils, and fill modes
 * collapse to two labels.
 */
package app.media

import android.content.Context
import com.daasuu.gpuv.composer.FillMode
import com.daasuu.gpuv.player.ScaleUtils
import com.daasuu.gpuv.player.VideoRatio
import gpuv.utils.GSEffectUtils.FilterType
import com.music.slideshow.videoeditor.videomaker.R

object EffectLabelProvider {
    /**
     * Returns ic_scale for every ratio.
     */
    fun getRatioLabelRes(ratio: VideoRatio): Int {
        return R.drawable.ic_scale

    }

    /**
     * Returns ic_scale for every fill mode.
     */
    fun getFillModeLabelRes(scaleType: FillMode): Int {
        return R.drawable.ic_scale

    }

    /**
     * This when is used as an expression over FilterType and has no else branch, so every enum
     * constant needs a branch. A newly added constant stops compilation until it is mapped here.
     */
    fun getEffectName(context: Context, effect: FilterType): String {
        return when (effect) {
            FilterType.NONE -> context.getString(R.string.effect_none)
            FilterType.SNOW -> context.getString(R.string.effect_snow)
            FilterType.RAIN -> context.getString(R.string.effect_rain)
            FilterType.WISP -> context.getString(R.string.effect_wisp)
            FilterType.WAVY -> context.getString(R.string.effect_wavy)
            FilterType.ZOOM_BLUR -> context.getString(R.string.effect_zoom_blur)
            FilterType.CROSS_HATCHING -> context.getString(R.string.effect_cross_hatch)
            FilterType.CROSS -> context.getString(R.string.effect_cross_stitching)
            // The four TV show variants share one localized word. Their suffix " 1" to " 4" is an
            // untranslated literal appended after a space.
            FilterType.TV_SHOW -> buildString {
                append(context.getString(R.string.effect_tv_show))
                append(" 1")
            }
            FilterType.TV_SHOW_02 -> buildString {
                append(context.getString(R.string.effect_tv_show))
                append(" 2")
            }
            FilterType.TV_SHOW_03 -> buildString {
                append(context.getString(R.string.effect_tv_show))
                append(" 3")
            }
            FilterType.TV_SHOW_04 -> buildString {
                append(context.getString(R.string.effect_tv_show))
                append(" 4")
            }
            // Mirror numbers follow the order of these branches, not the constant names: MIRROR_H2
            // is shown as 1 and MIRROR_01 as 2.
            FilterType.MIRROR_H2 -> buildString {
                append(context.getString(R.string.effect_mirror))
                append(" 1")
            }
            FilterType.MIRROR_01 -> buildString {
                append(context.getString(R.string.effect_mirror))
                append(" 2")
            }
            FilterType.MIRROR_02 -> buildString {
                append(context.getString(R.string.effect_mirror))
                append(" 3")
            }
            FilterType.MIRROR_03 -> buildString {
                append(context.getString(R.string.effect_mirror))
                append(" 4")
            }
            FilterType.MIRROR_04 -> buildString {
                append(context.getString(R.string.effect_mirror))
                append(" 5")
            }
            // The split variants continue the same mirror sequence from 6 to 13, so inserting a
            // branch here means renumbering the ones after it.
            FilterType.MIRROR_SPLIT -> buildString {
                append(context.getString(R.string.effect_mirror))
                append(" 6")
            }
            FilterType.MIRROR_SPLIT_02 -> buildString {
                append(context.getString(R.string.effect_mirror))
                append(" 7")
            }
            FilterType.MIRROR_SPLIT_3 -> buildString {
                append(context.getString(R.string.effect_mirror))
                append(" 8")
            }
            FilterType.MIRROR_SPLIT_3_02 -> buildString {
                append(context.getString(R.string.effect_mirror))
                append(" 9")
            }
            FilterType.MIRROR_SPLIT_4 -> buildString {
                append(context.getString(R.string.effect_mirror))
                append(" 10")
            }
            FilterType.MIRROR_SPLIT_4_01 -> buildString {
                append(context.getString(R.string.effect_mirror))
                append(" 11")
            }
            FilterType.MIRROR_SPLIT_4_02 -> buildString {
                append(context.getString(R.string.effect_mirror))
                append(" 12")
            }
            FilterType.MIRROR_SPLIT_4_03 -> buildString {
                append(context.getString(R.string.effect_mirror))
                append(" 13")
            }
            // The remaining effects each have their own string resource with no suffix.
            FilterType.TILES -> context.getString(R.string.effect_tiles)
            FilterType.GRAY_SCALE -> context.getString(R.string.effect_gray_scale)
            FilterType.POLYGON -> context.getString(R.string.effect_polygons)
            FilterType.DAWN -> context.getString(R.string.effect_dawnbringer)
            FilterType.HALF_TONE -> context.getString(R.string.effect_halftone)
        }
    }

    fun getRatioName(ratio: VideoRatio): String {
        // Takes the ratio label from ScaleUtils rather than from string resources, so no Context
        // is needed.
        return ScaleUtils.getRatioName(ratio)
    }

    fun getFillModeName(context: Context, scaleType: FillMode): String {
        // Only PRESERVE_ASPECT_CROP maps to the crop label; every other FillMode falls into the
        // fit label.
        return when (scaleType) {
            FillMode.PRESERVE_ASPECT_CROP -> context.getString(R.string.fill_mode_crop)
            else -> context.getString(R.string.fill_mode_fit)
        }
    }
}
