package app.theme

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/**
 * Colours named by attributes of the context's theme.
 */
object ThemeUtils {
    /** The colour the theme gives [attr], or [defaultColor] where the theme has none. */
    fun getThemeColor(context: Context, attr: Int, defaultColor: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return defaultColor
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }
}
