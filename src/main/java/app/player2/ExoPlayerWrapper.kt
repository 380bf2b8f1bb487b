/*
 * Wraps one ExoPlayer behind the AudioPlayerBase interface and binds its video output to an
 * optional SurfaceView. Construction runs initPlayer and then attachSurface, so the player exists
 * before a surface is bound to it. Most methods forward to the player with null-safe calls; once
 * release clears the player, they do nothing and the getters return fallback values. As the
 * player's own listener, the class passes state changes and errors to the PlaybackListener and
 * sizes an ExpandableSurfaceView to the video. The volume methods share savedVolume, so a mute can
 * later be undone.
 */
package app.player2

import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.SurfaceView
import com.soltara.gl.player.surface.ExpandableSurfaceView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.video.VideoSize
import surface.SurfaceCallbackHandler
import app.media.DebugLog
import app.background2.MediaClip

/**
 * The PlaybackListener receives playback state changes and errors; surfaceView may be null, and
 * then video output stays unbound.
 */
class ExoPlayerWrapper(
    var context: Context,
    override var listener: AudioPlayer.PlaybackListener?,
    var surfaceView:SurfaceView?) : Player.Listener, MediaSourceEventListener, AudioPlayerBase() {

    private var player: ExoPlayer? = null
    lateinit var renderFactory: RenderersFactory
    lateinit var loadController: DefaultLoadControl
    lateinit var trackSelector: DefaultTrackSelector
    var surfaceCallback: SurfaceCallbackHandler? = null
    var isPortrait = false
    /**
     * autoPlay is applied once, as the player's initial playWhenReady in initPlayer.
     */
    val autoPlay = true
    /**
     * While autoResize is true, onVideoSizeChanged reshapes the view and updates isPortrait;
     * otherwise isPortrait keeps its last value.
     */
    var autoResize = true

    init {
        initPlayer()
        attachSurface()
    }

    /**
     * Uses the application context. A true flag prefers extension renderers over built-in ones;
     * false still enables them at lower priority. Decoder fallback lets playback try another
     * decoder when the first one fails to initialise.
     */
    fun createRenderersFactory(c: Context, useExtensionRenderers: Boolean): RenderersFactory =
        DefaultRenderersFactory(c.applicationContext)
            .setExtensionRendererMode(
                if (useExtensionRenderers) DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER // extensionRendererMode
                else DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
            )
            .setEnableDecoderFallback(true) //enableDecoderFallback

    /**
     * On API 23 and later, this only drops the holder callback and its handler and leaves the
     * player's current surface in place. Earlier APIs unbind the view from the player instead.
     */
    fun detachSurface() {
        // detach the surface
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // unregister the callback
            surfaceView?.holder?.removeCallback(surfaceCallback)

            // remove pending refs
            surfaceCallback?.release()
            surfaceCallback = null
        } else {
            player?.setVideoSurfaceView(null) // cleanSurfaceView
        }
    }

    /**
     * initialize the player components
     */
    fun initPlayer(){
        // set  track selector
        trackSelector = DefaultTrackSelector(context, MediaSources.createTrackSelectionFactory())

        // set the load control
        loadController = DefaultLoadControl()

        // create renderers
        renderFactory = createRenderersFactory(context,true)

        // The lateinit selector, load control and renderers factory must be assigned above before
        // this builder reads them.
        player = ExoPlayer.Builder(context,renderFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadController)
            .setUsePlatformDiagnostics(false)
            .build()
        // Registering this object routes player events to the overrides below.
        player?.addListener(this)

        // configure the player
        player?.setWakeMode(C.WAKE_MODE_NETWORK)
        player?.setHandleAudioBecomingNoisy(true)
        player?.setPlayWhenReady(autoPlay)
        player?.setRepeatMode(Player.REPEAT_MODE_OFF)
        player?.setHandleAudioBecomingNoisy(true)
    }

    fun attachSurface(){
        // Called first so that re-attaching never leaves an old handler registered on the holder.
        detachSurface()

        // attach surface
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The handler receives the player, so later surface creation and destruction events
            // reach it.
            surfaceCallback = SurfaceCallbackHandler(context, player)
            surfaceView?.holder?.addCallback(surfaceCallback) // setupNewState

            val surface = surfaceView?.holder?.surface
            DebugLog.debug("isValid ${surface != null && surface.isValid}")
            // A callback added after its surface already exists does not get surfaceCreated again,
            // so a surface that is already valid is handed over directly.
            if ( surface!=null&& surface.isValid) {
                player?.setVideoSurface(surface) // if surface already exists, manual callback
            }
            DebugLog.error("surface validddddd nottttttt ")
        } else {
            player?.setVideoSurfaceView(surfaceView) // setSurfaceView
        }
    }

    /**
     * Any previous source is replaced. prepare starts loading, and the player's own playWhenReady
     * flag then picks play or pause.
     */
    fun setMedia(source: MediaSource) {
        player?.run {
            setMediaSource(source)
            prepare()

            // apply play when ready
            if (playWhenReady) play() else pause()
        }
    }

    /**
     * Steps down by 0.1 with a floor of 0, so 0.05 becomes -0.05 and is set to 0. Inside apply,
     * volume is the player's property.
     */
    override fun decreaseVolume() {
        player?.apply {
            var newVol=volume.minus(0.1f)
            if (newVol<=0f)newVol=0f
            volume=newVol
        }
    }

    override fun playPath(path: String) {
        // start media source
        setMedia(MediaSources.createPathMediaSource(path))
    }

    override fun getBufferedPercentage(): Int {
        return player?.bufferedPercentage?:0
    }

    /**
     * With no player this returns 1, not 0.
     */
    override fun getCurrentPosition(): Long {
        return  player?.currentPosition?: 1L
    }

    /**
     * With no player this is 1; a live player reports C.TIME_UNSET while the duration is unknown.
     */
    override fun getDuration(): Long {
        return player?.duration?: 1L
    }

    override fun playUri(uri: Uri) {
        setMedia(MediaSources.createUriMediaSource(uri))
    }

    override fun onPlaybackStateChanged(state: Int) {
        listener?.onPlaybackStateChanged(state)
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        listener?.onPlaybackError()
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
        super.onPlayerErrorChanged(error)
    }

    /**
     * For 1920x1080 the ratio is 1.777 and isPortrait is false. The fit mode and ratio apply only
     * to an ExpandableSurfaceView, but isPortrait is updated for any view.
     */
    override fun onVideoSizeChanged(videoSize:VideoSize) {
        super.onVideoSizeChanged(videoSize)
        if (autoResize){
            (surfaceView as? ExpandableSurfaceView)?.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
            (surfaceView as? ExpandableSurfaceView)?.setAspectRatio(videoSize.width.toFloat()/videoSize.height)
            isPortrait= videoSize.width< videoSize.height
        }
    }

    override fun playSegment(path: String, start: Long, end: Long, offset: Boolean) {
        val ms = MediaSources.createClippedMediaSource(path, start, end, offset)
        setMedia(ms)
    }

    /**
     * The listener is removed before stop so that no callbacks reach the PlaybackListener during
     * teardown. The surface is detached before the player is released. Nulling the player makes
     * every later call a no-op.
     */
    override fun release() {
        player?.removeListener(this)
        player?.stop()
        detachSurface()
        player?.release()
        player=null
    }

    override fun isMuted(): Boolean {
       return player?.run {
           volume<=0f
       }?:false
    }

    override fun setVolume(value: Float) {
      // Values outside 0..1 are ignored, not clamped, and savedVolume stays unchanged.
      if (value>=0f && value <=1f){
          player?.setVolume(value)
          savedVolume=value
      }
    }

    /**
     * Steps up by 0.1 with a ceiling of 1, so 0.95 becomes 1.05 and is set to 1.
     */
    override fun increaseVolume() {
        player?.apply {
            var newVol=volume.plus(0.1f)
            if (newVol>=1f)newVol=1f
            volume=newVol
        }
    }

    override fun toggleMute(save: Boolean): Float {
      // Inside run, setVolume and volume resolve to the ExoPlayer, not this wrapper. Muting
      // therefore does not overwrite savedVolume with 0.
      player?.run {
          if (save){
              // A silent player keeps the earlier saved level, so a later restore does not bring
              // back 0.
              if (volume>0f) savedVolume=volume
              // A save of true stores the current level, unless already silent, and then mutes. A
              // save of false restores the stored level. The result is the player's volume
              // afterwards, or 0 with no player.
              setVolume(0f)
          }else{
              setVolume(savedVolume)
          }
          return volume
      }
      return 0f
    }

    override fun onPathAdded(path: String) {
    }

    /**
     * The player stays usable, but new media needs setMedia, which prepares it again.
     */
    override fun clearPlaylist() {
        player?.stop()
        player?.clearMediaItems()
    }

    override fun onUriAdded(uri: Uri) {
    }

    /**
     * Returns null, not a state constant, when there is no player.
     */
    fun getPlaybackState(): Int? {
        return player?.playbackState
    }

    fun isPlayWhenReady(): Boolean {
        return player?.playWhenReady?:false
    }

    fun applyPlayWhenReady(playWhenReady: Boolean) {
        player?.playWhenReady=playWhenReady
    }

    /**
     * These forward to the player, so removing this wrapper here would stop relaying events to the
     * PlaybackListener.
     */
    override fun removeListener(listener: Player.Listener) {
        player?.removeListener(listener)
    }

    override fun getPlayer(): ExoPlayer? {
        return  player
    }

    override fun onPathLoaded(path: String) {
    }

    override fun addListener(listener: Player.Listener) {
        player?.addListener(listener)
    }

    override fun onUriLoaded(uri: Uri) {
    }

    override fun getVolume(): Float {
        return player?.volume ?: 0f
    }

    /**
     * -1 matches ExoPlayer's C.INDEX_UNSET, so callers see the same value whether the player is
     * missing or there is no such item.
     */
    override fun getPreviousIndex(): Int {
        return player?.previousMediaItemIndex?:-1
    }

    override fun hasNextMediaItem(): Boolean {
       return player?.hasNextMediaItem()?:false
    }

    override fun hasPreviousMediaItem(): Boolean {
       return player?.hasPreviousMediaItem()?:false
    }

    override fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    override fun appendUri(uri: Uri) {
    }

    override fun getNextIndex(): Int {
       return player?.nextMediaItemIndex?:-1
    }

    override fun appendPath(path: String) {
    }

    override fun enqueueAudio(audioModel: MediaClip) {
    }

    override fun playPlaylistAt(index: Int, playlist: List<MediaSource>) {

    }

    override fun pause() {
       player?.pause()
    }

    override fun play() {
        player?.play()
    }

    override fun seek(position: Long) {
        player?.seekTo(position)
    }

    override fun seekToNextMediaItem() {
        // Inside run, the call resolves to the player's method, not to this override, so it does
        // not recurse.
        player?.run {
            seekToNextMediaItem()
        }
    }

    override fun seekToPreviousMediaItem() {
        player?.run {
            seekToPreviousMediaItem()
        }
    }

    override fun stop() {
      player?.stop()
    }

    /**
     * prepare follows the seek so that a player left idle by stop or an error starts loading again
     * from the first item.
     */
    override fun resetToFirst() {
        player?.run {
            seekTo(0, 0L)
            prepare()
        }
    }

    override fun getCurrentIndex(): Int {
        return player?.currentMediaItemIndex ?: -1
    }

    override fun onPathRemoved(path: String) {
    }

    override fun onUriRemoved(uri: Uri) {
    }
}
