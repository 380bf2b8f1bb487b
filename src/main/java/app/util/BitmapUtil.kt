package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat

object BitmapUtil {
    /** dp to whole pixels, on the density DensityUtils uses. */
    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int =
        if (context == null) dp.toInt() else Math.round(com.dallavan.musicvideomaker.common.util.DensityUtils.getDensity(context) * dp)

    /**
     * A [width] x [height] bitmap of the drawable [resId] (the tick marks of the speed bar);
     * an empty one when there is no context or no such drawable.
     */
    @JvmStatic
    fun createCrossBitmap(context: Context?, width: Int, height: Int, resId: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val drawable = context?.let { ContextCompat.getDrawable(it, resId) } ?: return bitmap
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }
}
