/*
 * Joins a list of video clips into one video and, when a song is supplied, mixes it in as a second
 * step. The companion helpers pack clip paths, durations, size, mode ordinals, volume and an
 * optional audio model into an intent, and startExport unpacks them on the service side. Without a
 * song, VideoJoinExporter writes straight to the output path; with one, it writes a temp file that
 * AudioMergeTask then mixes into the output path. Both task handles are kept in fields so
 * stopExport can cancel whichever phase is running, and each terminal callback stops the service
 * and clears the shared listener.
 */
package com.dallavan.musicvideomaker.service

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import app.background2.MediaClip
import app.error.ErrorInfo
import app.export.AudioMergeTask
import app.export.CompressTask
import app.media.DebugLog
import app.thumbs.BitmapEffects
import app.thumbs.FilterItem2
import app.video.ServiceStarter
import app.video.VideoEditor
import app.video.join.VideoJoinExporter
import com.dallavan.musicvideomaker.common.util.FileStorage
import com.soltara.gl.srv.BaseExportService
import com.daasuu.gpuv.composer.FillMode
import gpuv.utils.GSEffectUtils
import gpuv.utils.GSEffectUtils.FilterType
import java.io.File
import kotlin.math.roundToInt

class VideoMergeExportService : ExportNotificationService() {

    /**
     * Set only when the audio phase starts, so it stays null for exports without a song.
     */
    private var audioHandler : CompressTask? = null
    /**
     * Assigned before startResize so that onResizeCompleted and stopExport reach this same
     * instance.
     */
    private var videoExportHandler : VideoJoinExporter? = null

    // Mixes an audio model into an already exported video.
    private fun mergeAudio(videoPath: String, cacheDirPath: String, volume: Float, audioModel: MediaClip) {
        // VideoEditor's exportAttrib must already be set here, because its source duration is read
        // with !!.
        audioHandler = AudioMergeTask(
            this,
            videoPath,
            VideoEditor.getInstance().exportAttrib!!.srcDuration,
            cacheDirPath,
            volume,
            audioModel,
            object : ExportListener {
                // The mix progress is added on top of the video phase's share; with progressOffset
                // at 0f that base is 100, so a task progress of 30 is reported as 130.
                override fun onRecordProgress(progress: Int) {
                    DebugLog.log("onRecordProgress $progress")
                    listener?.onRecordProgress(
                        ((1f - progressOffset)
                            * 100).roundToInt() + progress
                    )
                }

                // Forwards only success and cancel, dropping errorInfo, then stops the service and
                // clears the listener so no later callback reaches it.
                override fun onRecordFinish(
                    isSuccess: Boolean,
                    isCancel: Boolean,
                    errorInfo: ErrorInfo?
                ) {
                    DebugLog.log("onRecordFinish $isSuccess")
                    listener?.onRecordFinish(isSuccess, isCancel)
                    stopForeground(true)
                    stopSelf()
                    listener = null
                }

            })
        DebugLog.log("doFFmpegCommand starttt ")
        audioHandler?.start()
    }

