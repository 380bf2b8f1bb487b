/*
 * Previews a single video in an ExoPlayer wrapper and lets the user choose a compression quality
 * before handing the video to ToolboxCreateVideoFragment for export. Once the view exists, a
 * posted layout callback sizes the surface and creates the player, which loads the video paused.
 * Player.Listener callbacks then drive the loading overlay, the buffering spinner, the play/pause
 * icon and the end-of-playback rewind. The seek bar and onProgressUpdate share progressRunning so
 * that player updates do not fight a user drag. Pressing apply probes the file with FFmpeg, shows
 * a save dialog if the checks pass, applies a premium gate and then adds the export screen using
 * the quality held in selectedQuality.
 */
package app.compress

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import app.videoplayer.PlayerCallback
import app.videoplayer.VideoPlayerFragment
import app.export.FFmpegCompressHandle
import app.gallery.Refreshable
import app.media.DebugLog
import app.player2.ExoPlayerWrapper
import premium.PremiumGate
import app.ui.binding.CompressVideoBinding
import app.util.ToastUtils
import com.arthenica.mobileffmpeg.MediaInformation
import com.dallavan.musicvideomaker.bean.CompressQuality
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.common.util.AdUtils
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker
import com.dallavan.musicvideomaker.common.util.DurationFormatter
import com.dallavan.musicvideomaker.common.util.FfmpegHelper
import com.dallavan.musicvideomaker.common.util.ScreenSizeUtil
import com.dallavan.musicvideomaker.fragment.ToolboxCreateVideoFragment
import com.soltara.gl.srv.BaseExportService
import com.music.slideshow.videoeditor.videomaker.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.video.VideoSize
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToLong

/**
 * Screen for compressing video files by applying different quality settings.
 *
 * @see VideoPlayerFragment
 */
class CompressVideoFragment : VideoPlayerFragment<CompressVideoBinding>(), PlayerCallback, PremiumGate {

    companion object {
        const val DEFAULT_SIZE = 300

        /**
         * setVideo runs on the new instance before it is returned, so the video and back-press
         * listener are stored before the fragment is attached.
         */
        @JvmStatic
        fun newInstance(video: Video, backPressListener: Refreshable): CompressVideoFragment =
            CompressVideoFragment().apply { setVideo(video, backPressListener) }
    }

    // Current video dimensions and UI state
    private var videoWidth: Int = -1
    /**
     * Both stay at -1 until onVideoSizeChanged reports a size, and are passed unchanged to the
     * compressibility check and to the export arguments.
     */
    private var videoHeight: Int = -1
    /**
     * Starts at MEDIUM; the same reference is handed to the adapter and read again when the save
     * dialog confirms, so both see one shared selection.
     */
    private val selectedQuality = AtomicReference(CompressQuality.MEDIUM)
    /**
     * Lazy defers construction to first use, so qualities (declared below) is already initialised
     * by then; if context is null at that moment the cached value stays null and later adapter
     * calls are skipped.
     */
    private val qualityAdapter by lazy {
        context?.let {
            VideoQualityAdapter(
                it,
                selectedQuality,
                qualities,
                ::onSelectVideoQuality
            )
        }
    }

    // Standard quality levels available for compression
    private val qualities =
        listOf(CompressQuality.VERY_LOW, CompressQuality.MEDIUM, CompressQuality.VERY_HIGH)

