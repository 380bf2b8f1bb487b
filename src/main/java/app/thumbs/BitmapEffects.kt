package app.thumbs

import android.content.Context
import effect.VideoEffect

/**
 * Turns a photo filter of the filter tab into the effect the video composers lay over each frame.
 */
object BitmapEffects {
    /** The effect for a filter; NOFILTER draws nothing, so it gives null. */
    @JvmStatic
    fun buildFilterSet(context: Context, filter: FilterItem2): VideoEffect? =
        if (filter == FilterItem2.NOFILTER) null else createFilterForType(context, filter)

    @JvmStatic
    fun createFilterForType(context: Context, filter: FilterItem2): VideoEffect =
        VideoEffect(filter.name, FilterFactory.getColorMatrix(filter))
}
