/*
 * Decodes, samples, rotates, blurs and fits Android bitmaps into fixed-size frames. The main path
 * is loadFittedBitmap. It decodes a file at a power-of-two sample size with EXIF rotation
 * (decodeOrientedFile with calculateInSampleSize) and forces ARGB_8888 through copyToMutable. It
 * then center-crops a copy to the target size, blurs that copy (RenderScript, or stackBlur when
 * RenderScript throws) and draws the whole picture fitted on top. copyToMutable, decodeScaledFile
 * and loadFittedBitmap recycle bitmaps they were handed or made, so callers must switch to the
 * returned bitmap.
 */
package com.dallavan.musicvideomaker.common.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.core.content.ContextCompat;
import util.MathUtil;
import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;

public class BitmapUtils {
    /**
     * Blurs with RenderScript's intrinsic Gaussian into a new ARGB_8888 bitmap of the same size
     * and leaves the input untouched. U8_4 matches the four-byte pixels of ARGB_8888. setRadius
     * accepts only values above 0 and up to 25, so any other radius throws and lands in the catch,
     * as does any RenderScript failure. The fallback then runs stackBlur at a fixed radius of 25
     * on a copy, and null is returned only if that also throws.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int blurRadius) {
        RenderScript renderScript = null;
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            renderScript = RenderScript.create(context);
            ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            Allocation allocInput = Allocation.createFromBitmap(renderScript, bitmap);
            Allocation allocOuput = Allocation.createFromBitmap(renderScript, output);
            scriptIntrinsicBlur.setRadius(blurRadius);
            scriptIntrinsicBlur.setInput(allocInput);
            scriptIntrinsicBlur.forEach(allocOuput);
            allocOuput.copyTo(output);
            return output;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                return stackBlur(bitmap, 25, false);
            } catch (Exception e2) {
                return null;
            }
        } finally {
            // The finally block releases the RenderScript context on every path, including after
            // the fallback has returned.
            if (renderScript != null) {
                renderScript.destroy();
            }
        }
    }

    /**
     * Expects options already filled with outWidth and outHeight by an inJustDecodeBounds pass. It
     * doubles the sample size while the halved dimensions divided by it still meet the request.
     * Example: 4000x3000 with request 1000x750 gives halves 2000x1500; 1 and 2 pass, then 1500/4 =
     * 375 falls below 750, so 4 is returned and the decode is exactly 1000x750. An image already
     * within the request gives 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * scaledBitmap, expected to be toWidth x toHeight as centerCropBitmap produces, is blurred
     * into a new mutable bitmap that becomes the canvas. bitmap is then drawn on top, scaled
     * uniformly so the whole picture shows. If blurring yields null, a black toWidth x toHeight
     * canvas is used instead. Neither input is recycled here.
     */
    public static Bitmap drawBlurredBackground(Context context, Bitmap bitmap, Bitmap scaledBitmap, int toWidth, int toHeight) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        Bitmap outputBitmap = blurBitmap(context, scaledBitmap, 25);
        Canvas canvas = null;
        if (outputBitmap == null) {
            outputBitmap = Bitmap.createBitmap(toWidth, toHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(outputBitmap);
            paint.setColor(Color.BLACK);
            canvas.drawPaint(paint);
        } else {
            canvas = new Canvas(outputBitmap);
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // These are the factors that make the picture exactly as wide, or exactly as tall, as the
        // target; only one of them ends up applied to both axes, which keeps the aspect ratio.
        float widthScale = toWidth / width;
        float heightScale = toHeight / height;
        // Fit to the target width; if the vertical offset is negative, fit to the target height instead
        float top = MathUtil.centerOffset(height, widthScale, toHeight, 2.0f);
        float left = 0.0f;
        if (top < 0.0f) {
            left = MathUtil.centerOffset(width, heightScale, toWidth, 2.0f);
            top = 0.0f;
            widthScale = heightScale;
        }
        // Because preScale is added after postTranslate, the matrix scales first and translates
        // second, so left and top are offsets in output pixels rather than source pixels.
        Matrix matrix = new Matrix();
        matrix.postTranslate(left, top);
        matrix.preScale(widthScale, widthScale);
        canvas.drawBitmap(bitmap, matrix, paint);
        return outputBitmap;
    }

    /**
     * Returns a mutable ARGB_8888 copy and recycles src, so the caller must use only the returned
     * bitmap afterwards; null input gives null.
     */
    public static Bitmap copyToMutable(Bitmap src) {
        if (src == null) {
            return null;
        }
        Bitmap mutated = src.copy(Bitmap.Config.ARGB_8888, true);
        src.recycle();
        return mutated;
    }

    /**
     * Reads only the bounds first to choose a sample size, then decodes the pixels, then rotates
     * by the EXIF orientation. For 90 and 270 degrees the stored image lies sideways, so the
     * requested size is swapped before sampling. The same swap applies to every orientation value
     * other than normal and 180, including flips and undefined, and those are then returned
     * unrotated. Reading the EXIF data can throw IOException.
     */
    public static Bitmap decodeOrientedFile(String path, int dstWidth, int dstHeight) throws IOException {
        int rotation;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        if (orientation == ExifInterface.ORIENTATION_NORMAL || orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            options.inSampleSize = calculateInSampleSize(options, dstWidth, dstHeight);
        } else {
            options.inSampleSize = calculateInSampleSize(options, dstHeight, dstWidth);
        }
        if (options.inSampleSize < 1) {
            options.inSampleSize = 1;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        // A decode exception is only logged; bitmap then stays null and is returned as is when no
        // rotation applies.
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
            default:
                rotation = 0;
                break;
        }
        if (rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation);
        // Filtering is on, and for 90 and 270 degrees the new bitmap has width and height swapped
        // relative to the decode.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A BitmapDrawable yields its own backing bitmap, not a new one, so recycling the result
     * affects the drawable. Other drawables are rendered at their bounds size, or at their
     * intrinsic size when the bounds are empty. A size of 0 or -1, as for drawables without an
     * intrinsic size, becomes 1 pixel. Drawing leaves the drawable's bounds set to the new bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getBounds().isEmpty() ? drawable.getIntrinsicWidth() : drawable.getBounds().width();
        int height = drawable.getBounds().isEmpty() ? drawable.getIntrinsicHeight() : drawable.getBounds().height();
        if (width <= 0) {
            width = 1;
        }
        if (height <= 0) {
            height = 1;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Averages each channel over a window of 2*radius+1 pixels with triangular weights
     * radius+1-|i|. The first pass runs along rows into r, g and b, the second along columns back
     * into pix, and each pixel keeps its original alpha. Pixels beyond the border repeat the edge
     * pixel. With canReuseInBitmap the input is written in place, which needs a mutable bitmap;
     * otherwise a mutable copy is blurred. A radius below 1 returns null.
     */
    public static Bitmap stackBlur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        Bitmap result = canReuseInBitmap ? bitmap : bitmap.copy(bitmap.getConfig(), true);
        if (radius < 1) {
            return null;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int wh = w * h;
        int[] pix = new int[wh];
        result.getPixels(pix, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        int div = radius + radius + 1;
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int[] vmin = new int[Math.max(w, h)];
        // divsum is (radius+1)^2, the sum of the weights; for radius 2 the weights 1,2,3,2,1 total
        // 9. dv maps every possible weighted sum, at most 255*divsum, to its average by table
        // lookup instead of a division per pixel.
        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        int dvSize = divsum * 256;
        int[] dv = new int[dvSize];
        for (int i = 0; i < dvSize; i++) {
            dv[i] = i / divsum;
        }
        // Circular buffer of the div pixels currently in the window, one RGB triple per slot;
        // stackpointer marks the center slot.
        int[][] stack = (int[][]) Array.newInstance(int.class, div, 3);
        int radiusPlus1 = radius + 1;
        int yi = 0;
        int yw = 0;
        // Horizontal pass
        for (int y = 0; y < h; y++) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            // The out sums hold the left half of the window including the center, and the in sums
            // hold the right half. Sliding one pixel subtracts the out sum and adds the in sum,
            // which lowers every left weight by one and raises every right weight by one.
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            // Primes the window for x = 0: positions left of the image clamp to column 0, and
            // positions right of it clamp to the last column.
            for (int i = -radius; i <= radius; i++) {
                int p = pix[Math.min(wm, Math.max(i, 0)) + yi];
                int[] sir = stack[i + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                int rbs = radiusPlus1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            int stackpointer = radius;
            for (int x = 0; x < w; x++) {
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                // stackstart is the slot leaving the window; it is reused in place for the pixel
                // entering at x + radius + 1.
                int[] stackstart = stack[(stackpointer - radius + div) % div];
                routsum -= stackstart[0];
                goutsum -= stackstart[1];
                boutsum -= stackstart[2];
                // vmin caches the clamped incoming column during the first row and is reused for
                // every later row.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                int p = pix[vmin[x] + yw];
                stackstart[0] = (p & 0xff0000) >> 16;
                stackstart[1] = (p & 0xff00) >> 8;
                stackstart[2] = p & 0xff;
                rinsum += stackstart[0];
                ginsum += stackstart[1];
                binsum += stackstart[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                // Advancing the pointer moves the new center from the in half to the out half.
                stackpointer = (stackpointer + 1) % div;
                int[] stackend = stack[stackpointer % div];
                routsum += stackend[0];
                goutsum += stackend[1];
                boutsum += stackend[2];
                rinsum -= stackend[0];
                ginsum -= stackend[1];
                binsum -= stackend[2];
                yi++;
            }
            yw += w;
        }
        // Vertical pass
        for (int x = 0; x < w; x++) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            // yp starts radius rows above the top. Math.max clamps those rows to row 0, and the i
            // < hm test stops yp at the last row when the window reaches past the bottom.
            int yp = -radius * w;
            for (int i = -radius; i <= radius; i++) {
                int index = Math.max(0, yp) + x;
                int[] sir = stack[i + radius];
                sir[0] = r[index];
                sir[1] = g[index];
                sir[2] = b[index];
                int rbs = radiusPlus1 - Math.abs(i);
                rsum += r[index] * rbs;
                gsum += g[index] * rbs;
                bsum += b[index] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                if (i < hm) {
                    yp += w;
                }
            }
            int stackpointer = radius;
            int index = x;
            for (int y = 0; y < h; y++) {
                // Combines the original alpha byte with the column-blurred channels.
                pix[index] = (pix[index] & 0xff000000) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] stackstart = stack[(stackpointer - radius + div) % div];
                routsum -= stackstart[0];
                goutsum -= stackstart[1];
                boutsum -= stackstart[2];
                // On the first column vmin is refilled with row offsets, replacing the column
                // indices of the horizontal pass, which are no longer needed.
                if (x == 0) {
                    vmin[y] = Math.min(y + radiusPlus1, hm) * w;
                }
                int p = vmin[y] + x;
                stackstart[0] = r[p];
                stackstart[1] = g[p];
                stackstart[2] = b[p];
                rinsum += stackstart[0];
                ginsum += stackstart[1];
                binsum += stackstart[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                int[] stackend = stack[stackpointer];
                routsum += stackend[0];
                goutsum += stackend[1];
                boutsum += stackend[2];
                rinsum -= stackend[0];
                ginsum -= stackend[1];
                binsum -= stackend[2];
                index += w;
            }
        }
        // setPixels needs result to be mutable, which the copy made above is.
        result.setPixels(pix, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Renders a drawable resource at its intrinsic size. Unlike drawableToBitmap it does not clamp
     * sizes, so the drawable needs a positive intrinsic width and height.
     */
    public static Bitmap resourceToBitmap(Context context, int resourceId) {
        Drawable drawable = ContextCompat.getDrawable(context, resourceId);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Any failure, including a missing asset, yields null.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetPath) {
        try {
            AssetManager assets = context.getAssets();
            InputStream ins = assets.open(assetPath);
            Bitmap bitmap = BitmapFactory.decodeStream(ins);
            ins.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decodes a picture from a file path, or from the app's assets for a path inside them (the
     * sticker packs' sticker/valentine/1.png); null when it cannot be read.
     */
    public static Bitmap loadBitmap(Context context, String path) {
        if (path == null) return null;
        // Only a path naming an existing regular file is decoded from disk; anything else,
        // directories included, is looked up as an asset path.
        if (!new File(path).isFile()) return loadAssetBitmap(context, path);
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Null or already recycled bitmaps are skipped, so calling this twice on the same bitmap does
     * nothing.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Decodes with sampling and EXIF rotation, converts to ARGB_8888 when needed, then scales
     * uniformly to fit inside width x height. Example: a 1000x750 decode into 720x720 takes scale
     * min(0.72, 0.96) = 0.72 and returns 720x540. Any exception, including one from a null decode,
     * is logged and gives null.
     */
    public static Bitmap decodeScaledFile(String filePath, int width, int height) {
        try {
            Bitmap bitmap = decodeOrientedFile(filePath, width, height);
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                bitmap = copyToMutable(bitmap);
            }
            int oriWidth = bitmap.getWidth();
            int oriHeight = bitmap.getHeight();
            if (oriWidth == width && oriHeight == height) {
                return bitmap;
            }
            float scale = Math.min((width * 1.0f) / oriWidth, (height * 1.0f) / oriHeight);
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, (int) (oriWidth * scale), (int) (oriHeight * scale), true);
            // createScaledBitmap can return the same instance when the size is unchanged, so the
            // source is recycled only when a different bitmap came back.
            if (newBitmap != bitmap) bitmap.recycle();
            return newBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Always aims at exactly width x height. A missing file gives a blank, fully transparent
     * bitmap of that size; otherwise the picture is fitted over a blurred, center-cropped copy of
     * itself. Failure gives null.
     */
    public static Bitmap loadFittedBitmap(Context context, String filePath, int width, int height) {
        try {
            if (!new File(filePath).exists()) {
                return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Bitmap bitmap = decodeOrientedFile(filePath, width, height);
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                bitmap = copyToMutable(bitmap);
            }
            int oriWidth = bitmap.getWidth();
            int oriHeight = bitmap.getHeight();
            if (oriWidth == width && oriHeight == height) {
                return bitmap;
            }
            // The sizes differ at this point, so centerCropBitmap returns a new bitmap. Recycling
            // it and the decode after drawing therefore leaves the returned frame intact.
            Bitmap scaledBitmap = centerCropBitmap(bitmap, width, height);
            if (scaledBitmap != null) {
                Bitmap blurredBitmap = drawBlurredBackground(context, bitmap, scaledBitmap, width, height);
                scaledBitmap.recycle();
                bitmap.recycle();
                return blurredBitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Scales the source by the larger of the two ratios so it covers the whole target, centered,
     * with the overflow cut off. Example: 1000x500 into 720x1280 takes max(0.72, 2.56) = 2.56 and
     * draws 2560x1280 at left -920, top 0. When the size already matches, the source itself is
     * returned rather than a copy.
     */
    public static Bitmap centerCropBitmap(Bitmap sourceBitmap, int toWidth, int toHeight) {
        int sourceBitMapWidth = sourceBitmap.getWidth();
        int sourceBitmapHeight = sourceBitmap.getHeight();
        if (sourceBitMapWidth == toWidth && sourceBitmapHeight == toHeight) {
            return sourceBitmap;
        }
        float maxWidthOrHeightFactor = Math.max(((float) toWidth) / sourceBitMapWidth, ((float) toHeight) / sourceBitmapHeight);
        float sourceWidthScaled = sourceBitMapWidth * maxWidthOrHeightFactor;
        float sourceHeightScaled = sourceBitmapHeight * maxWidthOrHeightFactor;
        float left = (toWidth - sourceWidthScaled) / 2.0f;
        float top = (toHeight - sourceHeightScaled) / 2.0f;
        RectF targetRect = new RectF(left, top, sourceWidthScaled + left, sourceHeightScaled + top);
        Bitmap targetBitmap = Bitmap.createBitmap(toWidth, toHeight, sourceBitmap.getConfig());
        Canvas canvas = new Canvas(targetBitmap);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(sourceBitmap, (Rect) null, targetRect, (Paint) null);
        return targetBitmap;
    }
}
