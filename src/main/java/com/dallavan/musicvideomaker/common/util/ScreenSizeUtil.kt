/*
 * Returns the display's width and height in pixels as a Pair.
 */
package com.dallavan.musicvideomaker.common.util

import android.content.Context

object ScreenSizeUtil {
    @JvmStatic
    fun getScreenSize(context: Context) = Pair(
        context.resources.displayMetrics.widthPixels,
        context.resources.displayMetrics.heightPixels
    )
}
