/*
 * Compresses a video by probing it with FFprobe, building an FFmpeg argument string that scales
 * bitrate and resolution by a factor, and running it asynchronously on a task runner thread. start
 * registers a statistics callback that turns FFmpeg's elapsed time into percentages, then submits
 * runCompression, whose result or exception CompressCallback forwards to
 * progressListener.onRecordFinish. The cancelled flag and executionId are shared between cancel,
 * which may run on another thread, and the wait loop in runCompression. Output is written to a
 * temp file in the compressed directory and moved to outputPath only after FFmpeg returns zero
 * without a cancel.
 */
package app.export

import android.content.Context
import app.media.DebugLog
import app.media.query.TaskRunner
import app.task.CompressHost
import app.util.ResolutionCalculator
import app.util.RoundingUtil
import app.error.ErrorInfo
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.arthenica.mobileffmpeg.FFprobe
import com.arthenica.mobileffmpeg.MediaInformation
import com.arthenica.mobileffmpeg.Statistics
import com.dallavan.musicvideomaker.bean.CompressConfiguration
import com.dallavan.musicvideomaker.bean.CompressQuality
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.common.util.AppRemoteConfig
import com.dallavan.musicvideomaker.common.util.FileStorage
import com.soltara.gl.srv.BaseExportService
import com.google.android.exoplayer2.video.VideoSize
import com.google.gson.Gson
import java.io.File
import java.util.StringJoiner
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * The cancelled flag is never cleared, so once cancel is called every later run of this handle
 * reports cancellation.
 */
