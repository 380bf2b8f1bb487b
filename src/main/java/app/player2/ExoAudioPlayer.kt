/*
 * Wraps one ExoPlayer, built when the object is constructed, and a ConcatenatingMediaSource queue
 * that the path, URI and clip methods append to. The queue reaches the player only when playSource
 * or prepare passes it to setMediaSource; playPlaylistAt gives the player its own list of sources
 * instead. The object registers itself as the player's listener, so it can pass state changes and
 * errors on to the PlaybackListener held in the base class. Volume methods keep the level within
 * [0, 1], and toggleMute stores savedVolume so unmuting can restore it. After release the player
 * is null, so calls that go through the player do nothing and queries return their fallbacks.
 */
package app.player2

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.background2.MediaClip
import app.player2.MediaSources.createClippedMediaSource
import app.player2.MediaSources.createMediaSource2
import app.player2.MediaSources.createSeekableMediaSource
import app.player2.MediaSources.createTrackSelectionFactory
import app.media.DebugLog
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.video.VideoSize
import java.util.concurrent.atomic.AtomicBoolean

/**
 * An implementation of [AudioPlayer] that plays audio with ExoPlayer.
 *
 * @see AudioPlayer
 */
class ExoAudioPlayer : AudioPlayerBase, Player.Listener, MediaSourceEventListener {
    /**
     * These three are set only by initPlayer or initDefaultPlayer, and each constructor calls one
     * of them before anything else can use them.
     */
    private lateinit var renderersFactory: DefaultRenderersFactory
    private lateinit var loadControl: DefaultLoadControl
    private lateinit var trackSelector: DefaultTrackSelector
    /**
     * Null after release; every method reaches the player through a safe call.
     */
    private var player: ExoPlayer? = null
    private val enabled: Boolean = true
    private val ready = AtomicBoolean(false)
    /**
     * The single queue shared by playSource, the append and enqueue methods and prepare; the
     * player plays it only after it has been passed to setMediaSource.
     */
    private val playlist = ConcatenatingMediaSource()
    /**
     * Load events from the queue are delivered on the main thread through this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var context: Context

    // Creates the player repeating the current item
    constructor(context: Context, listener: AudioPlayer.PlaybackListener?, playWhenReady: Boolean = true) : super() {
        // The context must be set first, because the track selector, renderers and player are all
        // built from it.
        this.context = context
        ready.set(false)
        this.listener = listener
        initDefaultPlayer(playWhenReady)
        playlist.addEventListener(mainHandler, this)
    }

    // Creates the player with the given repeat mode
    constructor(
        context: Context,
        listener: AudioPlayer.PlaybackListener?,
        @Player.RepeatMode mode: Int
    ) : super() {
        this.context = context
        ready.set(false)
        this.listener = listener
        // The given repeat mode replaces the repeat-one setting that initDefaultPlayer would
        // apply, and playWhenReady is always true here.
        initPlayer(mode, true)
        playlist.addEventListener(mainHandler, this)
    }

    // Initializes the ExoPlayer with provided settings
    private fun initPlayer(
        @Player.RepeatMode mode: Int = Player.REPEAT_MODE_OFF,
        playWhenReady: Boolean = true
    ) {
        trackSelector = DefaultTrackSelector(context, createTrackSelectionFactory())
        loadControl = DefaultLoadControl()
        renderersFactory = DefaultRenderersFactory(context)
        player = ExoPlayer.Builder(context, renderersFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .setUsePlatformDiagnostics(false)
            .build().apply {
                // The wrapper registers itself as the player's listener, so state changes and
                // errors reach onPlaybackStateChanged and onPlayerError.
                addListener(this@ExoAudioPlayer)
                // Keeps the wake and Wi-Fi locks during playback; setHandleAudioBecomingNoisy
                // pauses playback when the audio output is unplugged.
                setWakeMode(C.WAKE_MODE_NETWORK)
                setHandleAudioBecomingNoisy(true)
                setPlayWhenReady(playWhenReady)
                setRepeatMode(mode)
            }
    }

    // Initializes the ExoPlayer with provided settings
    private fun initDefaultPlayer(
        playWhenReady: Boolean = true
    ) {
        trackSelector = DefaultTrackSelector(context, createTrackSelectionFactory())
        loadControl = DefaultLoadControl()
        renderersFactory = DefaultRenderersFactory(context)
        player = ExoPlayer.Builder(context, renderersFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .setUsePlatformDiagnostics(false)
            .build().apply {
                addListener(this@ExoAudioPlayer)
                setWakeMode(C.WAKE_MODE_NETWORK)
                setHandleAudioBecomingNoisy(true)
                setPlayWhenReady(playWhenReady)
                setRepeatMode(Player.REPEAT_MODE_ONE)
            }
    }

    // Adds the source to the playlist and plays the playlist
    private fun playSource(source: MediaSource) {
        playlist.addMediaSource(source)
        // Setting the playlist resets position to its first item, so it then seeks to the source
        // just added.
        player?.setMediaSource(playlist)
        // With two items already queued, the new source is at index 2, which is size - 1;
        // C.TIME_UNSET starts it at its default position.
        player?.seekTo(playlist.size - 1, C.TIME_UNSET)
        player?.prepare()
        player?.play()
    }

    override fun onPathAdded(path: String) {

    }

    override fun clearPlaylist() {
        // Removes every source from the shared queue, including a queue the player is already
        // playing.
        playlist.clear()
    }

    override fun onUriAdded(uri: Uri) {

    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        player?.setPlayWhenReady(playWhenReady)
    }

    override fun increaseVolume() {
        player?.let {
            // Example: at 0.95 the sum is 1.05, which is capped at 1. The step is added to the
            // player's current volume, not to savedVolume.
            val newVolume = it.volume + 0.1f
            it.volume = if (newVolume >= 1f) 1f else newVolume
        }
    }

    override fun decreaseVolume() {
        player?.let {
            // At 0.05 the result is -0.05, which becomes 0, and isMuted then reports true.
            val newVolume = it.volume - 0.1f
            it.volume = if (newVolume <= 0f) 0f else newVolume
        }
    }

    /**
     * The listener is attached to the current player only; this class does not keep a record of
     * it.
     */
    override fun addListener(listener: Player.Listener) {
        player?.addListener(listener)
    }

