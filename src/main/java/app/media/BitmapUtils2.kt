/*
 * Loads, creates and reshapes bitmaps for the media code. Bitmaps come from assets, file paths or
 * drawable resource ids. blurBitmap runs a RenderScript blur, and createBlackBitmap makes a square
 * black frame. rotateByExif relies on rotateBitmap to apply a file's EXIF orientation.
 * scaleToCover and scaleDownToFit resize against one target edge length. Each transform returns a
 * new bitmap and leaves its input untouched, except where a method returns its input as is.
 */
package app.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.content.Context
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import androidx.core.graphics.drawable.toBitmap
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.IOException
import kotlin.math.max
import kotlin.math.min

object BitmapUtils2 {

    @Throws(IOException::class)
    @JvmStatic
    fun loadAssetBitmap(context: Context?, path: String): Bitmap {
        // The asset stream is closed by use once decoding finishes.
        return context?.assets?.open(path).use { BitmapFactory.decodeStream(it) }
    }

    /**
     * A RenderScript context is created and destroyed on every call, so no renderer state carries
     * over between blurs. The output allocation takes the input's type, so it has the same size as
     * the ARGB_8888 bitmap it is copied into.
     */
    fun blurBitmap(context: Context, bitmap: Bitmap?, radius: Int): Bitmap? {
        if (bitmap == null) {
            return null
        }
        val rs: RenderScript = RenderScript.create(context)
        val input = Allocation.createFromBitmap(rs, bitmap)
        val blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        blur.setRadius(25f) // Độ phân rã
        blur.setInput(input)

        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val outputAllocation = Allocation.createTyped(rs, input.type)
        blur.forEach(outputAllocation)
        outputAllocation.copyTo(output)

        rs.destroy()
        return output
    }

    /**
     * Every one of the 1080 × 1080 = 1,166,400 pixels is written through a separate setPixel call.
     */
    fun createBlackBitmap(): Bitmap {
        val targetSize = 1080
        val blackBitmap = Bitmap.createBitmap(targetSize, targetSize, Bitmap.Config.ARGB_8888)
        for (x in 0 until blackBitmap.width) {
            for (y in 0 until blackBitmap.height) {
                blackBitmap.setPixel(x, y, Color.BLACK)
            }
        }
        return blackBitmap
    }


    fun loadBitmapFromFile(filePath: String): Bitmap {
        val imgFile = File(filePath)
        return BitmapFactory.decodeFile(imgFile.absolutePath)
    }

    /**
     * The id string must parse as an integer resource id, or toInt throws NumberFormatException.
     * The drawable is drawn into 512 × 512 whatever its own shape, and the callback runs at once
     * on the calling thread.
     */
    fun loadDrawableBitmap(context: Context, id: String, callBack: (Bitmap?) -> Unit) {
        val bMap = context.getDrawable(id.toInt())?.toBitmap(512, 512)
        callBack.invoke(bMap)
    }

    @Throws(IOException::class)
    fun rotateByExif(bp: Bitmap, imagePath: String): Bitmap? {
        var bitmap: Bitmap = bp
        val exif = ExifInterface(imagePath)
        // A missing orientation tag reads as ORIENTATION_NORMAL. Mirrored and transposed values
        // match no branch, so the bitmap comes back unrotated.
        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> bitmap = rotateBitmap(bitmap, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> bitmap = rotateBitmap(bitmap, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> bitmap = rotateBitmap(bitmap, 270f)
            ExifInterface.ORIENTATION_NORMAL -> {}
        }
        return bitmap
    }

    /**
     * The larger ratio makes both edges reach at least targetSize, and small images are scaled up.
     * For example, 2000 × 1000 with a target of 1080 gives max(0.54, 1.08) = 1.08, which yields
     * 2160 × 1080.
     */
    fun scaleToCover(bitmapInput: Bitmap, targetSize: Float): Bitmap {
        val scaleFactor = max((targetSize / bitmapInput.width), (targetSize / bitmapInput.height))

        val newWidth = (bitmapInput.width * scaleFactor).toInt()
        val newHeight = (bitmapInput.height * scaleFactor).toInt()

        return Bitmap.createScaledBitmap(bitmapInput, newWidth, newHeight, true)
    }

    /**
     * Only images strictly smaller on both edges come back unchanged. For example, 4000 × 3000
     * with a target of 1080 gives min(0.27, 0.36) = 0.27, which yields 1080 × 810. An edge exactly
     * equal to the target still produces a new bitmap at factor 1.
     */
    fun scaleDownToFit(bitmapInput: Bitmap, targetSize: Float): Bitmap {
        if (bitmapInput.width < targetSize && bitmapInput.height < targetSize) {
            return bitmapInput
        }
        val scaleFactor = min((targetSize / bitmapInput.width), (targetSize / bitmapInput.height))

        val newWidth = (bitmapInput.width * scaleFactor).toInt()
        val newHeight = (bitmapInput.height * scaleFactor).toInt()

        return Bitmap.createScaledBitmap(bitmapInput, newWidth, newHeight, true)
    }


    fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        // With filtering on, the result takes the bounds of the rotated image, so 90 and 270
        // degrees swap width and height.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }


}