class FFmpegCompressHandle(
    override val context: Context,
    val taskRunner: TaskRunner,
    override val video: Video,
    override val outputPath: String,
    override val configuration: CompressConfiguration,
    override var progressListener: BaseExportService.ExportListener? = null
) : CompressHost {

    /**
     * Id of the FFmpeg execution, written by runCompression from executeAsync and read by cancel
     * to find that execution.
     */
    private var executionId: Long = 999999
    /**
     * Set by cancel on any thread and polled by runCompression; atomic so the worker thread sees
     * the change.
     */
    private val cancelled = AtomicBoolean(false)

    /**
     * Bridges the task runner's outcome to the listener and logs the total time since start.
     */
    private class CompressCallback(
        private val startTime: Long,
        private val handle: FFmpegCompressHandle
    ) : TaskRunner.Callback<Pair<Boolean, ErrorInfo?>> {
        override fun onSuccess(result: Pair<Boolean, ErrorInfo?>) {
            val endTime = System.currentTimeMillis()
            DebugLog.log("tttt dotime end=$endTime")
            DebugLog.log("tttt dotime total=${endTime - startTime}")
            FFmpeg.cancel()
            val success = result.first
            val errorInfo = result.second
            // The cancelled flag is passed along so the listener can tell a user cancel apart from
            // a failed or too-low-bitrate result.
            handle.progressListener?.onRecordFinish(success, handle.cancelled.get(), errorInfo)
        }

        override fun onFailure(e: Exception?) {
            // Exceptions from runCompression, such as the one thrown on a nonzero FFmpeg return
            // code, land here and are reported with no error info.
            handle.progressListener?.onRecordFinish(false, handle.cancelled.get(), null)
        }
    }


    /**
     * Statistics are reset and the callback hooked up before submitting, so progress from the new
     * execution reaches reportProgress.
     */
    override fun start() {
        Config.resetStatistics()
        Config.enableStatisticsCallback { statistics ->
            reportProgress(statistics)
        }

        val startTime = System.currentTimeMillis()
        DebugLog.log("tttt dotime start=$startTime")

        taskRunner.submit(Callable { runCompression() }, CompressCallback(startTime, this))
    }

    /**
     * If no live execution has this id, as when executeAsync has not yet returned, only the flag
     * is set and the wait loop in runCompression acts on it.
     */
    override fun cancel() {
        cancelled.set(true)
        FFmpeg.listExecutions().find { it.executionId == executionId }?.let {
            FFmpeg.cancel(executionId)
        }
    }

    private fun reportProgress(statistics: Statistics) {
        // Share of the video's duration processed so far, for example time 15000 against duration
        // 60000 gives 25; the value is not clamped to 0..100.
        val progress = ((statistics.time * 100f) / video.duration).roundToInt()
        DebugLog.log("zzzzz executionId=${statistics.executionId} it.time=${statistics.time} / ${video.duration}")
        DebugLog.log("zzzzz executionId=${statistics.executionId} percent=$progress")
        progressListener?.onRecordProgress(progress)
    }

    /**
     * Blocks its task runner thread until FFmpeg finishes; returns true with null error on
     * success, false with a reason on low bitrate or cancel, and throws on a nonzero return code.
     */
    private fun runCompression(): Pair<Boolean, ErrorInfo?> {
        val inputPath = video.path
        val info = FFprobe.getMediaInformation(inputPath)
        val compressTempfile = File(
            FileStorage.getCompressedDir(context),
            "ffmpeg_compressed_video_t12.mp4"
        )
        val bitrate = Util.extractVideoBitrate(info)
        DebugLog.log("zzzzz path=${video.path} \n bitrate = $bitrate")
        // A bitrate of -1, from a video stream reporting none, fails this check whenever the
        // remote check is on.
        if (!Util.isBitrateCompressible(bitrate)) {
            return false to BitrateTooSmallError()
        }
        DebugLog.log("zzzzz bitrate = $bitrate")
        DebugLog.log("zzzzz file size = ${info.size}")
        DebugLog.log("zzzzz type = ${info.streams[0].type}")

        val width: Int?
        val height: Int?
        if (configuration.videoWidth == -1 || configuration.videoHeight == -1) {
            val videoStreamInfo = info.streams.find { it.type == "video" }
            if (videoStreamInfo != null) {
                DebugLog.log("zzzzzz stream info = ${Gson().toJson(videoStreamInfo)}")
                width = videoStreamInfo.width.toInt()
                height = videoStreamInfo.height.toInt()
            } else {
                width = null
                height = null
            }
        } else {
            width = configuration.videoWidth
            height = configuration.videoHeight
        }

        val command = buildCommand(
            inputPath = video.path,
            outputFilePath = compressTempfile.absolutePath,
            width = width,
            height = height,
            factor = configuration.compressFactor,
            bitrate = bitrate
        )
        DebugLog.log("zzzzz command = $command")

        var returnCode = 0
        // Starts true and is cleared by the completion callback, so the loop below keeps spinning
        // while FFmpeg is still working.
        val taskCompleted = AtomicBoolean(true)
        executionId = FFmpeg.executeAsync(command) { _, code ->
            returnCode = code
            taskCompleted.set(false)
        }
        // Wait for the asynchronous execution to finish, leaving early on cancel
        while (taskCompleted.get()) {
            // Leaves as soon as a cancel is seen; it is cancel() that asks FFmpeg to stop the
            // execution.
            if (cancelled.get()) {
                return false to ExportCancelException()
            }
        }
        if (returnCode != 0) {
            // This exception reaches CompressCallback.onFailure.
            throw Exception()
        }
        // Checked again because cancel can arrive after the loop ends, and a cancelled run skips
        // the move to outputPath.
        if (cancelled.get()) {
            return false to ExportCancelException()
        }
        // The result of moveFile becomes the success flag.
        val isSuccess = FileStorage.moveFile(compressTempfile, File(outputPath))
        return isSuccess to null
    }

    /**
     * Quotes both paths; for example bitrate 3,000,000 with factor 0.5 yields -b:v 1500k -maxrate
     * 1500k -minrate 1500k, and 1280x720 adds -s 640x360.
     */
    private fun buildCommand(
        inputPath: String,
        outputFilePath: String,
        width: Int? = null,
        height: Int? = null,
        factor: Float = 1F,
        bitrate: Long? = null
    ): String {
        val sb = StringJoiner(" ")
        sb.add("-i").add("\"$inputPath\"")
        // Target, max and min rate share one value, pinning the output to a single rate; a
        // non-positive bitrate such as -1 skips all three.
        if (bitrate != null && bitrate > 0) {
            // Dividing by 1,000 turns the scaled bits-per-second figure into the number written
            // with the k suffix.
            val targetBitrate = Util.toKbps(bitrate, factor) / 1_000
            sb.add("-b:v").add("${targetBitrate}k")
            sb.add("-maxrate").add("${targetBitrate}k")
            sb.add("-minrate").add("${targetBitrate}k")
        }
        if (width != null && height != null) {
            val videoSize = Util.scaleVideoSize(width, height, factor)
            sb.add("-s").add("${videoSize.width}x${videoSize.height}")
        }
        // -y lets FFmpeg overwrite the fixed temp file left by an earlier run.
        sb.add("-y").add("\"$outputFilePath\"")
        return sb.toString()
    }

    private fun scaleBitrate(bitrate: Long, quality: CompressQuality): Long {
        val factor = when(quality) {
            CompressQuality.VERY_LOW -> 0.1f
            CompressQuality.LOW -> 0.2f
            CompressQuality.MEDIUM -> 0.3f
            CompressQuality.HIGH -> 0.4f
            CompressQuality.VERY_HIGH -> 0.6f
        }
        return (bitrate * factor).roundToLong()
    }

    private fun computeScaledSize(width: Double?, height: Double?): Pair<Int, Int>? {
        if (width != null && height != null) {
            return ResolutionCalculator.calculate(width, height, false)
        }
        return null
    }

    object Util {
        val minFileSize: Long = 2_097_152 // 2MB
        val minWidth = 144
        val minHeight = 144

        /**
         * Both sides must be at least 144; exactly 144 passes.
         */
        fun isAboveMinimumSize(width: Int, height: Int): Boolean {
            return width >= minWidth && height >= minHeight
        }

        /**
         * True only for a non-null path whose file is strictly larger than 2,097,152 bytes; a
         * missing file has length 0 and gives false.
         */
        fun isLargeFile(path: String?): Boolean {
            return path != null && File(path).length() > minFileSize
        }

        // Scales and rounds each side up to an even number
        fun scaleVideoSize(width: Int, height: Int, factor: Float = 1F): VideoSize {
            // Adding 1 and clearing the low bit rounds odd values up to the next even one and
            // keeps even ones: 853 becomes 854, 640 stays 640.
            val scaledWidth = ((width * factor).roundToInt() + 1) and 1.inv()
            val scaledHeight = ((height * factor).roundToInt() + 1) and 1.inv()
            return VideoSize(scaledWidth, scaledHeight)
        }

        val maxBitrate: Long = 5_000_000

        /**
         * Passes everything when the remote check is off; otherwise requires at least 2,000,000,
         * so 1,999,999 fails.
         */
        fun isBitrateCompressible(bitrate: Long): Boolean {
            val needCheckBitrate = AppRemoteConfig.isCheckBitrateWhenCompress
            if (!needCheckBitrate) {
                return true
            }
            DebugLog.log("zzzzzzzz isValidBitrateCanCompress bitrate=$bitrate")
            DebugLog.log("zzzzzzzz isValidBitrateCanCompress COMPRESS_MIN_BITRATE=2000000")
            return bitrate >= 2_000_000L
        }

        /**
         * Prefers the video stream's bitrate, giving -1 when that stream reports none; only with
         * no video stream does it fall back to the container bitrate, and a non-numeric string
         * makes toLong throw.
         */
        fun extractVideoBitrate(info: MediaInformation): Long {
            val bitrate = info.streams.find { it.type == "video" }?.let {
                val bitrate = it.bitrate
                if (bitrate.isNullOrEmpty()) {
                    return@let -1L
                } else {
                    return@let bitrate.toString().toLong()
                }
            } ?: info.bitrate.toLong()
            return bitrate
        }

        /**
         * Multiplies in floating point before RoundingUtil rounds with step 1,000, so factor 0.5
         * on 3,000,000 gives 1,500,000.
         */
        fun toKbps(bitrate: Long, factor: Float = 1F): Long {
            return RoundingUtil.roundToMultiple(bitrate * factor, 1_000)
        }

    }
}
