/*
 * Drives the export screen for an edited video: it binds to VideoEditExportService, starts the
 * export once the binding arrives, shows progress, then shows either the saved result or a failure
 * panel. Control runs from onViewCreated through startExportService to exportConnection, whose
 * onServiceConnected registers this fragment as the ExportListener and calls startExport. The
 * service then reports through onRecordProgress and onRecordFinish, and both hand view work to the
 * main thread through mainHandler. isServiceBound makes sure only one of the finish path and
 * onDestroy unbinds. The back, stop, storage-full and home paths all end in pauseExport or
 * finishEditing.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.ads.NativeAdCache
import app.base.MediaFragment
import com.dallavan.musicvideomaker.MyApplication
import com.dallavan.musicvideomaker.activity.MainActivity
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.common.util.AdUtils
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker
import com.dallavan.musicvideomaker.common.util.DurationFormatter
import com.dallavan.musicvideomaker.common.util.GlideUtil
import com.dallavan.musicvideomaker.common.util.FileStorage
import com.dallavan.musicvideomaker.common.util.TooltipUtil
import com.dallavan.musicvideomaker.fragment.MainFragment
import com.dallavan.musicvideomaker.fragment.StudioFragment
import com.dallavan.musicvideomaker.service.VideoEditExportService
import com.soltara.gl.SlideManager
import com.soltara.gl.srv.BaseExportService
import com.music.slideshow.videoeditor.videomaker.R
import app.ui.binding.CreateVideoBinding
import app.db2.StudioDao
import ui.dialog.ConfirmDialog2
import app.editor.MediaLoader
import app.editor.StickerStore
import app.error.ErrorInfo
import app.gallery.VideoPickerFragment
import app.media.DebugLog
import app.background2.MediaClip
import ads.NativeAdLoader
import app.media.query.TaskRunner
import toast.ToastUtils
import java.io.File
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Acts as the ExportListener the bound service reports to; the listener is attached in
 * onServiceConnected and cleared in onDestroy.
 */
class EV_CreateVideoFragment : MediaFragment<CreateVideoBinding>(), BaseExportService.ExportListener {
    /**
     * Run to return to the editor: after an interrupted failure, from the failure panel button and
     * from the back dialog. Only newInstance sets it, so it is null for an instance built any
     * other way.
     */
    private var backCallback: (() -> Unit)? = null
    private var video: Video? = null
    /**
     * Only the value 4 takes any branch in this class; any other value binds no service and reads
     * no arguments, leaving just the exporting UI. newInstance sets it on the instance, not in the
     * arguments bundle.
     */
    @MainFragment.FunctionType
    private var exportType = 4
    /**
     * Both lazy values are computed once per fragment, and the first read of videoPath forces
     * videoTitle. The path sent to the service is therefore the same one saved to the database,
     * previewed and shared.
     */
    private val videoPath: String by lazy { FileStorage.getVideoOutputPath(videoTitle) }
    private val videoTitle: String by lazy { FileStorage.newVideoFileName() }
    private var exportService: BaseExportService? = null
    private var audioModel: MediaClip? = null
    private var exportWidth = 720
    private var exportHeight = 720
    private var frameRate = 25
    private var bitRate = 35000000
    /**
     * Starts true, so a back press before any result offers the stop dialog; onRecordFinish clears
     * it, so later presses offer the return-to-editor dialog.
     */
    private var isExporting = true
    /**
     * Set by pauseExport; onResume checks it and repeats the pause if the screen comes back after
     * a cancel.
     */
    private val isCancel = AtomicBoolean(false)
    /**
     * Guards unbindService: unbindAndShowResult and onDestroy both use getAndSet(false), so
     * whichever runs first unbinds and the other skips.
     */
    private val isServiceBound = AtomicBoolean(false)
    private var trimStartTime = 0L
    private var trimEndTime = 0L
    /**
     * Filled from KEY_DURATION and stored with the saved Video; it stays 0 if the argument is
     * absent.
     */
    private var duration = 0L
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Read with a default of 0f when the bundle lacks the key, although createBundle writes 1f
     * unless told otherwise; startExport maps null to 0f as well.
     */
    private var videoSrcVolume: Float? = 0f

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CreateVideoBinding {
        return CreateVideoBinding.inflate(inflater)
    }

