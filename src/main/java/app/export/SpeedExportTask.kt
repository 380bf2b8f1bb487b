/*
 * Re-encodes a video at a given speed into outputPath with a single asynchronous FFmpeg run whose
 * command string comes from FfmpegCommandBuilder. start registers the statistics callback before
 * launching the run, then reports completion through the listener. cancel stops the execution
 * whose id was stored when start launched it.
 */
package app.export

import android.content.Context
import app.media.DebugLog
import app.media.query.TaskRunner
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.common.util.FfmpegCommandBuilder
import com.soltara.gl.srv.BaseExportService
import kotlin.math.roundToInt

class SpeedExportTask(
    val context: Context,
    val bAsyncTask: TaskRunner,
    val video: Video,
    val speed: Float = 1.0f,
    val outputPath: String,
    var listener: BaseExportService.ExportListener? = null
) : CompressTask {
    var executionId: Long = 999999
    override fun start() {
        Config.resetStatistics()
        // Progress multiplies output time by speed and divides by the source duration. For
        // example, speed 2, duration 10000 and time 2500 give 50.
        Config.enableStatisticsCallback { newStatistics ->
            val percent = (newStatistics.time * 100f * speed / video.duration).roundToInt()
            DebugLog.log("zzzzz executionId=${newStatistics.executionId} it.time=${newStatistics.time} / ${video.duration}")
            DebugLog.log("zzzzz executionId=${newStatistics.executionId} percent=$percent")
            listener?.onRecordProgress(percent)
        }
        // The start time is captured only to log the total run time when the execution ends.
        val start = System.currentTimeMillis()
        executionId = FFmpeg.executeAsync(buildCommand()) { executionId, rc ->
            val end = System.currentTimeMillis()
            DebugLog.log("tttt dotime end=$end")
            DebugLog.log("tttt dotime total=${end - start}")
            // Success means return code 0. The second flag is true only for FFmpeg's cancel code.
            listener?.onRecordFinish(rc == 0, rc == com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL)
        }
    }

    override fun cancel() {
        FFmpeg.cancel(executionId)
    }

    private fun buildCommand(): String {
        return FfmpegCommandBuilder.buildSpeedCommand(
            context,
            video.path,
            outputPath,
            speed
        )
    }
}
