// Stand-in for com.daasuu.gpuv.composer.GPUMp4Composer (GPUVideo-android fork; no registry serves it).
// No GL here: the GL filter and effects are not drawn. start() draws the background and each sticker
// on a plain Bitmap/Canvas (saved as PNGs) and hands the transcode to ffmpeg through the FFmpeg
// stand-in on a worker thread: the photo filter's colour look, scale to size with the fill mode (the
// background under the fitted video), each sticker over it for its time span, the sound kept or
// dropped. It reports ffmpeg's progress to the listener from that thread, as the library does.
package com.daasuu.gpuv.composer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.arthenica.mobileffmpeg.Statistics;
import com.daasuu.gpuv.egl.filter.GlFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import effect.VideoEffect;

public class GPUMp4Composer extends BaseComposer {
    public interface Listener {
        void onProgress(double progress);

        void onCompleted();

        void onCanceled();

        void onFailed(Exception exception);
    }

    private final String srcPath;
    private final String destPath;
    private Context context;
    private int width = -1;
    private int height = -1;
    private FillMode fillMode = FillMode.PRESERVE_ASPECT_FIT;
    private GlFilter filter;
    private VideoEffect fx;
    private final List<IStickerComposer> stickers = new ArrayList<>();
    private IBackgroundComposer background;
    private boolean mute;
    private Listener listener;
    private volatile boolean cancelled;
    private volatile long executionId;

    public GPUMp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public GPUMp4Composer context(Context context) {
        this.context = context;
        return this;
    }

    public GPUMp4Composer size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public GPUMp4Composer fillMode(FillMode fillMode) {
        this.fillMode = fillMode;
        return this;
    }

    public GPUMp4Composer filter(GlFilter filter) {
        this.filter = filter;
        return this;
    }

    public GPUMp4Composer setFx(VideoEffect fx) {
        this.fx = fx;
        return this;
    }

    public GPUMp4Composer listSticker(List<? extends IStickerComposer> list) {
        stickers.clear();
        if (list != null) stickers.addAll(list);
        return this;
    }

    public GPUMp4Composer background(IBackgroundComposer background) {
        this.background = background;
        return this;
    }

    public GPUMp4Composer mute(boolean mute) {
        this.mute = mute;
        return this;
    }

    public GPUMp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /** The ffmpeg arguments of the transcode; the pictures drawn for it are added to pictures. */
    private String[] buildArguments(List<File> pictures) throws IOException {
        List<String> args = new ArrayList<>();
        args.add("-i");
        args.add(srcPath);
        String colour = "";
        if (fx != null && fx.colorMatrix != null) {
            float[] m = fx.colorMatrix.getArray();
            colour = String.format(Locale.US, "colorchannelmixer=%f:%f:%f:0:%f:%f:%f:0:%f:%f:%f:0,",
                    m[0], m[1], m[2], m[5], m[6], m[7], m[10], m[11], m[12]);
        }
        String graph;
        if (width <= 0 || height <= 0) {
            graph = "[0:v]" + colour + "null[v0]";
        } else if (fillMode == FillMode.PRESERVE_ASPECT_CROP) {
            graph = String.format(Locale.US, "[0:v]%sscale=%d:%d:force_original_aspect_ratio=increase,crop=%d:%d,setsar=1[v0]",
                    colour, width, height, width, height);
        } else if (background == null || background.getBackgroundModeComposer() == 0) {
            graph = String.format(Locale.US, "[0:v]%sscale=%d:%d:force_original_aspect_ratio=decrease,pad=%d:%d:(ow-iw)/2:(oh-ih)/2,setsar=1[v0]",
                    colour, width, height, width, height);
        } else {
            // the background picture over a frame-sized copy of the clip (so it keeps the clip's frame
            // times), the fitted clip in its middle
            addPicture(args, pictures, drawBackground());
            graph = String.format(Locale.US, "[0:v]%ssplit[a][b];[a]scale=%d:%d,setsar=1[base];[base][1:v]overlay[bg];"
                            + "[b]scale=%d:%d:force_original_aspect_ratio=decrease,setsar=1[fit];[bg][fit]overlay=(W-w)/2:(H-h)/2[v0]",
                    colour, width, height, width, height);
        }
        int last = 0;
        if (width > 0 && height > 0) {
            for (IStickerComposer sticker : stickers) {
                addPicture(args, pictures, drawSticker(sticker));
                graph += String.format(Locale.US, ";[v%d][%d:v]overlay=0:0:enable='between(t,%.3f,%.3f)'[v%d]",
                        last, args.size() / 2 - 1, sticker.getStartOffset() / 1000.0, sticker.getEndOffset() / 1000.0, last + 1);
                last++;
            }
        }
        args.add("-filter_complex");
        args.add(graph);
        args.add("-map");
        args.add("[v" + last + "]");
        args.add("-c:v");
        args.add("libx264");
        args.add("-pix_fmt");
        args.add("yuv420p");
        args.add("-preset");
        args.add("ultrafast");
        if (mute) {
            args.add("-an");
        } else {
            args.add("-map");
            args.add("0:a?");
            args.add("-c:a");
            args.add("aac");
        }
        args.add("-y");
        args.add(destPath);
        return args.toArray(new String[0]);
    }

