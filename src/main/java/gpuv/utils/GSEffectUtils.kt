/*
 * Lists the available video effects as FilterType values and turns each into a GL filter object.
 * createFilter maps one type to its filter, sometimes through factory or chained setter calls. The
 * two list functions split the types into the four-way mirror-split group and the rest. The asset
 * functions build a preview image URL from a type's ordinal or from a plain number.
 */
package gpuv.utils

import com.daasuu.gpuv.egl.filter.GlCrosshatchFilter
import com.daasuu.gpuv.egl.filter.GlFilter
import com.daasuu.gpuv.egl.filter.GlGrayScaleFilter
import com.daasuu.gpuv.egl.filter.GlHalftoneFilter
import com.daasuu.gpuv.egl.filter.GlZoomBlurFilter
import com.daasuu.gpuv.egl.more_filter.filters.GlCrossStitchingFilter
import com.daasuu.gpuv.egl.more_filter.filters.GlDawnbringerFilter
import com.daasuu.gpuv.egl.more_filter.filters.GlMirrorFilter
import com.daasuu.gpuv.egl.more_filter.filters.GlPolygonsFilter
import com.daasuu.gpuv.egl.more_filter.filters.GlRainFilter
import com.daasuu.gpuv.egl.more_filter.filters.GlSnowFilter
import com.daasuu.gpuv.egl.more_filter.filters.GlTilesFilter
import com.daasuu.gpuv.egl.more_filter.filters.GlTvMirrorSplit2
import com.daasuu.gpuv.egl.more_filter.filters.GlTvMirrorSplit3
import com.daasuu.gpuv.egl.more_filter.filters.GlTvMirrorSplit4
import com.daasuu.gpuv.egl.more_filter.filters.GlTvShopFilter
import com.daasuu.gpuv.egl.more_filter.filters.GlTvShopFilter2
import com.daasuu.gpuv.egl.more_filter.filters.GlWavyFilter
import com.daasuu.gpuv.egl.more_filter.filters.GlWispFilter
import java.util.Locale

object GSEffectUtils {
    /**
     * flipped is true only for MIRROR_03, MIRROR_04, MIRROR_SPLIT_3 and MIRROR_SPLIT_3_02, and
     * nothing here reads it. Declaration order sets each ordinal, which getAssetUrl uses as the
     * preview file name, so inserting or reordering constants shifts the previews of all later
     * ones.
     */
    enum class FilterType(val flipped: Boolean = false) {
        NONE,
        SNOW,
        RAIN,
        WISP,
        WAVY,
        ZOOM_BLUR,
        CROSS_HATCHING,
        CROSS,
        TV_SHOW,
        MIRROR_H2,
        TILES,
        GRAY_SCALE,
        POLYGON,
        DAWN,
        HALF_TONE,
        MIRROR_01,
        MIRROR_02,
        MIRROR_03(true),
        MIRROR_04(true),
        TV_SHOW_02,
        TV_SHOW_03,
        TV_SHOW_04,
        MIRROR_SPLIT,
        MIRROR_SPLIT_02,
        MIRROR_SPLIT_3(true),
        MIRROR_SPLIT_3_02(true),
        MIRROR_SPLIT_4,
        MIRROR_SPLIT_4_01,
        MIRROR_SPLIT_4_02,
        MIRROR_SPLIT_4_03
    }

