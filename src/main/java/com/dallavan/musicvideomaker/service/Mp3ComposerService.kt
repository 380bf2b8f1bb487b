/*
 * Runs an mp3 conversion in a service that callers bind to and send start and stop intents to
 * through the companion. startExport first checks free storage, then convertToMp3 reads the Video,
 * MediaClip and lastPath extras and starts an Mp3ConvertTask that reports back to this service.
 * The service forwards that progress and the result to its listener. Unlike ToolboxFuncService, it
 * posts no foreground notification, because onPrepareExport is empty.
 */
package com.dallavan.musicvideomaker.service

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.common.util.BroadcastUtils
import com.dallavan.musicvideomaker.common.util.FileStorage
import com.soltara.gl.srv.BaseExportService
import app.error.ErrorInfo
import app.export.CompressTask
import app.export.Mp3ConvertTask
import app.media.DebugLog
import app.background2.MediaClip

class Mp3ComposerService : BaseExportService(), BaseExportService.ExportListener {
    var exportTask: CompressTask? = null


    override fun onPrepareExport() {

    }

    override fun onRecordProgress(progress: Int) {
        listener?.onRecordProgress(progress)
    }

    override fun onRecordFinish(success: Boolean, isCancel: Boolean, error: ErrorInfo?) {
        // Only the success and cancel flags are forwarded; the error is not passed on to the
        // listener.
        listener?.onRecordFinish(success, isCancel)
    }


    override fun startExport(intent: Intent) {
        // Needs at least 512 MB free. Below that a not-enough-space broadcast goes out and no task
        // starts.
        if (FileStorage.getAvailableStorageMb() < 512) {
            BroadcastUtils.sendBroadcastWithFlags(
                this,
                Intent("ACTION_NOT_ENOUGH_SPACE"),
                1
            )

            return
        }
        var exportDataType: Int = intent.getIntExtra(EXTRA_TYPE, -1)
        // Any type other than 5, including the -1 default for a missing extra, is ignored.
        when (exportDataType) {
            // 5 is the mp3 conversion request type
            5 -> convertToMp3(intent)
        }
    }

    fun handleExportIntent(intent: Intent?) {

    }

    override fun stopExport() {
        // The listener is cleared before cancelling, so anything the task reports from then on is
        // dropped by the null-safe calls.
        listener = null
        exportTask?.cancel()
    }


    fun convertToMp3(intent: Intent) {
        DebugLog.log("zzzzzz ffmpegExportConvertToMp3 22")
        // Each of these three extras is required. A missing one throws NullPointerException here,
        // before any task is created.
        val video = intent.getParcelableExtra<Video>(EXTRA_VIDEO)!!
        val track = intent.getParcelableExtra<MediaClip>(EXTRA_AUDIO_MODEL)!!
        val lastPath = intent.getStringExtra(EXTRA_LAST_PATH)!!
        exportTask = Mp3ConvertTask(this, video, track, lastPath, this)
        exportTask?.start()
    }

    companion object {
        const val EXTRA_TYPE = "sub.export-data-type-extras"
        const val EXTRA_VIDEO = "sub.export-data-video-extras"
        const val EXTRA_AUDIO_MODEL =
            "sub.export-data-audio-model-extras"
        const val EXTRA_LAST_PATH =
            "sub.export-data-last-path-extras"

        @JvmStatic
        fun bindService(context: Context?, connection: ServiceConnection) {
            val serviceIntent = Intent(context, Mp3ComposerService::class.java)
            serviceIntent.setAction(BaseExportService.noneAction)
            // BIND_AUTO_CREATE creates the service if it is not already running.
            context?.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        }

        @JvmStatic
        fun startExport(
            context: Context?,
            video: Video,
            audioModel: MediaClip,
            lastPath: String,
        ) {
            val extras = Bundle()
            // Type 5 is the value startExport matches to run the mp3 conversion.
            extras.putInt(EXTRA_TYPE, 5)
            extras.putParcelable(EXTRA_VIDEO, video)
            extras.putParcelable(EXTRA_AUDIO_MODEL, audioModel)
            extras.putString(EXTRA_LAST_PATH, lastPath)
            val serviceIntent = Intent(context, Mp3ComposerService::class.java)
            serviceIntent.putExtras(extras)
            serviceIntent.setAction(BaseExportService.exportVideoAction)
            context?.startService(serviceIntent)
        }

        @JvmStatic
        fun stopService(context: Context?) {
            val serviceIntent = Intent(context, Mp3ComposerService::class.java)
            // Stopping is sent as a start request tagged with stopExportAction, not as a
            // stopService call.
            serviceIntent.setAction(BaseExportService.stopExportAction)
            context?.startService(serviceIntent)
        }

        @JvmStatic
        fun rebindService(context: Context?, connection: ServiceConnection) {
            // unbindService throws IllegalArgumentException if this connection is not bound, so
            // call this only after a bind.
            context?.unbindService(connection)
            val serviceIntent = Intent(context, Mp3ComposerService::class.java)
            serviceIntent.setAction(BaseExportService.noneAction)
            context?.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        }

    }

}
