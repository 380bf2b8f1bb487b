// Stand-in for LightCompressor's com.abedelazizshe.lightcompressorlibrary.VideoCompressor (no registry serves
// the library). No MediaCodec here: start() hands each video's transcode (H.264 at the quality's bitrate
// share, sound kept or dropped) to ffmpeg through the FFmpeg stand-in on a worker thread and reports to the
// listener from it. With the bitrate check on, a source under 2 Mbit/s fails with the library's message.
package com.abedelazizshe.lightcompressorlibrary;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.abedelazizshe.lightcompressorlibrary.config.AppSpecificStorageConfiguration;
import com.abedelazizshe.lightcompressorlibrary.config.Configuration;
import com.abedelazizshe.lightcompressorlibrary.config.SharedStorageConfiguration;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class VideoCompressor {
    static final String BITRATE_TOO_LOW = "The provided bitrate is smaller than what is needed for compression try to set isMinBitRateEnabled to false";
    private static final long MIN_BITRATE = 2_000_000L;

    private VideoCompressor() {
    }

    public static void start(Context context, List<Uri> uris, boolean isStreamable,
                             SharedStorageConfiguration sharedStorageConfiguration,
                             AppSpecificStorageConfiguration appSpecificStorageConfiguration,
                             Configuration configureWith, CompressionListener listener) {
        // isStreamable and appSpecificStorageConfiguration are never read, and the videos run one
        // after another on one new thread; LightCompressor makes the output streamable when
        // isStreamable is true.
        new Thread(() -> {
            for (int i = 0; i < uris.size(); i++) {
                compress(i, uris.get(i), outputPath(context, sharedStorageConfiguration, configureWith, i), configureWith, listener);
            }
        }, "VideoCompressor").start();
    }

    private static String outputPath(Context context, SharedStorageConfiguration storage, Configuration configuration, int index) {
        if (storage != null && storage.videoPath != null) return storage.videoPath;
        String name = configuration.videoNames != null && index < configuration.videoNames.size()
                ? configuration.videoNames.get(index) : "compressed_" + index + ".mp4";
        return new File(context.getFilesDir(), name).getAbsolutePath();
    }

    private static void compress(int index, Uri uri, String outPath, Configuration configuration, CompressionListener listener) {
        listener.onStart(index);
        String inPath = uri.getPath();
        long bitrate = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(inPath);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            if (value != null) bitrate = Long.parseLong(value);
        } catch (RuntimeException e) {
            bitrate = 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (configuration.isMinBitrateCheckEnabled && bitrate > 0 && bitrate <= MIN_BITRATE) {
            listener.onFailure(index, BITRATE_TOO_LOW);
            return;
        }
        long target = configuration.videoBitrateInMbps != null
                ? configuration.videoBitrateInMbps * 1_000_000L
                : Math.max(100_000L, bitrate * share(configuration) / 10);
        List<String> cmd = new ArrayList<>();
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(inPath);
        cmd.add("-c:v");
        cmd.add("libx264");
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add("-b:v");
        cmd.add(String.valueOf(target));
        if (configuration.disableAudio) {
            cmd.add("-an");
        } else {
            cmd.add("-c:a");
            cmd.add("aac");
        }
        cmd.add(outPath);
        int rc = FFmpeg.execute(cmd.toArray(new String[0]));
        if (rc == Config.RETURN_CODE_CANCEL) {
            listener.onCancelled(index);
        } else if (rc == Config.RETURN_CODE_SUCCESS) {
            // Progress is reported once, at 100, after ffmpeg ends; LightCompressor reports
            // progress repeatedly while it compresses.
            listener.onProgress(index, 100f);
            listener.onSuccess(index, new File(outPath).length(), outPath);
        } else {
            listener.onFailure(index, "ffmpeg exit code " + rc);
        }
    }

    /** Tenths of the source bitrate kept per quality. */
    private static long share(Configuration configuration) {
        if (configuration.quality == null) return 3;
        switch (configuration.quality) {
            case VERY_HIGH:
                return 6;
            case HIGH:
                return 4;
            case LOW:
                return 2;
            case VERY_LOW:
                return 1;
            default:
                return 3;
        }
    }
}
