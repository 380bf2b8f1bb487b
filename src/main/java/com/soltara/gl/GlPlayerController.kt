/*
 * Implements GlMediaPlayer by forwarding video calls to a GlVideoRenderer and audio calls to an
 * AudioPlayer, both held in nullable fields. The renderer is built by the first createRenderer
 * call, which onSurfaceChanged makes if nothing else did earlier; until then, renderer-backed
 * calls do nothing or return defaults. Each GL frame clears the buffer and asks the renderer to
 * advance one step. play, pause and reset drive video and audio together, and audio tracks are
 * swapped either by building a new ExoAudioPlayer or by reusing the current one.
 */
package com.soltara.gl

import android.content.Context
import android.net.Uri
import android.opengl.GLES20
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.soltara.gl.GlVideoRenderer.PlaybackState
import app.background2.MediaClip
import app.background2.ResourceFrame
import app.background2.StickerSource
import app.player2.AudioPlayer
import app.player2.ExoAudioPlayer
import effects.EffectSettings
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * When context is null, the audio setup methods do nothing at all.
 */
open class GlPlayerController(
    var context: Context?,
    var listener: GlVideoRenderer.RenderCallback?
) : GlMediaPlayer {

    /**
     * Null until createRenderer runs; every forwarding method tolerates that.
     */
    var renderer: GlVideoRenderer? = null
    var audioPlayer: AudioPlayer? = null


    override  fun onDrawFrame(gl: GL10?) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        // Until a renderer exists, each frame shows only the clear colour.
        renderer?.advanceFrame()
    }

    override  fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        // createRenderer builds only when no renderer exists, so later size changes keep the first
        // renderer and its original width and height.
        createDefaultRenderer(width, height)
    }

    override  fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
    }

    override  fun setProgress(progress: Float) {
        renderer?.setProgress(progress)
    }

    override  fun applyEffect(style: ResourceFrame?, settings: EffectSettings?) {
        renderer?.applyEffect(style, settings)
    }

    fun createDefaultRenderer(width: Int, height: Int) {
        // Default is a non-transition renderer at 50 frames per second.
        createRenderer(false, 50, width, height)
    }

    override  fun createTransitionRenderer(frameRate: Int, width: Int, height: Int) {
        createRenderer(true, frameRate, width, height)
    }



    override  fun getAudioDuration(): Long {
        // Falls back to 1, not 0, when no audio player exists; getRendererDuration does the same.
        return audioPlayer?.duration ?: 1
    }

    override  fun getRendererDuration(): Long {
        return renderer?.duration ?: 1
    }

    override  fun setAudioSources(
        listener: AudioPlayer.PlaybackListener?,
        vararg uris: Uri?
    ) {
        context?.let {
            // The previous player is released before replacement, so each call starts from a fresh
            // playlist.
            audioPlayer?.release()
            audioPlayer = ExoAudioPlayer(it, listener)
            (audioPlayer as ExoAudioPlayer).player?.setHandleAudioBecomingNoisy(false)
            for (uri in uris) {
                // Entries must be non-null; a null URI throws a NullPointerException here.
                audioPlayer?.appendUri(uri!!)
            }
        }
    }


    override  fun getCurrentPosition(): Long {
        return renderer?.currentPosition ?: 0
    }

    override  fun getDuration(): Long {
        // Reads SlideManager's shared currentTime rather than asking the renderer.
        return SlideManager.instance.currentTime
    }

    override  fun getState(): PlaybackState? {
        return renderer?.state
    }

    override  fun isFinished(): Boolean {
        // Steps the renderer one frame as a side effect and returns its completion flag; with no
        // renderer it returns false.
        return renderer?.advanceFrame() ?: false
    }

    override  fun playAudio() {
        audioPlayer?.play()
    }

    override  fun isPlaying(): Boolean {
        return renderer?.isPlaying ?: false
    }

    override  fun isReady(): Boolean {
        return renderer?.isReady ?: false
    }

    override  fun setStateListener(listener: StickerSource?) {
        renderer?.setStateListener(listener)
    }

    override  fun getAudioPosition(): Long {
        return audioPlayer?.currentPosition ?: 0
    }

    override  fun seekAudio(timeMillis: Long) {
        audioPlayer?.seek(timeMillis)
    }

    override  fun pauseAudio() {
        audioPlayer?.pause()
    }

    override  fun setAudioTracks(
        listener: AudioPlayer.PlaybackListener?,
        vararg clips: MediaClip?
    ) {
        context?.let {
          audioPlayer?.release();
            audioPlayer = ExoAudioPlayer(it, listener, false)
            (audioPlayer as ExoAudioPlayer).player?.setHandleAudioBecomingNoisy(false)
            // Any non-null clip sets hasTrack, even one whose empty path keeps it out of the
            // queue; only a list of nulls or no clips drops the player.
            var hasTrack = false
            for (clip in clips) {
                if (clip != null) {
                    if (!TextUtils.isEmpty(clip.path)) {
                        audioPlayer?.enqueueAudio(clip)
                    }
                    hasTrack = true
                }
            }
            // make sure we keep the audioplayer state in sync with whether there are any tracks
            if (!hasTrack) {
                audioPlayer?.release()
                audioPlayer = null
            }
        }
    }

    override  fun clearAudio() {
        audioPlayer?.clearPlaylist()
    }

    override  fun pause() {
        renderer?.pause()
        pauseAudio()
    }

    override  fun play() {
        renderer?.play()
        playAudio()
    }

    override  fun finishTransition() {
        renderer?.skipToEnd()
    }

    override  fun createRenderer(
        useTransition: Boolean,
        frameRate: Int,
        width: Int,
        height: Int
    ) {
        // Locking on the controller keeps onSurfaceChanged on the GL thread and an outside call
        // from both building a renderer.
        synchronized(this) {
            if (renderer == null) {
                renderer = if (useTransition) {
                    TransitionGlRenderer(
                        context,
                        width,
                        height,
                        frameRate
                    )
                } else {
                    GlVideoRenderer(
                        context,
                        width, height, frameRate
                    )
                }
                // The listener is attached and notified before initialize, so onRendererCreated
                // fires before the renderer's resources are set up.
                renderer?.listener = listener
                listener?.onRendererCreated()
                renderer?.initialize()
            }
        }
    }


    override  fun release() {
        Log.d("tttt","release 11111")
        val player = audioPlayer

        player?.let { audioPlayer ->
            Handler(Looper.getMainLooper()).post {
                audioPlayer.release()
                Log.d("tttt", "release 2222")
            }
        }

        renderer?.release()

        Log.d("tttt","release 33333333")
    }

    override  fun reset() {
        // Audio rewinds to zero and pauses before the renderer resets.
        seekAudio(0)
        pauseAudio()
        renderer?.reset()
    }

    override  fun replaceAudioTracks(
        listener: AudioPlayer.PlaybackListener?,
        vararg clips: MediaClip?
    ) {
        context?.let {
            // Unlike setAudioTracks, this reuses the existing player after stop and resetPlayer,
            // so when no player exists nothing is enqueued.
            audioPlayer?.stop()
            audioPlayer?.resetPlayer()
            var hasTrack = false
            for (clip in clips) {
                if (clip != null) {
                    if (clip.path.isNotEmpty()) {
                        audioPlayer?.enqueueAudio(clip)
                    }
                    hasTrack = true
                }
            }
            // make sure we keep the audioplayer state in sync with whether there are any tracks
            if (!hasTrack) {
                audioPlayer?.release()
                audioPlayer = null
            }
        }
    }

    override  fun seekTo(timeMillis: Long) {
        renderer?.seekTo(timeMillis)
    }

    override  fun setLooping(loop: Boolean) {
        renderer?.setLooping(loop)
    }

    override  fun updateProgress() {
        // In TransitionGlRenderer this recomputes frameIndex from the current slide's position.
        renderer?.syncFrameProgress()
    }


}

/**
 * Property-style accessors over AudioPlayer's getters, private to this file, used by the
 * forwarding methods above.
 */
private val AudioPlayer.duration: Long get() = getDuration()
private val AudioPlayer.currentPosition: Long get() = getCurrentPosition()
private val AudioPlayer.player get() = getPlayer()
