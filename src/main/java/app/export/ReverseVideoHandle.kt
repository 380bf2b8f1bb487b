/*
 * Reverses a video with mobile-ffmpeg, first trimming it into a temp file when the configuration
 * sets a start or end point. With a cut, start chains two async FFmpeg runs, the trim and then a
 * reverse of the temp file, through doneCallback. Without a cut, it reverses the source directly.
 * Both runs reset and replace the global FFmpeg statistics callback, and the mutable
 * progressStart, progressRange and duration fields scale ffmpeg's time into a percent. taskId
 * holds the latest execution id, so cancel targets whichever run is current, and return code 255
 * is reported as cancelled.
 */
package app.export

import android.content.Context

import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.arthenica.mobileffmpeg.Statistics
import com.dallavan.musicvideomaker.bean.ReverseConfiguration
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.common.util.FfmpegCommandBuilder
import com.dallavan.musicvideomaker.common.util.FileStorage
import com.soltara.gl.srv.BaseExportService

import app.media.DebugLog
import app.media.query.TaskRunner

import java.io.File
import java.util.StringJoiner

import kotlin.math.roundToInt

class ReverseVideoHandle(
    val context: Context,
    val bAsyncTask: TaskRunner,
    val video: Video,
    val configuration: ReverseConfiguration,
    val outputPath: String,
    var callback: BaseExportService.ExportListener? = null,
): CompressTask {

    /**
     * Every cut overwrites this fixed file in the temp directory.
     */
    private val tempCutPath by lazy {
        val tempDir = FileStorage.getTempDir(context)
        File(tempDir, "temp_cut_video_4rev_t12.mp4").absolutePath
    }

    /**
     * Holds the id from the most recent executeAsync, which is the id cancel passes to
     * FFmpeg.cancel.
     */
    var taskId:Long = 999999
    /**
     * These hold the percent offset and span of the reverse run; the defaults match the cut path.
     */
    var progressStart = 50
    var progressRange = 49
    /**
     * Statistics.time is divided by this, so both values must use the same unit.
     */
    var duration = video.duration

    override fun start() {
        if (needsCut(configuration)){
            progressStart = 50
            progressRange = 49
            // With a cut, progress is measured against the trimmed length rather than the full
            // video.
            duration = configuration.duration
            executeCut(
                doneCallback = {
                    System.gc()
                    executeReverse(tempCutPath, outputPath, configuration)
                },
                failCallback = { callback?.onRecordFinish(false,false) }
            )
        }else{
            // Without a cut, the reverse run spans 0 to 99, and 100 is sent only on success in
            // onReverseDone.
            progressStart = 0
            progressRange = 99
            duration = video.duration
            executeReverse(video.path, outputPath, configuration)
        }
    }

    private fun executeCut(doneCallback:(()->Unit),failCallback:(()->Unit)){

        // Resetting clears times left over from an earlier run, and the new callback routes
        // statistics to the cut's progress.
        Config.resetStatistics()
        Config.enableStatisticsCallback { onCutProgress(it) }
        val cmd=buildCutCommand()
        taskId = FFmpeg.executeAsync(cmd){
                executionId,returnCode->
            onCutDone(
                doneCallback,
                failCallback,
                executionId,
                returnCode
            )
        }
    }

    private fun buildCutCommand() :String{
        val cmd = FfmpegCommandBuilder.buildTrimCommand(context,video.path,tempCutPath,configuration.startTime,configuration.duration)
        DebugLog.d("zzzzz cut command = ${cmd}")
        return cmd
    }

    private fun onCutDone(doneCallback:(()->Unit),failCallback:(()->Unit),executionId:Long,returnCode:Int) {
        // A cancelled cut (255) is reported as cancelled. Any other nonzero code goes to
        // failCallback, which reports cancelled=false.
        if (returnCode==0){
            doneCallback()
        }else if (returnCode==255){
            callback?.onRecordFinish(false,true)
        }else{
            failCallback()
        }
    }

    private fun onCutProgress(it: Statistics) {
        // The cut fills 0 to progressStart, so a time of 3000 against a duration of 6000 gives
        // round(50 × 0.5) = 25.
        val percent = (progressStart * it.time.toFloat() / duration).roundToInt()
        DebugLog.d("zzzzz executionId=${it.executionId} it.time=${it.time} / $duration")
        DebugLog.d("zzzzz executionId=${it.executionId} percent=$percent")
        callback?.onRecordProgress(percent)
    }

    private fun executeReverse(
        inputPath: String,
        outPath: String,
        configuration: ReverseConfiguration? = null
    ){
        Config.resetStatistics()
        Config.enableStatisticsCallback { onReverseProgress(it) }
        val startTime = System.currentTimeMillis()
        val cmd=buildReverseCommand(inputPath,outPath,configuration)
        taskId = FFmpeg.executeAsync(cmd){
                executionId,returnCode->
            onReverseDone(
                startTime,
                executionId,
                returnCode
            )
        }
    }

    private fun buildReverseCommand(
        inputPath: String,
        outPath: String,
        configuration: ReverseConfiguration? = null
    ) :String{
        val joiner = StringJoiner(" ")
        // Paths are quoted so that a path containing spaces stays a single argument in the command
        // string.
        joiner.add("-i").add("\"$inputPath\"")
        joiner.add("-vf").add("reverse")
        if (configuration!=null&&!configuration.hasSound){
            // The audio stream is dropped only when hasSound is false; a null configuration keeps
            // audio.
            joiner.add("-an")
        }
        // The -y flag overwrites any existing file at outPath.
        joiner.add("-y").add("\"$outPath\"")
        val cmd = joiner.toString()
        DebugLog.d("zzzzz reverse command = ${cmd}")
        return cmd
    }

    private fun onReverseDone(startTime: Long, executionId:Long, returnCode:Int) {
        val end = System.currentTimeMillis()
        DebugLog.d("tttt dotime end=$end")
        DebugLog.d("tttt dotime total=${end-startTime}")
        // Code 0 is success and 255 is cancelled; any other code is a failure with
        // cancelled=false.
        if (returnCode==0){
            callback?.onRecordProgress(100)
        }
        callback?.onRecordFinish(returnCode==0,returnCode == 255)
    }

    private fun onReverseProgress(it: Statistics) {
        // For example, on the cut path a time of 1500 against 6000 gives 50 + round(49 × 0.25) =
        // 62; without a cut it gives 0 + round(24.75) = 25.
        val percent = progressStart + (progressRange * it.time.toFloat() / duration).roundToInt()
        DebugLog.d("zzzzz executionId=${it.executionId} it.time=${it.time} / $duration")
        DebugLog.d("zzzzz executionId=${it.executionId} percent=$percent")
        callback?.onRecordProgress(percent)
    }

    /**
     * A cut is made unless startTime is 0 and endTime is -1 together; for example, startTime 0
     * with endTime 5000 still cuts.
     */
    private fun needsCut(it: ReverseConfiguration) =
        it.startTime != 0L || it.endTime != -1L

    override fun cancel() {
        // Before any run has started, this passes the initial value 999999.
        FFmpeg.cancel(taskId)
    }
}
