/*
 * Renders transition frames between consecutive images and saves them as numbered JPEGs, one
 * folder per image pair, recording each file in a ClipPathStore and notifying the listener after
 * every saved frame. call runs rendering at most once per task under a static lock and returns the
 * preview or export action string whenever it finishes without an exception. Cancellation is
 * cooperative: clearing active makes the next check throw CancelException, and frames finished
 * after that are neither kept in the store nor reported.
 */
package app.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.dallavan.musicvideomaker.bean.Image;
import com.dallavan.musicvideomaker.common.util.BitmapUtils;
import com.dallavan.musicvideomaker.common.util.FileDeleter;
import com.dallavan.musicvideomaker.common.util.FileStorage;

import app.editor.ClipPathStore;
import app.editor.PrefsManager;
import app.editor.SelectionState;
import app.paint.FrameRateConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class ImageExportTask implements Callable<String> {
    public static final String ACTION_DONE_EXPORT = "com.action.ACTION_DONE_GENERATE_EXPORT";
    public static final String ACTION_DONE_PREVIEW = "com.action.ACTION_DONE_GENERATE_PREVIEW";
    /**
     * JPEG quality on the 0 to 100 scale used by Bitmap.compress.
     */
    public static final int JPEG_QUALITY = 80;
    public static final Object LOCK = new Object();
    public final List<Image> images;
    public final boolean preview;
    public final String outputDir;
    public final ClipPathStore frameRenderer;
    public final Context context;
    public final int width;
    public final int height;
    /**
     * Doubles as the start guard in call and the cancel flag checked throughout rendering;
     * setActive(false) stops a run.
     */
    public AtomicBoolean active = new AtomicBoolean(false);
    public final ExportListener listener;

    public ImageExportTask(Context context, boolean preview, List<Image> Bitmaps, ExportListener listener, ClipPathStore frameRenderer, String outputDir, int width, int height) {
        this.context = context;
        this.preview = preview;
        this.images = Bitmaps;
        this.outputDir = outputDir;
        this.frameRenderer = frameRenderer;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    @Override
    public String call() throws Exception {
        // Setting active to true before call skips rendering entirely, yet the action string below
        // is still returned.
        if (active.compareAndSet(false, true)) {
            synchronized (LOCK) {
                FileStorage.runScanLastGeneFolder(context, null);
                try {
                    renderFrames();
                } catch (OutOfMemoryError ignored) {
                    // Decoding and compositing full-size bitmaps can exhaust memory; the error is
                    // rethrown as a checked ResourceException carrying the preview flag.
                    throw new ProcessException.ResourceException("OutOfMemoryError", preview);
                }
            }
        }

        if (preview) {
            return ACTION_DONE_PREVIEW;
        } else {
            return ACTION_DONE_EXPORT;
        }
    }

    private void renderFrames() throws Exception, OutOfMemoryError {
        frameRenderer.clear();
        PrefsManager.getInstance(context).putString("PREF_LAST_SAVE_GENE_FOLDER", outputDir);

        ArrayList<FrameRateConfig.FrameRateItem> frameRate = SelectionState.getInstance().getCurrent().getCount();
        // At least 512 MB free is required before any frame is written.
        if (FileStorage.getAvailableStorageMb() < (512)) {
            throw new ProcessException.ResourceException("Not enough storage", preview);
        }

        // One transition per adjacent pair: 4 images give pairs (0,1), (1,2), (2,3), so 3
        // iterations; 0 or 1 image renders nothing.
        int max = images.size() - 1;

        Bitmap current = null, next;

        File dirs;
        Paint paint;
        Bitmap result;
        Canvas canvas;

        checkCancelled();
        for (int i = 0; i < max; i++) {
            if (!active.get()) {
                throw new ProcessException.CancelException("Force cancel exception", preview);
            }

            checkCancelled();
            dirs = FileDeleter.getImageFolder(outputDir, i);
            // Only the first pair decodes current; later pairs reuse the previous next, so each
            // image is decoded once.
            if (current == null) {
                current = BitmapUtils.loadFittedBitmap(context, images.get(i).getPath(), width, height);
            }

            next = BitmapUtils.loadFittedBitmap(context, images.get((i + 1) % images.size()).getPath(), width, height);

            // A failed decode ends rendering quietly after freeing both bitmaps; call still
            // returns its action string.
            if (current == null || next == null) {
                if (current != null && !current.isRecycled()) {
                    current.recycle();
                }
                if (next != null && !next.isRecycled()) {
                    next.recycle();
                }
                return;
            }

            // FrameRateConfig keeps the output size in static fields, set for each pair before the
            // effect renders or builds its mask.
            FrameRateConfig.prepare();
            FrameRateConfig.outputWidth = width;
            FrameRateConfig.outputHeight = height;

            // Effects cycle over the pairs: with 2 effects, pairs 0 to 4 use effects 0, 1, 0, 1,
            // 0.
            FrameRateConfig.FrameRateItem frameRateItem = frameRate.get(i % frameRate.size());

            if (frameRateItem.isShaderBased()) {
                try {
                    frameRateItem.prepareShader(current, next);
                } catch (Exception ignored) {
                    // A shader setup failure leaves only this pair's page empty (the export then fails
                    // in buildSequence), and call still returns normally.
                    current.recycle();
                    current = next;
                    continue;
                }
            }

            for (int frameIndex = 0; frameIndex < FrameRateConfig.FRAME_COUNT; frameIndex++) {
                if (!active.get()) {
                    throw new ProcessException.CancelException("Force cancel exception", preview);
                }

                if (frameRateItem.isShaderBased()) {
                    try {
                        result = frameRateItem.renderFrame(current, next, frameIndex);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A failing shader frame abandons the remaining frames of this pair only.
                        break;
                    }
                } else {
                    paint = new Paint();
                    result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(result);

                    // The current image fills the canvas first as the destination.
                    canvas.drawBitmap(current, null, new RectF(0, 0, width, height), null);

                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    // DST_OUT erases current wherever the mask is opaque, leaving holes for this
                    // frame's step of the transition.
                    canvas.drawBitmap(frameRateItem.createMaskBitmap(width, height, frameIndex), null, new RectF(0, 0, width, height), paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

                    // DST_ATOP keeps what is left of current and fills only the erased area with
                    // next.
                    canvas.drawBitmap(next, null, new RectF(0, 0, width, height), paint);
                }

                File file = saveFrame(dirs, result, frameIndex, JPEG_QUALITY);

                // Unsaved frames, or ones finished after cancellation, are skipped without
                // registering a path or notifying.
                if (file == null || !active.get()) {
                    continue;
                }

                // Frames are grouped under the pair index i.
                frameRenderer.addPath(i, file.getAbsolutePath());
                notifyListener(preview);
            }

            if (current != null && !current.isRecycled()) {
                current.recycle();
            }

            // next becomes current for the following pair, so only the old current is freed.
            current = next;
        }

        if (current != null && !current.isRecycled()) {
            current.recycle();
        }
    }

    private File saveFrame(File dirs, Bitmap result, int frameIndex, int quality) {
        if (!active.get()) {
            return null;
        }

        // Five-digit zero-padded names keep frames in order, e.g. frame 7 becomes IMG00007.jpg.
        File file = new File(dirs, String.format(Locale.US, "IMG%05d.jpg", frameIndex));

        try {
            if (file.exists()) {
                file.delete();
            }
            OutputStream fOut = new FileOutputStream(file);
            try {
                result.compress(Bitmap.CompressFormat.JPEG, quality, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }

            if (!result.isRecycled()) {
                // The frame bitmap is freed here after a successful write, so callers must not
                // reuse it.
                result.recycle();
            }

            // A cancel during the write returns null, so the file stays on disk but is not
            // reported.
            return active.get() ? file : null;
        } catch (Exception ex) {
            ex.printStackTrace();
            ex.getMessage();
        }

        return null;
    }

    private void notifyListener(boolean preview) {
        if (!active.get()) {
            return;
        }

        if (listener != null) {
            // Fires once per saved frame, not once per export.
            listener.onFinished(preview);
        }
    }

    private void checkCancelled() throws ProcessException.PauseException {
        // Currently does nothing.
    }

    public void setActive(boolean active) {
        this.active.set(active);
    }

    public interface ExportListener {
        void onFinished(boolean isPreview);
    }
}
