/*
 * Decodes a bitmap from an app resource or a file path into an ARGB_8888 bitmap that fits a
 * requested size. Both loaders run decodeScaled. It has decodeResource or decodeFile do a
 * bounds-only pass and then a downsampled decode, using a power-of-two sample size from
 * calculateSampleSize. It then converts the config and scales the image with its aspect ratio
 * kept. decodeFile also turns the pixels upright from the EXIF orientation.
 */
package gpuv.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.IOException
import kotlin.math.min

object BitmapDecoder {
    @JvmStatic
    fun loadResource(
        context: Context?, resId: Int, reqWidth: Int, reqHeight: Int
    ): Bitmap? {
        return decodeScaled(context, resId, null, reqWidth, reqHeight)
    }

    @JvmStatic
    fun loadFile(path: String?, reqWidth: Int, reqHeight: Int): Bitmap? {
        return decodeScaled(null, -1, path, reqWidth, reqHeight)
    }

    // A resource id of -1 means the bitmap is read from the file at path
    fun decodeScaled(
        context: Context?,
        resId: Int,
        path: String?,
        reqWidth: Int,
        reqHeight: Int
    ): Bitmap? {
        try {
            var bitmap: Bitmap? =
                if (resId == -1) decodeFile(path, reqWidth, reqHeight) else decodeResource(
                    context, resId, reqWidth, reqHeight
                )
            // A failed decode makes this assertion throw, and the catch then returns null. Bitmaps
            // in other configs are copied to mutable ARGB_8888, and the original is recycled.
            if (bitmap!!.config != Bitmap.Config.ARGB_8888) {
                bitmap = copyAndRecycle(bitmap)
            }

            // Scale to the target size without changing aspect ratio
            val bitmapWidth = bitmap!!.width
            val bitmapHeight = bitmap.height
            if (bitmapWidth != reqWidth || bitmapHeight != reqHeight) {
                // The smaller ratio keeps the whole image inside the request. A 1000x750 bitmap
                // with an 800x800 request gives min(0.8, 1.067) = 0.8, so the result is 800x600.
                val scaleFactor = min(
                    reqWidth * 1F / bitmapWidth,
                    reqHeight * 1F / bitmapHeight
                )
                // A zero or negative request size gives a factor that skips scaling.
                if (scaleFactor != 1f && scaleFactor > 0) {
                    // Scale bitmap to fit the surface but preserves original aspect ratio
                    val scaledWidth = (scaleFactor * bitmapWidth).toInt()
                    val scaledHeight = (scaleFactor * bitmapHeight).toInt()
                    val scaledBitmap = Bitmap.createScaledBitmap(
                        bitmap, scaledWidth, scaledHeight, true
                    )
                    // When a new bitmap was created, the unscaled one is no longer referenced after
                    // this, so its pixel memory is released at once.
                    if (scaledBitmap !== bitmap) bitmap.recycle()
                    bitmap = scaledBitmap
                }
            }
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @Throws(IOException::class)
    fun decodeResource(
        context: Context?, resId: Int, reqWidth: Int, reqHeight: Int
    ): Bitmap? {
        var result: Bitmap? = null
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        // See how big this bitmap is.
        BitmapFactory.decodeResource(context!!.resources, resId, options)
        val sampleSize = calculateSampleSize(options, reqWidth, reqHeight)

        // Set calculated inSampleSize
        options.inSampleSize = if (sampleSize <= 0) 1 else sampleSize

        // Pull the bitmap into memory with the chosen scale factor.
        options.inJustDecodeBounds = false
        try {
            result = BitmapFactory.decodeResource(context.resources, resId, options)
            // A null decode throws at this assertion into the catch, so null is returned; a
            // successful decode is marked as having alpha.
            result!!.setHasAlpha(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    @Throws(IOException::class)
    fun decodeFile(path: String?, reqWidth: Int, reqHeight: Int): Bitmap? {
        var result: Bitmap? = null
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        var sampleSize = 1
        // A null path throws here, and a missing file makes ExifInterface throw IOException to the
        // caller, before any pixels are decoded.
        val exifReader = ExifInterface(path!!)
        val orientation =
            exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        // Orientations other than normal and 180 swap the requested width and height, since the
        // stored pixels are sideways before rotation.
        sampleSize = when (orientation) {
            ExifInterface.ORIENTATION_NORMAL, ExifInterface.ORIENTATION_ROTATE_180 -> calculateSampleSize(
                options, reqWidth, reqHeight
            )
            else -> {
                calculateSampleSize(options, reqHeight, reqWidth)
            }
        }
        options.inSampleSize = if (sampleSize <= 0) 1 else sampleSize
        options.inJustDecodeBounds = false
        try {
            result = BitmapFactory.decodeFile(path, options)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only the three pure rotations turn the pixels; flipped orientations are kept as stored.
        val rotation: Float = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
        if (rotation != 0.0f) {
            val matrix = Matrix()
            matrix.setRotate(rotation)
            return Bitmap.createBitmap(
                result!!, 0, 0, result.width, result.height, matrix,
                true
            )
        }
        return result
    }

    /**
     * Doubles the sample size while half of each side, divided by it, still reaches the request,
     * so the decode stays at least as big as asked. For 4000x3000 and a 1000x750 request, 2000/1
     * and 2000/2 reach 1000 but 2000/4 does not, which gives 4 and a 1000x750 decode.
     */
    fun calculateSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            while (halfHeight / inSampleSize >= reqHeight
                && halfWidth / inSampleSize >= reqWidth
            ) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * Null in gives null out. The input is recycled, so callers must only keep using the returned
     * copy.
     */
    fun copyAndRecycle(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null
        val copy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        bitmap.recycle()
        return copy
    }
}
