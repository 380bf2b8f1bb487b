/*
 * Previews a video at a chosen speed between 0.5x and 1.0x and then starts the speed export. After
 * layout, a posted block measures the container, sizes the surface and creates the player at
 * `selectedSpeed`. `playerListener` then drives the loading overlays, the play icon and the rewind
 * at the end. The speed slider snaps its value in `showSpeedIndicator`, which stores it in
 * `selectedSpeed`; the player only gets the new speed when the drag ends. The progress seek bar
 * works in source-video milliseconds, while the shown times are divided by the speed, so they read
 * as output time.
 */
package app.compress

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import app.gallery.Refreshable
import app.media.DebugLog
import app.media.TimeFormat
import app.player2.ExoPlayerWrapper
import premium.PremiumGate
import premium.PremiumHelper
import app.ui.binding.SlowMotionVideoBinding
import app.util.BitmapUtil
import com.dallavan.musicvideomaker.common.util.DensityUtils
import com.dallavan.musicvideomaker.view.rangeseekbar.OnRangeChangedListener
import app.videoplayer.PlayerCallback
import app.videoplayer.VideoPlayerFragment
import com.dallavan.musicvideomaker.bean.BaseGalleryMedia
import com.dallavan.musicvideomaker.bean.LimitBuyPremium
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.common.util.AdUtils
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker
import com.dallavan.musicvideomaker.common.util.DurationFormatter
import com.dallavan.musicvideomaker.common.util.ScreenSizeUtil
import com.dallavan.musicvideomaker.fragment.ToolboxCreateVideoFragment
import com.dallavan.musicvideomaker.view.rangeseekbar.RangeSeekBar
import com.soltara.core.bmedia.ui.custom.ThemeManager
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import com.music.slideshow.videoeditor.videomaker.R
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToLong

/**
 * The `PremiumGate` methods at the end all forward to `PremiumHelper` and pass this fragment as
 * the first argument.
 */
