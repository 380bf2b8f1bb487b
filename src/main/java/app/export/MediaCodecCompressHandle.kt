/*
 * Compresses one video by passing its file Uri to LightCompressor's VideoCompressor, using a
 * quality mapped from the CompressConfiguration and writing first to a temp file in the compressed
 * directory. The compressor's listener forwards rounded progress to the caller's ExportListener.
 * On success, the temp file is moved to outputPath on a lazily created TaskRunner. The caller gets
 * onRecordFinish only after that move ends. Every failure path reports success=false, and
 * BitrateTooSmallError is attached only when the compressor's minimum-bitrate message matches
 * exactly.
 */
package app.export

import android.content.Context
import android.net.Uri

import com.dallavan.musicvideomaker.bean.CompressConfiguration
import com.dallavan.musicvideomaker.bean.CompressQuality
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.common.util.FileStorage
import com.soltara.gl.srv.BaseExportService

import app.error.ErrorInfo
import app.media.DebugLog
import app.media.query.TaskRunner
import app.task.CompressHost

import app.build.Priority
import com.abedelazizshe.lightcompressorlibrary.CompressionListener
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import com.abedelazizshe.lightcompressorlibrary.config.SharedStorageConfiguration

import java.io.File

import kotlin.math.roundToInt

class MediaCodecCompressHandle(
    override val context: Context,
    override val video: Video,
    override val outputPath: String,
    override val configuration: CompressConfiguration,
    override val callback: BaseExportService.ExportListener?
):CompressHost {

    override fun run() {
        val uris: List<Uri> = listOf(Uri.fromFile(File(video.path)))
        // Every run writes to this same temp file name, and copyAndNotify later moves it to
        // outputPath.
        val tempPath = File(
            FileStorage.getCompressedDir(context),
            "mc_compress_video_temp.mp4"
        ).absolutePath
        // The success listener captures start so the total logged time also covers the move.
        val start = System.currentTimeMillis()
        DebugLog.d("tttt dotime start=$start")

        val storageConfiguration = SharedStorageConfiguration(null, null, tempPath)
        val quality = toEncoderQuality(configuration.compressQuality)
        // Each name is the Uri's last path segment, so "/sdcard/a/clip.mp4" gives "clip.mp4".
        val videoNames = uris.map { it.pathSegments.last() }

        VideoCompressor.start(
            context,
            uris,
            false,
            storageConfiguration,
            null,
            Configuration(quality, true, null, false, false, null, null, videoNames),
            object : CompressionListener {
                override fun onProgress(index: Int, percent: Float) {
                    DebugLog.i("zzzzz onProgress ${percent.roundToInt()}")
                    // The Float percent is rounded before forwarding, so 42.6 is reported as 43.
                    callback?.onRecordProgress(percent.roundToInt())
                }

                override fun onCancelled(index: Int) {
                    DebugLog.w("zzzzz onCancelled ")
                    // This reports success=false with cancelled=true.
                    callback?.onRecordFinish(false, true)
                }

                override fun onSuccess(index: Int, size: Long, path: String?) {
                    DebugLog.i("zzzzz onSuccess $path")
                    if (path != null) {
                        // This wrapper delays the caller's finish until the move completes and
                        // logs the elapsed time; the move's own progress is dropped.
                        copyAndNotify(path, outputPath, object : BaseExportService.ExportListener {
                            override fun onRecordFinish(success: Boolean, cancelled: Boolean, error: ErrorInfo?) {
                                val end2 = System.currentTimeMillis()
                                DebugLog.d("tttt dotime end=$end2")
                                DebugLog.d("tttt dotime total=${end2-start}")
                                callback?.onRecordFinish(success, cancelled, error)
                            }

                            override fun onRecordProgress(progress: Int) {
                            }
                        })
                    } else {
                        // A successful run with no output path is reported as a plain failure with
                        // no error object.
                        callback?.onRecordFinish(false, false)
                    }
                }

                override fun onFailure(index: Int, failureMessage: String) {
                    DebugLog.e("zzzzz onFailure $failureMessage")
                    // The compressor rejects a bitrate below its minimum
                    if (failureMessage == "The provided bitrate is smaller than what is needed for compression try to set isMinBitRateEnabled to false") {
                        // The match is exact, so any other wording falls through to the generic
                        // failure branch.
                        callback?.onRecordFinish(false, false, BitrateTooSmallError())
                    } else {
                        callback?.onRecordFinish(false, false)
                    }
                }

                override fun onStart(index: Int) {
                }
            }
        )
    }

    /**
     * Runs FileStorage.moveFileTo off the calling thread; its Boolean result becomes the success
     * flag, and a thrown exception becomes success=false with cancelled=false.
     */
    private fun copyAndNotify(from: String,outPath:String,callback: BaseExportService.ExportListener? = null) {
        taskRunner.submit({
            FileStorage.moveFileTo(from, File(outPath))
        }, callback = object : TaskRunner.Callback<Boolean> {
            override fun onSuccess(result: Boolean) {
                callback?.onRecordFinish(result,false)
            }

            override fun onFailure(e: Exception?) {
                callback?.onRecordFinish(false,false)
            }

        })
    }

    override fun cancel() {

    }

    /**
     * Created on first use, which is the first copyAndNotify call.
     */
    private val taskRunner by lazy { TaskRunner() }

    /**
     * The mapping is one-to-one, and because the when is exhaustive over the enum, adding a
     * CompressQuality constant fails to compile until it is mapped here.
     */
    private fun toEncoderQuality(q: CompressQuality): Priority = when (q) {
        CompressQuality.VERY_HIGH -> Priority.VERY_HIGH
        CompressQuality.HIGH -> Priority.HIGH
        CompressQuality.MEDIUM -> Priority.MEDIUM
        CompressQuality.LOW -> Priority.LOW
        CompressQuality.VERY_LOW -> Priority.VERY_LOW
    }

}

/**
 * Wraps the Kotlin lambda in a Callable and hands it to TaskRunner's own submit with the same
 * callback.
 */
private fun <R> TaskRunner.submit(task: () -> R, callback: TaskRunner.Callback<R>) =
    submit(java.util.concurrent.Callable { task() }, callback)
