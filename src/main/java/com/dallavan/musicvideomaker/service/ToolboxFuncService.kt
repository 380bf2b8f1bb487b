/*
 * Runs a video compress, reverse or speed-change job in a service that shows the export
 * notification from ExportNotificationService. The companion builds an intent with the function
 * type and the job extras. startExport reads the type and hands off to the matching start method,
 * which checks the extras and creates a task on the shared TaskRunner. Each task reports through
 * an inline listener that forwards progress and the result, then removes the notification and
 * stops the service. Bad input takes the same stop path with an immediate failure.
 */
package com.dallavan.musicvideomaker.service

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import com.dallavan.musicvideomaker.bean.CompressConfiguration
import com.dallavan.musicvideomaker.bean.CompressQuality
import com.dallavan.musicvideomaker.bean.ReverseConfiguration
import com.dallavan.musicvideomaker.bean.Video
import com.soltara.gl.srv.BaseExportService
import app.error.ErrorInfo
import app.export.CompressTask
import app.export.FFmpegCompressHandle
import app.export.ReverseVideoHandle
import app.export.SpeedExportTask
import app.video.ServiceStarter
import app.media.DebugLog
import app.media.query.TaskRunner

class ToolboxFuncService : ExportNotificationService() {
    /**
     * Only the latest task is held. Starting another replaces this reference, and stopExport
     * cancels just that one.
     */
    var currentTask: CompressTask? = null
    /**
     * Created on first use, then shared by every task this service instance starts.
     */
    val engine: TaskRunner by lazy { TaskRunner() }

    override fun startExport(intent: Intent) {
        // This key is a literal that is repeated in the companion's start methods, and the two
        // must match for any job to run. A missing extra gives -1, which starts nothing.
        val type = intent.getIntExtra("com.extra.EXTRA_FUNCTION_TYPE", -1)
        // 7 = compress, 10 = reverse, 9 = speed
        when (type) {
            7 -> startCompress(intent)
            10 -> startReverse(intent)
            9 -> startSpeed(intent)
        }
    }

    override fun stopExport() {
        currentTask?.cancel()
        // Cleared so that a second stop request finds no task to cancel.
        currentTask = null
    }

    fun startCompress(intent: Intent) {
        val video = intent.getParcelableExtra<Video>(EXTRA_INPUT_VIDEO)
        val outputPath = intent.getStringExtra(EXTRA_OUTPUT_PATH)
        // The quality extra must be present. The cast to a non-null CompressQuality throws before
        // the video and path checks run.
        val quality = intent.getSerializableExtra(EXTRA_COMPRESS_QUALITY) as CompressQuality
        // The defaults of -1 for width and height and 1.0 for the factor match the companion's
        // defaults and are passed to CompressConfiguration unchanged.
        val w = intent.getIntExtra(EXTRA_VIDEO_W, -1)
        val h = intent.getIntExtra(EXTRA_VIDEO_H, -1)
        val factor = intent.getFloatExtra(EXTRA_COMPRESS_FACTOR, 1.0f)

        if (video != null && !outputPath.isNullOrEmpty()) {
            currentTask = FFmpegCompressHandle(
                this,
                engine,
                video,
                outputPath,
                CompressConfiguration(quality, w, h, factor),
                object : ExportListener {
                    override fun onRecordProgress(progress: Int) {
                        listener?.onRecordProgress(progress)
                    }

                    override fun onRecordFinish(success: Boolean, isCancel: Boolean, error: ErrorInfo?) {
                        listener?.onRecordFinish(success, isCancel, error)
                        // Passing true removes the notification posted by onPrepareExport before
                        // the service stops itself.
                        stopForeground(true)
                        stopSelf()
                    }
                }
            )
            currentTask?.start()
        } else {
            // This uses the shorter failure call without an error, and the notification and service
            // end here as well.
            listener?.onRecordFinish(false, false)
            stopForeground(true)
            stopSelf()
        }
    }

    fun startReverse(intent: Intent) {
        val video = intent.getParcelableExtra<Video>(EXTRA_INPUT_VIDEO)
        val outputPath = intent.getStringExtra(EXTRA_OUTPUT_PATH)
        // Missing values default to start 0, end -1, duration 0 and hasSound true, though the
        // companion always sends all four.
        val startTime = intent.getLongExtra(EXTRA_START_TIME, 0)
        val endTime = intent.getLongExtra(EXTRA_END_TIME, -1)
        val duration = intent.getLongExtra(EXTRA_DURATION, 0)
        val hasSound = intent.getBooleanExtra(EXTRA_HAS_SOUND, true)

        DebugLog.log("zzzz outputPath=$outputPath")

        if (video != null && !outputPath.isNullOrEmpty()) {

            DebugLog.log("zzzz 1111111")

            currentTask = ReverseVideoHandle(
                this,
                engine,
                video,
                ReverseConfiguration(startTime, endTime, duration, hasSound),
                outputPath,
                object : ExportListener {
                    override fun onRecordProgress(progress: Int) {
                        listener?.onRecordProgress(progress)
                    }

                    override fun onRecordFinish(success: Boolean, isCancel: Boolean, error: ErrorInfo?) {
                        listener?.onRecordFinish(success, isCancel, error)
                        stopForeground(true)
                        stopSelf()
                    }
                }
            )
            currentTask?.start()
        } else {
            // Same failure path as compress: an immediate unsuccessful result with no error, then
            // the notification is removed and the service stops.
            listener?.onRecordFinish(false, false)
            stopForeground(true)
            stopSelf()
        }
    }

