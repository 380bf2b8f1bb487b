/*
 * Decodes bitmaps from files, resources or streams at a reduced size, turns photos upright using
 * their EXIF orientation, and scales the results to fit a target box. The file and resource
 * decoders share one pattern: a bounds-only decode reads the stored size, calculateInSampleSize
 * picks a power-of-two reduction, and a second decode produces the pixels. loadScaledBitmap and
 * decodeStreamScaled then convert to ARGB_8888 and scale to fit. The pipeline, overlay and effects
 * variants pass the upright bitmap to BitmapEffects. Several methods recycle the bitmap they were
 * given or built along the way, so callers should keep only the returned one.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

import androidx.exifinterface.media.ExifInterface;
import effects.EffectSettings;

public class BitmapUtils {
    /**
     * Returns the largest power of two by which both stored dimensions can be divided while
     * staying at or above the requested size, reading outWidth and outHeight from a bounds-only
     * decode; it is never below 1. Example: a 4000x3000 image with a 1000x750 request gives halves
     * 2000x1500, which pass at 1 and 2 and fail at 4 (375 < 750), so the result is 4 and the
     * decode is 1000x750.
     */
    public static int calculateInSampleSize(final BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // If neither stored dimension exceeds the request, no reduction is applied.
        if (height > reqHeight || width > reqWidth) {
            // Double the sample size while the halved dimensions still reach the requested size
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Returns a mutable ARGB_8888 copy and recycles the argument, so the caller must drop its
     * reference to the old bitmap; null yields null.
     */
    public static Bitmap copyToArgb8888(Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }
        Bitmap tmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmap.recycle();
        bitmap = tmp;
        return bitmap;
    }

    /**
     * A resource id of -1 would be read by loadScaledBitmap as a file request.
     */
    public static Bitmap loadResourceScaled(Context context, int resId, int width, int height) {
        return loadScaledBitmap(context, resId, null, width, height);
    }

    /**
     * Passing -1 as the resource id is how loadScaledBitmap selects the file branch, and no
     * Context is needed for files.
     */
    public static Bitmap loadFileScaled(String path, int width, int height) {
        return loadScaledBitmap(null, -1, path, width, height);
    }

    /**
     * Decodes a file sampled toward width x height as seen upright, then rotates it by its EXIF
     * orientation with a filtered matrix transform. An IOException from reading EXIF reaches the
     * caller, while a failure in the pixel decode is only printed.
     */
    public static Bitmap decodeFileOriented(String path, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only decode: fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);

        ExifInterface exif = new ExifInterface(path);
        // A missing tag counts as NORMAL. For orientation 6 or 8 the file stores the picture
        // sideways, so the request is swapped. For example, a 4000x3000 stored photo with
        // orientation 6 and a 750x1000 request is sampled against 1000x750, which gives sample 4,
        // a 1000x750 decode and a 750x1000 result after rotation.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        // EXIF orientation 1 and 3 keep the image's width and height, the others swap them
        options.inSampleSize = (orientation == ExifInterface.ORIENTATION_NORMAL) || (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                ? calculateInSampleSize(options, width, height)
                : calculateInSampleSize(options, height, width);
        // Must be reset before the real decode, or the second call would again return only bounds.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;

        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // EXIF orientation: 3 = 180 degrees, 6 = 90 degrees, 8 = 270 degrees
        float rotateDegree = 0;
        // Mirrored orientations and unknown values fall to default and are returned without
        // rotation.
        switch (orientation) {
        case ExifInterface.ORIENTATION_NORMAL:
            break;
        case ExifInterface.ORIENTATION_ROTATE_270:
            rotateDegree = 270;
            break;
        case ExifInterface.ORIENTATION_ROTATE_180:
            rotateDegree = 180;
            break;
        case ExifInterface.ORIENTATION_ROTATE_90:
            rotateDegree = 90;
            break;
        default:
            break;
        }
        // With no rotation, the sampled decode is returned as is and no extra copy is made.
        if (rotateDegree == 0) {
            return bitmap;
        }

        Matrix matrix = new Matrix();
        matrix.setRotate(rotateDegree);
        // Builds a new rotated bitmap; the sampled one is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Uses the same sampling and rotation as decodeFileOriented, but reads the orientation tag as
     * a raw string. An absent tag stays NORMAL, and a non-numeric one becomes UNDEFINED and is
     * left unrotated. The method always goes through createBitmap, even with an identity matrix.
     * Any exception, including one from a failed decode, gives null.
     */
    public static Bitmap decodeFileOrientedByExif(String path, int width, int height) {
        Bitmap bitmap = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            ExifInterface exif = new ExifInterface(path);
            int orientation = ExifInterface.ORIENTATION_NORMAL;
            String orientationStr = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            if (orientationStr != null) {
                try {
                    orientation = Integer.parseInt(orientationStr);
                } catch (NumberFormatException e) {
                    orientation = ExifInterface.ORIENTATION_UNDEFINED;
                }
            }

            options.inSampleSize = (orientation == ExifInterface.ORIENTATION_NORMAL) || (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                    ? calculateInSampleSize(options, width, height)
                    : calculateInSampleSize(options, height, width);
            options.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(path, options);

            Matrix matrix = new Matrix();
            switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            default:
                break;
            }

            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Two-pass sampled decode of a drawable resource with no EXIF handling and no exact scaling.
     * Because sampling stops before a dimension drops under the request, the result is never
     * reduced below the requested size; failures give null.
     */
    public static Bitmap decodeResourceSampled(Context context, int resId, int width, int height) {
        Bitmap bitmap = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), resId, options);
            int inSampleSize = calculateInSampleSize(options, width, height);
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Sampled resource decode that marks the result as possibly transparent with
     * setHasAlpha(true). If the decode returns null, the call on it throws, the catch prints it,
     * and null is returned.
     */
    public static Bitmap decodeResourceScaled(Context context, int resId, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);

        int inSampleSize = calculateInSampleSize(options, width, height);
        options.inSampleSize = inSampleSize < 1 ? 1 : inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;

        try {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
            bitmap.setHasAlpha(true);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Decodes from a file (resourceId -1, uses path) or a resource (uses context), forces
     * ARGB_8888, then scales by one factor so the image fits inside width x height with its aspect
     * ratio kept. It may enlarge as well as shrink. Example: 1000x750 into 500x500 gives factors
     * 0.5 and 0.667, uses 0.5, and returns 500x375.
     */
    public static Bitmap loadScaledBitmap(Context context, int resourceId, String path, int width, int height) {
        try {
            Bitmap bitmap = resourceId == -1 ? decodeFileOriented(path, width, height) : decodeResourceScaled(context, resourceId, width, height);
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                bitmap = copyToArgb8888(bitmap);
            }
            int oldWidth = bitmap.getWidth();
            int oldHeight = bitmap.getHeight();

            // An exact size match needs no copy.
            if (oldWidth == width && oldHeight == height) {
                return bitmap;
            }

            float scaleWidth = width * 1.0f / oldWidth;
            float scaleHeight = height * 1.0f / oldHeight;

            float scale = Math.min(scaleWidth, scaleHeight);

            // A factor of 1 means one side already matches and the other fits. A factor of 0 or
            // less, from a zero or negative target, returns the bitmap unscaled.
            if (scale == 1f || scale <= 0f) {
                return bitmap;
            }

            // Casts truncate, so 750 scaled by 0.333 gives 249, not 250.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (oldWidth * scale), (int) (oldHeight * scale), true);

            // createScaledBitmap can return the same instance when the size is unchanged, so the
            // source is recycled only when a new bitmap was made.
            if (scaledBitmap != bitmap) bitmap.recycle();
            bitmap = scaledBitmap;

            return bitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the whole stream at full size with no sampling or EXIF rotation, then applies the
     * same ARGB_8888 conversion and fit-inside scaling as loadScaledBitmap. The stream is not
     * closed here, and a null decode gives null through the catch.
     */
    public static Bitmap decodeStreamScaled(Context context, InputStream is, int width, int height) {
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                bitmap = copyToArgb8888(bitmap);
            }
            int oldWidth = bitmap.getWidth();
            int oldHeight = bitmap.getHeight();

            if (oldWidth == width && oldHeight == height) {
                return bitmap;
            }
            float scaleWidht = width * 1.0f / oldWidth;
            float scaleHeight = height * 1.0f / oldHeight;

            float scale = Math.min(scaleWidht, scaleHeight);

            if (scale == 1f || scale <= 0f) {
                return bitmap;
            }

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (oldWidth * scale), (int) (oldHeight * scale), true);

            if (scaledBitmap != bitmap) bitmap.recycle();
            bitmap = scaledBitmap;

            return bitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Fit-inside scaling of an existing bitmap without format conversion. When a new bitmap is
     * made, the argument is recycled, so callers must use only the return value; a null argument
     * yields null through the catch.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        try {
            int oldWidth = bitmap.getWidth();
            int oldHeight = bitmap.getHeight();
            if (oldWidth == width && oldHeight == height) {
                return bitmap;
            }
            float scaleWidth = width * 1.0f / oldWidth;
            float scaleHeight = height * 1.0f / oldHeight;
            float scale = Math.min(scaleWidth, scaleHeight);

            if (scale == 1f || scale <= 0f) {
                return bitmap;
            }

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (oldWidth * scale), (int) (oldHeight * scale), true);
            if (scaledBitmap != bitmap) bitmap.recycle();
            return scaledBitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes and rotates upright like decodeFileOrientedByExif, builds a background with
     * BitmapEffects.maskBitmap, and composes the final image with drawScaledWithBlur; all
     * intermediates are then recycled.
     */
    public static Bitmap decodeFileWithPipeline(Context context, String path, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            options.inSampleSize = (orientation == ExifInterface.ORIENTATION_NORMAL) || (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                    ? calculateInSampleSize(options, width, height)
                    : calculateInSampleSize(options, height, width);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);

            Matrix matrix = new Matrix();
            switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            default:
                break;
            }
            Bitmap bitmapRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            Bitmap background = BitmapEffects.maskBitmap(bitmapRotated, width, height);
            Bitmap newBitmap = BitmapEffects.drawScaledWithBlur(context, bitmapRotated, background, width, height);
            // The guards skip an object that is already recycled. This happens when createBitmap
            // returned the decoded bitmap itself for an identity matrix, which makes bitmapRotated
            // and bitmap the same object.
            if (!background.isRecycled()) {
                background.recycle();
            }
            if (!bitmapRotated.isRecycled()) {
                bitmapRotated.recycle();
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }

            return newBitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same decode and rotation as decodeFileWithPipeline, then passes the upright bitmap,
     * the caller's overlay and overlayType to BitmapEffects.drawScaledWithBlurRadius. Only the
     * decoded and rotated bitmaps are released here; overlay stays with the caller.
     */
    public static Bitmap decodeFileWithOverlay(Context context, String path, Bitmap overlay, int width, int height, int overlayType) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            options.inSampleSize = (orientation == ExifInterface.ORIENTATION_NORMAL) || (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                    ? calculateInSampleSize(options, width, height)
                    : calculateInSampleSize(options, height, width);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);

            Matrix matrix = new Matrix();
            switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            default:
                break;
            }
            Bitmap bitmapRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            Bitmap newBitmap = BitmapEffects.drawScaledWithBlurRadius(context, bitmapRotated, overlay, width, height, overlayType);

            if (!bitmapRotated.isRecycled()) {
                bitmapRotated.recycle();
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }

            return newBitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Performs a sampled decode, rotates only when the EXIF tag calls for it, converts to
     * ARGB_8888, then runs BitmapEffects.applyEffect with the given settings and overlayType. An
     * empty path returns null before any file access.
     */
    public static Bitmap decodeFileWithEffects(Context context, String path, int width, int height, EffectSettings settings, int overlayType) {
        if (path.isEmpty()) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            options.inSampleSize = (orientation == ExifInterface.ORIENTATION_NORMAL) || (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                    ? calculateInSampleSize(options, width, height)
                    : calculateInSampleSize(options, height, width);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);

            int rotateDegree = 0;
            Matrix matrix = new Matrix();
            switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotateDegree = 270;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotateDegree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotateDegree = 90;
                break;
            default:
                break;
            }

            // The unrotated decode is recycled as soon as the rotated copy exists, so only that
            // copy remains.
            if (rotateDegree != 0) {
                matrix.postRotate(rotateDegree);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = rotated;
            }

            Bitmap mainBitmap = bitmap;
            // copyToArgb8888 recycles bitmap, so afterwards mainBitmap and bitmap may be two
            // objects, one of them already recycled; the checks below release whichever is still
            // live.
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                mainBitmap = copyToArgb8888(bitmap);
            }

            Bitmap newBitmap = BitmapEffects.applyEffect(context, settings, mainBitmap, width, height, overlayType);

            if (!mainBitmap.isRecycled()) {
                mainBitmap.recycle();
            }

            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return newBitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
