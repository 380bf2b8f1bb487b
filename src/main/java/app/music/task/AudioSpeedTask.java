package app.music.task;

import android.content.Context;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import app.video.VideoTrimmer;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Writes the part [startMs, endMs) of an audio file (endMs -1: to its end) to outputPath, played at
 * the given speed (tempo, pitch kept) and volume. Runs FFmpeg on the TaskRunner's worker thread;
 * the result is FFmpeg's return code, and a failed run throws so that the callback's onFailure runs.
 */
public class AudioSpeedTask implements Callable<Integer> {
    public final Context context;
    public final String inputPath;
    public final String outputPath;
    public final long startMs;
    public final long endMs;
    public final float speed;
    public final float volume;

    public AudioSpeedTask(Context context, String inputPath, String outputPath, long startMs, long endMs, float speed, float volume) {
        this.context = context;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.startMs = startMs;
        this.endMs = endMs;
        this.speed = speed;
        this.volume = volume;
    }

    @Override
    public Integer call() throws Exception {
        File out = new File(outputPath);
        if (out.exists()) {
            out.delete();
        }
        int rc = FFmpeg.execute(VideoTrimmer.buildAudioEditCommand(inputPath, outputPath, startMs, endMs, speed, volume));
        if (rc != Config.RETURN_CODE_SUCCESS || !out.exists()) {
            throw new IllegalStateException("audio task failed, rc=" + rc);
        }
        return rc;
    }
}