    companion object {
        const val KEY_VIDEO = "com.export.key.VIDEO"

        const val KEY_AUDIO_MODEL = "com.export.key.AUDIO_MODEL"
        const val KEY_VIDEO_SRC_VOLUME = "com.export.key.VIDEO_SRC_VOLUME"

        const val KEY_EXPORT_WIDTH = "com.export.key.EXPORT_WIDTH"
        const val KEY_EXPORT_HEIGHT = "com.export.key.EXPORT_HEIGHT"
        const val KEY_FRAME_RATE = "com.export.key.FRAME_RATE"
        const val KEY_BIT_RATE = "com.export.key.BIT_RATE"
        const val KEY_START_TIME = "com.export.key.START_TIME"
        const val KEY_END_TIME = "com.export.key.END_TIME"
        const val KEY_DURATION = "com.export.key.DURATION"

        @JvmStatic
        fun newInstance(type: Int, bundle: Bundle? = null, backCallback: (() -> Unit)? = null): EV_CreateVideoFragment {
            val createVideoFragment = EV_CreateVideoFragment()
            createVideoFragment.arguments = bundle
            createVideoFragment.exportType = type
            createVideoFragment.backCallback = backCallback
            return createVideoFragment
        }

        /**
         * Holds only the three keys onViewCreated reads for type 4; for example,
         * createBundle(15000L, clip) stores duration 15000 and volume 1f.
         */
        fun createBundle(duration: Long, audioModel: MediaClip?, volume: Float = 1f): Bundle {
            return Bundle().apply {
                putParcelable(KEY_AUDIO_MODEL, audioModel)
                putFloat(KEY_VIDEO_SRC_VOLUME, volume)
                putLong(KEY_DURATION, duration)
            }
        }
    }

