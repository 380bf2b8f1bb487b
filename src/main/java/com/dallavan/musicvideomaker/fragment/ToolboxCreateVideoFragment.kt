/*
 * Runs one toolbox export (compress, merge, speed change or reverse) in a bound service, shows its
 * progress, and then offers the resulting file for preview, sharing or deletion. The fragment is
 * built with newInstance, which sets the function type and a done callback. onViewCreated reads
 * the arguments for that type and binds the matching service. Once connected, the fragment
 * registers itself as the service's ExportListener and starts the job. Progress and the finish
 * result come back through onRecordProgress and onRecordFinish and are moved onto the main thread
 * through a shared Handler before any view is touched.
 */
package com.dallavan.musicvideomaker.fragment

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ads.NativeAdCache
import app.background2.MediaClip
import app.base.MediaFragment
import com.soltara.gl.SlideManager
import com.dallavan.musicvideomaker.MyApplication
import com.dallavan.musicvideomaker.activity.MainActivity
import com.dallavan.musicvideomaker.bean.CompressQuality
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.common.util.AdUtils
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker
import com.dallavan.musicvideomaker.common.util.DisplayUtils
import com.dallavan.musicvideomaker.common.util.DurationFormatter
import com.dallavan.musicvideomaker.common.util.FileStorage
import com.dallavan.musicvideomaker.common.util.GlideUtil
import com.dallavan.musicvideomaker.common.util.TooltipUtil
import com.dallavan.musicvideomaker.service.ToolboxFuncService
import com.dallavan.musicvideomaker.service.VideoMergeExportService
import com.soltara.gl.srv.BaseExportService
import com.bumptech.glide.Priority
import com.daasuu.gpuv.composer.FillMode
import com.google.android.gms.ads.nativead.NativeAdView
import com.music.slideshow.videoeditor.videomaker.R
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import app.export.BitrateTooSmallError
import app.ui.binding.FragmentToolboxCreateVideoBinding
import app.db2.StudioDao
import app.media.DebugLog
import ui.dialog.ConfirmDialog2
import ui.dialog.ConfirmDialog3
import gpuv.utils.GSEffectUtils.FilterType
import app.thumbs.FilterItem2
import app.gallery.VideoPickerFragment
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToLong
import app.editor.MediaLoader
import app.editor.StickerStore
import ads.NativeAdLoader
import app.error.ErrorInfo
import com.dallavan.musicvideomaker.common.util.FileDeleter
import app.media.query.TaskRunner
import toast.ToastUtils

/**
 * Acts as the export screen and also as the listener that the bound export service calls back
 * into, so it must clear that listener before it is destroyed.
 */
