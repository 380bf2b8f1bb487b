/*
 * Holds the output size and frame timing as shared static state, and turns a transition Shape plus
 * a frame index into either a finished frame or an alpha mask. Both paths go through progress,
 * which maps frames 0 to FRAME_COUNT - 1 onto 1/FRAME_COUNT up to 1. Slide shapes render whole
 * frames with cached BitmapShaders; the other shapes give only a mask. outputWidth and
 * outputHeight are read on every slide render.
 */
package app.paint;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Frame timing of the slideshow and the transitions drawn between two photos. A transition lasts
 * FRAME_COUNT frames played at frameRate frames per second; a photo shown for n seconds takes
 * n * frameCount frames, so frameCount and frameRate are the same number.
 */
public class FrameRateConfig {
    public static final int FRAME_COUNT = 25;
    public static int frameRate = 25;
    public static int frameCount = FRAME_COUNT;
    public static int outputWidth = 720;
    public static int outputHeight = 720;

    /** Called before each pair of photos is rendered. */
    public static void prepare() {
        frameCount = FRAME_COUNT;
    }

    /** How a transition uncovers the next photo. */
    public enum Shape {
        FADE, CIRCLE, WIPE_LEFT, WIPE_RIGHT, WIPE_UP, WIPE_DOWN, DIAMOND, BLINDS, SQUARE, SLIDE_LEFT, SLIDE_UP
    }

    /**
     * One transition. Mask transitions give an alpha mask whose opaque part shows the next photo;
     * shader transitions draw both photos themselves (they move them).
     */
    public static class FrameRateItem {
        public final Shape shape;
        private BitmapShader fromShader;
        private BitmapShader toShader;

        public FrameRateItem(Shape shape) {
            this.shape = shape;
        }

        public boolean isShaderBased() {
            return shape == Shape.SLIDE_LEFT || shape == Shape.SLIDE_UP;
        }

        /** Progress of frame i: the last frame shows the next photo whole. */
        private static float progress(int frame) {
            // With FRAME_COUNT 25: frame 0 gives 0.04, frame 12 gives 0.52, frame 24 gives 1.0,
            // and any later frame stays at 1.
            return Math.min(1f, (frame + 1) / (float) FRAME_COUNT);
        }

        public void prepareShader(Bitmap from, Bitmap to) {
            fromShader = new BitmapShader(from, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            toShader = new BitmapShader(to, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }

        public Bitmap renderFrame(Bitmap from, Bitmap to, int frame) {
            // The shaders are built from the first pair of bitmaps this item renders and are then
            // reused on later frames.
            if (fromShader == null || toShader == null) {
                prepareShader(from, to);
            }
            Bitmap result = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            float p = progress(frame);
            // Only SLIDE_LEFT moves sideways; any other shape that reaches here, SLIDE_UP
            // included, moves up.
            boolean horizontal = shape == Shape.SLIDE_LEFT;
            float dx = horizontal ? -p * outputWidth : 0f;
            float dy = horizontal ? 0f : -p * outputHeight;
            drawShifted(canvas, fromShader, from, dx, dy);
            // The next photo sits one output size past the current one: at width 720 and p 0.5 the
            // current photo is drawn from -360 and the next from 360.
            drawShifted(canvas, toShader, to, horizontal ? dx + outputWidth : 0f, horizontal ? 0f : dy + outputHeight);
            return result;
        }

        private void drawShifted(Canvas canvas, BitmapShader shader, Bitmap src, float dx, float dy) {
            Matrix matrix = new Matrix();
            // Scales each photo to fill the output exactly, stretching it if its aspect differs.
            matrix.setScale(outputWidth / (float) src.getWidth(), outputHeight / (float) src.getHeight());
            matrix.postTranslate(dx, dy);
            shader.setLocalMatrix(matrix);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(shader);
            // The rect is offset by the same dx and dy as the shader, so the photo and the painted
            // area line up.
            canvas.drawRect(dx, dy, dx + outputWidth, dy + outputHeight, paint);
        }

        public Bitmap createMaskBitmap(int w, int h, int frame) {
            Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mask);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            float p = progress(frame);
            switch (shape) {
                case CIRCLE:
                    // The radius ends at half the diagonal, so at p 1 the circle reaches the
                    // corners; at 720 by 720 that is about 509.
                    canvas.drawCircle(w / 2f, h / 2f, p * (float) Math.hypot(w, h) / 2f, paint);
                    break;
                case WIPE_LEFT:
                    canvas.drawRect(w * (1f - p), 0, w, h, paint);
                    break;
                case WIPE_RIGHT:
                    canvas.drawRect(0, 0, w * p, h, paint);
                    break;
                case WIPE_UP:
                    canvas.drawRect(0, h * (1f - p), w, h, paint);
                    break;
                case WIPE_DOWN:
                    canvas.drawRect(0, 0, w, h * p, paint);
                    break;
                case DIAMOND: {
                    Path path = new Path();
                    // The half-diagonals reach w and h at p 1, which puts the diamond's edges
                    // exactly through the four corners.
                    float rx = p * w, ry = p * h;
                    path.moveTo(w / 2f, h / 2f - ry);
                    path.lineTo(w / 2f + rx, h / 2f);
                    path.lineTo(w / 2f, h / 2f + ry);
                    path.lineTo(w / 2f - rx, h / 2f);
                    path.close();
                    canvas.drawPath(path, paint);
                    break;
                }
                case BLINDS: {
                    // Eight equal bands, each growing down from its own top: at h 720 and p 0.5
                    // each band is 90 tall with 45 of it filled.
                    float band = h / 8f;
                    for (int i = 0; i < 8; i++) {
                        canvas.drawRect(0, i * band, w, i * band + band * p, paint);
                    }
                    break;
                }
                case SQUARE: {
                    float hw = p * w / 2f, hh = p * h / 2f;
                    canvas.drawRect(new RectF(w / 2f - hw, h / 2f - hh, w / 2f + hw, h / 2f + hh), paint);
                    break;
                }
                case FADE:
                default:
                    // FADE and any shape without a case here, the slides included, give an even
                    // mask whose alpha follows p: frame 0 gives round(10.2) = 10.
                    paint.setAlpha(Math.round(p * 255));
                    canvas.drawRect(0, 0, w, h, paint);
                    break;
            }
            return mask;
        }
    }
}
