/*
 * Previews a video with a trim timeline, lets the user pick a start and end range, and hands that
 * range to an MP3 creation screen. onViewCreated wires the controls and posts the timeline setup,
 * and the player is created only once the surface container has been measured. It then loads the
 * video without autoplay. Player callbacks drive the buffering spinner and the play icon, and the
 * first READY state finishes preparation once, guarded by initPending. Dragging a timeline handle
 * pauses playback, and releasing it reloads the player on the new segment, playing only if the
 * user had not paused. Extraction is refused until preparation is done, then passes the duration
 * and premium checks before a MediaClip is built.
 */
package com.dallavan.musicvideomaker.fragment.new_action.mp3extract

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import app.background2.MediaClip
import app.media.DebugLog
import app.gallery.Refreshable
import app.player2.ExoPlayerWrapper
import app.ui.binding.ConvertToMp3Binding
import app.videoplayer.PlayerCallback
import app.videoplayer.VideoPlayerFragment
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.common.util.AdUtils
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker
import com.dallavan.musicvideomaker.common.util.DurationFormatter
import com.dallavan.musicvideomaker.common.util.ScreenSizeUtil
import com.dallavan.musicvideomaker.view.CustomVideoTimelineView
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import com.music.slideshow.videoeditor.videomaker.R
import com.music.slideshow.videoeditor.videomaker.R.id as ViewIds
import premium.PremiumGate
import toast.ToastUtils
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToLong

/**
 * Its overrides react to player progress, show or hide the seeking overlay, and add the
 * short-duration check before extraction.
 */
class ConvertToMp3Fragment : VideoPlayerFragment<ConvertToMp3Binding>(), PlayerCallback, PremiumGate {

    /**
     * Bounds of the segment being played, in ms. The end starts at -1 and both are set on the
     * first READY and on each drag end.
     */
    private var clipStartMs: Long = 0L
    private var clipEndMs: Long = -1L

