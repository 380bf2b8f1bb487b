/*
 * Shows a video with a trim timeline, a seek bar and a mute toggle, and opens a create-video
 * screen with the chosen range when the user applies. Once the surface container is measured the
 * player is created, and the timeline is set up in its own posted task. The player listener drives
 * the loading views, a one-time clip setup on the first ready state, a reset when playback ends,
 * and the error dialogs. Saving is refused until that first ready state clears initialPending.
 * Dragging a timeline handle rebuilds the player as a single segment, and the seek bar maps its
 * progress onto getVideoDuration, which prefers the timeline's play time.
 */
package app.compress

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.gallery.Refreshable
import app.media.DebugLog
import app.media.FileHelper
import app.media.query.TaskRunner
import app.player2.ExoPlayerWrapper
import premium.PremiumGate
import premium.PremiumHelper
import app.ui.binding.ReverseVideoBinding
import app.util.ToastUtils
import app.videoplayer.PlayerCallback
import app.videoplayer.VideoPlayerFragment
import com.dallavan.musicvideomaker.bean.BaseGalleryMedia
import com.dallavan.musicvideomaker.bean.LimitBuyPremium
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker
import com.dallavan.musicvideomaker.common.util.DurationFormatter
import com.dallavan.musicvideomaker.common.util.ScreenSizeUtil
import com.dallavan.musicvideomaker.fragment.ToolboxCreateVideoFragment
import com.dallavan.musicvideomaker.view.CustomVideoTimelineView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.video.VideoSize
import com.music.slideshow.videoeditor.videomaker.R
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToLong

/**
 * Uses player, video, userPaused, visible, progressRunning and taskRunner, none of which is
 * declared here. The limit and premium methods of PremiumGate are forwarded to PremiumHelper with
 * this fragment passed in.
 */
class ReverseVideoFragment : VideoPlayerFragment<ReverseVideoBinding>() , PlayerCallback , PremiumGate {

    /**
     * Both bounds are read from the timeline handles on the first ready state and again on every
     * drag end. endMs stays -1 until one of those happens.
     */
    private var startMs: Long = 0L      // clipping start position (currentPos)
    private var endMs: Long = -1L       // clipping end position (currentPos)
    /**
     * Starts true so the mute button works before the background audio check ends. Once it is
     * false, toggleMute keeps the sound muted.
     */
    private val hasAudio = AtomicBoolean(true)
    /**
     * Stays true until the first STATE_READY. saveVideo shows a "please wait" toast while it is
     * still set.
     */
    private val initialPending = AtomicBoolean(true)
    /**
     * 1 means "not measured yet"; updateSurfaceSize falls back to the screen size while viewHeight
     * still holds it.
     */
    private var viewWidth: Int = 1
    private var viewHeight: Int = 1