class ToolboxCreateVideoFragment : MediaFragment<FragmentToolboxCreateVideoBinding>(),
    BaseExportService.ExportListener {

    /**
     * Lazily fixed output name and path, so every step in one fragment's life (start, save record,
     * share, delete) uses the same file.
     */
    private val videoTitle by lazy { FileStorage.newVideoFileName() }
    private val videoPath by lazy { FileStorage.getVideoOutputPath(videoTitle) }
    /**
     * Source video and its size for the compress, speed and reverse jobs. The -1 values are the
     * defaults used when the caller passes no size.
     */
    private var video: Video? = null
    private var videoWidth = -1
    private var videoHeight = -1
    private var compressQuality = CompressQuality.MEDIUM
    private var compressFactor = 1f

    /**
     * Trim range used only by the reverse job. endTime falls back to -1 when the key is absent.
     */
    private var startTime = 0L
    private var endTime = 0L
    private var audioClip: MediaClip? = null
    /**
     * Clip paths and per-clip durations for the merge job. Both must be set by readArguments
     * before startExport uses them with !!.
     */
    private var pathList: ArrayList<String>? = null
    private var durationList: ArrayList<Int>? = null
    private var exportWidth = 720
    private var exportHeight = 720
    private var frameRate = 25
    private var bitRate = 35 * 1000 * 1000
    private var speed = 1f
    /**
     * Starts true so that back presses during the run show the stop dialog. onRecordFinish sets it
     * to false, after which back shows the back-to-editor dialog.
     */
    private var exporting = true
    /**
     * Nullable, but readArguments replaces a missing value with 0f, and startExport again falls
     * back to 0f.
     */
    private var srcVolume: Float? = 0f
    private var hasSound = true
    private var fillMode = FillMode.PRESERVE_ASPECT_FIT
    private var effectType = FilterType.NONE

    /**
     * Length stored on the saved Video record. It is filled per type in readArguments and may be
     * scaled by speed.
     */
    private var duration = 0L
    /**
     * Supplied by newInstance and run when the user leaves the export to go back: after a cancel,
     * from the fail and unable views, or on back-to-editor confirm.
     */
    private var doneCallback: (() -> Unit)? = null
    private val glideOptions by lazy { RequestOptions().priority(Priority.IMMEDIATE) }
    /**
     * Chooses the branch in readArguments, bindExportService, startExport, stopExportService and
     * typeName. newInstance overwrites the default of 4, and exitToHome resets editor singletons
     * only for 4.
     */
    private var functionType: Int = 4

    /**
     * Main-looper handler used to post progress and the finish result, since the service callbacks
     * may arrive on other threads. onDestroy clears it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Tracks whether unbindService is still owed. handleExportResult and onDestroy both use
     * getAndSet(false), so only one of them unbinds.
     */
    private val serviceBound = AtomicBoolean(false)
    /**
     * Set by stopExporting and never cleared here, so each onResume after a stop request repeats
     * the stop.
     */
    private val stopRequested = AtomicBoolean(false)

    private var exportService: BaseExportService? = null
    /**
     * Export starts only from onServiceConnected, so no job runs until binding succeeds.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, iBinder: IBinder) {
            DebugLog.logTagged("dwww", "onServiceConnected name=$name")
            // Assumes the bound service returns a BaseExportService.ServiceBinder. Any other
            // binder type makes this cast throw.
            val binder = iBinder as BaseExportService.ServiceBinder
            exportService = binder.getService()
            // Clears the shared idle flag on connect. onRecordFinish and the low-storage
            // receiver set it back to true.
            BaseExportService.idleFlag.compareAndSet(true, false)
            // The listener is attached before startExport so that the first progress and finish
            // callbacks reach this fragment.
            exportService?.listener = this@ToolboxCreateVideoFragment
            serviceBound.set(true)
            startExport(functionType)
        }

        // Called only when the service process is lost. A normal unbind does not trigger it, so
        // handleExportResult and onDestroy clear the bound flag themselves.
        override fun onServiceDisconnected(name: ComponentName) {
            DebugLog.logTagged("zzzzzz", "onServiceDisconnected")
            exportService = null
            serviceBound.set(false)
        }
    }

    /**
     * Copies the argument Bundle into fields, following the key set written by the matching
     * create*Args builder. It also starts the preview image load. It must run after the binding
     * exists because it touches binding.ivPreview.
     */
    private fun readArguments() {
        when (functionType) {
            8 -> { // merge
                audioClip = arguments?.getParcelable(KEY_AUDIO_MODEL)
                srcVolume = arguments?.getFloat(KEY_VIDEO_SRC_VOLUME) ?: 0f
                duration = arguments?.getLong(KEY_DURATION) ?: 0
                pathList = arguments?.getStringArrayList(KEY_LIST_PATH) ?: ArrayList()
                durationList = arguments?.getIntegerArrayList(KEY_LIST_DURATION) ?: ArrayList()
                exportWidth = arguments?.getInt(KEY_EXPORT_WIDTH) ?: 720
                exportHeight = arguments?.getInt(KEY_EXPORT_HEIGHT) ?: 720
                // Enums are sent as ordinals by createMergeArgs and indexed back here. A missing
                // key gives ordinal 0, and an ordinal past the enum's size throws.
                fillMode = FillMode.values()[arguments?.getInt(KEY_EXPORT_FILL_MODE) ?: 0]
                effectType =
                    FilterType.values()[arguments?.getInt(KEY_EXPORT_EFFECT_MODE) ?: 0]
                filter = FilterItem2.values()[arguments?.getInt(KEY_EXPORT_FILTER_MODE) ?: 0]

                // Previews the first clip. Without a context, the let block is left and the image
                // is not loaded.
                pathList?.getOrNull(0)?.let {
                    GlideUtil.loadObject(
                        context ?: return@let, glideOptions, it, binding.ivPreview
                    )
                }
            }
            7 -> { // compress
                video = arguments?.getParcelable(KEY_VIDEO)
                videoWidth = arguments?.getInt(KEY_VIDEO_WIDTH, -1) ?: -1
                videoHeight = arguments?.getInt(KEY_VIDEO_HEIGHT, -1) ?: -1
                // The value is cast with a non-null type, so the compress arguments must contain
                // KEY_COMPRESS_QUALITY. createVideoArgs always writes it.
                compressQuality =
                    arguments?.get(KEY_COMPRESS_QUALITY) as CompressQuality
                compressFactor = arguments?.getFloat(KEY_COMPRESS_FACTOR, 1f) ?: 1f
                video?.let {
                    GlideUtil.loadObject(
                        context ?: return@let, glideOptions, it.path, binding.ivPreview
                    )
                }
                // For a compressed file the saved length is the source length. Without a source
                // video it becomes 1.
                duration = video?.duration ?: 1
            }
            10 -> { // reverse
                video = arguments?.getParcelable(KEY_VIDEO)
                startTime = arguments?.getLong(KEY_START_TIME, 0) ?: 0
                // Reverse reads the keys written by createTrimArgs.
                endTime = arguments?.getLong(KEY_END_TIME, -1) ?: -1
                duration = arguments?.getLong(KEY_DURATION, 0) ?: 0
                hasSound = arguments?.getBoolean(KEY_HAS_SOUND, true) ?: true
                video?.let {
                    GlideUtil.loadObject(
                        context ?: return@let, glideOptions, it.path, binding.ivPreview
                    )
                }
            }
            9 -> { // speed
                video = arguments?.getParcelable(KEY_VIDEO)
                speed = arguments?.getFloat(KEY_SPEED, 1f) ?: 1f
                video?.let {
                    GlideUtil.loadObject(
                        context ?: return@let, glideOptions, it.path, binding.ivPreview
                    )
                }
                // Output length shrinks by the speed factor and is rounded: 10000 at speed 2f
                // gives 5000, and 10000 at speed 3f gives 3333.
                duration = video?.let { (it.duration / speed).roundToLong() } ?: 1
            }
        }
    }

    /**
     * Mirrors onStart/onStop. When the export finishes while the fragment is stopped, the ad load
     * is deferred through pendingAdRefresh.
     */
    private var isActive = true
    private var pendingAdRefresh = false

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ) = FragmentToolboxCreateVideoBinding.inflate(inflater)

    /**
     * Each platform button passes a fixed package name to FileStorage together with the output
     * path. The more-apps button opens a general video share without a target.
     */
    private fun onShareItemClick(v: View) {
        when (v.id) {
            R.id.btn_facebook -> {
                FileStorage.shareToApp(context?.applicationContext, "com.facebook.katana", videoPath)
            }
            R.id.btn_instagram -> {
                FileStorage.shareToApp(context?.applicationContext, "com.instagram.android", videoPath)
            }
            R.id.btn_messenger -> {
                FileStorage.shareToApp(context?.applicationContext, "com.facebook.orca", videoPath)
            }
            R.id.btn_more_app -> {
                FileStorage.shareVideo(context?.applicationContext, null, File(videoPath))
            }
            // Two package names are tried, and FileStorage uses the first one that is installed.
            R.id.btn_tiktok -> {
                FileStorage.shareToFirstInstalledApp(
                    context?.applicationContext,
                    arrayOf("com.zhiliaoapp.musically", "com.ss.android.ugc.trill"),
                    videoPath
                )
            }
            R.id.btn_twitter -> {
                FileStorage.shareToApp(context?.applicationContext, "com.twitter.android", videoPath)
            }
            R.id.btn_whatsapp -> {
                FileStorage.shareToApp(context?.applicationContext, "com.whatsapp", videoPath)
            }
        }
    }

    /**
     * Runs on the main thread, posted by onRecordFinish. It first releases the service binding. On
     * success it turns the progress screen into a result screen with the preview, share options
     * and type-specific text. On failure it shows the fail or unable view, or runs doneCallback if
     * the job was canceled.
     */
    @SuppressLint("SetTextI18n")
    private fun handleExportResult(success: Boolean, canceled: Boolean, errorInfo: ErrorInfo?) {
        try {
            DebugLog.log("unbindService $success $serviceConnection")
            // Unbinds only if this call wins the flag, so onDestroy will not unbind a second time.
            // Exceptions from unbinding are printed and ignored.
            if (serviceBound.getAndSet(false)) {
                context?.unbindService(serviceConnection)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        DebugLog.log("zzzzzz messsage = ${errorInfo?.message}")
        if (success) {
            binding.noticeText.visibility = View.GONE
            binding.slideImage.clearAnimation()
            binding.slideImage.visibility = View.GONE
            binding.groupSaveLocationAndShare.visibility = View.VISIBLE
            binding.percentText.visibility = View.GONE
            binding.playImage.visibility = View.VISIBLE
            binding.btnHome.visibility = View.VISIBLE
            // The preview area opens the player on the finished file.
            binding.viewClick.setOnClickListener {
                if (!TextUtils.isEmpty(videoPath)) {
                    openVideoPlayer(videoPath)
                }
            }
            when (functionType) {
                7 -> { // compress
                    val msg1 = getString(R.string.saved_to) + " " + videoPath
                    val msg2 = getString(R.string.old_file_size) + ": " + DisplayUtils.getFileSizeText(video?.path)
                    val msg3 = getString(R.string.compressed_file_size) + ": " + DisplayUtils.getFileSizeText(videoPath)
                    // Passes the source path and output path. The resulting percentage is shown as
                    // the size saved.
                    val msg4 = estimateSizeDiff(video?.path, videoPath, false)
                    val msg5 = getString(R.string.file_size_has_been_reduced) + ": " + msg4
                    binding.saveLocationText.text = msg1 + "\n\n" + msg2 + "\n" + msg3 + "\n" + msg5
                }
                // The reverse branch replaces the home listener set in setupClickListeners, so
                // tapping home shows a tooltip instead of leaving. Its save location text is not
                // set.
                10 -> { // reverse
                    binding.btnHome.setOnClickListener {
                        showChangeMusicBalloon()
                    }
                }
                else -> {
                    binding.saveLocationText.text = getString(R.string.saved_to) + " " + videoPath
                }
            }
            context?.let {
                GlideUtil.loadObject(it, glideOptions, videoPath, binding.ivPreview)
            }
            // The ad loads, followed by the rating dialog, only for a job that was not canceled.
            // If the fragment is stopped, onStart runs the load later.
            if (!canceled) {
                if (isActive) {
                    try {
                        adLoader?.load({
                            showRatingDialog()
                        }, { true })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    pendingAdRefresh = true
                }
            }
        } else {
            if (!canceled) {
                // A BitrateTooSmallError error gets its own view, separate from the generic
                // failure.
                if (errorInfo is BitrateTooSmallError) {
                    showUnableCompressView()
                } else {
                    showFailView()
                }
            } else {
                // A canceled failure shows no error view and returns through the caller's
                // callback.
                doneCallback?.invoke()
            }
        }
    }

    /**
     * Shows a layout-only tooltip under the home button. It closes when clicked, and the fragment
     * is its lifecycle owner, so it is dismissed with the fragment.
     */
    private fun showChangeMusicBalloon() {
        val context = context ?: return
        val tooltip = Balloon.Builder(context).apply {
            setLayout(R.layout.balloon_change_music)
            setDismissWhenClicked(true)
            setArrowSize(0)
            setArrowPosition(0f)
            setPadding(15)
            setBackgroundColor(ContextCompat.getColor(context, R.color.colorBlackTrans))
            setBalloonAnimation(BalloonAnimation.FADE)
            setLifecycleOwner(this@ToolboxCreateVideoFragment)
        }.build()
        tooltip.showAlignBottom(binding.btnHome, 0, 0)
    }

    /**
     * Order matters here. A visible fail layout stops the export right away. While the export
     * runs, a stop confirmation is shown. After the export ends, a back-to-editor confirmation is
     * shown.
     */
    override fun onBackPressed() {
        if (binding.iLayoutFailExporting.root.isVisible) {
            stopExporting()
            return
        }
        if (exporting) {
            showStopExportDialog()
        } else {
            showBackConfirmDialog()
        }
    }

    private var adLoader: NativeAdLoader? = null
    /**
     * Setup order: the ad loader and click listeners first, then the storage receiver, then
     * readArguments, then binding. Binding triggers startExport, which needs the fields that
     * readArguments fills.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TooltipUtil.setBackTooltip(binding.btnBack)
        TooltipUtil.setDoneTooltip(binding.btnHome)
        val activity = activity as? AppCompatActivity
        val builder = NativeAdLoader.Builder(activity, getString(R.string.native_ad_id), {
            //do nothing
        }).apply {
            // Configures the native ad used on success: one preloaded, cached attempt with no
            // retry.
            allowRetry = false
            preloadAd = true
            useCache = true
            useAdMobOnly = true
        }
        adLoader = NativeAdLoader(builder)
        setupClickListeners()
        loadNativeAd(view)
        // Listens for the local low-storage action handled by storageReceiver. onDestroy
        // unregisters it.
        registerLocalReceiver(storageReceiver, "storage.space.not.enough")
        readArguments()
        bindExportService(functionType)
        when (functionType) {
            7 -> {
                AnalyticsTracker.logEvent("compress_video_on_exporting")
            }
            8 -> {
                AnalyticsTracker.logEvent("merge_video_on_exporting")
            }
            10 -> {
                AnalyticsTracker.logEvent("reverse_video_on_exporting")
            }
        }
    }

    /**
     * On the low-storage action, marks the shared service flag idle, warns the user and stops the
     * export.
     */
    private val storageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "storage.space.not.enough" -> {
                    BaseExportService.idleFlag.set(true)
                    ToastUtils.showToast(
                        this@ToolboxCreateVideoFragment.context,
                        R.string.storage_space_not_enough
                    )
                    stopExporting()
                }
            }
        }
    }

    /**
     * Compress, speed and reverse share ToolboxFuncService, while merge uses its own service. Any
     * other type binds nothing, so no export starts.
     */
    private fun bindExportService(funcType: Int) {
        when (funcType) {
            7, 9, 10 -> {
                ToolboxFuncService.bindService(context, serviceConnection)
            }
            8 -> {
                VideoMergeExportService.bindExportService(context, serviceConnection)
            }
        }
        // Shows 0% while binding is still pending.
        postPercent(0)
    }

    /**
     * Also starts the sliding progress image, since this runs once from onViewCreated. All share
     * buttons route to onShareItemClick by view id.
     */
    private fun setupClickListeners() {
        startLoadingAnimation()
        binding.apply {
            shareLayout.btnFacebook.setOnClickListener(::onShareItemClick)
            btnDelete.setOnClickListener {
                showDeleteDialog()
            }
            btnHome.setOnClickListener {
                exitToHome()
            }
            btnBack.setOnClickListener {
                // DurationFormatter.isRapidClick is checked first, so quick repeated taps on back
                // are ignored.
                if (DurationFormatter.isRapidClick()) return@setOnClickListener
                onBackPressed()
            }
            shareLayout.btnInstagram.setOnClickListener(::onShareItemClick)
            shareLayout.btnMessenger.setOnClickListener(::onShareItemClick)
            shareLayout.btnMoreApp.setOnClickListener(::onShareItemClick)
            shareLayout.btnTiktok.setOnClickListener(::onShareItemClick)
            shareLayout.btnTwitter.setOnClickListener(::onShareItemClick)
            shareLayout.btnWhatsapp.setOnClickListener(::onShareItemClick)
        }
    }

    /**
     * Records the stop request so onResume can repeat it, tells the matching service to stop, and
     * hides the full-screen ad container.
     */
    private fun stopExporting() {
        stopRequested.set(true)
        stopExportService()
        hideView(R.id.frame_layout_full_ac)
    }

    /**
     * Uses the same type grouping as bindExportService. It is also called from onDestroy.
     */
    private fun stopExportService() {
        when (functionType) {
            7, 9, 10 -> {
                ToolboxFuncService.stopService(context)
            }
            8 -> {
                VideoMergeExportService.cancelExport(context)
            }
        }
    }

    /**
     * Removes the output file, its Studio database row and its loader entry, notifies the studio
     * list, then stops the service. Steps run in this order inside one try block, so an exception
     * skips every later step.
     */
    private fun deleteVideoFile() {
        try {
            File(videoPath).apply {
                if (exists()) {
                    FileDeleter.deleteRecursively(
                        this
                    )
                }
            }
            // The DAO is opened and closed around a single delete.
            StudioDao(hostActivity).apply {
                open()
                deleteVideoByPath(videoPath)
                close()
            }
            MediaLoader.getInstance().onOnlineLoadDone(context, videoPath)
            StudioFragment.sendUpdateBroadcast(hostActivity)
            stopExporting()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var animationCount = 0

    /**
     * Leaves the export flow: it clears the picker reload flag, resets editor singletons for type
     * 4, queues directory work on the task runner, broadcasts that the export is done, shows an
     * interstitial and finishes the activity.
     */
    private fun exitToHome() {
        VideoPickerFragment.needsReload.set(false)
        if (functionType == 4) {
            SlideManager.getInstance().reset()
            StickerStore.getInstance().clear()
        }
        // Runs off the main thread with no callback, so the activity can finish without waiting
        // for it.
        taskRunner.submit(Callable {
            FileStorage.runDirectoryTasks(hostActivity, null)
            null
        }, null)
        MainActivity.sendExportDoneBroadcast(context, functionType)
        AdUtils.showInterstitial(activity)
        activity?.finish()
    }

    /**
     * Closes any open stop or back confirmation, which are ConfirmDialog2, when the result
     * arrives. The delete dialog, ConfirmDialog3, is not touched. This is skipped if the fragment
     * is detached.
     */
    private fun dismissChildDialogs() {
        if (!isAdded) return
        childFragmentManager.fragments.forEach {
            if (it is ConfirmDialog2 && it.isAdded) {
                it.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Marks the fragment active and runs an ad load that was deferred while it was stopped. The
     * flag is cleared first, so the load runs once.
     */
    override fun onStart() {
        super.onStart()
        isActive = true
        if (pendingAdRefresh) {
            pendingAdRefresh = false
            try {
                adLoader?.load({
                    showRatingDialog()
                }, { true })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        isActive = false
    }

    /**
     * Fills the native ad view from NativeAdCache when a cached ad exists. Errors are printed so
     * view setup continues.
     */
    private fun loadNativeAd(view: View) {
        try {
            if (MyApplication.isAppInForeground()) return
            val nativeAd = NativeAdCache.getNativeAd(requireContext())
            nativeAd?.let {
                AdUtils.populateNativeAd(it, view.findViewById<NativeAdView>(R.id.native_ad_view), true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Share of the original file size saved by the new file, in percent
    private fun estimateSizeDiff(oldPath: String?, newPath: String?, canceled: Boolean = false): String {
        // Missing paths, missing files or a zero-length source all give the cannot-estimate text,
        // which also avoids dividing by zero.
        if (oldPath.isNullOrEmpty() || newPath.isNullOrEmpty()) return getString(R.string.cannot_estimate)
        val old = File(oldPath)
        val new = File(newPath)
        if (!old.exists() || !new.exists()) return getString(R.string.cannot_estimate)
        // Example: old 10000000 bytes and new 4000000 give (6000000 / 10000000 * 100) = "60%". A
        // new file larger than the old one is clamped to "0%".
        return if (old.length() == 0L)
            getString(R.string.cannot_estimate)
        else "${
            (((old.length() - new.length()).takeIf { it >= 0 }
                ?: 0L).toFloat() / old.length() * 100f).roundToLong()
        }%"
    }

    /**
     * Called from onServiceConnected once the listener is set. Each branch starts the service job
     * with the fields from readArguments, then resets the shown percent.
     */
    private fun startExport(funcType: Int) {
        when (funcType) {
            7 -> {
                ToolboxFuncService.startCompress(context, video, videoPath, compressQuality, compressFactor, videoWidth, videoHeight)
                postPercent(0)
            }
            8 -> {
                // The !! requires readArguments to have run the merge branch, which always sets
                // both lists, falling back to empty ones.
                VideoMergeExportService.startExport(
                    context, videoPath, pathList!!, durationList!!,
                    exportWidth, exportHeight, fillMode, effectType, filter,
                    srcVolume ?: 0f, audioClip
                )
                postPercent(0)
            }
            9 -> {
                ToolboxFuncService.startSpeed(context, video, videoPath, speed)
                postPercent(0)
            }
            10 -> {
                ToolboxFuncService.startReverse(context, video, videoPath, startTime, endTime, duration, hasSound)
                postPercent(0)
            }
        }
    }

    fun resetPercent() {
        postPercent(0)
    }

    /**
     * Clamps the value, so for example 130 shows as 100% and -5 shows as 0%.
     */
    override fun onRecordProgress(percent: Int) {
        postPercent(percent.coerceIn(0, 100))
    }

    /**
     * May be called off the main thread. The shared state and record work happen here, and the
     * view work is posted to the handler.
     */
    override fun onRecordFinish(success: Boolean, canceled: Boolean, errorInfo: ErrorInfo?) {
        DebugLog.log("onRecordFinish")
        // Returns the shared flag to idle only if the connect step had cleared it.
        BaseExportService.idleFlag.compareAndSet(false, true)
        exporting = false
        if (success) {
            // Saving runs on the task runner, so it does not wait for the UI update below.
            saveVideoInBackground()
            logExportDone()
        } else {
            logExportFail()
        }
        // Dialogs are closed before the result view appears, so a stop confirmation cannot act on
        // an export that has already ended.
        handler.post {
            dismissChildDialogs()
            handleExportResult(success, canceled, errorInfo)
        }
    }

    private var filter = FilterItem2.NOFILTER

    /**
     * Slides the image from its start across the screen width plus a _90sdp margin and back, every
     * 1500 ms with no end. handleExportResult clears it on success.
     */
    private fun startLoadingAnimation() {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val anim = TranslateAnimation(
            0f,
            width.toFloat() + resources.getDimension(R.dimen._90sdp), 0f, 0f
        )
        anim.duration = 1500L
        anim.repeatMode = Animation.REVERSE
        anim.repeatCount = Animation.INFINITE
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
                // animationCount counts the repeats. Count 0 gives 180f and count 1 gives 0f, so
                // the image turns each time it reverses.
                binding.slideImage.rotation = if (animationCount++ % 2 == 0) 180f else 0f
            }

        })
        binding.slideImage.startAnimation(anim)
    }

    /**
     * Repeats a stop that was requested earlier, for example by the low-storage receiver or a
     * dialog while the fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        if (stopRequested.get()) {
            stopExporting()
        }
    }

    /**
     * Returns without acting if a ConfirmDialog2 is already showing, so only one stop or back
     * dialog is shown at a time. Confirming stops the service, shows an interstitial and logs a
     * cancel event named by typeName.
     */
    private fun showStopExportDialog() {
        if (isDialogShowing(childFragmentManager, ConfirmDialog2::class.java)) return
        ConfirmDialog2.newInstance(
            getString(R.string.do_you_want_to_stop_export_video),
            getString(R.string.cancel), getString(R.string.stop)
        ).apply {
            setListener(object : ConfirmDialog2.ConfirmDialogListener {
                override fun onConfirm() {
                    stopExporting()
                    showInterstitialAd()
                    AnalyticsTracker.logEvent("${typeName()}_on_export_cancel")
                }

                override fun onCancel() {
                }

            })
        }.let { it.show(childFragmentManager, it.javaClass.simpleName) }
    }

    /**
     * Confirming runs doneCallback first, asks the picker to reload, and then stops the service.
     */
    private fun showBackConfirmDialog() {
        if (isDialogShowing(childFragmentManager, ConfirmDialog2::class.java)) return
        ConfirmDialog2.newInstance(
            getString(R.string.do_you_want_to_back_to_editor),
            getString(R.string.cancel), getString(R.string.back)
        ).apply {
            setListener(object : ConfirmDialog2.ConfirmDialogListener {
                override fun onConfirm() {
                    doneCallback?.invoke()
                    VideoPickerFragment.needsReload.set(true)
                    stopExporting()
                    showInterstitialAd()
                    AnalyticsTracker.logEvent("${typeName()}_on_back_to_edit")
                }

                override fun onCancel() {
                }

            })
        }.let { it.show(childFragmentManager, it.javaClass.simpleName) }
    }

    /**
     * Guarded only against rapid clicks, not against an already open dialog.
     */
    private fun showDeleteDialog() {
        if (DurationFormatter.isRapidClick()) return
        ConfirmDialog3.newInstance(
            getString(R.string.do_you_want_to_delete_this_video),
            getString(R.string.cancel), getString(R.string.delete)
        ).apply {
            setListener {
                deleteVideoFile()
            }
        }.let { it.show(childFragmentManager, it.javaClass.name) }
    }

    private fun showInterstitialAd() {
        AdUtils.showInterstitial(hostActivity)
    }

    /**
     * The fail layout's button stops the service and returns through doneCallback. Its visibility
     * also makes onBackPressed stop at once.
     */
    private fun showFailView() {
        binding.iLayoutFailExporting.root.visibility = View.VISIBLE
        binding.iLayoutFailExporting.btnBackToEdit.setOnClickListener {
            onFailBackClick()
        }
    }

    private fun showUnableCompressView() {
        binding.unableCompressLayout.root.visibility = View.VISIBLE
        binding.unableCompressLayout.btnBackToEdit.setOnClickListener {
            onUnableBackClick()
        }
    }

    private fun onFailBackClick() {
        stopExporting()
        doneCallback?.invoke()
    }

    private fun onUnableBackClick() {
        stopExporting()
        doneCallback?.invoke()
    }

    /**
     * Inserts the output into the Studio records on the task runner. When that succeeds, it
     * broadcasts a studio list update, and failures are ignored.
     */
    private fun saveVideoInBackground() {
        taskRunner.submit(
            Callable {
                return@Callable insertVideoRecord()
            },
            object : TaskRunner.Callback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    StudioFragment.sendUpdateBroadcast(context)
                }

                override fun onFailure(e: Exception) {
                }
            }
        )
    }

    /**
     * Builds the Video record from the lazy title and path, the computed duration and the current
     * time. It then media-scans the file, notifies the loader and inserts the record once. It
     * always reports true.
     */
    private fun insertVideoRecord(): Boolean {
        DebugLog.log("mVideoTitle $videoTitle")
        DebugLog.log("mVideoPath $videoPath")
        val v = Video(
            videoTitle, videoPath, duration, System.currentTimeMillis()
        )
        v.bucketName = "MusicVideoMaker"
        FileStorage.scanVideoFile(context, v) { _: String, _: Uri? ->
            //ignore
        }
        MediaLoader.getInstance().onVideoSelected(context?.applicationContext, v)
        StudioDao.insertVideoOnce(context, v)
        return true
    }

    /**
     * Detaches the listener first so no late callback reaches a destroyed fragment. It then stops
     * the service, drops pending posts, unbinds if still owed and unregisters the receiver.
     */
    override fun onDestroy() {
        exportService?.listener = null
        stopExportService()
        handler.removeCallbacksAndMessages(null)
        try {
            if (serviceBound.getAndSet(false)) {
                context?.unbindService(serviceConnection)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        unregisterLocalReceiver(storageReceiver)
        super.onDestroy()
    }

    /**
     * Event name prefix for analytics. Type 9 is logged as slow motion, and unknown types as
     * "none".
     */
    private fun typeName() =
        when (functionType) {
            7 -> {
                "compress_video"
            }
            8 -> {
                "merge_video"
            }
            10 -> {
                "reverse_video"
            }
            9 -> {
                "slow_motion_video"
            }
            else -> {
                "none"
            }
        }

    private fun logExportFail() {
        AnalyticsTracker.logEvent("${typeName()}_on_export_fail")
    }

    private fun logExportDone() {
        AnalyticsTracker.logEvent("${typeName()}_on_export_done")
    }

    /**
     * Posted so that calls from service threads update the TextView on the main thread.
     */
    private fun postPercent(percent: Int) {
        handler.post { setPercentText(percent) }
    }

    private fun setPercentText(percent: Int) {
        DebugLog.logTagged("zzzzz", "percent = $percent")
        binding.percentText.text = String.format(Locale.US, "%d%%", percent)
    }

    /**
     * Argument keys shared by the create*Args builders and readArguments. Each builder writes the
     * key set that one readArguments branch reads.
     */
    companion object {

        const val KEY_VIDEO = "com.export.key.VIDEO"
        const val KEY_VIDEO_WIDTH = "com.export.key.VIDEO_WIDTH"
        const val KEY_VIDEO_HEIGHT = "com.export.key.VIDEO_HEIGHT"
        const val KEY_COMPRESS_QUALITY =
            "com.export.key.KEY_USER_SELECT_COMPRESS_QUALITY"
        const val KEY_COMPRESS_FACTOR = "com.export.key.COMPRESS_FACTOR"

        const val KEY_START_TIME = "com.export.key.START_TIME"
        const val KEY_END_TIME = "com.export.key.END_TIME"
        const val KEY_HAS_SOUND = "com.export.key.HAS_SOUND"

        const val KEY_AUDIO_MODEL = "com.export.key.AUDIO_MODEL"
        const val KEY_VIDEO_SRC_VOLUME = "com.export.key.VIDEO_SRC_VOLUME"
        const val KEY_EXPORT_WIDTH = "com.export.key.EXPORT_WIDTH"
        const val KEY_EXPORT_HEIGHT = "com.export.key.EXPORT_HEIGHT"
        const val KEY_DURATION = "com.export.key.DURATION"
        const val KEY_LIST_DURATION = "com.export.key.list.DURATION"
        const val KEY_LIST_PATH = "com.export.key.list.PATH"
        const val KEY_EXPORT_FILL_MODE = "com.export.key.EXPORT_FILL_MODE"
        const val KEY_EXPORT_EFFECT_MODE = "com.export.key.EXPORT_EFFECT_MODE"
        const val KEY_EXPORT_FILTER_MODE = "com.export.key.EXPORT_FILTER_MODE"
        const val KEY_SPEED = "com.export.key.SPEED"

        /**
         * Input for the merge branch (type 8). Enums are stored as ordinals, so the enum order
         * must match on both sides. srcVolume defaults to 1f here, while the reader falls back to
         * 0f only when the key is missing.
         */
        fun createMergeArgs(
            duration: Long,
            listPath: ArrayList<String>,
            listDuration: ArrayList<Int>,
            exportWidth: Int,
            exportHeight: Int,
            fillMode: FillMode,
            effect: FilterType,
            filter: FilterItem2,
            audioClip: MediaClip?,
            srcVolume: Float = 1f
        ) = Bundle().apply {
            putParcelable(KEY_AUDIO_MODEL, audioClip)
            putFloat(KEY_VIDEO_SRC_VOLUME, srcVolume)
            putLong(KEY_DURATION, duration)
            putInt(KEY_EXPORT_WIDTH, exportWidth)
            putInt(KEY_EXPORT_HEIGHT, exportHeight)
            putInt(KEY_EXPORT_FILL_MODE, fillMode.ordinal)
            putInt(KEY_EXPORT_EFFECT_MODE, effect.ordinal)
            putInt(KEY_EXPORT_FILTER_MODE, filter.ordinal)
            putIntegerArrayList(KEY_LIST_DURATION, listDuration)
            putStringArrayList(KEY_LIST_PATH, listPath)
        }

        /**
         * Input for the compress branch (type 7). Quality is stored as Serializable, which
         * readArguments requires to be present.
         */
        fun createVideoArgs(
            video: Video, videoQuality: CompressQuality,
            compressFactor: Float = 1f, width: Int = -1, height: Int = -1
        ) = Bundle().apply {
            putParcelable(KEY_VIDEO, video)
            putInt(KEY_VIDEO_WIDTH, width)
            putInt(KEY_VIDEO_HEIGHT, height)
            putFloat(KEY_COMPRESS_FACTOR, compressFactor)
            putSerializable(KEY_COMPRESS_QUALITY, videoQuality)
        }

        /**
         * Input for the reverse branch (type 10), with the range and total duration passed as
         * given.
         */
        fun createTrimArgs(
            video: Video, startTime: Long, endTime: Long,
            duration: Long, hasSound: Boolean
        ) = Bundle().apply {
            putParcelable(KEY_VIDEO, video)
            putLong(KEY_START_TIME, startTime)
            putLong(KEY_END_TIME, endTime)
            putLong(KEY_DURATION, duration)
            putBoolean(KEY_HAS_SOUND, hasSound)
        }

        /**
         * Input for the speed branch (type 9). readArguments divides the source duration by the
         * speed value.
         */
        fun createSpeedArgs(
            video: Video, speed: Float = 1f
        ) = Bundle().apply {
            putParcelable(KEY_VIDEO, video)
            putFloat(KEY_SPEED, speed)
        }

        /**
         * The only place functionType and doneCallback are set, so the fragment should be created
         * here for its type to take effect.
         */
        @JvmStatic
        fun newInstance(
            functionType: Int,
            arguments: Bundle? = null,
            callback: (() -> Unit)? = null
        ) = ToolboxCreateVideoFragment().apply {
            this.arguments = arguments
            this.functionType = functionType
            this.doneCallback = callback
        }
    }
}
