/*
 * Image helpers built on Android's Canvas, Matrix, BitmapFactory, ExifInterface and RenderScript,
 * each a static method that takes bitmaps or sizes and returns a new or drawn-on bitmap or a Rect.
 * Sizing follows two paths. getSrcRect, getDestRect and calcInSampleSize turn a source size, a
 * target size and a FitMode into rectangles and a decode sample size, which fitInto and
 * decodeResourceScaled then use. The scaleToFill family instead picks a scale and offset through
 * MathUtil.centerOffset. Several methods recycle their input bitmap, so callers must not touch it
 * afterwards.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Matrix.ScaleToFit;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

import java.io.IOException;

import androidx.exifinterface.media.ExifInterface;
import effects.EffectSettings;
import util.MathUtil;

public class BitmapEffects {

	/**
	 * Works on a mutable copy, so the caller's overlay is not the one handed to blurBitmap. The
	 * bitmap is then drawn over the blurred result through scaleWithOffset, at the top-left
	 * corner.
	 */
	public static Bitmap blurOverlay(Context context, Bitmap bitmap, Bitmap overlay, int w, int h, float xOffset, float yOffset) {
		Bitmap blurOverlay = overlay.copy(overlay.getConfig(), true);
		Canvas canvas = new Canvas(RenderScriptBlur.blurBitmap(context, blurOverlay, 25));
		canvas.drawBitmap(scaleWithOffset(bitmap, w, h, xOffset, yOffset), 0, 0, new Paint());
		return blurOverlay;
	}

	public static Bitmap resizeBitmap(Bitmap bitmap, int w, int h) {
		Bitmap output = Bitmap.createBitmap(w, h, Config.ARGB_8888);

		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, w, h);

		canvas.drawBitmap(scaleToFill(bitmap, w, h), 0, 0, paint);

		return output;
	}


	/**
	 * The canvas is first filled with an opaque gray rectangle. SRC_IN keeps each scaled source
	 * pixel multiplied by that full destination alpha, so the gray never shows and any
	 * transparency in the source carries over to the output.
	 */
	public static Bitmap maskBitmap(Bitmap skrc, int w, int h) {
		Bitmap output = Bitmap.createBitmap(w, h, Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, w, h);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRect(rect, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(scaleToFill(skrc, w, h), 0, 0, paint);
		return output;
	}

	/**
	 * Draws straight into overlay and returns that same object, so overlay must be mutable, as
	 * Canvas requires.
	 */
	public static Bitmap drawScaledInto(Bitmap bitmap, Bitmap overlay, int w, int h) {
		Canvas canvas = new Canvas(overlay);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, w, h);

		canvas.drawBitmap(scaleToFill(bitmap, w, h), 0, 0, paint);

		return overlay;
	}

	/**
	 * Builds the shadow in an ALPHA_8 scratch bitmap. The source is drawn fitted and centred into
	 * a box shrunk by the offsets and blurRadius; SRC_OUT then draws the offset copy so that only
	 * the part outside the first draw survives. That alpha mask is drawn blurred in shadowColor,
	 * and the unshifted source is drawn on top. The output is only source width, so the extra 2 *
	 * blurRadius columns of the scratch bitmap are cut off.
	 */
	public static Bitmap createShadowBitmap(Bitmap source, int shadowColor, int blurRadius, float offsetX, float offsetY) {
		Bitmap dest = Bitmap.createBitmap(blurRadius * 2 + source.getWidth(), source.getHeight(), Bitmap.Config.ALPHA_8);

		Matrix scaled = new Matrix();
		RectF src = new RectF(0, 0, source.getWidth(), source.getHeight());
		RectF dst = new RectF(0, 0, source.getWidth() - offsetX - blurRadius, source.getHeight() - offsetY);
		scaled.setRectToRect(src, dst, ScaleToFit.CENTER);
		Matrix totalMatrix = new Matrix(scaled);
		totalMatrix.postTranslate(offsetX, offsetY);

		Canvas c = new Canvas(dest);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		c.drawBitmap(source, scaled, p);
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		c.drawBitmap(source, totalMatrix, p);

		BlurMaskFilter blurMaskFilter = new BlurMaskFilter((float) blurRadius, BlurMaskFilter.Blur.NORMAL);

		p.reset();
		p.setAntiAlias(true);
		p.setColor(shadowColor);
		p.setMaskFilter(blurMaskFilter);
		p.setFilterBitmap(true);

		Bitmap shadow = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Config.ARGB_8888);
		c = new Canvas(shadow);
		c.drawBitmap(dest, 0, 0, p);
		c.drawBitmap(source, scaled, null);

		dest.recycle();
		return shadow;
	}

	/**
	 * Recycles origimg, so the caller loses it. U8_4 matches the four bytes per pixel of
	 * ARGB_8888. Radius 25 is the largest that ScriptIntrinsicBlur accepts.
	 */
	@SuppressLint("NewApi")
	public static Bitmap blurWithRenderScript(Bitmap origimg, Context context) {
		int WIDTH = origimg.getWidth(), HEIGHT = origimg.getHeight();
		Bitmap outimg = Bitmap.createBitmap(WIDTH, HEIGHT, Config.ARGB_8888);

		RenderScript renderScript = RenderScript.create(context);
		ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript,
				Element.U8_4(renderScript));
		Allocation
				blurInput = Allocation.createFromBitmap(renderScript, origimg),
				blurOutput = Allocation.createFromBitmap(renderScript, outimg);
		blur.setRadius(25);
		blur.setInput(blurInput);
		blur.forEach(blurOutput);
		blurOutput.copyTo(outimg);

		origimg.recycle();
		renderScript.destroy();
		return outimg;
	}

	/**
	 * For FIT the wider ratio is pinned to the screen edge. For example, a 4000x3000 image (1.33)
	 * on a 1080x1920 screen (0.56) gives previewHeight 1080 / 1.33 = 810, so Rect(0, 0, 1080,
	 * 810). CROP always fills the whole screen.
	 */
	public static Rect getDestRect(int w, int h, int screenWidth, int screenHeight, FitMode fitMode) {
		if (fitMode == FitMode.FIT) {
			float aspectRatio = (float) w / h;
			float screenAspectRatio = (float) screenWidth / screenHeight;

			if (aspectRatio > screenAspectRatio) {
				int previewHeight = (int) (screenWidth / aspectRatio);
				return new Rect(0, 0, screenWidth, previewHeight);
			} else {
				int previewWidth = (int) (screenHeight * aspectRatio);
				return new Rect(0, 0, previewWidth, screenHeight);
			}
		} else {
			return new Rect(0, 0, screenWidth, screenHeight);
		}
	}

	/**
	 * Integer division floors the ratio. For 4000x3000 on 1080x1920, FIT gives 4000 / 1080 = 3 and
	 * CROP gives 3000 / 1920 = 1. An image smaller than the screen gives 0, which BitmapFactory
	 * treats as 1. A zero screen side throws ArithmeticException.
	 */
	public static int calcInSampleSize(int w, int h, int screenWidth, int screenHeight, FitMode fitMode) {
		if (fitMode == FitMode.FIT) {
			float aspectRatio = (float) w / h;
			float screenAspectRatio = (float) screenWidth / screenHeight;

			if (aspectRatio > screenAspectRatio) {
				return w / screenWidth;
			} else {
				return h / screenHeight;
			}
		} else {
			float aspectRatio = (float) w / h;
			float screenAspectRatio = (float) screenWidth / screenHeight;

			if (aspectRatio > screenAspectRatio) {
				return h / screenHeight;
			} else {
				return w / screenWidth;
			}
		}
	}

	/**
	 * CROP cuts a centred window with the screen's aspect ratio. For example, 4000x3000 for
	 * 1080x1920 gives previewWidth 3000 * 0.5625 = 1687 and x0 = 1156, so Rect(1156, 0, 2843,
	 * 3000). FIT uses the whole image.
	 */
	public static Rect getSrcRect(int w, int h, int screenWidth, int screenHeight, FitMode fitMode) {
		if (fitMode == FitMode.CROP) {
			float screenAspectRatio = (float) screenWidth / screenHeight;
			float aspectRatio = (float) w / h;
			if (aspectRatio > screenAspectRatio) {
				int previewWidth = (int) (h * screenAspectRatio);
				int x0 = (w - previewWidth) / 2;
				return new Rect(x0, 0, previewWidth + x0, h);
			} else {
				int previewHeight = (int) (w / screenAspectRatio);
				int y0 = (h - previewHeight) / 2;
				return new Rect(0, y0, w, previewHeight + y0);
			}
		} else {
			return new Rect(0, 0, w, h);
		}
	}

	/**
	 * The first decode only fills options.outWidth and outHeight. Those bounds later act as the
	 * crop size in createBitmap, and they match the full decode because both passes use default
	 * sampling. A failed decode or a failed EXIF read returns null.
	 */
	public static Bitmap decodeOrientedFile(String filename) {
		Bitmap originalImage = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filename, options);
		originalImage = BitmapFactory.decodeFile(filename, new BitmapFactory.Options());
		if (originalImage == null)
			return null;

		try {
			Log.d("llllllllllll", filename);
			ExifInterface exif = new ExifInterface(filename);
			String orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
			int orientation = ExifInterface.ORIENTATION_NORMAL;
			if (orientString != null) {
				try {
					// A non-numeric tag becomes UNDEFINED. That case, and the mirrored
					// orientations, match none of the checks below and leave the rotation at 0.
					orientation = Integer.parseInt(orientString);
				} catch (NumberFormatException e) {
					orientation = ExifInterface.ORIENTATION_UNDEFINED;
				}
			}
			// Map the EXIF orientation value to a clockwise rotation
			int rotationAngle = 0;
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
			if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
			if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;

			Matrix matrix = new Matrix();
			// The rotation pivots on the image centre; createBitmap then sizes the result to the
			// rotated bounds, so 90 and 270 swap width and height.
			matrix.setRotate(rotationAngle, (float) originalImage.getWidth() / 2, (float) originalImage.getHeight() / 2);
			return Bitmap.createBitmap(originalImage, 0, 0, options.outWidth, options.outHeight, matrix, true);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Returns null if BitmapFactory cannot decode the file.
	 */
	public static Bitmap decodeFile(String filename) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filename, options);
		return BitmapFactory.decodeFile(filename, new BitmapFactory.Options());
	}

	/**
	 * Blurs overlay at radius 25 and draws bitmap over it. The scale starts from the width; a
	 * negative offset from centerOffset means that choice overflows the height, so the code fits
	 * the height instead and centres horizontally.
	 */
	public static Bitmap drawScaledWithBlur(Context context, Bitmap bitmap, Bitmap overlay, int w, int h) {
		Bitmap bitmapBlurred = RenderScriptBlur.blurBitmap(context, overlay, 25);
		Canvas canvas = new Canvas(bitmapBlurred);
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setFilterBitmap(true);

		float originalWidth = bitmap.getWidth();
		float originalHeight = bitmap.getHeight();
		float scale = w / originalWidth;
		float xTranslation = 0.0f;
		float yTranslation = MathUtil.centerOffset(originalHeight, scale, h, 2);

		if (yTranslation < 0) {
			scale = h / originalHeight;
			xTranslation = MathUtil.centerOffset(originalWidth, scale, w, 2);
			yTranslation = 0;
		}

		Matrix transformation = new Matrix();
		transformation.postTranslate(xTranslation, yTranslation);
		// preScale after postTranslate gives translate * scale, so pixels are scaled first and
		// then shifted by the unscaled offsets.
		transformation.preScale(scale, scale);
		canvas.drawBitmap(bitmap, transformation, paint);

		return bitmapBlurred;
	}

	/**
	 * Same steps as drawScaledWithBlur, with a caller-chosen blur radius and a plain Paint without
	 * filtering.
	 */
	public static Bitmap drawScaledWithBlurRadius(Context context, Bitmap bitmap, Bitmap overlay, int w, int h, int radius) {
		Bitmap bitmapBlurred = RenderScriptBlur.blurBitmap(context, overlay, radius);
		Canvas canvas = new Canvas(bitmapBlurred);
		final Paint paint = new Paint();

		float originalWidth = bitmap.getWidth();
		float originalHeight = bitmap.getHeight();
		float scale = w / originalWidth;
		float xTranslation = 0.0f;
		float yTranslation = MathUtil.centerOffset(originalHeight, scale, h, 2);

		if (yTranslation < 0) {
			scale = h / originalHeight;
			xTranslation = MathUtil.centerOffset(originalWidth, scale, w, 2);
			yTranslation = 0;
		}

		Matrix transformation = new Matrix();
		transformation.postTranslate(xTranslation, yTranslation);
		transformation.preScale(scale, scale);
		canvas.drawBitmap(bitmap, transformation, paint);

		return bitmapBlurred;
	}

	/**
	 * Pairs the rectangles from getSrcRect and getDestRect. FIT draws the whole image into an
	 * aspect-kept box, and the output bitmap takes that box's size. CROP draws a centred window
	 * into the full w x h.
	 */
	public static Bitmap fitInto(Bitmap srcBitmap, int w, int h, FitMode fitMode) {
		Rect src = getSrcRect(srcBitmap.getWidth(), srcBitmap.getHeight(), w, h, fitMode);
		Rect dest = getDestRect(srcBitmap.getWidth(), srcBitmap.getHeight(), w, h, fitMode);
		Bitmap bitmap = Bitmap.createBitmap(dest.width(), dest.height(), Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(srcBitmap, src, dest, new Paint(Paint.FILTER_BITMAP_FLAG));
		return bitmap;
	}

	/**
	 * Decodes bounds first, then decodes again with the sample size from calcInSampleSize.
	 * BitmapFactory rounds that value down to a power of two.
	 */
	public static Bitmap decodeResourceScaled(Resources res, int resourceId, int w, int h, FitMode fitMode) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resourceId, options);
		// Calculate inSampleSize
		options.inJustDecodeBounds = false;
		options.inSampleSize = calcInSampleSize(options.outWidth, options.outHeight, w, h, fitMode);
		return BitmapFactory.decodeResource(res, resourceId, options);
	}

	/**
	 * In every branch the caller hands over ownership of bitmap, since it may be recycled here.
	 */
	public static Bitmap applyEffect(Context context, EffectSettings effectSettings, Bitmap bitmap, int width, int height, int blur) {
		switch (effectSettings) {
			case CENTER_CROP:
				Bitmap bitmap1 = centerCrop(bitmap, width, height);
				// Recycling is skipped only when the input already has the target size.
				if (!bitmap.isRecycled() && !(bitmap.getWidth() == width && bitmap.getHeight() == height))
					bitmap.recycle();
				return bitmap1;
			case FIT_XY:
				Bitmap bitmap2 = resizeBitmap(bitmap, width, height);
				if (!bitmap.isRecycled())
					bitmap.recycle();
				return bitmap2;
			// Any other setting draws the blurred centre-crop as a backdrop, then fits the whole
			// image over it.
			default:
				Bitmap scaledWithBlur,
						clear = centerCrop(bitmap, width, height);
				scaledWithBlur = drawScaledWithBlurRadius(context, bitmap, clear, width, height, blur);
				if (!clear.isRecycled())
					clear.recycle();
				if (!bitmap.isRecycled())
					bitmap.recycle();
				return scaledWithBlur;
		}
	}

	/**
	 * all() builds a new array on each call, holding CROP and then FIT.
	 */
	public enum FitMode {
		CROP, FIT;
		public static FitMode[] all() {
			return new FitMode[] {
					CROP,
					FIT
			};
		}
	}

	/**
	 * Both scale and offsets are computed in float. setTranslate resets the matrix before
	 * preScale, so each point is scaled and then shifted.
	 */
	public static Bitmap scaleToFill(Bitmap bitmap, int screenWidth, int screenHeight) {
		Bitmap output = Bitmap.createBitmap(screenWidth, screenHeight, Config.ARGB_8888);
		float originalWidth = bitmap.getWidth() * 1f;
		float originalHeight = bitmap.getHeight() * 1f;
		Canvas canvas = new Canvas(output);
		float scale = screenWidth * 1f / originalWidth;
		float xTranslation = 0.0f;
		float yTranslation = MathUtil.centerOffset(originalHeight, scale, screenHeight * 1f, 2);

		if (yTranslation < 0) {
			scale = screenHeight * 1f / originalHeight;
			xTranslation = MathUtil.centerOffset(originalWidth, scale, screenWidth * 1f, 2);
			yTranslation = 0;
		}

		Matrix transformation = new Matrix();
		transformation.setTranslate(xTranslation, yTranslation);
		transformation.preScale(scale, scale);

		final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bitmap, transformation, paint);

		return output;
	}

	/**
	 * xOffset multiplies the centring offset: 0 pins the left edge at x = 0, and 1 keeps the
	 * offset from centerOffset. yOffset is added in pixels.
	 */
	public static Bitmap scaleWithOffset(Bitmap bitmap, int screenWidth, int screenHeight, float xOffset, float yOffset) {
		Bitmap output = Bitmap.createBitmap(screenWidth, screenHeight, Config.ARGB_8888);
		float originalWidth = bitmap.getWidth();
		float originalHeight = bitmap.getHeight();
		Canvas canvas = new Canvas(output);
		float scale = screenWidth / originalWidth;
		float xTranslation = 0.0f;
		float yTranslation = MathUtil.centerOffset(originalHeight, scale, screenHeight, 2);

		if (yTranslation < 0) {
			scale = screenHeight / originalHeight;
			xTranslation = MathUtil.centerOffset(originalWidth, scale, screenWidth, 2);
			yTranslation = 0;
		}

		Matrix transformation = new Matrix();

		transformation.postTranslate(xTranslation * xOffset, yTranslation + yOffset);
		transformation.preScale(scale, scale);


		final Paint paint = new Paint();
		canvas.drawBitmap(bitmap, transformation, paint);

		return output;
	}

	/**
	 * The result takes bmp1's size. bmp2 is drawn at the top-left with alpha 0 to 255, so 255
	 * covers bmp1 wherever bmp2 is opaque.
	 */
	public static Bitmap crossfade(Bitmap bmp1, Bitmap bmp2, int alpha) {
		Bitmap resultBitmap = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(resultBitmap);

		canvas.drawBitmap(bmp1, 0, 0,  null);

		Paint paint = new Paint();
		paint.setAlpha(alpha);
		canvas.drawBitmap(bmp2, 0, 0, paint);

		return resultBitmap;
	}

	/**
	 * Takes the larger of the two ratios so that the image covers the target. For example,
	 * 4000x3000 into 1080x1920 gives scale 0.64, a 2560x1920 rect and left = -740, so the sides
	 * are trimmed equally.
	 */
	public static Bitmap centerCrop(Bitmap bitmap, int w, int h) {
		int bmpWidth   = bitmap.getWidth();
		int bmpHeight  = bitmap.getHeight();
		float x = w / (float)bmpWidth;
		float y = h / (float)bmpHeight;

		float scale = (x > y) ? x : y;

		float scaledWidth  = scale * bmpWidth;
		float scaledHeight = scale * bmpHeight;
		float left = (w - scaledWidth) / 2;
		float top = (h - scaledHeight) / 2;

		RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

		Bitmap dest = Bitmap.createBitmap(w, h, bitmap.getConfig());
		Canvas canvas = new Canvas(dest);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setFilterBitmap(true);

		canvas.drawBitmap(bitmap, null, targetRect, paint);

		return dest;
	}

	/**
	 * When the size already matches, the input itself is returned, so callers must not recycle it
	 * as if it were a separate bitmap.
	 */
	public static Bitmap stretchToSize(Bitmap bitmap, int width, int height) {
		int bmpWidth   = bitmap.getWidth();
		int bmpHeight  = bitmap.getHeight();
		if (bmpWidth == width &&
				bmpHeight == height)
			return bitmap;

		RectF targetRect = new RectF(0, 0, width, height);
		Bitmap dest = Bitmap.createBitmap(width, height, bitmap.getConfig());
		Canvas canvas = new Canvas(dest);
		canvas.drawBitmap(bitmap, null, targetRect, null);

		return dest;
	}

	/**
	 * The width is truncated by the int cast: 4000x3000 to height 1000 gives 1333.33, so 1333. The
	 * input is returned as-is when it is already that height.
	 */
	public static Bitmap scaleToHeight(Bitmap bitmap, int height) {
		int bmpWidth   = bitmap.getWidth();
		int bmpHeight  = bitmap.getHeight();

		if (bmpHeight == height)
			return bitmap;

		float scale = height / (float)bmpHeight;
		float scaledWidth  = scale * bmpWidth;


		RectF targetRect = new RectF(0, 0, scaledWidth, scale * bmpHeight);
		Bitmap dest = Bitmap.createBitmap((int)scaledWidth, height, bitmap.getConfig());

		Canvas canvas = new Canvas(dest);
		canvas.drawBitmap(bitmap, null, targetRect, null);

		return dest;
	}

	/**
	 * The height is truncated the same way, for example 4000x3000 to width 1000 gives 750. The
	 * input itself is returned when its width already matches.
	 */
	public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
		int bmpWidth   = bitmap.getWidth();
		int bmpHeight  = bitmap.getHeight();

		if (bmpWidth == width)
			return bitmap;

		float scale = width / (float)bmpWidth;
		float scaledHeight = scale * bmpHeight;

		RectF targetRect = new RectF(0, 0, bmpWidth * scale, scaledHeight);

		Bitmap dest = Bitmap.createBitmap(width, (int)scaledHeight, bitmap.getConfig());

		Canvas canvas = new Canvas(dest);
		canvas.drawBitmap(bitmap, null, targetRect, null);

		return dest;
	}
}