    // Player event listener for lifecycle management
    private val playerListener = object : Player.Listener {
        // Starts the progress loop when loading begins and it is not already running; stops it
        // when loading ends and the player is not live; in any other combination the loop is left
        // alone.
        override fun onIsLoadingChanged(isLoading: Boolean) {
            DebugLog.log("dwww onIsLoadingChanged $isLoading")
            if (!isLoading && !isPlayerLive() && isProgressLooping()) {
                stopProgressLoop()
            } else if (isLoading && !isProgressLooping()) {
                startProgressLoop()
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            DebugLog.log("dwww $playbackState")
            when (playbackState) {
                // Buffering passes true so the play icon is hidden while the spinner shows.
                Player.STATE_BUFFERING -> {
                    runOnShow {
                        updatePlayPauseVisibility(true)
                        binding.bufferProgress.visibility = View.VISIBLE
                    }
                }

                Player.STATE_IDLE -> Unit
                // READY is the only state that hides layoutLoading, so reaching it marks the first
                // successful load after initExoPlayer.
                Player.STATE_READY -> {
                    runOnHide {
                        binding.apply {
                            bufferProgress.visibility = View.GONE
                            layoutLoading.visibility = View.GONE
                        }
                        updatePlayPauseVisibility(isPlayerLive())
                    }
                }

                // visible is set before pausing so the icon logic keeps the play button hidden
                // during the rewind; if both loading views are still showing, READY was never
                // reached and the end is treated as a failed load rather than a normal finish.
                Player.STATE_ENDED -> {
                    visible.set(true)
                    pausePlayback()
                    if (binding.layoutLoading.visibility == View.VISIBLE && binding.bufferProgress.visibility == View.VISIBLE) {
                        showErrorDialog()
                    } else {
                        onPlaybackEnded()
                    }
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            showErrorDialog()
        }

        // An unsupported size releases the player (which also detaches this listener) before the
        // dialog, so no further callbacks arrive.
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            super.onVideoSizeChanged(videoSize)
            videoWidth = videoSize.width
            videoHeight = videoSize.height

            if (!isResolutionSupported(videoWidth, videoHeight)) {
                release()
                showHighResolutionDialog()
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            updatePlayPauseVisibility(isPlaying)
        }
    }

    // Measured size of the surface container
    private var viewWidth = 1
    /**
     * viewHeight still equal to 1 means no layout has been measured yet, and updateSurfaceSize
     * falls back to the screen size in that case.
     */
    private var viewHeight = 1

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): CompressVideoBinding =
        CompressVideoBinding.inflate(inflater)

    override fun getFunctionName(): String = "compress_video"

    /**
     * Re-applies the surface size because the screen dimensions change with the configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSurfaceSize()
    }

    override fun onPause() {
        DebugLog.log("zzzz onPause 11")
        pausePlayback()
        super.onPause()
    }

    /**
     * Hides the seeking overlay in case a drag was interrupted when the fragment left the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        onPlayerEnd()
    }

    override fun onStop() {
        DebugLog.log("zzzz onStop 22")
        pausePlayback()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DurationFormatter.isRapidClick()
        initViews(view)
        getFormattedDuration()
        updateDurationLabel()
        AnalyticsTracker.logEvent("screen_preview_compress_video")
    }

    /**
     * Falls back to the base class value until the player exists, for example before layout has
     * run.
     */
    override fun getVideoDuration(): Long {
        return player?.getDuration() ?: super.getVideoDuration()
    }

    /**
     * The listener is removed before the base release so that no state callbacks reach a released
     * player.
     */
    override fun release() {
        player?.removeListener(playerListener)
        super.release()
    }

    /**
     * While the user drags, progressRunning is true and player updates are dropped, so the thumb
     * is not pulled back to the playing position.
     */
    override fun onProgressUpdate(currentProgress: Int, duration: Int, buffered: Int) {
        if (progressRunning.get()) return

        DebugLog.log("zzzzz onUpdateProgress currentProgress=$currentProgress  duration=$duration")

        updateTimeLabel(binding.tvCurrent, currentProgress.toLong(), "onUpdateProgress")
        updateSeekProgress(currentProgress.toLong())
    }

    /**
     * The icon refresh is posted to the main handler, so it runs on the main thread after the base
     * pause has taken effect.
     */
    override fun pausePlayback() {
        super.pausePlayback()
        taskRunner.mainHandler.post {
            refreshPlayButtonVisibility()
        }
    }

    override fun resumePlayback() {
        super.resumePlayback()
        taskRunner.mainHandler.post {
            refreshPlayButtonDelayed()
        }
    }

    override fun onPlayerReady() {
        binding.viewSeeking.visibility = View.VISIBLE
    }

    override fun onPlayerEnd() {
        binding.viewSeeking.visibility = View.GONE
    }

    fun prepareDurationText() {
        getFormattedDuration()
    }

    /**
     * The listener is attached before playPath so that the first buffering and ready events are
     * seen; playWhenReady is false, so the video loads but waits for a tap. With a null context
     * both player steps are skipped.
     */
    private fun initExoPlayer() {
        DebugLog.log("zzzz initExoPlayer 11")
        binding.layoutLoading.visibility = View.VISIBLE
        binding.bufferProgress.visibility = View.VISIBLE

        player = context?.let {
            ExoPlayerWrapper(
                it,
                null,
                binding.surfaceView
            )
        }

        player?.addListener(playerListener)

        video?.let {
            val playerInstance = player?.getPlayer()
            playerInstance?.playWhenReady = false
            player?.playPath(it.path)
        }
    }

    private fun initViews(view: View) {
        val surfaceContainer = binding.surfaceContainer

        // Delay initialization until layout is complete
        surfaceContainer.post {
            onLayoutMeasured(surfaceContainer)
        }

        // Update UI
        updateTimeLabel(binding.tvCurrent, 0, "initViews")

        // Set listeners
        binding.btnClose.setOnClickListener { onCloseClick(it) }
        binding.btnApply.setOnClickListener { onExportClick(it) }

        // Set up seekbar listener
        binding.seekBarProgress.max = maxProgress
        binding.seekBarProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser && seekBar != null) {
                    // Maps thumb position to milliseconds, e.g. a 60000 ms video with max 1000 and
                    // progress 250 gives 15000 ms for the label.
                    val newPosition = getVideoDuration() * seekBar.progress.toLong() / seekBar.max
                    updateTimeLabel(binding.tvCurrent, newPosition, "onProgressChanged")
                }
            }

            // Shows the seeking overlay and blocks onProgressUpdate until the drag ends.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                onPlayerReady()
                progressRunning.set(true)
            }