    /**
     * Added to the player in initExoPlayer and removed in release, so no callbacks arrive after
     * the player is released.
     */
    private val playerListener: Player.Listener = object : Player.Listener {
        override fun onIsLoadingChanged(i: Boolean) {
            DebugLog.log("dwww onIsLoadingChanged $i")
            // The progress loop stops only when loading ends and nothing is playing, so it keeps
            // running during playback.
            if (!i && !isPlayerLive() && isProgressLooping()) {
                stopProgressLoop()
            } else if (i && !isProgressLooping()) {
                startProgressLoop()
            }
        }

        override fun onPlaybackStateChanged(i: Int) {
            super.onPlaybackStateChanged(i)
            DebugLog.log("dwww $i")
            when (i) {
                Player.STATE_IDLE -> {}
                Player.STATE_ENDED -> {
                    // Setting visible before pausing keeps updateControlsVisibility from showing
                    // the play icon while the end position is displayed.
                    visible.set(true)
                    pausePlayback()
                    showPlaybackEnd()
                }
                Player.STATE_BUFFERING -> {
                    runOnShow {
                        updateControlsVisibility(true)
                        binding.bufferProgress.visibility = View.VISIBLE
                    }
                }
                Player.STATE_READY -> {
                    // Every READY calls this, but startPreparing does work only on the first one.
                    startPreparing()
                    runOnHide {
                        binding.bufferProgress.visibility = View.GONE
                        updateControlsVisibility(isPlayerLive())
                    }
                }
            }
        }

        override fun onPlayerError(playbackException: PlaybackException) {
            super.onPlayerError(playbackException)
            showErrorDialog()
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            super.onVideoSizeChanged(videoSize)
            DebugLog.log("zzzzzz onVideoSizeChanged w=${videoSize.width} h=${videoSize.height}")
            // An unsupported size releases the player, which also detaches this listener, before
            // the dialog is shown.
            if (!isResolutionSupported(videoSize.width, videoSize.height)) {
                release()
                showHighResolutionDialog()
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            updateControlsVisibility(isPlaying)
        }
    }

    /**
     * True until the first READY state. startExtraction refuses to run while it is set.
     */
    private val initPending = AtomicBoolean(true)

    /**
     * A value of 1 means the container has not been measured yet, and updateSurfaceSize checks for
     * it.
     */
    private var surfaceWidth = 1
    private var surfaceHeight = 1

    /**
     * Runs shortly after playback ends and puts position, time text and bar back at zero.
     */
    private fun resetPlayback() {
        seekTo2(0)
        setTimeText(binding.tvCurrent, 0L)
        updateSeekBar(0L)
    }

    private fun setupTimeline() {
        binding.videoTimelineView.setTemplateTime(1000L)
        binding.videoTimelineView.clearFrames()
        getVideo2()?.let {
            binding.videoTimelineView.setVideoPath(context, it.path, it.duration)
        }

        binding.videoTimelineView.setOnProgressChangeListener(object : CustomVideoTimelineView.OnProgressChangeListener {
            override fun onProgressChanged2(fromLeft: Boolean, leftProgress: Long, rightProgress: Long) {
                updateTotalDuration()
                setTimeText(binding.tvStartTime, binding.videoTimelineView.getLeftTime().roundToLong())
                setTimeText(binding.tvEndTime, binding.videoTimelineView.getRightTime().roundToLong())
            }

            // Hides the seeking overlay and restarts the player on the range the handles now mark.
            override fun onDragEnd(fromLeft: Boolean) {
                onPlayerEnd()
                prepareNewClip(
                    binding.videoTimelineView.getLeftTime().roundToLong(),
                    binding.videoTimelineView.getRightTime().roundToLong()
                )
            }

            // Shows the seeking overlay and pauses so the player is still while the handle moves.
            override fun onDragStart(fromLeft: Boolean) {
                onPlayerReady()
                pausePlayback()
            }
        })
    }

    override fun createBinding(inflater: LayoutInflater, root: ViewGroup?): ConvertToMp3Binding {
        return ConvertToMp3Binding.inflate(inflater)
    }

    /**
     * Sizes the surface before the player is created, so the first frame renders at the measured
     * size.
     */
    private fun onLayoutMeasured(view: RelativeLayout) {
        surfaceWidth = view.measuredWidth
        surfaceHeight = view.measuredHeight
        updateSurfaceSize()
        initExoPlayer()
    }

    private fun onPreviewClicked(view: View) {
        closeFragment()
    }

    private fun onExtractClicked(view: View) {
        startExtraction()
    }

    private fun togglePlayback(view: View) {
        if (DurationFormatter.isRapidClick()) return
        // Records a pause by the user (true when it was playing), so later reloads and preparation
        // keep it paused.
        userPaused = isPlayerLive()
        if (isPlayerLive()) pausePlayback() else resumePlayback()
    }

    fun updateControlsVisibility(show: Boolean) {
        // The icon shows only when nothing is playing and the visible flag is clear.
        binding.ivPlayPause.visibility = if (show || visible.get()) View.GONE else View.VISIBLE
    }

    /**
     * getVideoDuration never returns less than 1, so the division cannot be by zero.
     */
    fun updateSeekBar(currentMs: Long) {
        // Scales position to the bar range. With maxProgress 300 and duration 60000, a position
        // of 15000 gives 75.
        binding.seekBarProgress.progress =
            (1.0f * maxProgress * currentMs / getVideoDuration()).toInt()
    }

    fun updateSurfaceSize() {
        val screen = ScreenSizeUtil.getScreenSize(requireContext())
        val width = if (surfaceHeight == 1) screen.first else surfaceHeight
        binding.surfaceView.setVideoSize(width, screen.second)
    }

    fun setTimeText(textView: TextView, timeMs: Long) {
        // Rounds to the nearest whole second. 1499 ms shows as 1000 ms and 1500 ms as 2000 ms.
        val rounded = (timeMs.toFloat() / 1000).roundToLong() * 1000L
        textView.text = DurationFormatter.formatShortTime(rounded)
    }

    fun updateTotalDuration() {
        val formatted = formatDuration()
        binding.tvTotal.text = formatted
        binding.tvTotalCutTime.text = String.format(
            Locale.US, "%s: %s", getString(R.string.total), formatted
        )
    }

    fun formatDuration(): String {
        // Uses the same whole-second rounding as setTimeText, applied to the selected duration.
        return DurationFormatter.formatShortTime(
            (getVideoDuration().toFloat() / 1000).roundToLong() * 1000L
        )
    }

    private fun initExoPlayer() {
        DebugLog.log("zzzz initExoPlayer 11")
        // With no context the player stays null, and the safe calls below skip adding the listener
        // and loading.
        player = context?.let {
            ExoPlayerWrapper(it, null, binding.surfaceView)
        }
        player?.addListener(playerListener)
        val video = getVideo2() ?: return
        // Autoplay is turned off before loading. startPreparing decides later whether to play.
        player?.getPlayer()?.playWhenReady = false
        player?.playPath(video.path)
    }

    override fun getVideoDuration(): Long {
        // The timeline's selected play time replaces the player duration once the timeline knows
        // the video length. The result is clamped to at least 1 ms so the progress maths never
        // divides by zero.
        var duration = player?.getDuration() ?: super.getVideoDuration()
        if (binding.videoTimelineView.videoLength > 0L) {
            binding.videoTimelineView.calculatePlayTime()
            duration = binding.videoTimelineView.getPlayTime().roundToLong()
        }
        return if (duration < 1L) 1L else duration
    }

    private fun initListeners(view: View) {
        val container = binding.surfaceContainer
        // Posting waits until layout has run, so the container's measured size is available.
        container.post { onLayoutMeasured(container) }
        setTimeText(binding.tvCurrent, 0L)
        binding.btnClose.setOnClickListener { onPreviewClicked(it) }
        binding.btnApply.setOnClickListener { onExtractClicked(it) }
        binding.seekBarProgress.max = maxProgress
        binding.seekBarProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser && seekBar != null) {
                    // Maps the bar back to ms. Progress 75 of max 300 with a 60000 ms duration
                    // gives 15000 ms.
                    val timeMs = seekBar.progress.toLong() * getVideoDuration() / seekBar.max.toLong()
                    setTimeText(binding.tvCurrent, timeMs)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                onPlayerReady()
                // While this flag is set, onProgressUpdate stops moving the bar under the user's
                // finger.
                progressRunning.set(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                onPlayerEnd()
                progressRunning.set(false)
                seekBar?.let {
                    // The seek happens only on release. During the drag only the time text
                    // changes.
                    val timeMs = (seekBar.progress.toLong() * getVideoDuration()).toFloat() / seekBar.max
                    seekTo2(timeMs.roundToLong())
                }
            }
        })
        binding.surfaceView.setOnClickListener { togglePlayback(it) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSurfaceSize()
    }