    private val exportConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, iBinder: IBinder) {
            DebugLog.logTagged("dwww", "onServiceConnected name=$name")
            // The binder is cast to ServiceBinder, so a binder of any other type throws
            // ClassCastException here.
            exportService = (iBinder as BaseExportService.ServiceBinder).service
            // Marks the service busy only if it was idle; onRecordFinish flips it back with the
            // opposite compareAndSet.
            BaseExportService.idleFlag.compareAndSet(true, false)
            exportService?.setListener(this@EV_CreateVideoFragment)
            isServiceBound.set(true)

            // The export is started only after the listener is attached, so its progress and
            // finish callbacks reach this fragment.
            startExport(exportType)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            DebugLog.logTagged("zzzzzz", "onServiceDisconnected")
            // Reached when the service is lost without an unbind; clearing the flag keeps later
            // code from unbinding a dead connection.
            exportService = null
            isServiceBound.set(false)
        }
    }

    /**
     * Registered with the local broadcast manager under the same action string it checks; any
     * other action is ignored.
     */
    private val storageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if ("storage.space.not.enough" == intent?.action) {
                showStorageFullError()
            }
        }
    }

    /**
     * Receives the result of saveVideoInBackground; on success the studio screen is told to
     * refresh.
     */
    private val mCallback = object : TaskRunner.Callback<Boolean?> {
        override fun onSuccess(result: Boolean?) {
            StudioFragment.sendUpdateBroadcast(context)
        }

        override fun onFailure(e: Exception?) {

        }
    }

    /**
     * isStarted follows onStart and onStop. While the fragment is stopped, a successful result
     * sets resultPending so that the ad and rating flow runs from onStart.
     */
    private var isStarted = true
    private var resultPending = false

    /**
     * Closes every ConfirmDialog2 still showing as a child, such as an open stop dialog, before
     * the result is drawn. The state-loss variant allows this after state was saved; a detached
     * fragment returns at once.
     */
    private fun dismissDialogs() {
        if (!isAdded) return

        val allFragments = childFragmentManager.fragments

        for (fragment in allFragments) {
            if (fragment is ConfirmDialog2 && fragment.isAdded) {
                fragment.dismissAllowingStateLoss()
            }
        }
    }
    private var adLoader: NativeAdLoader? = null
    /**
     * Shows a cached native ad only when MyApplication.isAppInForeground() returns false and the
     * cache holds one; any exception is printed and ignored so the screen still opens.
     */
    private fun loadNativeAd(view: View) {
        try {
            if (MyApplication.isAppInForeground()) return
            val nativeAd = NativeAdCache.getNativeAd(requireContext())

            if (nativeAd != null) {
                AdUtils.populateNativeAd(nativeAd, view.findViewById(R.id.native_ad_view), true)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TooltipUtil.setBackTooltip(binding.btnBack)
        TooltipUtil.setHomeTooltip(binding.btnHome)
        // Built once per view with cache and retry flags. Its load is called only after a
        // successful, uninterrupted export, with showRatingDialog as the callback.
        adLoader = NativeAdLoader(
            NativeAdLoader.Builder(
                activity as? AppCompatActivity,
                getString(R.string.native_ad_id)
            ) {}.also {
                it.showAdChoices = false
                it.startMuted = true
                it.useCache = true
                it.reloadOnFail = true
            }
        )
        registerClicks()
        loadNativeAd(view)

        // Register receiver for storage change
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(storageReceiver, IntentFilter("storage.space.not.enough"))

        // Read export arguments
        if (exportType == 4) {
            // Arguments are read before startExportService because startExport, reached later
            // through onServiceConnected, sends audioModel and videoSrcVolume to the service.
            arguments?.also {
                audioModel = it.getParcelable(KEY_AUDIO_MODEL)
                videoSrcVolume = it.getFloat(KEY_VIDEO_SRC_VOLUME, 0f)
                duration = it.getLong(KEY_DURATION)
            }
        }

        // Initial service
        startExportService(exportType)
        AnalyticsTracker.logEvent("edit_video_on_exporting")
    }

    override fun onRecordProgress(percent: Int) {
        DebugLog.logTagged("zzzzz", "percent = $percent")
        // Clamps into 0..100, so 120 becomes 100 and -5 becomes 0, then posts the value to the
        // main thread for the view update.
        val p = percent.coerceAtLeast(0).coerceAtMost(100)
        postProgress(p)
    }

    override fun onRecordFinish(success: Boolean, interrupted: Boolean, error: ErrorInfo?) {
        DebugLog.log("onRecordFinish")
        // Returns the service to idle only if onServiceConnected marked it busy.
        BaseExportService.idleFlag.compareAndSet(false, true)
        isExporting = false

        if (success) {
            // Saving is submitted to the task runner right away, apart from the UI update posted
            // below.
            saveVideoInBackground()
            AnalyticsTracker.logEvent("edit_video_on_export_done")
        } else {
            AnalyticsTracker.logEvent("edit_video_on_export_fail")
        }

        // Views and dialogs are touched only on the main thread; the interrupted flag becomes the
        // cancelled parameter of unbindAndShowResult.
        mainHandler.post {
            onRecordFinishUi(success, interrupted)
        }
    }

    private fun onRecordFinishUi(success: Boolean, interrupted: Boolean) {
        dismissDialogs()
        unbindAndShowResult(success, interrupted)
    }

    private fun showStorageFullError() {
        // Forces the idle flag whatever its current state, then pauses, which sends cancel and
        // removes this fragment.
        BaseExportService.idleFlag.set(true)
        ToastUtils.show(context, R.string.storage_space_not_enough)
        pauseExport()
    }

    /**
     * Unbinds first, then picks one of four outcomes. Success shows the preview, path and share
     * buttons, and unless cancelled runs the ad and rating flow now or defers it to onStart.
     * Failure shows the failure panel, or calls backCallback if cancelled.
     */
    private fun unbindAndShowResult(success: Boolean, cancelled: Boolean) {
        try {
            DebugLog.log("unbindService $success $exportConnection")

            if (isServiceBound.getAndSet(false)) {
                context?.unbindService(exportConnection)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (success) {
            binding.progressIndicator.visibility = View.GONE
            binding.progressText.visibility = View.GONE
            binding.imgPreviewVideo.visibility = View.VISIBLE
            binding.playButton.visibility = View.VISIBLE
            binding.title.text = getString(R.string.saving_done)
            // Produces the saved_to text, a space and the full output path.
            val desc = String.format(Locale.US, "%s %s", getString(R.string.saved_to), videoPath)
            binding.description.text = desc
            binding.btnHome.visibility = View.VISIBLE
            binding.shareAppLayout.visibility = View.VISIBLE
            GlideUtil.loadWithDefaultOptions(context, videoPath, binding.imgPreviewVideo)


            if (!cancelled) {
                if (isStarted) {
                    try {
                        adLoader?.load(::showRatingDialog, { true })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    resultPending = true
                }
            }
        } else {
            if (!cancelled) {
                showFailedExport()
            } else {
                backCallback?.invoke()
            }
        }
    }

    /**
     * Binding is asynchronous and the export itself starts only in onServiceConnected; the
     * progress UI is shown at once for every type.
     */
    private fun startExportService(type: Int) {
        // Start exporting service
        if (type == 4) {
            VideoEditExportService.bindToService(context, exportConnection)
        }

        // Update UI
        showExportingUi()
    }

    /**
     * Sends the start action with the same videoPath this fragment later saves and previews, then
     * resets the progress UI to 0.
     */
    private fun startExport(type: Int) {
        if (type == 4) {
            VideoEditExportService.sendExportAction(
                context,
                videoPath,
                videoSrcVolume?:0f,
                audioModel
            )
            showExportingUi()
        }
    }

    /**
     * Sent for type 4 whenever this runs, including from onDestroy after an export has already
     * finished.
     */
    private fun stopExportService() {
        if (exportType == 4) {
            VideoEditExportService.sendCancelAction(context)
        }
    }

    /**
     * Shared by the stop dialog, back dialog, failure panel, back press, storage-full handler and
     * onResume; it removes the fragment from frame_layout_full_ac after sending cancel.
     */
    private fun pauseExport() {
        isCancel.set(true)
        stopExportService()
        removeFragment(R.id.frame_layout_full_ac)
    }

    /**
     * Returns Void? so it fits the Callable<Any?> in finishEditing; the result of delete is
     * ignored, so a missing file raises no error.
     */
    private fun cancelNotificationTask(): Void? {
        File(FileStorage.getDefaultVideoFilePath(hostActivity)).delete()
        return null
    }

    /**
     * Only shows an interstitial ad on the host activity.
     */
    private fun cancelNotification() {
        AdUtils.showInterstitial(hostActivity)
    }

    private fun saveVideoInBackground() {
        taskRunner().submit<Boolean?>(
            {
                saveExportedVideo()
            },
            mCallback,
        )
    }

    /**
     * Runs on the task runner. Builds a Video from the fixed title and path, the duration from the
     * arguments and the current time, then scans it, hands it to MediaLoader and inserts it
     * through StudioDao, returning true whatever those calls do.
     */
    private fun saveExportedVideo(): Boolean {
        DebugLog.log("mVideoTitle $videoTitle")
        DebugLog.log("mVideoPath $videoPath")
        val video = Video(videoTitle, videoPath, duration, System.currentTimeMillis())
        video.bucketName = "MusicVideoMaker"

        FileStorage.scanVideoFile(context, video) { _, _ -> }

        MediaLoader.getInstance().onVideoSelected(context?.applicationContext, video)

        StudioDao.insertVideoOnce(context, video)
        return true
    }

    private fun openVideo() {
        // videoPath comes lazily from FileStorage, so this check only stops an empty path.
        if (!TextUtils.isEmpty(videoPath)) {
            openVideoPlayer(videoPath)
        }
    }

    private fun showFailedExport() {
        binding.iLayoutFailExporting.root.visibility = View.VISIBLE
        binding.iLayoutFailExporting.btnBackToEdit.setOnClickListener {
            pauseExport()
            backCallback?.invoke()
        }
    }

    private fun showExportingUi() {
        binding.progressIndicator.visibility = View.VISIBLE
        binding.progressText.visibility = View.VISIBLE
        binding.imgPreviewVideo.visibility = View.GONE
        binding.playButton.visibility = View.GONE
        binding.title.text = getString(R.string.video_being_exported)
        // Produces the please-wait text, then " & ", then keep_s_open_2 formatted with the app
        // name; maxLines 2 keeps the result to two lines.
        val desc = String.format(
            Locale.US,
            "%s & %s",
            getString(R.string.please_wait_a_few_minutes),
            String.format(
                Locale.US,
                getString(R.string.keep_s_open_2),
                getString(R.string.app_name)
            )
        )
        binding.description.text = desc
        binding.description.maxLines = 2
        postProgress(0)
    }

    private fun postProgress(progress: Int) {
        mainHandler.post { updateProgress(progress) }
    }

    private fun updateProgress(progress: Int) {
        // The animated setProgress overload exists from API 24 (N); older versions set the value
        // directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            binding.progressIndicator.setProgress(progress, true)
        } else {
            binding.progressIndicator.progress = progress
        }
        binding.progressText.text = String.format(Locale.US, "%d%%", progress)
    }


    /**
     * Home button path: clears the reload flag, resets slide and sticker state for type 4, deletes
     * the default video file in the background, broadcasts the export type, shows an interstitial
     * and finishes the activity.
     */
    private fun finishEditing() {
        VideoPickerFragment.needsReload.set(false)

        if (exportType == 4) {
            SlideManager.getInstance().reset()
            StickerStore.getInstance().clear()
        }

        taskRunner().submit(
            Callable<Any?> {
            cancelNotificationTask()
        }, null)

        MainActivity.sendExportDoneBroadcast(context, exportType)

        AdUtils.showInterstitial(activity)

        activity?.finish()
    }



    /**
     * Detaches the listener first so no callback reaches a dying fragment. Then it sends cancel,
     * unbinds at most once and unregisters the receiver registered in onViewCreated.
     */
    override fun onDestroy() {
        // Cleanup
        exportService?.setListener(null)
        stopExportService()
        try {
            if (isServiceBound.getAndSet(false)) {
                context?.unbindService(exportConnection)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(storageReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Repeats the cancel if the screen comes back after pauseExport set the flag.
        if (isCancel.get()) {
            pauseExport()
        }
    }

    /**
     * Runs the ad and rating flow that unbindAndShowResult deferred while the fragment was
     * stopped; clearing the flag first makes it run once.
     */
    override fun onStart() {
        super.onStart()
        isStarted = true
        if (resultPending) {
            resultPending = false
            try {
                adLoader?.load(::showRatingDialog, { true })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
    }

    /**
     * Three cases: the failure panel pauses at once without a dialog, a running export gets the
     * stop dialog, and a finished export gets the back-to-editor dialog.
     */
    override fun onBackPressed() {
        if (binding.iLayoutFailExporting.root.visibility == View.VISIBLE) {
            pauseExport()
            return
        }
        if (isExporting) {
            showStopDialog()
        } else {
            showBackDialog()
        }
    }


    private fun onBackButtonClick() {
        // Drops taps that DurationFormatter.isRapidClick flags as too close together.
        if (DurationFormatter.isRapidClick()) return
        onBackPressed()
    }

    private fun showStopDialog() {
        // Skips if a ConfirmDialog2 is already showing, so repeated presses cannot stack dialogs.
        if (isDialogShowing(childFragmentManager, ConfirmDialog2::class.java)) return

        val dialog = ConfirmDialog2.newInstance(
            getString(R.string.do_you_want_to_stop_export_video),
            getString(R.string.cancel),
            getString(R.string.stop)
        )
        dialog.setListener(object : ConfirmDialog2.ConfirmDialogListener {
            override fun onConfirm() {
                pauseExport()
                cancelNotification()
                AnalyticsTracker.logEvent("edit_video_on_export_cancel")
            }

            override fun onCancel() {}
        })
        dialog.show(childFragmentManager, dialog.javaClass.simpleName)
    }

    private fun showBackDialog() {
        if (isDialogShowing(childFragmentManager, ConfirmDialog2::class.java)) return

        val dialog = ConfirmDialog2.newInstance(
            getString(R.string.do_you_want_to_back_to_editor),
            getString(R.string.cancel),
            getString(R.string.back)
        )
        dialog.setListener(object : ConfirmDialog2.ConfirmDialogListener {
            override fun onConfirm() {
                // Returns to the editor first and sets VideoPickerFragment.needsReload, then
                // cancels and removes this fragment; finishEditing sets the same flag to false.
                backCallback?.invoke()
                VideoPickerFragment.needsReload.set(true)
                pauseExport()
                cancelNotification()
                AnalyticsTracker.logEvent("edit_video_on_back_to_edit")
            }

            override fun onCancel() { /* Ignored */
            }
        })
        dialog.show(childFragmentManager, dialog.javaClass.simpleName)
    }

    /**
     * All seven share buttons route to shareToApp, which chooses the target by view id.
     */
    private fun registerClicks() {
        binding.run {
            imgPreviewVideo.setOnClickListener { openVideo() }
            playButton.setOnClickListener { openVideo() }

            btnHome.setOnClickListener {
                finishEditing()

            }
            btnBack.setOnClickListener { onBackButtonClick() }
            shareLayout.btnFacebook.setOnClickListener { v ->
                shareToApp(
                    v
                )
            }
            shareLayout.btnInstagram.setOnClickListener { v ->
                shareToApp(
                    v
                )
            }
            shareLayout.btnMessenger.setOnClickListener { v ->
                shareToApp(
                    v
                )
            }
            shareLayout.btnMoreApp.setOnClickListener { v ->
                shareToApp(
                    v
                )
            }
            shareLayout.btnTwitter.setOnClickListener { v ->
                shareToApp(
                    v
                )
            }
            shareLayout.btnWhatsapp.setOnClickListener { v ->
                shareToApp(
                    v
                )
            }
            shareLayout.btnTiktok.setOnClickListener { v ->
                shareToApp(
                    v
                )
            }
        }
    }

    private fun shareToApp(view: View) {
        when (view.id) {
            R.id.btn_facebook -> FileStorage.shareToApp(context?.applicationContext, "com.facebook.katana", videoPath)
            R.id.btn_instagram -> FileStorage.shareToApp(context?.applicationContext, "com.instagram.android", videoPath)
            R.id.btn_messenger -> FileStorage.shareToApp(context?.applicationContext, "com.facebook.orca", videoPath)
            R.id.btn_more_app -> FileStorage.shareVideo(context?.applicationContext, null, File(videoPath))
            // TikTok gets two package names, both passed to the helper named for the first
            // installed app.
            R.id.btn_tiktok -> FileStorage.shareToFirstInstalledApp(
                context?.applicationContext,
                arrayOf("com.zhiliaoapp.musically", "com.ss.android.ugc.trill"),
                videoPath
            )

            R.id.btn_twitter -> FileStorage.shareToApp(context?.applicationContext, "com.twitter.android", videoPath)
            R.id.btn_whatsapp -> FileStorage.shareToApp(context?.applicationContext, "com.whatsapp", videoPath)
        }
    }
}

/**
 * Private shortcuts that let the code above write service, setListener and taskRunner; setListener
 * assigns the service's listener property directly.
 */
private val BaseExportService.ServiceBinder.service get() = getService()
private fun BaseExportService.setListener(listener: BaseExportService.ExportListener?) { this.listener = listener }
private fun MediaFragment<*>.taskRunner() = getTaskRunner()