    override fun removeListener(listener: Player.Listener) {
        player?.removeListener(listener)
    }

    override fun onPathLoaded(path: String) {
    }

    override fun onUriLoaded(uri: Uri) {
    }

    /**
     * Adds the source without starting playback; it plays only after prepare or playSource passes
     * the queue to the player.
     */
    override fun appendPath(path: String) {
        val mediaSource = createSeekableMediaSource(path)
        playlist.addMediaSource(mediaSource)
        DebugLog.log("concatenatingMediaSource = $playlist")
    }

    override fun appendUri(uri: Uri) {
        val mediaSource = createMediaSource2(context, uri)
        playlist.addMediaSource(mediaSource)
    }

    /**
     * The path, the start and end times, and the result of the clip's own range check are all
     * passed in to build the source.
     */
    override fun enqueueAudio(audioModel: MediaClip) {
        val mediaSource = createClippedMediaSource(
            audioModel.path,
            audioModel.startTime,
            audioModel.endTime,
            audioModel.isRangeValid()
        )
        playlist.addMediaSource(mediaSource)
        // The clip's scaleX becomes the player volume; because setVolume ignores values outside
        // [0, 1], such a clip leaves the volume unchanged.
        setVolume(volume = audioModel.scaleX)
    }

    /** Stops and empties the queue; a clip set afterwards starts from a clean player. */
    fun reset() {
        // Stop runs before the queue is cleared, so the player is idle when its items are removed.
        player?.stop()
        clearPlaylist()
    }

    /** Makes the clip (its range and volume) the one item of the queue. */
    fun setAudioClip(clip: MediaClip) {
        // Clearing first makes the clip the only item; nothing here prepares the player, which is
        // done by prepare.
        clearPlaylist()
        enqueueAudio(clip)
    }

    fun prepare() {
        // Setting the queue resets playback to its first item; playback then starts only if
        // playWhenReady is true, as set by the constructor or setAutoPlay.
        player?.setMediaSource(playlist)
        player?.prepare()
    }

    fun setAutoPlay(autoPlay: Boolean) {
        player?.playWhenReady = autoPlay
    }

    override fun playPath(path: String) {
        playSource(createSeekableMediaSource(path))
    }

    override fun playUri(uri: Uri) {
        playSource(createMediaSource2(context, uri))
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // The listener receives every state first; STATE_ENDED is only logged here, so any
        // response to the end of playback is up to the listener.
        listener?.onPlaybackStateChanged(playbackState)
        when (playbackState) {
            Player.STATE_ENDED -> {
                Log.d("tttt", "STATE_ENDED")
            }
        }
        Log.d("tttt", "onMusicChange playbackState $playbackState")

    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        // This is the one place where a playback failure is reported to the listener.
        listener?.onPlaybackError()
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
        super.onPlayerErrorChanged(error)
        // Also fires when the error is cleared to null, and alongside onPlayerError, which
        // already notifies the listener once per failure.
    }