    /**
     * Returns without doing anything if either list extra is missing, and also does nothing if the
     * output path is null.
     */
    override fun startExport(intent: Intent) {
        val destinationPath: String?
        val width: Int
        val height: Int
        val fillMode: FillMode
        val effectMode: FilterType
        val filterMode: FilterItem2
        val audModel: MediaClip?
        val inputDurations : ArrayList<Int>?
        val backgroundModels  : ArrayList<String>?

        destinationPath = intent.getStringExtra(EXTRA_OUTPUT_PATH)
        audModel = intent.getParcelableExtra(EXTRA_AUDIO_MODEL)
        val currentVolume = intent.getFloatExtra(EXTRA_VIDEO_VOLUME, 1f)
        backgroundModels = intent.getStringArrayListExtra(EXTRA_INPUT_PATH)
        inputDurations = intent.getIntegerArrayListExtra(EXTRA_INPUT_DURATION)

        // Bundle.getInt returns 0 for an absent key, so the default only applies when the intent
        // has no extras at all; a missing width key with other extras present gives 0.
        width = intent.extras?.getInt(EXTRA_OUTPUT_WIDTH) ?: DEFAULT_WIDTH
        height = intent.extras?.getInt(EXTRA_OUTPUT_HEIGHT) ?: DEFAULT_HEIGHT
        // The ints are enum ordinals written by the companion startExport; an ordinal outside
        // values() throws.
        fillMode = FillMode.values()[intent.extras?.getInt(EXTRA_OUTPUT_FILL_MODE) ?: DEFAULT_MODE_INDEX]
        effectMode = FilterType.values()[intent.extras?.getInt(EXTRA_OUTPUT_EFFECT_MODE) ?: DEFAULT_MODE_INDEX]
        filterMode = FilterItem2.values()[intent.extras?.getInt(EXTRA_OUTPUT_FILTER_MODE) ?: DEFAULT_MODE_INDEX]

        if (backgroundModels == null || inputDurations == null)
            return

        val backgrounds = mutableListOf<Pair<String, Long>>()
        // Pairs are built by the index of the duration list, so paths [a, b, c] with durations
        // [3000, 2000] give [(a, 3000), (b, 2000)]; more durations than paths would index past the
        // path list.
        inputDurations.forEachIndexed { index, input -> backgrounds.add(backgroundModels[index] to input.toLong() ) }

        if(destinationPath!=null){
            // A fixed file name is used, so each export with a song overwrites the previous temp
            // video.
            val videoPath = File(FileStorage.getTempVideoDir(this), "video_editor_temp.mp4")
            val videoFilter = GSEffectUtils.createFilter(effectMode)
            val imageFilter = BitmapEffects.createFilterForType(this, filterMode)

            // The join writes to the temp file when a song will be mixed afterwards, and to the
            // final path otherwise.
            val exportHandler = VideoJoinExporter(
                this,
                backgrounds,
                if (audModel != null) videoPath.absolutePath else destinationPath,
                width,
                height,
                fillMode,
                videoFilter,
                imageFilter,
                emptyList(),
                VideoEditor.getInstance().exportAttrib?.bg
            )
            // At volume 0 the clips go silent before the song is added, as in the video editor's export.
            exportHandler.mute = currentVolume == 0f
            videoExportHandler = exportHandler
            // setCacheFolder returns a nullable, so if it yields null the listener is never
            // attached.
            exportHandler.setCacheFolder(FileStorage.getAppVideoCacheDir(this))?.setListener(object : VideoJoinExporter.ExportListener {
                // Builds fresh filter instances after resizing instead of reusing videoFilter and
                // imageFilter from above.
                override fun onResizeCompleted() {
                    val mVideoExportHandler = videoExportHandler
                    mVideoExportHandler?.setGlFilter(GSEffectUtils.createFilter(effectMode))?.setFilter(
                        BitmapEffects.createFilterForType(this@VideoMergeExportService, filterMode)
                    )
                }

                override fun onCompleted() {
                    // Reports the full share of the video phase; with the offset at 0f this is
                    // 100.
                    val buildingProgress = (1f - progressOffset) * 100f
                    listener?.onRecordProgress(buildingProgress.roundToInt())
                    // With a song, the joined video goes on to the audio mix, which ends the export.
                    if (audModel != null) {
                        // The final output path is passed as mergeAudio's cacheDirPath argument,
                        // so the mix finishes the export and this callback returns before any
                        // finish is reported.
                        mergeAudio(videoPath.absolutePath, destinationPath, currentVolume, audModel)
                        return
                    }

                    listener?.onRecordFinish(true, false)
                    stopForeground(true)
                    stopSelf()
                    listener = null
                }

                // Reported as neither successful nor cancelled; the exception itself is only
                // logged.
                override fun onFailed(exception: Exception?) {
                    listener?.onRecordFinish(false, false)
                    stopForeground(true)
                    stopSelf()
                    DebugLog.log("onFailed ${exception?.printStackTrace()}")
                    listener = null
                }

                // A fraction is scaled to percent and then by the video phase's share, so 0.42
                // becomes 42 with the offset at 0f.
                override fun onProgress(progress: Double) {
                    listener?.onRecordProgress(((progress*100) *(1f - progressOffset)).roundToInt())
                    DebugLog.log("onRecordProgress ${((progress*100) *(1f - progressOffset)).roundToInt()}")
                }

                // Ends the service the same way as the other terminal callbacks, reporting an
                // unsuccessful finish.
                override fun onCanceled() {
                    DebugLog.log("onRecordFinish false")
                    listener?.onRecordFinish(false)
                    stopForeground(true)
                    stopSelf()
                    listener = null
                }
            })
            videoExportHandler?.startResize()
        }
    }

    /**
     * Cancels both handles if they are present, since stopExport may arrive during either the join
     * or the audio mix.
     */
    override fun stopExport() {
        audioHandler?.let {
            DebugLog.log("stopExportVideo audHandler ")
            it.cancel()
        }
        DebugLog.log("stopExportVideo exportHnd ")
        videoExportHandler?.cancel()
    }

