/*
 * Sets tooltip text on views through TooltipCompat, either from a string resource or from raw
 * text; the named helpers each pass one fixed resource to setTooltipRes.
 */
package com.dallavan.musicvideomaker.common.util

import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.TooltipCompat
import com.music.slideshow.videoeditor.videomaker.R

object TooltipUtil {
    @JvmStatic
    fun setTooltipRes(view: View, @StringRes stringRes: Int) {
        // Any Exception, such as Resources.NotFoundException from getText for an unknown id, is
        // printed and swallowed, and the view's tooltip stays unchanged.
        try {
            TooltipCompat.setTooltipText(view, view.context.getText(stringRes))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun setTooltipText(view: View, textTooltip: CharSequence) {
        // Uses the same catch-and-print handling as setTooltipRes, so no Exception escapes to the
        // caller.
        try {
            TooltipCompat.setTooltipText(view, textTooltip)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * These helpers only choose the resource, and setTooltipRes handles any errors.
     */
    @JvmStatic
    fun setBackTooltip(view: View) {
        setTooltipRes(view, R.string.back)
    }

    @JvmStatic
    fun setCancelTooltip(view: View) {
        setTooltipRes(view, R.string.cancel)
    }

    @JvmStatic
    fun setClearAllTooltip(view: View) {
        setTooltipRes(view, R.string.clear_all)
    }

    @JvmStatic
    fun setCloseTooltip(view: View) {
        setTooltipRes(view, R.string.close)
    }

    @JvmStatic
    fun setDoneTooltip(view: View) {
        setTooltipRes(view, R.string.text_done)
    }

    @JvmStatic
    fun setHomeTooltip(view: View) {
        setTooltipRes(view, R.string.home)
    }

    @JvmStatic
    fun setNextTooltip(view: View) {
        setTooltipRes(view, R.string.next)
    }

    @JvmStatic
    fun setSaveTooltip(view: View) {
        setTooltipRes(view, R.string.save)
    }

    @JvmStatic
    fun setSettingsTooltip(view: View) {
        setTooltipRes(view, R.string.settings)
    }
}