    /**
     * Added in initExoPlayer and removed in release, so events stop once the player is released.
     */
    private val playerListener = object : Player.Listener {
        override fun onIsLoadingChanged(isLoading: Boolean) {
            DebugLog.log("dwww onIsLoadingChanged $isLoading")
            // The loop stops only when loading has finished and the player is not live. It starts
            // only if it is not already running, so there is never a second loop.
            if (!isLoading && !isPlayerLive() && isProgressLooping()){
                stopProgressLoop()
            }else if (isLoading && !isProgressLooping()){
                startProgressLoop()
            }

        }
        override fun onPlaybackStateChanged(state: Int) {
            DebugLog.log("dwww $state")
            when (state) {
                // Passing true hides the play button while the buffer spinner shows.
                Player.STATE_BUFFERING -> runOnShow {
                    updatePlayButtonVisibility(true)
                    binding.bufferProgress.visibility = View.VISIBLE
                }
                Player.STATE_READY -> {
                    // Runs before the loading views are hidden; its compareAndSet makes later
                    // ready states, such as after a new segment, do nothing there.
                    initClipRange()
                    runOnHide {
                        binding.layoutLoading.visibility = View.GONE
                        binding.bufferProgress.visibility = View.GONE
                        updatePlayButtonVisibility(isPlayerLive())
                    }

                }
                Player.STATE_ENDED   -> {
                    // With visible set, updatePlayButtonVisibility keeps the play button hidden
                    // whatever the playing state is.
                    visible.set(true)
                    pausePlayback()

                    // Ended while the loading views are still shown: treat it as a playback error
                    if (binding.layoutLoading.visibility == View.VISIBLE && binding.bufferProgress.visibility == View.VISIBLE) {
                        showErrorDialog()
                        return
                    }

                    // Reached only when playback ended normally: the bar is filled to the end, and
                    // the position then goes back to 0.
                    startProgressUpdates()
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            showErrorDialog()
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            DebugLog.log("zzzzzz onVideoSizeChanged w=${videoSize.width} h=${videoSize.height}")
            if(!isResolutionSupported(videoSize.width,videoSize.height)){
                // The player is released first, which also removes this listener, so no further
                // events reach the dialog.
                release()
                showHighResolutionDialog()
            }
        }


        override fun onIsPlayingChanged(isPlaying: Boolean) {
            updatePlayButtonVisibility(isPlaying)
        }
    }


    // =====================================================
    private fun resetProgress() {
        // Seeks the player to 0 and sets both the time text and the seek bar to zero, so what is
        // shown matches the player.
        seekTo2(0)
        showTime(binding.tvCurrent, 0)
        updateSeekBar(0)
    }

    private fun initClipRange() {
        // Only the first time the player becomes ready
        if (initialPending.compareAndSet(true, false)) {
            startMs = binding.videoTimelineView.leftTime.roundToLong()
            endMs = binding.videoTimelineView.rightTime.roundToLong()

            showTime(binding.tvStartTime, 0)
            showTime(binding.tvEndTime, getVideoDuration())

            // playWhenReady is set to false in initExoPlayer, and only prepareClip changes it.
            // When userPaused is true, the player is paused whatever this value is.
            val autoPlay = player?.getPlayer()?.playWhenReady == true

            if (!userPaused){
                if (autoPlay) {
                    resumePlayback()
                } else {
                    pausePlayback()
                }
            }else{
                pausePlayback()
            }
        }
    }

    /**
     * Returns without change if there is no player or no video yet. The playlist is cleared before
     * the segment is added, so exactly one segment plays, and playback starts only when the user
     * has not paused.
     */
    private fun prepareClip(newStartMs: Long, newEndMs: Long) {
        DebugLog.log("zzzz prepareNewClippingVideo newStartMs=$newStartMs  newEndMs=$newEndMs")
        DurationFormatter.isRapidClick()
        val player = player ?: return
        val video = video ?: return

        startMs = newStartMs
        endMs = newEndMs

        player.clearPlaylist()
        player.playSegment(video.path, startMs, endMs, true)
        player.getPlayer()?.playWhenReady = !userPaused
        player.resetToFirst()
        if (!userPaused) player.play()

        DebugLog.log("zzzz prepare new clipping = player.$")

    }

    /**
     * The checks run in order: rapid click, readiness, pause, then the duration check
     * (checkVideoExists returns true to block) and the premium check (true means blocked, with
     * onPremiumGranted as the callback). Only then are the handle times read.
     */
    private fun saveVideo() {
        if (DurationFormatter.isRapidClick()) return

        if (initialPending.get()) {
            ToastUtils.showToast(context,R.string.please_wait_for_preparing_video)
            return
        }

        pausePlayback()

        // Validate
        if (checkVideoExists()) return

        val ctx = context
        // With no context, the premium check is skipped and saving goes on.
        if (ctx != null && PremiumHelper.requirePremium(this, video, "reverse_video", ctx, childFragmentManager,::onPremiumGranted)) {
            return
        }

        val start = binding.videoTimelineView.leftTime.roundToLong()
        // A right handle at the very end gives -1 as the end. For example, trimming only the start
        // of a 10 s video sends start=2000, end=-1.
        val end = if (binding.videoTimelineView.rightProgress == 1f)
            -1L else
            binding.videoTimelineView.rightTime.roundToLong()
        val dur = binding.videoTimelineView.playTime.roundToLong()

        DebugLog.log("zzzz saveVideo str=$start  end=$end    dur=$dur")

        video?.let {
            addFragment(
                ToolboxCreateVideoFragment.newInstance(
                    10,
                    ToolboxCreateVideoFragment.createTrimArgs(
                        it,
                        start,
                        end,
                        dur,
                        !binding.icSound.isSelected
                    )
                ), R.id.frame_layout_full_ac, 0
            )
        }
    }

    private fun onPremiumGranted() {
        onPremiumResult()
    }

    /**
     * Called at playback end. It shows the full clip length and fills the bar from the player's
     * duration, then resets to 0 after 100 ms so the finished state is briefly visible.
     */
    private fun startProgressUpdates() {
        val player = player ?: return

        // UI update: duration string
        showTime(binding.tvCurrent, getVideoDuration())

        // SeekBar progress
        updateSeekBar(player.getDuration())

        // Delay reset progress
        taskRunner.mainHandler.postDelayed({
            resetProgress()
        }, 100)
    }

    /**
     * Hidden while playing, or once visible is set (STATE_ENDED sets it); shown only when paused
     * and visible is false.
     */
    private fun updatePlayButtonVisibility(isPlaying: Boolean) {
        binding.ivPlayPause.visibility =
            if (isPlaying || visible.get()) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    /**
     * The product is computed in Float before it is divided and cut to Int.
     */
    private fun updateSeekBar(duration: Long) {
        // Maps a position onto the seek bar's 0..maxProgress range. With a scale of 1000, 5000
        // ms of a 10000 ms clip gives 500.
        binding.seekBarProgress.progress =
            ((maxProgress * 1f * duration) / getVideoDuration()).toInt()
    }

    /**
     * If the layout has not been measured, the first value of the screen size stands in for the
     * height. The second value is always taken from the screen size.
     */
    private fun updateSurfaceSize() {
        val ctx = requireContext()
        val surfaceHeight = ScreenSizeUtil.getScreenSize(ctx)
        val height = if (viewHeight == 1) surfaceHeight.first else viewHeight

        binding.surfaceView.setVideoSize(height, surfaceHeight.second)
    }

    /**
     * When there is no audio, toggleMute sees hasAudio as false and forces the muted state, so the
     * user cannot turn sound on.
     */
    private fun updateAudioState(isAudio: Boolean) {
        hasAudio.set(isAudio)
        if (!isAudio) {
            toggleMute()
            ToastUtils.showToast(context,R.string.video_has_no_sound)
        }
    }

    /**
     * Rounds to the nearest whole second before formatting: 1499 ms gives 1000 and 1500 ms gives
     * 2000, since roundToLong rounds halves up.
     */
    private fun showTime(textView: TextView, millis: Long) {
        val roundedSeconds = (millis / 1000f).roundToLong() * 1000
        textView.text = DurationFormatter.formatShortTime(roundedSeconds)
    }

    /**
     * The same text fills both the plain total and the "Total: ..." label, with its format pinned
     * to Locale.US.
     */
    private fun showTotalDuration() {
        val duration = formatDuration()
        binding.tvTotal.text = duration
        val toAdd = String.format(
            Locale.US,
            "%s: %s",
            getString(R.string.total),
            duration
        )
        binding.tvTotalCutTime.text = toAdd
    }

    private fun toggleMute() {
        // With audio the button flips state; without audio it stays selected, which means muted.
        if (hasAudio.get()) {
            binding.icSound.isSelected = !binding.icSound.isSelected
        } else {
            binding.icSound.isSelected = true
        }
        player?.toggleMute(binding.icSound.isSelected)
    }

    /**
     * The player's duration (or the base one) is raised to at least 1 ms. Once the timeline knows
     * the video length, the refreshed timeline play time is used instead, and the 1 ms floor does
     * not apply to it.
     */
    override fun getVideoDuration(): Long {
        var duration = player?.getDuration() ?: super.getVideoDuration()
        if (duration < 1){
            duration = 1
        }
        DebugLog.log("zzzz edit duration 11 = $duration")
        if (binding.videoTimelineView.videoLength > 0) {
            binding.videoTimelineView.refreshPlayTime(
            )
            duration=(binding.videoTimelineView.playTime.roundToLong())
            DebugLog.log("zzzz edit duration 22 = $duration")
        }
        return duration
    }
    // =====================================================

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSurfaceSize()
    }

    /**
     * Playback pauses in both onPause and onStop, so it never runs in the background.
     */
    override fun onPause() {
        DebugLog.log("zzzz onPause 11")
        pausePlayback()
        super.onPause()
    }

    /**
     * Hides the seeking overlay, which a drag cut short by leaving the screen could have left
     * showing.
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

    /**
     * bindViews posts the player creation until after layout, and setupSurface posts the timeline
     * setup, so both run after this method returns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        DurationFormatter.isRapidClick()

        bindViews(view)
        setupSurface()
        formatDuration()
        showTotalDuration()
        AnalyticsTracker.logEvent("on_mp3_converter")
    }

    private fun formatDuration(): String {
        val durationInMillis = getVideoDuration()
        val roundedSeconds = (durationInMillis / 1000f).roundToLong() * 1000
        return DurationFormatter.formatShortTime(roundedSeconds)
    }

    /**
     * Returns true to block saving when the selected play time is under 1000 ms (999 ms is
     * blocked, 1000 ms passes). Otherwise the base check decides.
     */
    override fun checkVideoExists(): Boolean {
        val currentDuration = binding.videoTimelineView.playTime.roundToLong()

        val isInvalidDuration = currentDuration < 1000L

        if (isInvalidDuration) {
            ToastUtils.cancelToast()
            ToastUtils.showWarningToast(
                context,
                R.string.duration_must_be_greater_than_zero
            )
            return true
        }

        return super.checkVideoExists()
    }

    /**
     * The listener comes off before the base release, so no callbacks reach this fragment during
     * teardown.
     */
    override fun release() {
        player?.removeListener(playerListener)
        super.release()

    }

    /**
     * The loading views show until STATE_READY hides them. With no context the player is null, and
     * every call after it does nothing.
     */
    private fun initExoPlayer() {
        binding.bufferProgress.visibility = View.VISIBLE
        binding.layoutLoading.visibility = View.VISIBLE
        DebugLog.log("zzzz initExoPlayer 11")
        player = context?.let { ExoPlayerWrapper(it, null, binding.surfaceView) }
        player?.addListener(playerListener)
        video?.let { media ->
            player?.getPlayer()?.playWhenReady = false
            player?.playPath(
                media.path
            )
            checkAudioAsync(media) { isAudio ->
                updateAudioState(isAudio)
            }
        }
    }

    /**
     * Answers with FileHelper.isValidMedia on the video path.
     */
    private fun hasAudioTrack(media: Video): Boolean = FileHelper.isValidMedia(media.path)

    private fun checkAudioAsync(media: Video, onResult: ((Boolean) -> Unit)? = null) {
        taskRunner.submit(
            { hasAudioTrack(media) },
            object : TaskRunner.Callback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    // A null result counts as no audio. On failure only a toast shows, and
                    // hasAudio stays true.
                    onResult?.invoke(result ?: false)
                }

                override fun onFailure(error: Exception?) {
                    error?.printStackTrace()
                    ToastUtils.showToast(context,R.string.error_occurred)
                }
            }
        )
    }

