/*
 * Keeps one ExoPlayer per integer id in a process-wide singleton. The first preparePlayer for an
 * id builds and prepares a player; later calls reuse it and change only the seek position and
 * playWhenReady. stopPlayer detaches the surface and view but keeps the entry, so the id reuses
 * the stopped player. releasePlayer and releaseAll release players and drop their entries.
 * releaseKeepingEntry releases a player but leaves its entry, so the id gets a new player only
 * after that entry is removed.
 */
package app.player

import android.content.Context
import android.widget.FrameLayout
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerView

class PlayerManager2 private constructor() {

    /**
     * Typed as FrameLayout, so stopPlayer casts it back to StyledPlayerView before comparing
     * players.
     */
    private var playerView:FrameLayout?=null

    /**
     * Keyed by the caller's id; an entry stays until releasePlayer or releaseAll removes it.
     */
    private val playersInUse=HashMap<Int,ExoPlayer>()

    /**
     * With preferExtensions true, extension renderers are tried before platform ones; with false,
     * they act as a fallback. Decoder fallback tries another decoder when one fails to initialise.
     */
    private fun createRenderersFactory(context: Context,preferExtensions:Boolean): RenderersFactory {
        var extensionRendererMode=DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
        if (preferExtensions)extensionRendererMode=DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
        return DefaultRenderersFactory(context.applicationContext)
            .setExtensionRendererMode(extensionRendererMode)
            .setEnableDecoderFallback(true)
    }

    fun releaseAll(){
        playersInUse.values.forEach {  it?.release() }
        playersInUse.clear()
    }


    companion object {
        private var instance: PlayerManager2? = null

        fun getInstance():PlayerManager2?{
            if (instance==null){
                instance= PlayerManager2()
            }
            return instance
        }
    }

    fun preparePlayer(
            id:Int,context: Context,
            simpleExoPlayerView: StyledPlayerView,
            currentIndex: Int,
            playWhenReady: Boolean,
            playbackPosition: Long,
            mediaSources: MediaSource,
    ): ExoPlayer {

        // Keeps the id-to-player mapping stable, so repeated calls for the same id never build a
        // second player.
        var player = playersInUse[id]
        if (player==null) {
            player=buildPlayer(context)
                simpleExoPlayerView.player = player
                // Only the view of the most recently created player is kept. stopPlayer detaches
                // it only when it shows the player being stopped.
                playerView=simpleExoPlayerView
                player.playWhenReady = playWhenReady
                // The seek comes before setMediaSource with resetPosition false, so the requested
                // window and position survive setting the source; prepare then starts loading.
                player.seekTo(currentIndex, playbackPosition)
                player.setMediaSource(mediaSources, false)
                player.prepare()
                playersInUse[id] = player
        }else{
            // For an existing player, the view and mediaSources arguments are not used.
            player.seekTo(currentIndex, playbackPosition)
            player.playWhenReady = playWhenReady
        }

        return player
    }

    fun releasePlayer(id:Int) {
        if (playersInUse.containsKey(id)){
            playersInUse.remove(id)?.release()
        }
    }

    fun removeListener(id:Int,listener: Player.Listener){
        if (playersInUse.containsKey(id)){
            val player = playersInUse[id]
            player?.removeListener(listener)
        }
    }

    /**
     * Returns false, and changes nothing, when no player exists for the id.
     */
    fun setPlaybackParameters(id:Int,speed:Float,pitch:Float):Boolean{
        if (playersInUse.containsKey(id)){
            val player = playersInUse[id]
            val params = PlaybackParameters(speed,pitch)
            player?.playbackParameters = params
            return true
        }
        return false
    }

    /**
     * Uses the default track selector and load control, with extension-preferring renderers and
     * platform diagnostics turned off.
     */
    private fun buildPlayer(context: Context): ExoPlayer {
        val trackSelector =
          DefaultTrackSelector(context)

        val loadControl = DefaultLoadControl()

        val renderersFactory =
            createRenderersFactory(context,true)

        val player = ExoPlayer.Builder(context, renderersFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .setUsePlatformDiagnostics(false)
            .build()

        return player
    }


    fun stopPlayer(id:Int){
        if (playersInUse.containsKey(id)){
            // The surface is cleared and the view detached before stop, and the view is detached
            // only when it shows this id's player.
            playersInUse[id]?.setVideoSurface(null)
            (playerView as? StyledPlayerView)?.takeIf { it.player === playersInUse[id] }?.player=null
            playersInUse[id]?.stop()
        }
    }

    fun releaseKeepingEntry(id:Int){
        // The entry stays in playersInUse after release.
        playersInUse[id]?.release()
    }

}
