/*
 * Decodes images from a file path or content Uri into bitmaps sized to a target box and turned
 * upright by their EXIF orientation. Each load method runs three steps on one instance. It stores
 * the EXIF rotation in the rotation field and computes targetWidth and targetHeight from the image
 * bounds. It then decodes with a power-of-two sample size and a matrix that scales to that target
 * and applies the stored rotation. Because these results live in public fields, the decode helpers
 * need the compute steps to have run first, and one instance cannot serve concurrent loads. The
 * Uri path also center-crops the result and draws it over a blurred background through
 * BitmapUtils.
 */
package com.dallavan.musicvideomaker.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

    /**
     * Used to open content Uris; every Uri-based method reads it.
     */
    public Context context;
    /**
     * Degrees from the last EXIF read (0, 90, 180 or 270); the decode helpers apply whatever value
     * was stored last.
     */
    public float rotation;
    /**
     * Set by the last compute step; these are the sizes the load methods ask the decode helpers
     * for.
     */
    public int targetWidth;
    public int targetHeight;
    /**
     * Holds the sampled bitmap from the last decode, before scaling and rotation; the returned
     * bitmap is a separate one built from it.
     */
    public Bitmap decodedBitmap;

    // Constructor to initialize the context
    public BitmapLoader(Context context) {
        this.context = context;
    }

    // Calculates target size based on the aspect ratio of the file
    public void computeTargetSize(String filePath, int maxDimension) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        float aspectRatio = (float) options.outWidth / options.outHeight;

        // The longer side becomes maxDimension. Example: 4000x3000 with maxDimension 1080 gives
        // aspect 1.333, so 1080x810; a 3000x4000 portrait gives 810x1080.
        if (aspectRatio > 1) { // Landscape
            targetWidth = maxDimension;
            targetHeight = (int) (maxDimension / aspectRatio);
        } else { // Portrait or square
            targetHeight = maxDimension;
            targetWidth = (int) (targetHeight * aspectRatio);
        }
    }

    // Compute target size to fit within specified width and height while preserving aspect ratio
    public void computeFitTargetSize(String filePath, int targetWidth, int targetHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        float aspectRatio = (float) options.outWidth / options.outHeight;
        float targetAspectRatio = (float) targetWidth / targetHeight;

        float scaleFactorWidth = 1f;
        float scaleFactorHeight = 1f;

        // Example: a 4000x3000 image (1.333) fitted into 1080x1920 (0.5625) is wider.
        // scaleFactorHeight is 0.5625/1.333 = 0.42, so the result is 1080x810. Only one side
        // shrinks, so the image fits inside the box.
        if (aspectRatio > targetAspectRatio) { // Image is wider than target
            scaleFactorHeight = targetAspectRatio / aspectRatio;
        } else { // Image is taller or equal to target
            scaleFactorWidth = aspectRatio / targetAspectRatio;
        }

        this.targetWidth = (int) (targetWidth * scaleFactorWidth);
        this.targetHeight = (int) (targetHeight * scaleFactorHeight);
    }

    public void computeTargetSizeFromUri(Uri uri, int targetWidth, int targetHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        decodeAndClose(inputStream, options);

        float aspectRatio = (float) options.outWidth / options.outHeight;
        float targetAspectRatio = (float) targetWidth / targetHeight;

        float scaleFactorWidth = 1f;
        float scaleFactorHeight = 1f;

        // Same fit rule as computeFitTargetSize, but the bounds come from the content resolver
        // instead of a file path.
        if (aspectRatio > targetAspectRatio) { // Image is wider than target
            scaleFactorHeight = targetAspectRatio / aspectRatio;
        } else { // Image is taller or equal to target
            scaleFactorWidth = aspectRatio / targetAspectRatio;
        }

        this.targetWidth = (int) (targetWidth * scaleFactorWidth);
        this.targetHeight = (int) (targetHeight * scaleFactorHeight);
    }

    // Method to load and scale bitmap based on a max dimension
    public Bitmap loadScaledBitmap(String filePath, int maxDimension) {
        // Rotation must be stored before decoding, because decodeSampledBitmap reads the field and
        // does not take it as a parameter.
        rotation = getExifRotation(filePath);
        computeTargetSize(filePath, maxDimension);
        return decodeSampledBitmap(filePath, this.targetWidth, this.targetHeight);
    }

    // Method to load bitmap and fit it within specified width and height
    public Bitmap loadFitBitmap(String filePath, int targetWidth, int targetHeight) {
        rotation = getExifRotation(filePath);
        computeFitTargetSize(filePath, targetWidth, targetHeight);
        return decodeSampledBitmap(filePath, this.targetWidth, this.targetHeight);
    }

    public Bitmap loadBitmapFromUri(Uri uri, int targetWidth, int targetHeight) {
        rotation = getExifRotationFromUri(uri);
        computeTargetSizeFromUri(uri, targetWidth, targetHeight);
        // The local decodedBitmap shadows the field and is already scaled and rotated; the field
        // keeps the unscaled decode.
        Bitmap decodedBitmap = decodeSampledBitmapFromUri(context, uri, this.targetWidth, this.targetHeight);
        // The caller's original box, not the fitted size, is passed here, so the crop and
        // background come out at the full requested dimensions.
        Bitmap matrixBitmap = BitmapUtils.centerCropBitmap(decodedBitmap, targetWidth, targetHeight);
        if(matrixBitmap != null) {
            return BitmapUtils.drawBlurredBackground(context, decodedBitmap, matrixBitmap, targetWidth, targetHeight);
        }
        // Returns null when center-cropping gives null.
        return null;
    }

    // Helper method to get EXIF rotation
    public float getExifRotation(String filePath) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Any other orientation value, mirrored ones included, and a missing tag give 0.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) return 90;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) return 180;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270) return 270;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public float getExifRotationFromUri(Uri uri) {
        // try-with-resources closes the stream on every path, including the returns inside the
        // switch.
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            int orientation;

            // From API 24, ExifInterface reads the stream directly; older releases need a file
            // path, resolved through UriFileUtils.getImagePath.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ExifInterface exif = new ExifInterface(inputStream, 0);
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } else {
                ExifInterface exif = new ExifInterface(UriFileUtils.getImagePath(context, uri));
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            }

            // Determine rotation based on EXIF orientation tag
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    // Helper method to decode and sample bitmap
    public Bitmap decodeSampledBitmap(String filePath, int targetWidth, int targetHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decodeAndClose(new FileInputStream(filePath), options);

            int width = options.outWidth;
            int height = options.outHeight;
            int reqWidth = targetWidth;
            int reqHeight = targetHeight;
            int inSampleSize = 1;

            // Only the width drives the sample size: it halves while half the width still exceeds
            // the target. Example: 4000 wide with a 1080 target. 2000 > 1080, so the sample
            // becomes 2 and the width 2000. 1000 is not above 1080, so the loop stops.
            while ((width / 2) > reqWidth) {
                width /= 2;
                height /= 2;
                inSampleSize *= 2;
            }

            // Remaining scale from the sampled size to the exact target; width 2000 with target
            // 1080 gives scaleX 0.54. Height uses its own factor, so the output matches the target
            // box computed earlier.
            float scaleX = reqWidth / (float) width;
            float scaleY = reqHeight / (float) height;

            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inSampleSize = inSampleSize;
            // inScaled false stops BitmapFactory from applying density scaling, so only the sample
            // size and the matrix change the size.
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            decodedBitmap = decodeAndClose(new FileInputStream(filePath), options);

            if (decodedBitmap == null) {
                return null;
            }

            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
            // Scaling is applied before rotation, so at 90 or 270 degrees the output's width and
            // height are swapped relative to the target.
            matrix.postRotate(rotation);

            return Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    // Decodes the stream with the given options and closes it afterwards
    private static Bitmap decodeAndClose(InputStream in, BitmapFactory.Options options) {
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // Decodes and samples a bitmap from a URI
    public Bitmap decodeSampledBitmapFromUri(Context context, Uri uri, int targetWidth, int targetHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decodeAndClose(context.getContentResolver().openInputStream(uri), options);

            int width = options.outWidth;
            int height = options.outHeight;
            int reqWidth = targetWidth;
            int reqHeight = targetHeight;
            int inSampleSize = 1;

            // Same sampling as decodeSampledBitmap; each decode opens a fresh stream because the
            // bounds pass has already read the first one.
            while ((width / 2) > reqWidth) {
                width /= 2;
                height /= 2;
                inSampleSize *= 2;
            }

            float scaleX = reqWidth / (float) width;
            float scaleY = reqHeight / (float) height;

            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inSampleSize = inSampleSize;
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            decodedBitmap = decodeAndClose(context.getContentResolver().openInputStream(uri), options);

            if (decodedBitmap == null) {
                return null;
            }

            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
            matrix.postRotate(rotation);

            return Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