    private void addPicture(List<String> args, List<File> pictures, Bitmap bitmap) throws IOException {
        File file = File.createTempFile("gpuv", ".png", context != null ? context.getCacheDir() : null);
        pictures.add(file);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        args.add("-i");
        args.add(file.getAbsolutePath());
    }

    /** The background over the whole frame: a colour (mode 1), a radial (2) or a linear gradient (3). */
    private Bitmap drawBackground() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        int mode = background.getBackgroundModeComposer();
        int from = background.getColorComposerFrom();
        int to = background.getColorComposerTo();
        if (mode == 1) {
            paint.setColor(from);
        } else if (mode == 3) {
            int[] colours = background.getGradientStopComposer() == 3
                    ? new int[] {from, background.getColorComposerMid(), to} : new int[] {from, to};
            paint.setShader(new LinearGradient(background.getGradientStartComposer().getFirst() * width,
                    background.getGradientStartComposer().getSecond() * height,
                    background.getGradientEndComposer().getFirst() * width,
                    background.getGradientEndComposer().getSecond() * height, colours, null, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(new RadialGradient(0, height, Math.max(width, height), to, from, Shader.TileMode.CLAMP));
        }
        new Canvas(bitmap).drawPaint(paint);
        return bitmap;
    }

    /**
     * The sticker over the whole frame, at its viewport: the viewport's width and height are the
     * sticker's size in the output, its x and y (from the bottom) the corner of the square of half
     * side max(w, h) / sqrt(2) around the sticker's centre.
     */
    private Bitmap drawSticker(IStickerComposer sticker) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        float w = sticker.getViewportW();
        float h = sticker.getViewportH();
        float half = (float) (Math.max(w, h) / Math.sqrt(2));
        Matrix matrix = new Matrix();
        matrix.postScale(w / sticker.getWidthIStickerComposer(), h / sticker.getHeightIStickerComposer());
        // A flipped sticker's angle reads 180 minus its turn, so a vertical mirror turned back by
        // that angle gives the view's horizontal flip.
        boolean flip = sticker.isFlipHorStickerComposer();
        if (flip) matrix.postScale(1, -1, w / 2, h / 2);
        matrix.postRotate(flip ? -sticker.getRotateAngleIStickerComposer() : sticker.getRotateAngleIStickerComposer(), w / 2, h / 2);
        matrix.postTranslate(sticker.getViewportX() + half - w / 2, height - sticker.getViewportY() - half - h / 2);
        sticker.drawStickerExportComposer(new Canvas(bitmap), matrix);
        return bitmap;
    }

    public GPUMp4Composer start(boolean wait) {
        Runnable job = () -> {
            Listener l = listener;
            if (l != null) l.onProgress(0.0);
            List<File> pictures = new ArrayList<>();
            int rc;
            try {
                rc = run(buildArguments(pictures), l);
            } catch (IOException e) {
                rc = 1;
            } finally {
                for (File picture : pictures) picture.delete();
            }
            if (l == null) return;
            if (cancelled || rc == Config.RETURN_CODE_CANCEL) {
                l.onCanceled();
            } else if (rc == Config.RETURN_CODE_SUCCESS) {
                l.onProgress(1.0);
                l.onCompleted();
            } else {
                l.onFailed(new IllegalStateException("ffmpeg returned " + rc));
            }
        };
        if (wait) {
            job.run();
        } else {
            Thread t = new Thread(job, "GPUMp4Composer");
            t.setDaemon(true);
            t.start();
        }
        return this;
    }

    /** Runs the transcode as its own execution; ffmpeg's time against the clip's length is the progress. */
    private int run(String[] arguments, Listener l) {
        MediaInformation info = FFprobe.getMediaInformation(srcPath);
        double lengthMs = info != null && info.getDuration() != null ? Double.parseDouble(info.getDuration()) * 1000 : 0;
        CountDownLatch done = new CountDownLatch(1);
        int[] rc = new int[1];
        executionId = FFmpeg.executeAsync(arguments, (id, code) -> {
            rc[0] = code;
            done.countDown();
        });
        if (cancelled) FFmpeg.cancel(executionId);
        try {
            while (!done.await(100, TimeUnit.MILLISECONDS)) {
                Statistics s = Config.getLastReceivedStatistics();
                if (l != null && lengthMs > 0 && s != null && s.getExecutionId() == executionId) {
                    l.onProgress(Math.min(1.0, s.getTime() / lengthMs));
                }
            }
        } catch (InterruptedException e) {
            FFmpeg.cancel(executionId);
            Thread.currentThread().interrupt();
            return Config.RETURN_CODE_CANCEL;
        }
        return rc[0];
    }

    @Override
    public void cancel() {
        cancelled = true;
        long id = executionId;
        if (id != 0) FFmpeg.cancel(id);
    }
}