    override fun onPause() {
        DebugLog.log("zzzz onPause 11")
        pausePlayback()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Clears any seeking overlay left visible when the fragment was paused mid-drag.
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
        initListeners(view)
        // Deferred to the timeline view's message queue, after the other listeners are wired.
        setupTimelineDeferredPost()
        formatDuration()
        updateTotalDuration()
        AnalyticsTracker.logEvent("on_mp3_converter")
    }

    /**
     * Returning true blocks extraction. Here that happens when the selected range rounds below one
     * second, and a toast explains why.
     */
    override fun checkVideoExists(): Boolean {
        if (binding.videoTimelineView.getPlayTime().roundToLong() < 1000L) {
            ToastUtils.cancel()
            ToastUtils.showToast(context, R.string.duration_must_be_greater_than_zero)
            return true
        }
        return super.checkVideoExists()
    }

    override fun release() {
        player?.removeListener(playerListener)
        super.release()
    }

    private fun startPreparing() {
        // compareAndSet lets only the first READY run this block, even if READY fires again after
        // a seek or a reload.
        if (initPending.compareAndSet(true, false)) {
            clipStartMs = binding.videoTimelineView.getLeftTime().roundToLong()
            clipEndMs = binding.videoTimelineView.getRightTime().roundToLong()
            val startMs = 0L
            setTimeText(binding.tvStartTime, startMs)
            setTimeText(binding.tvEndTime, getVideoDuration())
            // A user pause always wins. Otherwise the player resumes only if playWhenReady is
            // already set.
            if (!userPaused) {
                val isReady = player?.getPlayer()?.playWhenReady == true
                if (isReady) resumePlayback() else pausePlayback()
            } else pausePlayback()
        }
    }

    private fun setupTimelineDeferredPost() {
        binding.videoTimelineView.post { setupTimeline() }
    }

