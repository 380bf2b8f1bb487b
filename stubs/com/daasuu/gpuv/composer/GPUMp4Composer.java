// Stand-in for com.daasuu.gpuv.composer.GPUMp4Composer (GPUVideo-android fork; no registry serves it).
// No GL here: the GL filter, stickers and background are not drawn. start() hands the plain
// transcode (the photo filter's colour look, scale to size with the fill mode, keep or drop the
// sound) to ffmpeg through the FFmpeg stand-in on a worker thread and reports to the listener from
// it, as the library does.
package com.daasuu.gpuv.composer;

import android.content.Context;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.daasuu.gpuv.egl.filter.GlFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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
    private volatile Thread worker;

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

    /** The ffmpeg arguments of the transcode. */
    public String[] buildArguments() {
        List<String> args = new ArrayList<>();
        args.add("-i");
        args.add(srcPath);
        List<String> vf = new ArrayList<>();
        if (fx != null && fx.colorMatrix != null) {
            float[] m = fx.colorMatrix.getArray();
            vf.add(String.format(Locale.US, "colorchannelmixer=%f:%f:%f:0:%f:%f:%f:0:%f:%f:%f:0",
                    m[0], m[1], m[2], m[5], m[6], m[7], m[10], m[11], m[12]));
        }
        if (width > 0 && height > 0) {
            vf.add(fillMode == FillMode.PRESERVE_ASPECT_CROP
                    ? String.format(Locale.US, "scale=%d:%d:force_original_aspect_ratio=increase,crop=%d:%d,setsar=1", width, height, width, height)
                    : String.format(Locale.US, "scale=%d:%d:force_original_aspect_ratio=decrease,pad=%d:%d:(ow-iw)/2:(oh-ih)/2,setsar=1", width, height, width, height));
        }
        if (!vf.isEmpty()) {
            args.add("-vf");
            args.add(String.join(",", vf));
        }
        args.add("-c:v");
        args.add("libx264");
        args.add("-pix_fmt");
        args.add("yuv420p");
        args.add("-preset");
        args.add("ultrafast");
        if (mute) {
            args.add("-an");
        } else {
            args.add("-c:a");
            args.add("aac");
        }
        args.add("-y");
        args.add(destPath);
        return args.toArray(new String[0]);
    }

    public GPUMp4Composer start(boolean wait) {
        Runnable job = () -> {
            Listener l = listener;
            if (l != null) l.onProgress(0.0);
            int rc = FFmpeg.execute(buildArguments());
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
            worker = t;
            t.start();
        }
        return this;
    }

    @Override
    public void cancel() {
        cancelled = true;
        FFmpeg.cancel();
    }
}
