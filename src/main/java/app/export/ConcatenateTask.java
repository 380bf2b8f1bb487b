/*
 * Joins a list of media paths into one export: it writes them to an FFmpeg concat list, hands that
 * list and the output path to the shared editor settings, and runs the command built from them
 * through FFmpeg asynchronously. call starts at most one run per task, serialised across instances
 * by the static lock, then waits until the execute callback or cancel moves state off RUNNING. Log
 * messages reach the optional listener only when their execution id matches the stored one.
 */
package app.export;

import android.content.Context;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.dallavan.musicvideomaker.common.util.FfmpegCommandBuilder;
import com.dallavan.musicvideomaker.common.util.FileStorage;

import app.editor.EditorSettings;
import app.paint.FrameRateConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ConcatenateTask implements Callable<Integer> {
    public static final String CONCAT_DONE_ACTION = "com.action.ACTION_DONE_CONCATENATE_EXPORT";
    /**
     * call returns STATE_DONE or STATE_CANCELLED after a run, and 0 (STATE_IDLE) if the task was
     * not idle.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_CANCELLED = 2;
    public static final int STATE_DONE = 3;
    public static final int STATE_FAILED = 4;
    public static final Object LOCK = new Object();
    public final List<String> filePaths;
    public final String workDir;
    public final String outputPath;
    public final AtomicInteger frameCount = new AtomicInteger(0);
    public final AtomicLong executionId = new AtomicLong(0L);
    public final AtomicInteger state = new AtomicInteger(STATE_IDLE);
    public final LogCallback logCallback = new LogCallback() {
        @Override
        public void apply(LogMessage logMessage) {
            // The log callback is registered globally, so lines from other executions are dropped
            // by id.
            if (executionId.get() != logMessage.getExecutionId()) return;

            if (listener != null) {
                listener.onLog(logMessage);
            }
        }
    };
    public final ExecuteCallback executeCallback = new ExecuteCallback() {
        @Override
        public synchronized void apply(long id, int code) {
            if (executionId.get() != id) return;

            // Each outcome releases the wait loop in runFFmpeg: success maps to DONE, cancel to
            // CANCELLED, anything else to FAILED.
            if (code == Config.RETURN_CODE_SUCCESS) {
                state.set(STATE_DONE);
            } else if (code == Config.RETURN_CODE_CANCEL) {
                state.set(STATE_CANCELLED);
            } else {
                state.set(STATE_FAILED);
            }
        }
    };
    public Context context;
    public final String musicPath;
    public ConcatLogListener listener = null;

    public ConcatenateTask(Context context, List<String> filePaths, String workDir, String outputPath, String musicPath) {
        this.context = context;
        this.filePaths = filePaths;
        this.workDir = workDir;
        this.outputPath = outputPath;
        this.musicPath = musicPath;
    }

    @Override
    public Integer call() throws Exception {
        // A task cancelled before starting, or called twice, returns 0 without touching FFmpeg.
        if (state.compareAndSet(STATE_IDLE, STATE_RUNNING)) {
            synchronized (LOCK) {
                return runConcat();
            }
        }

        return 0;
    }

    private File createConcatList() {
        File output = new File(FileStorage.getTempDir(context), "video.txt");

        try {
            // The writer appends, so an old list is removed first; IO failures are only printed
            // and the path is returned anyway.
            if (output.exists()) {
                output.delete();
            }
            if (!output.exists()) {
                output.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            BufferedWriter out = new BufferedWriter(new FileWriter(output, true));
            //Writes the tags to the text file for ffmpeg to use
            for (int i = 0; i < filePaths.size(); ++i) {
                out.append(String.format(Locale.US, "file %s", filePaths.get(i)));
                out.newLine();
            }
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return output;
    }

    private int runConcat() {
        // The concat list is passed on as the input path, not the individual files.
        return runFFmpeg(buildArgs(createConcatList().getAbsolutePath(), outputPath));
    }

    private int runFFmpeg(String[] args) {
        FFmpeg.cancel();

        //start running
        Config.enableLogCallback(logCallback);
        // The callback waits on this monitor, so it sees the stored id even if FFmpeg ends first.
        synchronized (executeCallback) {
            executionId.set(FFmpeg.executeAsync(args, executeCallback));
        }

        while (state.get() == STATE_RUNNING) {
        }

        if (state.get() == STATE_CANCELLED) {
            // cancel only sets the flag, so the native execution is stopped here using the stored
            // id.
            FFmpeg.cancel(executionId.get());
        } else if (state.get() == STATE_FAILED) {
            // Propagates out of call, so a failed run surfaces as an exception rather than a
            // returned code.
            throw new IllegalStateException("Some thing went wrong!");
        }

        return state.get();
    }

    private String[] buildArgs(String inputPath, String output) {
        // Integer division: 60 paths with a FRAME_COUNT of 20 give 3, and a remainder is dropped.
        this.frameCount.set(filePaths.size() / FrameRateConfig.FRAME_COUNT);

        // The command builder reads its inputs from the EditorSettings singleton, so setAudio must
        // come first.
        EditorSettings.getInstance().setAudio(inputPath, output, frameCount.get());

        return FfmpegCommandBuilder.buildExportArgs(context, EditorSettings.getInstance());
    }

    public void cancel() {
        // Also works before call starts: the idle check then fails and nothing runs.
        this.state.set(STATE_CANCELLED);
    }

    public ConcatenateTask setListener(ConcatLogListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ConcatLogListener {
        void onLog(LogMessage message);
    }
}