    fun startSpeed(intent: Intent) {
        val video = intent.getParcelableExtra<Video>(EXTRA_INPUT_VIDEO)
        val outputPath = intent.getStringExtra(EXTRA_OUTPUT_PATH)
        // The 0.5 default matches the companion's default, so a missing speed extra behaves like
        // calling startSpeed without a speed.
        val speed = intent.getFloatExtra(EXTRA_SPEED, 0.5f)

        if (video != null && !outputPath.isNullOrEmpty()) {
            currentTask = SpeedExportTask(
                this,
                engine,
                video,
                speed,
                outputPath,
                object : ExportListener {
                    override fun onRecordProgress(progress: Int) {
                        listener?.onRecordProgress(progress)
                    }

                    override fun onRecordFinish(success: Boolean, isCancel: Boolean, error: ErrorInfo?) {
                        DebugLog.log("zzzz onRecordFinish success=$success isCancel=$isCancel")
                        listener?.onRecordFinish(success, isCancel, error)
                        stopForeground(true)
                        stopSelf()
                    }
                }
            )
            currentTask?.start()
        } else {
            // Invalid input ends the same way as in compress and reverse.
            listener?.onRecordFinish(false, false)
            stopForeground(true)
            stopSelf()
        }
    }

    companion object {
        const val EXTRA_INPUT_VIDEO = "export-input-video-extras"
        const val EXTRA_OUTPUT_PATH = "export-output-path-extras"
        const val EXTRA_COMPRESS_QUALITY = "export-compress-quality-extras"
        const val EXTRA_VIDEO_W = "export-video-w-extras"
        const val EXTRA_VIDEO_H = "export-video-h-extras"
        const val EXTRA_COMPRESS_FACTOR = "export-compress-factor-extras"
        const val EXTRA_START_TIME = "export-start-time-extras"
        const val EXTRA_END_TIME = "export-end-time-extras"
        const val EXTRA_DURATION = "export-duration-extras"
        const val EXTRA_HAS_SOUND = "export-has-sound-extras"
        const val EXTRA_SPEED = "export-speed-extras"

        @JvmStatic
        fun bindService(context: Context?, connection: ServiceConnection) {
            val serviceIntent = Intent(context, ToolboxFuncService::class.java)
            serviceIntent.action = BaseExportService.noneAction
            // BIND_AUTO_CREATE creates the service if needed, so callers can bind before any job
            // starts.
            context?.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        }

        fun startCompress(
            context: Context?,
            video: Video?,
            outputPath: String,
            compressQuality: CompressQuality,
            factor: Float = 1f,
            w: Int = -1,
            h: Int = -1
        ) {
            val serviceIntent = Intent(context, ToolboxFuncService::class.java)
            serviceIntent.action = BaseExportService.exportVideoAction
            serviceIntent.putExtra("com.extra.EXTRA_FUNCTION_TYPE", 7)
            // A null video is still sent. The service then takes the failure branch and stops.
            serviceIntent.putExtra(EXTRA_INPUT_VIDEO, video)
            serviceIntent.putExtra(EXTRA_OUTPUT_PATH, outputPath)
            serviceIntent.putExtra(EXTRA_COMPRESS_QUALITY, compressQuality)
            serviceIntent.putExtra(EXTRA_VIDEO_W, w)
            serviceIntent.putExtra(EXTRA_VIDEO_H, h)
            serviceIntent.putExtra(EXTRA_COMPRESS_FACTOR, factor)

            ServiceStarter.startServiceSafely(context, serviceIntent)
        }

        fun startReverse(
            context: Context?,
            video: Video?,
            outputPath: String,
            startTime: Long,
            endTime: Long,
            duration: Long,
            hasSound: Boolean
        ) {
            val serviceIntent = Intent(context, ToolboxFuncService::class.java)
            serviceIntent.action = BaseExportService.exportVideoAction
            // 10 is the reverse type that startExport dispatches on.
            serviceIntent.putExtra("com.extra.EXTRA_FUNCTION_TYPE", 10)
            serviceIntent.putExtra(EXTRA_INPUT_VIDEO, video)
            serviceIntent.putExtra(EXTRA_OUTPUT_PATH, outputPath)
            serviceIntent.putExtra(EXTRA_START_TIME, startTime)
            serviceIntent.putExtra(EXTRA_END_TIME, endTime)
            serviceIntent.putExtra(EXTRA_DURATION, duration)
            serviceIntent.putExtra(EXTRA_HAS_SOUND, hasSound)

            ServiceStarter.startServiceSafely(context, serviceIntent)
        }

        fun startSpeed(
            context: Context?,
            video: Video?,
            outputPath: String,
            speed: Float = 0.5f
        ) {
            val serviceIntent = Intent(context, ToolboxFuncService::class.java)
            serviceIntent.action = BaseExportService.exportVideoAction
            // 9 is the speed type that startExport dispatches on.
            serviceIntent.putExtra("com.extra.EXTRA_FUNCTION_TYPE", 9)
            serviceIntent.putExtra(EXTRA_INPUT_VIDEO, video)
            serviceIntent.putExtra(EXTRA_OUTPUT_PATH, outputPath)
            serviceIntent.putExtra(EXTRA_SPEED, speed)

            ServiceStarter.startServiceSafely(context, serviceIntent)
        }

        @JvmStatic
        fun stopService(context: Context?) {
            val serviceIntent = Intent(context, ToolboxFuncService::class.java)
            // Stopping is sent as a start request tagged with stopExportAction rather than as a
            // stopService call.
            serviceIntent.action = BaseExportService.stopExportAction
            ServiceStarter.startServiceSafely(context, serviceIntent)
        }
    }
}