    private fun bindViews(view: View) {
        val surfaceContainer = binding.surfaceContainer
        // Posted so the container has its measured size before the surface is sized and the player
        // is created.
        surfaceContainer.post {
            onLayoutMeasured(surfaceContainer)
        }

        // Initialize current time display
        showTime(binding.tvCurrent, 0)

        binding.btnClose.setOnClickListener {
            onBackPressed()
        }

        binding.btnApply.setOnClickListener {
            saveVideo()
        }

        // SeekBar Configuration
        binding.seekBarProgress.max = maxProgress.toInt()
        // Dragging only updates the time text; the seek happens on release. For example, with max
        // 1000 and a 8000 ms duration, progress 250 shows 2000 ms.
        binding.seekBarProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser && seekBar != null) {
                    val seekPercentage = seekBar.progress
                    val currentProgress = (getVideoDuration() * seekPercentage) / seekBar.max
                    showTime(binding.tvCurrent, currentProgress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                onPlayerReady()
                // While this is set, onProgressUpdate returns early, so player updates don't move
                // the thumb under the user's finger.
                progressRunning.set(true)

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                onPlayerEnd()
                progressRunning.set(false)

                seekBar?.let {
                    val seekScale = it.progress
                    // Multiplied as Long, then divided as Float and rounded: progress 333 of 1000
                    // on 8000 ms gives 2664.
                    val exactPosition = (getVideoDuration() * seekScale.toLong()).toFloat() / it.max
                    val seek = exactPosition.roundToLong()
                    seekTo2(seek)
                }
            }
        })

        binding.surfaceView.setOnClickListener {
            if (DurationFormatter.isRapidClick()) return@setOnClickListener
            // Records whether a pause came from the user; prepareClip and initClipRange read it to
            // decide whether playback may start.
            userPaused = isPlayerLive()
            if (isPlayerLive()) pausePlayback() else resumePlayback()
        }

        // Mute toggle
        binding.icSound.setOnClickListener {
            toggleMute()
        }
    }

    /**
     * Stores the measured size before updateSurfaceSize reads it, then creates the player.
     */
    private fun onLayoutMeasured(surface: RelativeLayout) {
        viewWidth = surface.measuredWidth
        viewHeight = surface.measuredHeight

        updateSurfaceSize()
        initExoPlayer()
    }

    private fun setupSurface() {
        binding.videoTimelineView.post {
            initTimelineView()
        }
    }

    private fun initTimelineView() {
        binding.videoTimelineView.setTemplateTime(
            1000
        )
        binding.videoTimelineView.clearFrames()
        video?.let {
            binding.videoTimelineView.setVideoPath(
                context,
                it.path, it.duration
            )
        }

        binding.videoTimelineView.setOnProgressChangeListener(object :
            CustomVideoTimelineView.OnProgressChangeListener {

            // Shows the seeking overlay and pauses while a handle moves.
            override fun onDragStart(type: Boolean) {
                onPlayerReady()
                pausePlayback()
            }

            override fun onDragEnd(type: Boolean) {
                // On release the overlay is hidden and the player is rebuilt as a segment between
                // the new handle times.
                onPlayerEnd()

                // update start - end clip
                prepareClip(
                    binding.videoTimelineView.leftTime.roundToLong(),
                    binding.videoTimelineView.rightTime.roundToLong()
                )
            }

            override fun onProgressChanged2(
                isDrawProgress: Boolean,
                newStartTime: Long,
                newEndTime: Long
            ) {
                // Runs while a handle moves and refreshes the total and the start and end labels
                // from the current handle positions.
                showTotalDuration()
                showTime(binding.tvStartTime, binding.videoTimelineView.leftTime.roundToLong())
                showTime(binding.tvEndTime, binding.videoTimelineView.rightTime.roundToLong())
            }
        })
    }

    fun recalculateDuration() {
        formatDuration()
    }

    override fun onProgressUpdate(position: Int, duration: Int, bufferedPosition: Int) {
        // Skipped while the user is dragging the seek bar.
        if (progressRunning.get()) {
            return
        }
        showTime(binding.tvCurrent, position.toLong())
        updateSeekBar(position.toLong())
    }

    override fun pausePlayback() {
        super.pausePlayback()
        // Posted to the main handler, so the button reads the player state after the base method
        // has run.
        taskRunner.mainHandler.post {
            syncControlsOnPause()
        }
    }

    override fun resumePlayback() {
        super.resumePlayback()
        taskRunner.mainHandler.post {
            syncControlsOnResume()
        }
    }


    private fun syncControlsOnPause() {
        updatePlayButtonVisibility(isPlayerLive())
    }

    private fun syncControlsOnResume() {
        updatePlayButtonVisibility(isPlayerLive())
    }

    companion object {
        const val DEFAULT_DELAY_MS = 300

        @JvmStatic
        fun newInstance(
            video: Video,
            backPressListener: Refreshable
        ): ReverseVideoFragment {
            // Creates the fragment and passes the video and the refresh callback on to setVideo.
            val fragment = ReverseVideoFragment()
            fragment.setVideo(video, backPressListener)
            return fragment
        }
    }

    override fun getLimitMessage(
        context: Context, message: String, premium: LimitBuyPremium
    ): String = PremiumHelper.getLimitMessage(this, context, message, premium)

    /**
     * The same feature key that saveVideo passes to PremiumHelper.requirePremium.
     */
    override fun getFunctionName(): String = "reverse_video"

    override fun showLimitDialog(
        tip: String,
        premium: LimitBuyPremium,
        context: Context,
        fragmentManager: FragmentManager,
        onPremiumFeatureAccessed: () -> Unit
    ) = PremiumHelper.showLimitDialog(
        this, tip, premium, context, fragmentManager, onPremiumFeatureAccessed
    )

    override fun requirePremium(
        media: BaseGalleryMedia,
        feature: String,
        context: Context,
        fragmentManager: FragmentManager,
        onPremiumFeatureAccessed: () -> Unit
    ): Boolean = PremiumHelper.requirePremium(
        this, media, feature, context, fragmentManager, onPremiumFeatureAccessed
    )

    override fun getLimitKey(media: BaseGalleryMedia, premium: LimitBuyPremium): String =
        PremiumHelper.getLimitKey(this, media, premium)

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ReverseVideoBinding {
        // Inflated without the container, so no parent layout params are applied.
        return ReverseVideoBinding.inflate(inflater)
    }

    override fun onPlayerReady() {
        // In this fragment, ready and end only show or hide the seeking overlay. The drag
        // handlers, the seek bar and onResume call them directly.
        binding.viewSeeking.visibility = View.VISIBLE
    }

    override fun onPlayerEnd() {
        binding.viewSeeking.visibility = View.GONE
    }

}
