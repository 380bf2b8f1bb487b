package app.export

import android.content.Context
import app.background2.MediaClip
import app.media.DebugLog
import app.media.query.TaskRunner
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.dallavan.musicvideomaker.common.util.FfmpegHelper
import com.dallavan.musicvideomaker.common.util.FileStorage
import com.dallavan.musicvideomaker.service.VideoEditExportService
import com.soltara.gl.srv.BaseExportService
import com.google.gson.Gson
import app.video.VideoTrimmer
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

/**
 * Handles the audio stage of the export pipeline.
 *
 * Four execution paths are supported depending on the [audioModel] and [speed]:
 *
 * 1. **[audioModel] != null, edits needed** -- Trim/scale via [VideoTrimmer]
 *    (stage 1), then merge with video (stage 2).
 * 2. **[audioModel] != null, no edits needed** -- Merge audio directly into video.
 * 3. **[audioModel] == null, speed > 0 and not 1** -- Re-encode the video via
 *    [FfmpegHelper.buildVolumeCommand].
 * 4. **[audioModel] == null, any other speed** -- Pass video through unchanged.
 */
class AudioMergeTask(
    private val context: Context,
    private val srcVidPath: String,
    private val durationMs: Long,
    private val lastPath: String,
    private val speed: Float,
    /** The audio track to merge, or null if no audio is needed. */
    private val audioModel: MediaClip?,
    private val listener: BaseExportService.ExportListener
) : CompressTask {

    /** Guard flag for cooperative cancellation between FFmpeg stages. */
    private val cancelled = AtomicBoolean(false)
    private var executionId: Long = 999999

    override fun start() {
        if (cancelled.get()) return
        DebugLog.log("audioModel ${Gson().toJson(audioModel)}")
        val audioModel = audioModel
        if (audioModel != null) {
            if (needsAudioEdit(audioModel)) {
                // Two-stage: trim audio, then merge into video
                applyAudioChanges(audioModel)
            } else {
                // Single-stage: merge untrimmed audio directly into video
                mergeAudioIntoVideo(audioModel.path, VideoEditExportService.PROGRESS_SHARE)
            }
        } else {
            if (speed > 0f && speed != 1f) {
                // No audio, but speed requires re-encoding
                val tempVideoPath = FileStorage.getDefaultVideoFilePath(context)
                val command = FfmpegHelper.buildVolumeCommand(srcVidPath, speed, tempVideoPath)
                Config.resetStatistics()
                synchronized(this) {
                    executionId = FFmpeg.executeAsync(command) { executionId, rc ->
                        if (synchronized(this) { this.executionId } != executionId) return@executeAsync
                        if (rc == Config.RETURN_CODE_SUCCESS) {
                            deliverOutput(tempVideoPath, listener)
                        } else {
                            DebugLog.log("result code $rc")
                            listener.onRecordFinish(false, false)
                        }
                    }
                }
                Config.enableStatisticsCallback { newStatistics ->
                    if (newStatistics.executionId != executionId) return@enableStatisticsCallback
                    val percent =
                        (VideoEditExportService.PROGRESS_SHARE * 100 * newStatistics.time / durationMs).toInt()
                    listener.onRecordProgress(percent)
                }
            } else {
                // No audio, no speed -- pass video through unchanged
                listener.onRecordProgress((VideoEditExportService.PROGRESS_SHARE * 100 * 1f).roundToInt())
                DebugLog.log("srcVidPath $srcVidPath")
                try {
                    deliverOutput(srcVidPath, listener)
                } catch (e: Exception) {
                    File(srcVidPath).delete()
                    File(lastPath).delete()
                    listener.onRecordFinish(false, false)
                }
            }
        }
    }

    override fun cancel() {
        cancelled.set(true)
        // Cancel the in-flight FFmpeg execution. Subsequent stages
        // check `cancelled` before starting, but in-flight FFmpeg
        // work must be killed explicitly.
        FFmpeg.cancel(executionId)
    }

    /**
     * First stage of the trim-then-merge pipeline: trims the audio file via
     * [VideoTrimmer.buildAudioEditCommand], then automatically proceeds to
     * [mergeAudioIntoVideo] on success. Progress is split across two stages.
     */
    private fun applyAudioChanges(clip: MediaClip) {
        if (cancelled.get()) return
        DebugLog.log("dwww applyChangesToAudio")
        val ringtonePath = FileStorage.getDefaultCutMusic2Path(context)
        val startTime = clip.startTime
        var endTime = clip.endTime
        if (endTime == -1L) {
            endTime = clip.trimOffset
        }
        endTime -= startTime
        if (endTime > durationMs) {
            endTime = startTime + durationMs
        } else {
            endTime = startTime + endTime
        }
        val audioEndTime = if (endTime == clip.trimOffset) -1L else endTime
        DebugLog.log("audioEndTime $audioEndTime ")
        DebugLog.log("audioStartTime $startTime ")
        val command = VideoTrimmer.buildAudioEditCommand(
            clip.path,
            ringtonePath,
            startTime,
            audioEndTime,
            clip.scaleY,
            clip.scaleX
        )
        Config.resetStatistics()
        synchronized(this) {
            executionId = FFmpeg.executeAsync(command) { executionId, rc ->
                if (synchronized(this) { this.executionId } != executionId) return@executeAsync
                if (cancelled.get()) return@executeAsync
                if (rc == Config.RETURN_CODE_SUCCESS) {
                    mergeAudioIntoVideo(
                        ringtonePath,
                        VideoEditExportService.PROGRESS_SHARE / 2,
                        VideoEditExportService.PROGRESS_SHARE / 2
                    )
                } else {
                    DebugLog.log("result code $rc")
                    listener.onRecordFinish(false, false)
                }
            }
        }
        Config.enableStatisticsCallback { newStatistics ->
            if (newStatistics.executionId != executionId) return@enableStatisticsCallback
            var time = clip.endTime
            if (time == -1L) {
                time = clip.trimOffset
            }
            val scaledTime = time / clip.scaleY
            val progress = (VideoEditExportService.PROGRESS_SHARE * 100f / 2 * newStatistics.time / scaledTime).toInt()
            listener.onRecordProgress(progress)
        }
    }

    class MergeCallback(
        private val listener: BaseExportService.ExportListener?
    ) : TaskRunner.Callback<Boolean> {
        override fun onSuccess(result: Boolean) {
            listener?.onRecordFinish(result, false)
        }

        override fun onFailure(exception: Exception?) {
            listener?.onRecordFinish(false, false)
        }
    }

    /**
     * Merge method used by both audio-track paths.
     *
     * Builds one of two FFmpeg commands depending on the [speed] setting:
     * - **speed == 0f** -- uses [FfmpegHelper.buildLoopAudioCommand].
     * - **speed != 0f** -- uses [FfmpegHelper.buildMixAudioCommand] with the given speed.
     *
     * On success, hands the result to [deliverOutput], which reports completion
     * through [listener].
     *
     * @param ringtonePath audio file to merge; nothing is done when it is null
     * @param progressShare portion of the overall 100 % that belongs to this stage
     * @param weightPercent progress already consumed by previous stages (0 for single-stage)
     */
    private fun mergeAudioIntoVideo(
        ringtonePath: String?,
        progressShare: Float,
        weightPercent: Float = 0f
    ) {
        if (cancelled.get()) return
        DebugLog.log("dwww merge aud to video $progressShare $speed")
        val actualRingtonePath = ringtonePath ?: return
        val tempVideoPath = FileStorage.getDefaultVideoFilePath(context)
        if (speed == 0f) {
            val command = FfmpegHelper.buildLoopAudioCommand(srcVidPath, actualRingtonePath, tempVideoPath)
            Config.resetStatistics()
            synchronized(this) {
                executionId = FFmpeg.executeAsync(command) { executionId, rc ->
                    if (synchronized(this) { this.executionId } != executionId) return@executeAsync
                    if (cancelled.get()) return@executeAsync
                    if (rc == Config.RETURN_CODE_SUCCESS) {
                        deliverOutput(tempVideoPath, listener)
                    } else {
                        DebugLog.log("result code $rc")
                        listener.onRecordFinish(false, false)
                    }
                }
            }
            Config.enableStatisticsCallback { newStatistics ->
                if (newStatistics.executionId != executionId) return@enableStatisticsCallback
                val progress = (progressShare * 100f * newStatistics.time
                        / durationMs + weightPercent * 100f).toInt()
                listener.onRecordProgress(progress)
            }
        } else {
            DebugLog.log("ringtonePath $actualRingtonePath")
            val command = FfmpegHelper.buildMixAudioCommand(
                srcVidPath,
                actualRingtonePath,
                speed,
                tempVideoPath
            )
            Config.resetStatistics()
            synchronized(this) {
                executionId = FFmpeg.executeAsync(command) { executionId, rc ->
                    if (synchronized(this) { this.executionId } != executionId) return@executeAsync
                    if (cancelled.get()) return@executeAsync
                    if (rc == Config.RETURN_CODE_SUCCESS) {
                        deliverOutput(tempVideoPath, listener)
                    } else {
                        DebugLog.log("result code $rc")
                        listener.onRecordFinish(false, false)
                    }
                }
            }
            Config.enableStatisticsCallback { newStatistics ->
                if (newStatistics.executionId != executionId) return@enableStatisticsCallback
                val percent = (progressShare * 100f * newStatistics.time / durationMs + 100f * weightPercent).toInt()
                listener.onRecordProgress(percent)
            }
        }
    }

    /**
     * Hands the result file to [FileStorage.moveFileTo] for [lastPath]
     * on a background [TaskRunner]. Checks [cancelled] both before and after
     * that step to support cancellation during the file I/O phase.
     */
    private fun deliverOutput(srcVidPath: String, listener: BaseExportService.ExportListener?) {
        if (cancelled.get()) return
        val compressTask = TaskRunner()
        compressTask.submit(Callable {
            val success = FileStorage.moveFileTo(srcVidPath, File(lastPath))
            if (cancelled.get()) false else success
        }, MergeCallback(listener))
    }

    private fun needsAudioEdit(audioModel: MediaClip): Boolean {
        return audioModel.startTime != 0L || audioModel.endTime != -1L || audioModel.scaleY != 1f || audioModel.scaleX != 1f
    }
}
