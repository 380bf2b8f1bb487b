/*
 * Lets the user pick a start and an end inside one music track with a range seek bar, preview it
 * through an audio player, and hand back the track with its cut bounds in milliseconds.
 * onViewCreated registers the listeners and calls setMusic, which fills the labels and artwork,
 * resets the bar and loads the track with play-when-ready set. Once the player is ready the
 * confirm button is wired up, and while it plays the fragment, as a Runnable on a main-thread
 * handler, ticks every 30 ms to update the position and stop at the cut end. The seek bar
 * listener, the tick and the confirm action share the cut as two ratios of the track duration. The
 * player is released on confirm, on error and in onDestroy.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.MediaFragment
import app.media.DebugLog
import app.player2.AudioPlayer
import app.player2.ExoAudioPlayer
import app.ui.binding.EvMusicCutBinding
import com.dallavan.musicvideomaker.bean.Music
import com.dallavan.musicvideomaker.common.util.MediaFiles
import com.dallavan.musicvideomaker.common.util.FileStorage
import com.dallavan.musicvideomaker.common.util.StringUtils
import com.dallavan.musicvideomaker.common.util.TimeFormatUtil
import com.dallavan.musicvideomaker.view.rangeseekbar.RangeSeekBar
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.music.slideshow.videoeditor.videomaker.R
import toast.ToastUtils
import com.dallavan.musicvideomaker.view.rangeseekbar.OnRangeChangedListener
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class MusicCutFragment : MediaFragment<EvMusicCutBinding>(), AudioPlayer.PlaybackListener,
    Runnable {
    companion object {
        @JvmStatic
        fun getKey() = MusicCutFragment.MUSIC_KEY

        @JvmStatic
        fun newInstance(
            music: Music,
            musicCutListener: ((Music, Long, Long) -> Unit)?,
            errorCallback: (() -> Unit)?
        ) =
            MusicCutFragment().apply {
                arguments = Bundle().also {
                    it.putParcelable(MUSIC_KEY, music)
                }
                this.musicCutListener = musicCutListener
                this.errorCallback = errorCallback
            }

        /** The cut screen for [music]: [onPreview] gets the music and its cut range, [onClose] closes it. */
        @JvmStatic
        fun create(music: Music, onPreview: ((Music, Long, Long) -> Unit)?, onClose: (() -> Unit)?) =
            newInstance(music, onPreview, onClose)

        private const val MUSIC_KEY = "dw-key-music-model"

        const val MS_PER_SECOND = 1000f

    }

    /**
     * Main-thread handler that runs the 30 ms progress tick, with this fragment as the posted
     * Runnable.
     */
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val seekBar: RangeSeekBar by lazy {
        binding.rangeSeekBar
    }
    var musicCutListener: ((Music, Long, Long) -> Unit)? = null
    var errorCallback: (() -> Unit)? = null
    private val filterView by lazy {
        binding.imageFilterRight
    }

    /**
     * Cut bounds as fractions of the track duration, from 0 to 1, starting at the whole track.
     */
    private var cutEndRatio = 1f
    private var cutStartRatio = 0f
    /**
     * Track currently loaded into the player; musicArg is only the one passed at creation.
     */
    private var music: Music? = null

    private val musicArg: Music? by lazy {
        arguments?.getParcelable<Music>(MUSIC_KEY)
    }

    private val player: ExoAudioPlayer by lazy {
        // The fragment is the player's PlaybackListener, so the player's state changes and errors
        // reach onPlaybackStateChanged and onPlaybackError below.
        ExoAudioPlayer(requireContext(), this, 0)
    }


    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            if (state == Player.STATE_READY) {
                // The confirm button only gets a click handler once the player is ready; setMusic
                // and both error callbacks clear it.
                binding.textSeven.setOnClickListener {
                    val music = this@MusicCutFragment.music ?: return@setOnClickListener
                    val startMs = (cutStartRatio * music.duration).roundToLong()
                    val endMs = (cutEndRatio * music.duration).roundToLong()
                    // Rejects a cut shorter than one second: with a 60000 ms track, ratios 0.2 and
                    // 0.21 give 12000 and 12600, which is only 600 ms.
                    if (endMs - startMs < 1000) {
                        ToastUtils.show(requireContext(), R.string.duration_too_short)
                        return@setOnClickListener
                    }

                    if (player.isPlaying()) {
                        player.pause()
                    }
                    releasePlayer()
                    musicCutListener?.invoke(music, startMs, endMs)
                }
            }
            if (state == Player.STATE_ENDED) {
                // At the end of the track, playback is left paused and the position label shows
                // the full duration.
                player.setPlayWhenReady(false)
                updateTime(music!!.duration)
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            binding.textSeven.setOnClickListener(null)

        }

        override fun onPlayerErrorChanged(error: PlaybackException?) {
            binding.textSeven.setOnClickListener(null)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            filterView.isSelected = isPlaying
        }
    }

    /**
     * Stops only if playing, detaches the state listener and releases the player; it is called on
     * confirm, on playback error and in onDestroy.
     */
    fun releasePlayer() {
        if (player.isPlaying()) {
            player.stop()
        }
        player.removeListener(playerListener)
        player.release()

    }

    /**
     * Starting playback also schedules the first tick, and pausing cancels any pending tick, so
     * the tick loop runs only while audio plays.
     */
    private fun setPlayback(playing: Boolean) {
        if (playing) {
            if (!player.isPlaying()) {
                player.play()
                handler.postDelayed(this, 30)
            }
        } else if (!playing && player.isPlaying()) {
            player.pause()
            handler.removeCallbacks(this)
        }
    }

    fun setMusic(m: Music?) {
        // Also returns when both paths are null. A different track, or null, replaces music before
        // the null check below.
        if (music?.path == m?.path) {
            return
        }
        music = m
        m ?: return
        try {

            cutStartRatio = 0f

            cutEndRatio = 1f
            DebugLog.log(" ${m.duration}")
            val name = if (m.isOnlineMusic) {
                StringUtils.getStringByName(context, m.resKey, m.name)
            } else {
                m.name
            }
            // Labels: textOne shows the total, textFive the play position, textFour the cut start,
            // textThree the cut end and textTwo the cut length.
            binding.textSix.text = name

            binding.textOne.text = TimeFormatUtil.formatTime(m.duration)

            binding.textFive.text = TimeFormatUtil.formatTime(0)

            binding.textFour.text = TimeFormatUtil.formatTime(0)
            binding.textThree.text = TimeFormatUtil.formatTime(m.duration)
            binding.textTwo.text = TimeFormatUtil.formatTime(m.duration)
            binding.textSeven.setOnClickListener(null)
            // Smallest selectable range equals one second of the track
            val minInterval = min(
                (seekBar.maxProgress - seekBar.minProgress) * (MS_PER_SECOND / m.duration),
                (seekBar.maxProgress - seekBar.minProgress).toFloat()
            )
            seekBar.setProgress(seekBar.minProgress, seekBar.maxProgress)
            seekBar.setRange(
                seekBar.minProgress,
                seekBar.maxProgress,
                minInterval.takeIf { !(it < 0) } ?: 0f)
            DebugLog.log("zzzzzz music duration = ${m.duration}")
            DebugLog.log("zzzzzz min interval = ${seekBar.minInterval}")
            DebugLog.log("zzzzzz min=${seekBar.minProgress} max=${seekBar.maxProgress}")
            binding.progressIndicator.progress = 0
            context?.let {
                // Artwork comes from a bundled drawable for default music, from a URL built from
                // the thumbnail for online music, and otherwise from the album art URI.
                val url = if (m.isDefaultMusic) {
                    FileStorage.getDefaultMusicDrawable(m.rawId)
                } else if (m.isOnlineMusic) {
                    MediaFiles.buildMusicUrl(m.thumbnail)
                } else {
                    MediaFiles.getAlbumArtUri(m.albumId)
                }
                Glide.with(it)
                    .load(url)
                    .placeholder(R.drawable.ic_default_music)
                    .error(R.drawable.ic_default_music)
                    .into(binding.imageFilterLeft)
            }

            if (player.isPlaying()) {
                player.pause()
                player.stop()
            }

            // Replaces the playlist with just this track and starts it as soon as it is ready.
            player.clearPlaylist()
            player.appendPath(m.path)
            player.setPlayWhenReady(true)
            player.resetToFirst()


        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while loading goes through the same path as a player error: a toast,
            // release and errorCallback.
            onPlaybackError()
        }
        // Drops any tick still pending from the previous track.
        handler.removeCallbacks(this)
    }

    private fun updateTime(currentPosition: Long) {
        binding.textFive.text = TimeFormatUtil.formatTime(currentPosition)
        // Percentage of the whole track: 15000 ms into a 60000 ms track gives 25. With no music
        // the divisor falls back to 1.
        binding.progressIndicator.progress =
            (1F * currentPosition / ((music?.let { 1F * it.duration } ?: 1F)) * 100).roundToInt()
    }

    // Past the cut end: rewind to the cut start and pause
    private fun tickProgress() {
        if (player.isPlaying()) {
            // With no music the position is compared against itself, so the check is false and the
            // tick keeps going.
            if (player.getCurrentPosition() > ((music?.let { (it.duration * cutEndRatio).roundToLong() }
                    ?: player.getCurrentPosition()))) {
                player.seek(music?.let { (it.duration * cutStartRatio).roundToLong() } ?: 0)
                setPlayback(false)
            } else {
                handler.postDelayed(this, 30)
            }
            updateTime(player.getCurrentPosition())
        }
    }

    override fun onPlaybackError() {
        DebugLog.log("onPlayerError ")
        ToastUtils.show(requireContext(), R.string.error_occurred)
        releasePlayer()
        // Lets the host close or replace this screen after the player is released.
        errorCallback?.invoke()
    }

    override fun onDestroyView() {
        // playerListener comes off here, so no callback touches the binding after the view is
        // gone; the player lives until onDestroy, as a view made again plays it.
        player.removeListener(playerListener)
        super.onDestroyView()
    }

    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }

    override fun onPause() {
        setPlayback(false)
        super.onPause()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        DebugLog.log("onPlaybackStateChanged $playbackState")
        // Starts the tick loop right away when a loaded track begins playing, as it does after
        // setMusic.
        if (playbackState == Player.STATE_READY) {
            if (player.isPlaying()) {
                handler.post(this)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): EvMusicCutBinding {
        return EvMusicCutBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        player.addListener(playerListener)
        binding.containerLayout.setOnClickListener {
            // Tapping the container toggles between play and pause.
            setPlayback(!player.isPlaying())
        }
        seekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar?,
                min: Float,
                max: Float,
                isFromUser: Boolean
            ) {
                DebugLog.log("updateMusicCut $min $max ${seekBar.minInterval}")
                if (isFromUser) {
                    // Thumb values become ratios by dividing by maxProgress: thumbs at 20 and 80
                    // on a bar of 100 give 0.2 and 0.8, so a 60000 ms track shows 12000, 48000 and
                    // a length of 36000 ms.
                    cutStartRatio = min / seekBar.maxProgress
                    cutEndRatio = max / seekBar.maxProgress
                    binding.textFour.text =
                        TimeFormatUtil.formatTime((music?.let { it.duration * cutStartRatio }
                            ?: 0F).roundToLong())
                    binding.textThree.text =
                        TimeFormatUtil.formatTime((music?.let { it.duration * cutEndRatio } ?: 0F).roundToLong())
                    binding.textTwo.text =
                        TimeFormatUtil.formatTime(((music?.duration?.toFloat()
                            ?: 0F) * (cutEndRatio - cutStartRatio)).roundToLong())
                }
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                // Playback pauses while a thumb is dragged, and releasing a thumb seeks the player
                // to the cut start.
                setPlayback(false)
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                DebugLog.log("onStopTrackingTouch ${music?.let { it.duration * cutStartRatio }}")
                player.seek(music?.let { (it.duration * cutStartRatio).roundToLong() } ?: 0)
            }
        })
        // A view made again loads the track the last one showed.
        setMusic(music.also { music = null } ?: musicArg)
    }

    /**
     * Returns the current track, whether it is playing and the progress percentage, or null when
     * no track is set.
     */
    fun getSnapshot(): Triple<Music, Boolean, Int>? {
        return music?.let {
            Triple(it, player.isPlaying(), binding.progressIndicator.progress)
        }
    }

    /**
     * Each run is one tick, and tickProgress posts the next run while playback continues.
     */
    override fun run() {
        tickProgress()
    }

}
