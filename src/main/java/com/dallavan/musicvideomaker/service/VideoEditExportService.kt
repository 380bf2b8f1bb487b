/*
 * Runs a two-stage video export inside a service: the edited video is first composed into a
 * temporary file with filters, stickers and background, then that file goes to an audio merge task
 * that writes the final output. The companion helpers build intents that start, stop or bind this
 * service. startExport reads the output path, audio clip and volume extras and builds a
 * VideoExportHandle from the editor's shared export attributes; when that handle completes, it
 * calls runFFmpegCommand. Progress goes to the inherited listener, with composing scaled up to 92
 * and the merge adding on top. The cancel, fail and finish callbacks stop the foreground service
 * and clear the listener.
 */
package com.dallavan.musicvideomaker.service

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import app.background2.MediaClip
import app.export.AudioMergeTask
import app.export.CompressTask
import app.media.DebugLog
import app.thumbs.BitmapEffects
import app.video.ServiceStarter
import app.video.VideoEditor
import com.soltara.gl.srv.BaseExportService
import app.video.join.VideoExportHandle
import com.dallavan.musicvideomaker.common.util.FileStorage
import com.daasuu.gpuv.composer.GPUMp4Composer
import app.error.ErrorInfo
import java.io.File
import kotlin.math.roundToInt

class VideoEditExportService: ExportNotificationService() {
    companion object
    {
        val OUTPUT_PATH_EXTRA = "export-video-output-path-extras"
        const val AUDIO_MODEL_EXTRA = "export-data-audio-model-extras"
        const val VIDEO_VOLUME_EXTRA = "export-data-video-volume-extras"

        // Part of the overall progress left for the audio merge step after the video is composed
        @JvmStatic
        val PROGRESS_SHARE = 0.08f

        // The clip goes in through a Bundle, which stores the key even when the clip is null, so
        // the hasExtra check in startExport still passes for a null clip.
        @JvmStatic
        fun sendExportAction(context : Context?, finalPath: String, volume : Float = 1.0f, audioModel : MediaClip? = null) {
            val b = Bundle()
            b.putParcelable(AUDIO_MODEL_EXTRA, audioModel)
            val intent = Intent(context, VideoEditExportService::class.java)
            intent.action = BaseExportService.exportVideoAction
            intent.putExtra(OUTPUT_PATH_EXTRA, finalPath)
            intent.putExtra(VIDEO_VOLUME_EXTRA, volume)
            intent.putExtras(b)
            ServiceStarter.startServiceSafely(context, intent)
        }

        // Uses noneAction so binding only connects a client for callbacks and starts no export;
        // BIND_AUTO_CREATE creates the service if it is not running.
        @JvmStatic
        fun bindToService(context : Context?, conn: ServiceConnection) {
            val intent = Intent(context, VideoEditExportService::class.java)
            intent.action = BaseExportService.noneAction
            context?.bindService(intent, conn, Context.BIND_AUTO_CREATE)
        }

        // conn must currently be bound, since Android's unbindService rejects a connection it does
        // not know.
        @JvmStatic
        fun rebindService(context : Context?, conn: ServiceConnection) {
            context?.unbindService(conn)
            val intent = Intent(context, VideoEditExportService::class.java)
            intent.action = BaseExportService.noneAction
            context?.bindService(intent, conn, Context.BIND_AUTO_CREATE)
        }

        @JvmStatic
        fun sendStopAction(context: Context?) {
            val intent = Intent(context, VideoEditExportService::class.java)
            intent.action = BaseExportService.stopExportAction
            ServiceStarter.startServiceSafely(context, intent)
        }

        // Sends the same stopExportAction as sendStopAction, so both end in stopExport.
        @JvmStatic
        fun sendCancelAction(context : Context?) {
            val intent = Intent(context, VideoEditExportService::class.java)
            intent.action = BaseExportService.stopExportAction
            ServiceStarter.startServiceSafely(context, intent)
        }
    }

    /**
     * Compose-stage handle, assigned in startExport and cancelled by stopExport.
     */
    private var videoComposer: VideoExportHandle? = null

    /**
     * Merge-stage task, which stays null until the compose stage completes and runFFmpegCommand
     * assigns it.
     */
    private var audioExportHandler: CompressTask? = null

    /**
     * Cancels the merge task first if one exists, then the composer; either may still be null
     * depending on which stage has been reached.
     */
    override fun stopExport() {
        // A local copy lets the mutable property be smart-cast after the null check.
        val audioExportHandler = audioExportHandler
        if (audioExportHandler != null) {
            DebugLog.log("stopExportVideo audHandler ")
            audioExportHandler.cancel()
        }
        DebugLog.log("stopExportVideo exportHnd ")
        val videoComposer = videoComposer
        videoComposer?.cancel()
    }