    override fun onTracksChanged(tracks: Tracks) {
        Log.d("tttt", "onTracksChanged")
        super.onTracksChanged(tracks)
    }

    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        super.onVideoSizeChanged(videoSize)
    }

    override fun playPlaylistAt(index: Int, sources: List<MediaSource>) {
        // Replaces the player's items with these sources, so the shared queue no longer drives
        // playback until it is set again; index counts into sources, so index 2 of three sources
        // starts the third.
        player?.setMediaSources(sources)
        player?.seekTo(index, C.TIME_UNSET)
        player?.prepare()
        player?.play()
    }

    override fun play() {
        // In the ended state, play alone does not restart playback; seeking to 0 in the current
        // item lets it play again.
        if (player?.playbackState == Player.STATE_ENDED) {
            player?.seekTo(0)
        }
        player?.play()
    }

    override fun release() {
        // Listeners are detached before release so no callback reaches this object during
        // shutdown.
        player?.stop()
        player?.removeListener(this)
        playlist.removeEventListener(this)
        playlist.clear()
        player?.release()
        // With the field null, later calls that go through the player do nothing.
        player = null
    }

    /**
     * With no player this returns false; a volume of exactly 0 counts as muted.
     */
    override fun isMuted(): Boolean = player?.volume?.let { it <= 0 } ?: false

    override fun setVolume(volume: Float) {
        // Out-of-range values such as 1.5 or -0.1 are ignored rather than capped, and savedVolume
        // keeps its old value.
        if (volume !in 0f..1f) return
        player?.setVolume(volume)
        // Stored so that toggleMute(false) can restore this level.
        savedVolume = volume
    }

    override fun resetToFirst() {
        // Only the first source is given to the player, so the other queued items drop out of
        // playback until the whole queue is set again.
        if (playlist.size > 0) {
            player?.setMediaSource(playlist.getMediaSource(0))
            player?.prepare()
        }
    }


    override fun toggleMute(mute: Boolean): Float {

        // Returns the volume now in effect: 0 after muting, savedVolume after unmuting, and 0 with
        // no player. Example: muting at 0.6 stores 0.6, and unmuting sets 0.6 back.
        return player?.let {
            // Muting while already silent keeps the earlier saved volume for the next unmute.
            if (mute) {
                if (it.volume > 0f) this.savedVolume = it.volume
                it.volume = 0F
            } else {
                it.volume = savedVolume
            }
            it.volume
        } ?: 0F
    }

    override fun seekToNextMediaItem() {
        player?.seekToNextMediaItem()

    }

    override fun seekToPreviousMediaItem() {
        player?.seekToPreviousMediaItem()
    }

    override fun pause() {
        player?.pause()
    }

    override fun stop() {
        player?.stop()
    }

    override fun seek(position: Long) {
        // The position is in milliseconds within the current item.
        player?.seekTo(position)
    }

    override fun playSegment(path: String, startTime: Long, endTime: Long, max: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onLoadCompleted(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {

    }


    /**
     * Without a player, the buffered percentage is 0 and position and duration are 1 ms, the same
     * as in AudioPlayerBase.
     */
    override fun getBufferedPercentage(): Int = player?.bufferedPercentage ?: 0

    override fun getCurrentPosition(): Long = player?.currentPosition ?: 1L

    /**
     * When the player does not know the duration it returns C.TIME_UNSET, which is passed through
     * unchanged.
     */
    override fun getDuration(): Long = player?.duration ?: 1L

    override fun getVolume(): Float = player?.volume ?: 0F

    /**
     * -1 is returned when there is no player, and ExoPlayer also returns C.INDEX_UNSET (-1) when
     * there is no previous item.
     */
    override fun getPreviousIndex() = player?.previousMediaItemIndex ?: -1

    override fun hasNextMediaItem(): Boolean = player?.hasNextMediaItem() ?: false

    override fun hasPreviousMediaItem(): Boolean = player?.hasPreviousMediaItem() ?: false

    override fun isPlaying(): Boolean = player?.isPlaying ?: false

    override fun getNextIndex() = player?.nextMediaItemIndex ?: -1

    /**
     * Returns the live player, which is null after release.
     */
    override fun getPlayer(): ExoPlayer? = player

    override fun getCurrentIndex() = player?.currentMediaItemIndex ?: -1

    override fun onPathRemoved(path: String) {
    }

    override fun onUriRemoved(uri: Uri) {
    }


}
