/*
 * Extracts an audio segment from a video into an MP3 file with FFmpeg. start builds the argument
 * list and runs it asynchronously into a fixed temp file, reporting progress through the
 * statistics callback. On return code 0, a TaskRunner moves the temp file to lastPath and
 * ConvertCallback reports the outcome to the listener. cancel stops the execution whose id start
 * stored.
 */
package app.export

import android.content.Context
import android.text.TextUtils
import app.background2.MediaClip
import app.media.DebugLog
import app.media.query.TaskRunner
import com.arthenica.mobileffmpeg.FFmpeg
import com.arthenica.mobileffmpeg.LogMessage
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker
import com.dallavan.musicvideomaker.common.util.FileStorage
import com.soltara.gl.srv.BaseExportService
import java.io.File
import java.util.Locale

class Mp3ConvertTask(
    private val context: Context,
    private val video: Video,
    private val audioModel: MediaClip,
    private val lastPath: String,
    private val listener: BaseExportService.ExportListener?
) : CompressTask {
    /**
     * Written under the object lock in start and compared in the completion callback, so a result
     * from any execution other than the latest stored one is ignored.
     */
    private var executionId: Long = 999999

    override fun start() {
        // Clears previously collected FFmpeg statistics before this execution starts.
        com.arthenica.mobileffmpeg.Config.resetStatistics()
        val tempMusicFile = tempFile(context)
        // Start and end are clip times in milliseconds; an end of -1 leaves out the -t option, so
        // the whole rest of the input is converted.
        val command = buildCommand(video.path, tempMusicFile.absolutePath, audioModel.startTime, audioModel.endTime)
        DebugLog.log("zzz command=${TextUtils.join(" ", command)}")
        synchronized(this) {
            // Assigning inside the lock, while the callback reads under the same lock, keeps the
            // callback from comparing against the id before it has been stored.
            executionId = FFmpeg.executeAsync(command) { id, rc ->
                if (synchronized(this) { executionId } != id) return@executeAsync
                if (rc == 0) {
                    val tempFile = tempFile(context)
                    val lastFile = File(lastPath)
                    // The temp path is rebuilt from the fixed name, so it is the same file FFmpeg
                    // wrote. ConvertCallback reports the Boolean that the move returns.
                    TaskRunner().submit({ FileStorage.moveFile(tempFile, lastFile) }, ConvertCallback(this))
                } else {
                    AnalyticsTracker.logTypeEvent("on_mp3_converter_failed", 5)
                    // Any non-zero code is a failure. The second argument is true only when FFmpeg
                    // returned its cancel code.
                    listener?.onRecordFinish(false, rc == com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL)
                }
            }
        }
        com.arthenica.mobileffmpeg.Config.enableStatisticsCallback { newStatistics ->
            if (newStatistics.executionId != executionId) return@enableStatisticsCallback
            // Expected output length in ms is the selected span, or trimOffset when the clip has
            // no end (-1). It is clamped to at least 1 so the division cannot be by zero. For
            // example, start 1000 and end 4000 give 3000, so a time of 1500 reports 50.
            var duration = if (audioModel.endTime == -1L) -1L else audioModel.endTime - audioModel.startTime
            if (duration == -1L) {
                duration = audioModel.trimOffset
            }
            if (duration < 1) {
                duration = 1
            }
            DebugLog.log("zzz enableStatisticsCallback time=${newStatistics.time} /// duration=$duration")
            val percent = (newStatistics.time * 100 / duration)
            listener?.onRecordProgress(percent.toInt())
        }
    }

    override fun cancel() {
        FFmpeg.cancel(executionId)
    }

    private fun tempFile(context: Context): File {
        return File(FileStorage.getTempDir(context), TEMP_MP3_NAME)
    }

    private fun buildCommand(inputPath: String, tempFilePath: String, startMs: Long, endMs: Long): Array<String> {
        val command = ArrayList<String>()
        command.add("-i")
        command.add(inputPath)
        // Seconds are formatted with three decimals under Locale.US, so the separator is a dot on
        // every device locale. The options follow -i, so they apply to the output.
        if (startMs != 0L) {
            command.add("-ss")
            val start = String.format(Locale.US, "%.3f", startMs / 1000f)
            command.add(start)
        }
        // -t takes the span length, not the end time. For example, start 1500 and end 4000 give
        // -ss 1.500 -t 2.500.
        if (endMs != -1L) {
            command.add("-t")
            val end = String.format(Locale.US, "%.3f", (endMs - startMs) / 1000f)
            command.add(end)
        }
        // -y lets FFmpeg overwrite a temp file left behind by an earlier run.
        command.add("-y")
        command.add(tempFilePath)
        return command.toTypedArray()
    }

    companion object {
        const val TEMP_MP3_NAME = "ffmpeg_tmp_mp3_composer_321.mp3"

        fun onLog(message: LogMessage) {
            DebugLog.logError("zzzz enableLogCallback level=${message.level}")
            DebugLog.log("zzzz enableLogCallback text=${message.text}")
        }
    }

    /**
     * Holds the task only to reach its listener. onSuccess passes on the move result, which may be
     * false.
     */
    private class ConvertCallback(private val job: Mp3ConvertTask) : TaskRunner.Callback<Boolean> {
        override fun onSuccess(result: Boolean) {
            AnalyticsTracker.logTypeEvent("on_mp3_converter_done", 5)
            job.listener?.onRecordFinish(result, false)
        }

        override fun onFailure(exception: Exception?) {
            AnalyticsTracker.logTypeEvent("on_mp3_converter_failed", 5)
            job.listener?.onRecordFinish(false, false)
        }
    }
}