class SlowMotionVideoFragment : VideoPlayerFragment<SlowMotionVideoBinding>(), PlayerCallback,
    PremiumGate {

    companion object {

        const val DELAY_MS = 300

        @JvmStatic
        fun newInstance(
            video: Video,
            backPressListener: Refreshable
        ): SlowMotionVideoFragment {
            // `setVideo` stores the video and back-press listener before the fragment is attached,
            // so `video` is already set when `initExoPlayer` runs after layout.
            val fragment = SlowMotionVideoFragment()
            fragment.setVideo(video, backPressListener)
            return fragment
        }
    }

    /**
     * Current speed as a playback multiplier, starting at the slider's lowest mark.
     * `showSpeedIndicator` writes it. It is read for player speed, every scaled duration and the
     * export arguments.
     */
    private val selectedSpeed = AtomicReference(0.5f)

    /**
     * Stays true until the first `STATE_READY`. The `compareAndSet` there lets that ready state
     * re-apply the speed only once per fragment instance.
     */
    private val speedApplyPending = AtomicBoolean(true)

    /**
     * Built on first use from the current context: a 2dp-wide, 16dp-tall tick. Theme mode 0 picks
     * the light drawable. It serves as the tall tick under labelled slider marks.
     */
    private val bmCross1 by lazy {
        BitmapUtil.createCrossBitmap(
            context,
            DensityUtils.dpToPx(context, 2),
            DensityUtils.dpToPx(context, 16),
            if (ThemeManager.getInstance().themeMode == 0) R.drawable.cross_speed_1 else R.drawable.cross_speed_1_dark
        )
    }

    /**
     * Same as `bmCross1` but 10dp tall; it serves as the short tick under the unlabelled marks
     * between them.
     */
    private val bmCross2 by lazy {
        BitmapUtil.createCrossBitmap(
            context,
            DensityUtils.dpToPx(context, 2),
            DensityUtils.dpToPx(context, 10),
            if (ThemeManager.getInstance().themeMode == 0) R.drawable.cross_speed_2 else R.drawable.cross_speed_2_dark
        )
    }

    /**
     * Output length is the source length divided by speed, rounded to whole seconds. For example,
     * 10,400 ms at 0.5 gives 20,800 ms, 20.8 s, then 21,000 ms.
     */
    private fun getScaledDuration(): Long {
        val scaledDurationMs = getVideoDuration().toFloat() / selectedSpeed.get()
        return (scaledDurationMs / 1000).roundToLong() * 1000
    }

    /**
     * Rounds to the nearest second before formatting, so 1,499 ms and 1,500 ms show as 1 s and 2
     * s.
     */
    private fun formatTime(timeMs: Long): String {
        return TimeFormat.formatDuration((timeMs / 1000f).roundToLong() * 1000)
    }

    private fun refreshScaledDurationText() {
        getScaledDurationText()
    }

    /**
     * Maps a source-time position to seek bar units. For example, with a maxProgress of 1000,
     * position 2,500 of a 10,000 ms video gives progress 250.
     */
    private fun setSeekProgress(currentProgress: Long) {
        binding.seekBarProgress.progress = (maxProgress * 1f * currentProgress / getVideoDuration()).toInt()
    }

    /**
     * A value of 1 means not measured yet; the posted block in `setupListeners` replaces both with
     * the container's measured size.
     */
    private var viewWidth = 1
    private var viewHeight = 1

    /**
     * Uses the measured container height once known, otherwise the first screen-size value. The
     * second argument is always the screen's second value.
     */
    private fun updateSurfaceSize() {
        val size = ScreenSizeUtil.getScreenSize(requireContext())
        binding.surfaceView.setVideoSize(
            if (viewHeight == 1) size.first else viewHeight,
            size.second
        )
    }

    /**
     * Added to the player in `initExoPlayer` and removed in `release`, so it never outlives the
     * player it watches.
     */
    private val playerListener: Player.Listener = object : Player.Listener {

        override fun onPlaybackStateChanged(state: Int) {
            super.onPlaybackStateChanged(state)
            DebugLog.log("dwww $state")
            when (state) {
                Player.STATE_IDLE -> {
                }

                // Buffering shows the spinner and passes true to `updatePlayIcon`, which hides the
                // play icon while loading.
                Player.STATE_BUFFERING -> {
                    runOnShow {
                        updatePlayIcon(true)
                        binding.bufferProgress.isVisible = true
                    }
                }

                // The first ready state re-applies the selected speed and refreshes the total
                // label. Every ready state then hides both loading overlays.
                Player.STATE_READY -> {
                    if (speedApplyPending.compareAndSet(true, false)) {
                        applySpeed(selectedSpeed.get())
                    }
                    runOnHide {
                        binding.layoutLoading.isVisible = false
                        binding.bufferProgress.isVisible = false
                        updatePlayIcon(isPlayerLive())
                    }
                }

                Player.STATE_ENDED -> {
                    // Setting `visible` first keeps the play icon hidden when `pausePlayback`
                    // posts its icon update.
                    visible.set(true)
                    pausePlayback()
                    // Both overlays still showing means playback ended without ever reaching
                    // `STATE_READY`, which is treated as a failure. Otherwise the preview resets
                    // to the start.
                    if (binding.layoutLoading.isVisible && binding.bufferProgress.isVisible) {
                        showErrorDialog()
                    } else {
                        scheduleProgressUpdate()
                    }
                }
            }
        }

        override fun onIsLoadingChanged(isLoading: Boolean) {
            DebugLog.log("dwww onIsLoadingChanged $isLoading")
            // Keeps the progress loop running while media loads or plays, and stops it only once
            // loading has finished and the player is not live.
            if (!isLoading && !isPlayerLive() && isProgressLooping()) {
                stopProgressLoop()
            } else if (isLoading && !isProgressLooping()) {
                startProgressLoop()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            showErrorDialog()
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            updatePlayIcon(isPlaying)
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            super.onVideoSizeChanged(videoSize)
            DebugLog.log("zzzzzz onVideoSizeChanged w=${videoSize.width} h=${videoSize.height}")
            // Too large a video is released at once, which also detaches this listener, before the
            // dialog is shown.
            if (!isResolutionSupported(videoSize.width, videoSize.height)) {
                release()
                showHighResolutionDialog()
            }
        }
    }

    /**
     * Runs only from the posted block in `setupListeners`, after the surface has been sized. Both
     * overlays shown here stay up until `STATE_READY` hides them. With no context the player stays
     * null and nothing loads.
     */
    private fun initExoPlayer() {
        binding.bufferProgress.isVisible = true
        binding.layoutLoading.isVisible = true
        DebugLog.log("zzzz initExoPlayer 11")
        player = context?.let {
            ExoPlayerWrapper(
                context = it,
                listener = null,
                surfaceView = binding.surfaceView
            )
        }
        player?.addListener(playerListener)
        video?.let { video ->
            player?.getPlayer()?.apply {
                // The preview starts paused, and the speed is set before `playPath` so the first
                // frames already use it.
                playWhenReady = false
                setPlaybackSpeed(selectedSpeed.get())
            }
            player?.playPath(video.path)
        }
    }

    /**
     * Called when the speed slider is released and on the first ready state; it pushes the speed
     * to the player and refreshes the total label.
     */
    private fun applySpeed(speed: Float) {
        player?.getPlayer()?.setPlaybackSpeed(speed)
        getScaledDurationText()
        updateCurrentTime()
    }

    fun getScaledDurationText(): String {
        val scaledDurationMs = getScaledDuration()
        return DurationFormatter.formatShortTime(scaledDurationMs)
    }

    /**
     * Writes the scaled output duration into the total label, not a playback position.
     */
    fun updateCurrentTime() {
        binding.tvTotal.text = getScaledDurationText()
    }

    /**
     * Turns a source-time position into output time. For example, 3,000 ms at 0.5x becomes 6,000
     * ms, so a clip that is half played shows half of the longer output length.
     */
    private fun TextView.setTimeText(time: Long) {
        text = DurationFormatter.formatShortTime((time / selectedSpeed.get() / 1000f).roundToLong() * 1000)
    }
    /**
     * Shows the rounded output length next to the slider and is refreshed on every slider move.
     */
    private fun updateDurationText() {
        binding.tvDurationAfterChange.text = formatTime(getScaledDuration())
    }

    @SuppressLint("SetTextI18n")
    private fun showDurationText() {
        // The label shows the original, unscaled length, unlike every other time on screen.
        binding.tvVideoDuration.text = getString(R.string.duration) + ":  " + formatTime(getVideoDuration())
    }

    override fun release() {
        // The listener is detached before the base release so no player callbacks reach this
        // fragment afterwards.
        player?.let {
            it.removeListener(playerListener)
        }
        super.release()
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
        // Hides the seeking overlay on return, in case a seek drag left it visible.
        onPlayerEnd()
    }

    override fun onStop() {
        DebugLog.log("zzzz onStop 22")
        pausePlayback()
        super.onStop()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SlowMotionVideoBinding {
        return SlowMotionVideoBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are set up before the labels are filled, so the slider has already stored its
        // initial speed when the durations are computed.
        DurationFormatter.isRapidClick()
        setupListeners(view)
        getScaledDurationText()
        updateCurrentTime()
        showDurationText()
        AnalyticsTracker.logEvent("on_slow_motion_video")
    }

    private fun setupListeners(view: View) {
        binding.surfaceContainer.apply {
            // Posting defers player creation until the container has been measured, so the surface
            // size uses real dimensions instead of the sentinel 1.
            post {
                viewWidth = measuredWidth
                viewHeight = measuredHeight
                updateSurfaceSize()
                initExoPlayer()
            }
        }
        binding.tvCurrent.setTimeText(0)

        binding.btnClose.setOnClickListener { onBackPressed() }

        binding.btnApply.setOnClickListener { startReverseVideo() }

        binding.seekBarProgress.max = maxProgress
        // While a drag is in progress, `progressRunning` is true, which makes `onProgressUpdate`
        // leave the thumb and label alone. The seek itself happens only on release.
        binding.seekBarProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    seekBar?.let {
                        // Multiplies before dividing in Long arithmetic so small fractions don't
                        // truncate to zero. For example, 10,000 × 250 / 1000 = 2,500 ms, which
                        // shows as 5 s at 0.5x.
                        val newTime = getVideoDuration() * it.progress / it.max
                        binding.tvCurrent.setTimeText(newTime)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                onPlayerReady()
                progressRunning.set(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                onPlayerEnd()
                progressRunning.set(false)
                seekBar?.let {
                    // Float math with rounding converts the final thumb position back to a
                    // source-time seek target.
                    val targetTime = (it.progress.toFloat() / it.max * getVideoDuration()).roundToLong()
                    seekTo2(targetTime)
                }
            }
        })

        binding.surfaceView.setOnClickListener {
            // Rapid taps are ignored so one touch cannot toggle play and pause twice.
            if (DurationFormatter.isRapidClick()) return@setOnClickListener
            if (isPlayerLive()) {
                pausePlayback()
            } else {
                resumePlayback()
            }
        }

        initSpeedSlider()
    }

    override fun onProgressUpdate(currentProgress: Int, totalProgress: Int, bufferedProgress: Int) {
        DebugLog.log("zzzzz currentProgress=$currentProgress")
        // Skipped during a user drag so the player's position does not fight the thumb.
        if (progressRunning.get()) return
        binding.tvCurrent.setTimeText(currentProgress.toLong())
        setSeekProgress(currentProgress.toLong())
    }

    override fun pausePlayback() {
        super.pausePlayback()
        // Posted to the main handler so the icon reads the player state after the pause call has
        // been issued.
        taskRunner.mainHandler.post { updatePlayIcon(isPlayerLive()) }
    }

    override fun resumePlayback() {
        super.resumePlayback()
        taskRunner.mainHandler.post { updatePlayIcon(isPlayerLive()) }
    }

    private fun updatePlayIcon(isLive: Boolean) {
        // The play icon shows only when the player is not live and the `visible` flag is false.
        binding.ivPlayPause.isVisible = !isLive && !visible.get()
    }

    override fun getFunctionName(): String = "reverse_video"

    private fun startReverseVideo() {
        // Steps run in this order: reject rapid clicks, pause the preview, and stop if
        // `checkVideoExists` returns true, all before the premium check.
        if (DurationFormatter.isRapidClick()) return
        pausePlayback()
        if (checkVideoExists()) return
        // When requirePremium returns true, the premium flow takes over and the export is not
        // started here. onPremiumResult is its success callback.
        context?.let {
            if (PremiumHelper.requirePremium(
                    this@SlowMotionVideoFragment,
                    video,
                    "reverse_video",
                    it,
                    childFragmentManager
                ) { onPremiumResult() }
            ) return
        }
        // With a null video nothing is opened and no interstitial is shown.
        video?.let { video ->
            addFragment(ToolboxCreateVideoFragment.newInstance(9, ToolboxCreateVideoFragment.createSpeedArgs(video, selectedSpeed.get())), R.id.frame_layout_full_ac, 0)
            AdUtils.showInterstitial(activity)
        }

    }

    override fun onPlayerReady() {
        // Called when a seek drag starts, showing the seeking overlay until `onPlayerEnd` hides it
        // at drag end or on resume.
        binding.viewSeeking.isVisible = true
    }

    override fun onPlayerEnd() {
        binding.viewSeeking.isVisible = false
    }

    override fun showLimitDialog(
        featureKey: String,
        premium: LimitBuyPremium,
        context: Context,
        manager: FragmentManager,
        onSuccess: () -> Unit
    ) {
        PremiumHelper.showLimitDialog(this, featureKey, premium, context, manager, onSuccess)
    }

    override fun getLimitKey(
        media: BaseGalleryMedia,
        premium: LimitBuyPremium
    ): String {
        return PremiumHelper.getLimitKey(this, media, premium)
    }

    override fun getLimitMessage(
        context: Context,
        featureKey: String,
        premium: LimitBuyPremium
    ): String {
        return PremiumHelper.getLimitMessage(this, context, featureKey, premium)
    }

    override fun requirePremium(
        media: BaseGalleryMedia?,
        featureKey: String,
        context: Context,
        manager: FragmentManager,
        onSuccess: () -> Unit
    ): Boolean {
        return PremiumHelper.requirePremium(this, media, featureKey, context, manager, onSuccess)
    }

    private fun scheduleProgressUpdate() {
        // When playback ends, the labels first jump to the full length. After 100 ms the player
        // rewinds to 0 so the next play starts from the beginning.
        player?.let { player ->
            binding.tvCurrent.setTimeText(getVideoDuration())
            setSeekProgress(player.getDuration())
            taskRunner.mainHandler.postDelayed({
                seekTo2(0)
                binding.tvCurrent.setTimeText(0)
                setSeekProgress(0)
            }, 100)
        }
    }

    private fun initSpeedSlider() {

        // Only the labels used in `marks` are looked up. Each empty label resolves to the short
        // tick, and labelled marks get the tall one.
        val ticks = mapOf(
            "0.5x" to bmCross1,
            "0.55x" to bmCross2,
            "0.6x" to bmCross1,
            "0.65x" to bmCross2,
            "0.7x" to bmCross1,
            "0.75x" to bmCross2,
            "0.8x" to bmCross1,
            "0.85x" to bmCross2,
            "0.9x" to bmCross1,
            "0.95x" to bmCross2,
            "1.0x" to bmCross1,
            "" to bmCross2,
        )

        // Eleven marks at 0.05 spacing. Only every tenth gets a label; the empty strings are
        // unlabelled steps.
        val marks = arrayOf("0.5x", "", "0.6x", "", "0.7x", "", "0.8x", "", "0.9x", "", "1.0x")

        binding.rangeSeekBar.leftSeekBar.setThumbResource(R.drawable.cross_speed_1_accent)
        binding.rangeSeekBar.setStepsBitmaps(marks.map { ticks[it] })
        binding.rangeSeekBar.setTickMarkTextArray(marks)
        // Ten steps give eleven stop positions, one per entry in `marks`.
        binding.rangeSeekBar.steps = 10
        binding.rangeSeekBar.setIndicatorTextDecimalFormat("0.00")
        binding.rangeSeekBar.setIndicatorTextStringFormat("%sx")

        // During a drag only the indicator and `selectedSpeed` change. The player's speed is
        // applied once, when the touch ends.
        binding.rangeSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onStartTrackingTouch(rangeSeekBar: RangeSeekBar?, recursive: Boolean) {

            }

            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                if (isFromUser) {
                    showSpeedIndicator(leftValue)
                }
            }

            override fun onStopTrackingTouch(rangeSeekBar: RangeSeekBar?, recursive: Boolean) {
                applySpeed(selectedSpeed.get())
            }
        })

        binding.rangeSeekBar.invalidate()

        // Syncs the thumb, indicator and duration label with the initial speed before the user
        // touches the slider.
        showSpeedIndicator(selectedSpeed.get())
    }

    /**
     * Snaps a raw slider value to the 0.05 grid and stores it. For example, 0.63 formats as
     * "0.63", and 630 mod 100 = 30 lies in 25..74, giving "0.65". For 0.72, 720 mod 100 = 20,
     * giving "%.1f", which is "0.7". A value of 0.55 already ends in '5' and is kept.
     */
    private fun showSpeedIndicator(speed: Float) {
        DebugLog.log("zzzzzz ${String.format("%.3f", speed)} ${String.format("%.2f", speed)} ${String.format("%.1f", speed)}")

        var indicatorProgress = String.format("%.2f", speed)
        if (indicatorProgress.isEmpty() || indicatorProgress.last() != '5') {
            // Snap to the 0.05 step when the last two thousandths digits fall in 25..74, else round to one decimal
            val remainder = (1000 * speed).toInt().mod(100)
            indicatorProgress = if (remainder in 25 until 75) {
                indicatorProgress.dropLast(1) + "5"
            } else {
                String.format("%.1f", speed)
            }
        }

        binding.rangeSeekBar.setIndicatorText(indicatorProgress)
        DebugLog.log("zzzzz indicatorProgress = $indicatorProgress")

        try {
            // `String.format` follows the default locale, so a comma decimal separator ("0,65")
            // must become a dot before `toFloatOrNull` can parse it.
            indicatorProgress = indicatorProgress.replace(',', '.')
            // An unparsable value leaves the speed, thumb and labels unchanged.
            val progressValue = indicatorProgress.toFloatOrNull() ?: return

            selectedSpeed.set(progressValue)
            // Writing the snapped value back moves the thumb onto the exact step the indicator
            // shows.
            binding.rangeSeekBar.progress = progressValue

            updateDurationText()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