    /**
     * The when has no else branch, so a new enum constant fails to compile until it gets a case
     * here. Most branches construct a new filter; the rest go through factory or chained calls
     * whose result is returned as is.
     */
    fun createFilter(type: FilterType): GlFilter {
        val filter: GlFilter = when (type) {
            FilterType.NONE -> GlFilter()
            FilterType.SNOW -> GlSnowFilter()
            FilterType.WISP -> GlWispFilter()
            FilterType.WAVY -> GlWavyFilter()
            FilterType.CROSS_HATCHING -> GlCrosshatchFilter()
            FilterType.TILES -> GlTilesFilter()
            FilterType.MIRROR_01 -> GlMirrorFilter.rightToLeft()
            FilterType.MIRROR_02 -> GlMirrorFilter.topToBottom()
            FilterType.MIRROR_03 -> GlMirrorFilter.bottomToTop()
            FilterType.MIRROR_04 -> GlMirrorFilter.moreMirror()
            FilterType.MIRROR_H2 -> GlMirrorFilter.leftToRight()
            FilterType.TV_SHOW -> GlTvShopFilter()
            FilterType.TV_SHOW_02 -> GlTvShopFilter.reverse()
            FilterType.TV_SHOW_03 -> GlTvShopFilter2()
            FilterType.TV_SHOW_04 -> GlTvShopFilter2.reverse()
            FilterType.ZOOM_BLUR -> GlZoomBlurFilter()
            FilterType.GRAY_SCALE -> GlGrayScaleFilter()
            FilterType.POLYGON -> GlPolygonsFilter()
            FilterType.DAWN -> GlDawnbringerFilter()
            FilterType.HALF_TONE -> GlHalftoneFilter()
            FilterType.CROSS -> GlCrossStitchingFilter()
            FilterType.RAIN -> GlRainFilter()
            FilterType.MIRROR_SPLIT -> GlTvMirrorSplit2()
            FilterType.MIRROR_SPLIT_02 -> GlTvMirrorSplit2.useBackCam()
            FilterType.MIRROR_SPLIT_3 -> GlTvMirrorSplit3()
            FilterType.MIRROR_SPLIT_3_02 -> GlTvMirrorSplit3.useFlip()
            FilterType.MIRROR_SPLIT_4 -> GlTvMirrorSplit4()
            FilterType.MIRROR_SPLIT_4_01 -> GlTvMirrorSplit4().islrmirror()
            FilterType.MIRROR_SPLIT_4_02 -> GlTvMirrorSplit4().useBackCam()
            FilterType.MIRROR_SPLIT_4_03 -> GlTvMirrorSplit4().islrmirror().useBackCam()
        }
        return filter
    }

    /**
     * Holds the four MIRROR_SPLIT_4 variants; getMirrorSplitTypes returns this same list instance.
     */
    val mirrorSplitFilters : List<FilterType> = listOf(
        FilterType.MIRROR_SPLIT_4,
        FilterType.MIRROR_SPLIT_4_01,
        FilterType.MIRROR_SPLIT_4_02,
        FilterType.MIRROR_SPLIT_4_03,
        )

    /**
     * Filters a fixed list in its written order, not declaration order, and drops the four
     * mirrorSplitFilters entries, which leaves 25 types. RAIN is not in the list, so neither this
     * function nor getMirrorSplitTypes returns it.
     */
    fun getNonMirrorSplitTypes() : List<FilterType>{
        return listOf(FilterType.NONE,
            FilterType.SNOW,
            FilterType.WISP,
            FilterType.WAVY,
            FilterType.ZOOM_BLUR,
            FilterType.CROSS_HATCHING,
            FilterType.CROSS,
            FilterType.TILES,
            FilterType.GRAY_SCALE,
            FilterType.POLYGON,
            FilterType.DAWN,
            FilterType.HALF_TONE,
            FilterType.TV_SHOW,
            FilterType.TV_SHOW_02,
            FilterType.TV_SHOW_03,
            FilterType.TV_SHOW_04,
            FilterType.MIRROR_H2,
            FilterType.MIRROR_01,
            FilterType.MIRROR_02,
            FilterType.MIRROR_03,
            FilterType.MIRROR_04,
            FilterType.MIRROR_SPLIT,
            FilterType.MIRROR_SPLIT_02,
            FilterType.MIRROR_SPLIT_3,
            FilterType.MIRROR_SPLIT_3_02,
            FilterType.MIRROR_SPLIT_4,
            FilterType.MIRROR_SPLIT_4_01,
            FilterType.MIRROR_SPLIT_4_02,
            FilterType.MIRROR_SPLIT_4_03,
            ).filterNot {
                mirrorSplitFilters.contains(it)
            }
    }

    fun getMirrorSplitTypes() : List<FilterType>{
        return mirrorSplitFilters
    }

    fun getAssetUrl(filterType: FilterType) : String{
        // Locale.ENGLISH keeps the number in ASCII digits whatever the device locale. MIRROR_01
        // has ordinal 15, so it maps to 15.webp in the effect_edit asset folder.
        return "file:///android_asset/effect_edit/%d.webp".format(Locale.ENGLISH, filterType.ordinal)
    }
    fun getAssetUrlById(id: Int) : String{
        // Builds the same path from any number, with no check that a matching asset exists.
        return "file:///android_asset/effect_edit/%d.webp".format(Locale.ENGLISH, id)
    }
}