    /**
     * These keys must match between the companion startExport, which writes the intent, and the
     * service's startExport, which reads it.
     */
    companion object {
        const val EXTRA_VIDEO_VOLUME = "export-data-video-volume-extras"
        const val EXTRA_AUDIO_MODEL = "export-data-audio-model-extras"
        val EXTRA_BACKGROUND_MODEL = "export-video-background-model-extras"
        val EXTRA_INPUT_PATH = "export-video-input-path-extras"
        val EXTRA_INPUT_DURATION = "export-video-input-duration-extras"
        val EXTRA_OUTPUT_PATH = "export-video-output-path-extras"
        val EXTRA_OUTPUT_WIDTH = "export-video-output-width-extras"
        val EXTRA_OUTPUT_HEIGHT = "export-video-output-height-extras"
        val EXTRA_OUTPUT_FILL_MODE = "export-video-output-fill-mode-extras"
        val EXTRA_OUTPUT_EFFECT_MODE = "export-video-output-effect-mode-extras"
        val EXTRA_OUTPUT_FILTER_MODE = "export-video-output-filter-mode-extras"
        const val DEFAULT_WIDTH = 720
        const val DEFAULT_HEIGHT = 720
        const val DEFAULT_MODE_INDEX = 0
        /**
         * Share of the progress range reserved for the audio phase; at 0f the video join spans the
         * full 0 to 100.
         */
        @JvmStatic
        val progressOffset : Float = 0f

        /**
         * Binds with noneAction, and BIND_AUTO_CREATE creates the service if it is not already
         * running.
         */
        @JvmStatic
        fun bindExportService(context: Context?, serviceConnection: ServiceConnection) {
            val intent = Intent(context, VideoMergeExportService::class.java)
            intent.action = BaseExportService.noneAction
            context?.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }

        /**
         * Delivers stopExportAction through startServiceSafely, so the stop request reaches the
         * service as a start command.
         */
        @JvmStatic
        fun stopExportService(context: Context?) {
            val intent = Intent(context, VideoMergeExportService::class.java)
            intent.action = BaseExportService.stopExportAction
            ServiceStarter.startServiceSafely(context, intent)
        }

        /**
         * Volume defaults to 1f and audModel to null, and a null audio model means the service
         * skips the mixing phase.
         */
        @JvmStatic
        fun startExport(context: Context?, finalPath: String, listPath : ArrayList<String>, listDuration : ArrayList<Int>, width: Int, height: Int, fillMode: FillMode, effect: FilterType, filter : FilterItem2, currentVolume : Float = 1f, audModel: MediaClip? = null) {
            val bundle = Bundle()
            // The audio model goes into a separate bundle that putExtras merges into the intent
            // along with the other extras.
            bundle.putParcelable(EXTRA_AUDIO_MODEL, audModel)
            val intent = Intent(context, VideoMergeExportService::class.java)
            intent.action = BaseExportService.exportVideoAction
            intent.putStringArrayListExtra(EXTRA_INPUT_PATH, listPath)
            intent.putIntegerArrayListExtra(EXTRA_INPUT_DURATION, listDuration)
            intent.putExtra(EXTRA_OUTPUT_PATH, finalPath)
            intent.putExtra(EXTRA_VIDEO_VOLUME, currentVolume)
            intent.putExtra(EXTRA_OUTPUT_WIDTH, width)
            intent.putExtra(EXTRA_OUTPUT_HEIGHT, height)
            // Modes are sent as ordinals, which the service turns back into enum values with
            // values().
            intent.putExtra(EXTRA_OUTPUT_FILL_MODE, fillMode.ordinal)
            intent.putExtra(EXTRA_OUTPUT_EFFECT_MODE, effect.ordinal)
            intent.putExtra(EXTRA_OUTPUT_FILTER_MODE, filter.ordinal)
            intent.putExtras(bundle)
            ServiceStarter.startServiceSafely(context, intent)
        }

        /**
         * Sends the same stopExportAction intent as stopExportService.
         */
        @JvmStatic
        fun cancelExport(context: Context?) {
            val intent = Intent(context, VideoMergeExportService::class.java)
            intent.action = BaseExportService.stopExportAction
            ServiceStarter.startServiceSafely(context, intent)
        }

        @JvmStatic
        fun rebindExportService(context: Context?, serviceConnection: ServiceConnection) {
            // Unbinds first so the same connection can be bound again with a fresh intent.
            context?.unbindService(serviceConnection)
            val intent = Intent(context, VideoMergeExportService::class.java)
            intent.action = BaseExportService.noneAction
            context?.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }
}
