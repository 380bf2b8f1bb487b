/*
 * Blurs a bitmap with RenderScript's intrinsic Gaussian blur into a new ARGB_8888 bitmap of the
 * same size. Any exception or OutOfMemoryError returns the input bitmap itself, so callers can't
 * assume the result is a distinct object. The RenderScript context is destroyed in the finally
 * block on every path. blurBitmapCompat ignores its flag and always delegates to blurBitmap.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RenderScriptBlur {
    @SuppressLint("NewApi")
    public static Bitmap blurBitmap(Context context, Bitmap image, int radius) {
        Bitmap outputBitmap;
        RenderScript renderScript = null;
        try {
            outputBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
            renderScript = RenderScript.create(context);

            Allocation inAllocation = null;
            Allocation outAllocation = null;

            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            inAllocation = Allocation.createFromBitmap(renderScript, image);
            outAllocation = Allocation.createFromBitmap(renderScript, outputBitmap);
            // ScriptIntrinsicBlur accepts radii above 0 up to 25; a value outside that range
            // throws here, and the input bitmap is returned unblurred.
            theIntrinsic.setRadius(radius);
            theIntrinsic.setInput(inAllocation);
            theIntrinsic.forEach(outAllocation);
            outAllocation.copyTo(outputBitmap);
        } catch (OutOfMemoryError error) {
            outputBitmap = image;
        } catch (Exception exception) {
            outputBitmap = image;
        } finally {
            if (renderScript != null) {
                renderScript.destroy();
            }
        }
        return outputBitmap;
    }

    public static Bitmap blurBitmapCompat(Context context, Bitmap image, int radius, boolean isRenderscript) {
        return blurBitmap(context, image, radius);
    }
}