    override fun startExport(intent: Intent) {
            try {
                // If any of the three extras is missing, the listener gets a failed, non-cancelled
                // finish and no work starts.
                if (!intent.hasExtra(OUTPUT_PATH_EXTRA)
                    || !intent.hasExtra(AUDIO_MODEL_EXTRA)
                    || !intent.hasExtra(VIDEO_VOLUME_EXTRA))
                    listener?.onRecordFinish(false, false)
                else {
                    val outputPath = intent.getStringExtra(OUTPUT_PATH_EXTRA)
                    val audModel = intent.getParcelableExtra<MediaClip>(AUDIO_MODEL_EXTRA)
                    val newVidVolume = intent.getFloatExtra(VIDEO_VOLUME_EXTRA, 1.0f)
                    // A null output path skips the export without notifying the listener.
                    outputPath?.let {
                        val tmpDirFile = FileStorage.getTempDir(this)
                        // The intermediate composed video always uses this fixed name in the temp
                        // directory, and the merge stage reads it back.
                        val originalVideoPath = File(tmpDirFile, "video_editor_temp.mp4")
                        val exportAttribs = VideoEditor.getInstance().exportAttrib
                        // The export attributes come from the VideoEditor singleton and must be
                        // set before the export intent arrives.
                        if (exportAttribs == null) {
                            listener?.onRecordFinish(false, false)
                        }
                        else {
                            // The last argument is true only when the requested video volume is
                            // exactly 0.
                            videoComposer = VideoExportHandle(
                                this,
                                exportAttribs.srcPath,
                                originalVideoPath.absolutePath,
                                exportAttribs.width,
                                exportAttribs.height,
                                exportAttribs.fillMode,
                                exportAttribs.effectType,
                                BitmapEffects.buildFilterSet(this, exportAttribs.filterType),
                                VideoEditor.getInstance().stickerList,
                                exportAttribs.bg,
                                newVidVolume == 0f
                            )

                            videoComposer!!.start2(object : GPUMp4Composer.Listener {
                                override fun onCanceled() {
                                    DebugLog.log("onRecordFinish false")
                                    listener?.onRecordFinish(false)
                                    stopForeground(true)
                                    stopSelf()
                                    listener = null
                                }

                                // Reports 92, since 100 × (1 − 0.08) rounds to 92, before starting
                                // the audio merge on the temporary file.
                                override fun onCompleted() {
                                    listener?.onRecordProgress(
                                        (100.toFloat() * (1f - PROGRESS_SHARE)).roundToInt()
                                    )
                                    runFFmpegCommand(originalVideoPath.absolutePath, outputPath, newVidVolume, audModel)
                                }

                                override fun onFailed(exception: Exception?) {
                                    listener?.onRecordFinish(false, false)
                                    stopForeground(true)
                                    stopSelf()
                                    DebugLog.log("onFailed ")
                                    exception?.printStackTrace()
                                    listener = null
                                }

                                // Composer progress runs from 0 to 1 and is scaled into 0 to 92;
                                // for example, 0.5 reports 46.
                                override fun onProgress(progress: Double) {
                                    listener?.onRecordProgress(
                                        (100 * progress * (1f - PROGRESS_SHARE)).roundToInt()
                                    )
                                    DebugLog.log("onRecordProgress ${(progress*100*(1f-PROGRESS_SHARE)).roundToInt()}")
                                }
                            })
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                listener?.onRecordFinish(false, false)
            }
    }




    /**
     * Relies on exportAttrib still being non-null, as startExport checked before composing; the
     * `!!` throws if the singleton was cleared in between.
     */
    private fun runFFmpegCommand(sourcePath: String, outputPath: String, newVidVolume : Float, audioModel : MediaClip?)
    {
        val expAttrs = VideoEditor.getInstance().exportAttrib!!
        val srcDuration = expAttrs.srcDuration

        val exportListener = object : ExportListener
        {
            override fun onRecordProgress(progress: Int) {
                DebugLog.log("onRecordProgress $progress")
                // Merge progress is added to the 92 base; for example, a merge progress of 5
                // reports 97.
                listener?.onRecordProgress(((1f - PROGRESS_SHARE) * 100).roundToInt() + progress)
            }

            override fun onRecordFinish(
                success: Boolean,
                cancel: Boolean,
                errorInfo: ErrorInfo?
            ) {
                DebugLog.log("onRecordFinish $success")
                // Forwards success and cancel from the merge task; the error info is logged
                // nowhere and is dropped.
                listener?.onRecordFinish(success, cancel)
                stopForeground(true)
                stopSelf()
                listener = null
            }
        }
        // Stored as a CompressTask so that stopExport can cancel the merge while it runs.
        audioExportHandler = AudioMergeTask(this, sourcePath,
                                       srcDuration, outputPath, newVidVolume,
                                audioModel, exportListener)

        DebugLog.log("doFFmpegCommand starttt ")
        audioExportHandler?.start()
    }

}