            // The seek is done once on release, in float so it rounds rather than truncates: 10001
            // ms, progress 1, max 3 gives 3333.67, which is sent as 3334.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                onPlayerEnd()
                progressRunning.set(false)

                if (seekBar != null) {
                    val targetPosition =
                        (getVideoDuration() * seekBar.progress.toLong()).toFloat() / seekBar.max
                    seekTo2(targetPosition.roundToLong())
                }
            }
        })

        binding.surfaceView.setOnClickListener { onPlayerAreaClick(it) }
    }

    /**
     * Player creation waits for this point so the surface already has its size when the video
     * starts rendering.
     */
    private fun onLayoutMeasured(surfaceContainer: RelativeLayout) {
        viewWidth = surfaceContainer.measuredWidth
        viewHeight = surfaceContainer.measuredHeight
        updateSurfaceSize()
        initExoPlayer()
    }

    /**
     * Only viewHeight and the screen size feed the surface size; before measurement the first
     * screen dimension is used instead.
     */
    private fun updateSurfaceSize() {
        val screenSize = ScreenSizeUtil.getScreenSize(requireContext())
        binding.surfaceView.setVideoSize(
            if (viewHeight == 1) screenSize.first else viewHeight,
            screenSize.second
        )
    }

    /**
     * Negative times clamp to 0 and values round to whole seconds: 1499 ms shows as 1 s and 1500
     * ms as 2 s.
     */
    private fun updateTimeLabel(label: TextView, time: Long, tag: String = "") {
        DebugLog.log("zzzz 1111 time=$time  tag=$tag")
        val seconds = ((if (time < 0L) 0L else time) / 1000f).roundToLong()
        val formattedTime = DurationFormatter.formatShortTime(seconds * 1000)
        label.text = formattedTime
    }

    /**
     * Scales the position to the seek bar range, e.g. maxProgress 1000 at 30000 of 60000 ms gives
     * 500.
     */
    private fun updateSeekProgress(currentProgress: Long) {
        binding.seekBarProgress.progress =
            (maxProgress * 1.0f * currentProgress / getVideoDuration()).toInt()
    }

    private fun updateDurationLabel() {
        val formattedDuration = getFormattedDuration()
        binding.tvTotal.text = formattedDuration
    }

    /**
     * Uses the same whole-second rounding as updateTimeLabel, so the total matches how the current
     * time is shown.
     */
    private fun getFormattedDuration(): String {
        return DurationFormatter.formatShortTime((getVideoDuration() / 1000f).roundToLong() * 1000)
    }

    private fun seekToStart() {
        seekTo2(0)
        updateTimeLabel(binding.tvCurrent, 0, "seekToZeroAtEnd 2")
        updateSeekProgress(0)
    }

    /**
     * First shows the full duration and a full bar, then after 100 ms seeks back to zero and
     * resets both; with no player nothing happens.
     */
    private fun onPlaybackEnded() {
        player?.apply {
            updateTimeLabel(binding.tvCurrent, getDuration(), "seekToZeroAtEnd 1")
            updateSeekProgress(getDuration())
            taskRunner.mainHandler.postDelayed({ seekToStart() }, 100)
        }
    }

    /**
     * The icon is hidden while playing or while the visible flag is set, and shown only when both
     * are false.
     */
    private fun updatePlayPauseVisibility(isPlayerPlaying: Boolean) {
        binding.ivPlayPause.visibility = when (isPlayerPlaying || visible.get()) {
            true -> View.GONE
            false -> View.VISIBLE
        }
    }

    private fun refreshPlayButtonVisibility() {
        updatePlayPauseVisibility(isPlayerLive())
    }

    private fun refreshPlayButtonDelayed() {
        updatePlayPauseVisibility(isPlayerLive())
    }

    /**
     * Taps within the rapid-click window are ignored; otherwise the tap toggles between pause and
     * resume based on whether the player is live.
     */
    private fun onPlayerAreaClick(view: View) {
        if (DurationFormatter.isRapidClick()) return

        if (isPlayerLive()) {
            pausePlayback()
        } else {
            resumePlayback()
        }
    }

    private fun onCloseClick(view: View) {
        onBackPressed()
    }

    private fun onExportClick(view: View) {
        startCompression()
    }

    /**
     * The adapter is notified with a partial-update payload even when the index is out of range,
     * but the stored quality changes only for a valid index.
     */
    private fun onSelectVideoQuality(index: Int, items: List<CompressQuality>) {
        qualityAdapter?.notifySelectedItem(index, "PAYLOAD_UPDATE_SELECTED")
        items.getOrNull(index)?.let { quality ->
            selectedQuality.set(quality)
        }
    }

    /**
     * Initiates the video compression process after validating prerequisites
     */
    private fun startCompression() {
        // Playback is paused before any checks, so it stays paused even if compression is then
        // refused.
        if (DurationFormatter.isRapidClick()) return
        pausePlayback()

        // Stops here whenever checkVideoExists reports true.
        if (checkVideoExists()) return

        try {
            val video = video ?: return

            // A false idleFlag makes the user wait and stops before probing.
            if (!BaseExportService.idleFlag.get()) {
                ToastUtils.showToast(requireContext(), R.string.please_wait_a_few_minutes)
                return
            }

            // Analyze video to determine if it can be compressed
            FfmpegHelper.probeMediaAsync(
                taskRunner,
                video.path
            ) { mediaInfo: MediaInformation?, error: Exception? ->
                if (!isAdded) return@probeMediaAsync

                // The isAdded check above drops results that arrive after the fragment is
                // detached, since requireContext and childFragmentManager would then fail.
                DebugLog.log("zzzz mediaInfo=$mediaInfo")
                DebugLog.logLong("zzzz err=${error?.message}")

                if (mediaInfo != null) {
                    val currentBitrate =
                        FFmpegCompressHandle.Util.extractVideoBitrate(mediaInfo)
                    val duration = mediaInfo.duration.toFloat()

                    // Check if video can be compressed further
                    if (currentBitrate == -1L) {
                        ToastUtils.showToast(context, R.string.cannot_compress_this_video)
                        return@probeMediaAsync
                    }

                    // All three checks (bitrate, dimensions and file size) must pass for the
                    // dialog to open; if any one fails the flow falls through to the
                    // unable-to-compress toast.
                    if (FFmpegCompressHandle.Util.isBitrateCompressible(currentBitrate) &&
                        FFmpegCompressHandle.Util.isAboveMinimumSize(videoWidth, videoHeight) &&
                        FFmpegCompressHandle.Util.isLargeFile(video.path)
                    ) {
                        // Show save dialog and proceed with compression
                        CompressSaveDialogFragment
                            .newInstance(
                                video.path,
                                currentBitrate,
                                duration,
                                videoWidth,
                                videoHeight
                            ) { ratio ->
                                context?.let {
                                    // When requirePremium returns true the export is abandoned here
                                    // and only the premium state refresh callback runs.
                                    if (requirePremium(
                                            this.video,
                                            "compress_video",
                                            it,
                                            childFragmentManager
                                        ) { onPremiumResult() }
                                    ) {
                                        return@newInstance
                                    }
                                }

                                // The quality is read when the dialog confirms, not when the probe
                                // started, so a change made while the dialog was open is used.
                                val quality = selectedQuality.get()

                                // Prepare arguments for the compression screen
                                val params = ToolboxCreateVideoFragment.createVideoArgs(
                                    video,
                                    quality,
                                    ratio,
                                    videoWidth,
                                    videoHeight
                                )

                                // Navigate to the compression handler fragment
                                val fragment =
                                    ToolboxCreateVideoFragment.newInstance(
                                        7,
                                        params
                                    )
                                // The export screen is added to the full-activity frame on top of
                                // this fragment, and an interstitial is requested afterwards.
                                addFragment(
                                    fragment,
                                    R.id.frame_layout_full_ac,
                                    0,
                                )
                                AdUtils.showInterstitial(activity)
                            }
                            .also { dialog ->
                                if (!isDialogShowing(
                                        childFragmentManager,
                                        CompressSaveDialogFragment::class.java
                                    )
                                ) {
                                    dialog.show(
                                        childFragmentManager,
                                        CompressSaveDialogFragment::class.java.simpleName
                                    )
                                }
                            }
                        return@probeMediaAsync
                    }

                    // Reached only when probing succeeded but a compressibility check failed.
                    ToastUtils.showToast(context, R.string.unable_to_compress_anymore)
                }

                error?.printStackTrace()
                // A generic error is shown whenever the probe returned no media information,
                // whether or not an exception was also reported.
                if (mediaInfo == null) {
                    ToastUtils.showToast(context, R.string.error_occurred)
                }
            }
        } catch (e: Exception) {
            // Only exceptions thrown while setting up the probe on this call are caught; they are
            // printed and the user sees no message.
            e.printStackTrace()
        }
    }
}