    override fun onProgressUpdate(position: Int, buffered: Int, total: Int) {
        // Skipped while the seek bar is being dragged.
        if (progressRunning.get()) return
        setTimeText(binding.tvCurrent, position.toLong())
        updateSeekBar(position.toLong())
    }

    override fun pausePlayback() {
        super.pausePlayback()
        // Posted to the main handler so the icon is updated after the pause has been applied.
        taskRunner.mainHandler.post { updateControlsAfterPause() }
    }

    private fun prepareNewClip(newStartMs: Long, newEndMs: Long) {
        DebugLog.log("zzzz prepareNewClippingVideo newStartMs=${newStartMs}  newEndMs=${newEndMs}")
        DurationFormatter.isRapidClick()
        // Does nothing if the player or the video is missing.
        val currentPlayer = player ?: return
        val video = getVideo2() ?: return
        clipStartMs = newStartMs
        clipEndMs = newEndMs
        // The playlist is replaced by this single segment, and playWhenReady follows the user's
        // pause choice.
        currentPlayer.clearPlaylist()
        currentPlayer.playSegment(video.path, clipStartMs, clipEndMs, true)
        currentPlayer.getPlayer()?.playWhenReady = !userPaused
        currentPlayer.resetToFirst()
        if (!userPaused) currentPlayer.play()
        DebugLog.log("zzzz prepare new clipping = player.$")
    }

    private fun updateControlsAfterPause() {
        updateControlsVisibility(isPlayerLive())
    }

    override fun resumePlayback() {
        super.resumePlayback()
        // Posted like pausePlayback, so the icon reflects the new playing state.
        taskRunner.mainHandler.post { updateControlsAfterPlay() }
    }

    private fun updateControlsAfterPlay() {
        updateControlsVisibility(isPlayerLive())
    }

    /**
     * Runs its checks in order: rapid-click guard, preparation done, pause, duration check,
     * premium gate. Any one of them can stop it before the MediaClip is built.
     */
    private fun startExtraction() {
        if (DurationFormatter.isRapidClick()) return
        if (initPending.get()) {
            ToastUtils.showWaitToast(context, R.string.please_wait_for_preparing_video)
            return
        }
        pausePlayback()
        if (checkVideoExists()) return

        val ctx = context
        // If the premium gate takes over, it returns early, and onPremiumResult is the callback
        // for the outcome.
        if (ctx != null && requirePremium(getVideo2(), "extract_mp3", ctx, childFragmentManager) { onPremiumResult() }) return

        val startMs = binding.videoTimelineView.getLeftTime().roundToLong()
        // Right handle at the very end: no end limit
        val endMs = if (binding.videoTimelineView.getRightProgress() == 1.0f) {
            -1L
        } else {
            binding.videoTimelineView.getRightTime().roundToLong()
        }
        // Carries the start, the end (-1 when open-ended) and the selected play time in ms.
        val clip = MediaClip("", startMs, endMs, binding.videoTimelineView.getPlayTime().roundToLong())
        val video = getVideo2()!!
        addFragment(CreateMp3Fragment.newInstance(video, clip), ViewIds.frame_layout, 0)
        // The interstitial is requested after CreateMp3Fragment has been added.
        AdUtils.showInterstitial(getActivity())
    }

    private fun showPlaybackEnd() {
        val p = player ?: return
        val endMs = p.getDuration()
        setTimeText(binding.tvCurrent, endMs)
        updateSeekBar(p.getDuration())
        // Shows the end position first, then 100 ms later jumps back to the start.
        taskRunner.mainHandler.postDelayed(::resetPlayback, 100L)
    }

    fun refreshDuration() {
        formatDuration()
    }

    override fun getFunctionName(): String = "extract_mp3"

    /**
     * Hides the seeking overlay, the counterpart of onPlayerReady.
     */
    override fun onPlayerEnd() {
        binding.viewSeeking.visibility = View.GONE
    }

    override fun onPlayerReady() {
        binding.viewSeeking.visibility = View.VISIBLE
    }

    companion object {

        const val MAX_PROGRESS = 300

        @JvmStatic
        fun newInstance(video: Video, backPressListener: Refreshable): ConvertToMp3Fragment {
            return ConvertToMp3Fragment().apply {
                setVideo(video, backPressListener)
            }
        }
    }
}
