/*
 * Declares the playback contract that a GL surface renderer must also offer: loading, clearing and
 * replacing audio, driving a video renderer through creation, play, pause, seek, looping and
 * finishing a transition, and reporting state and positions for video and audio separately.
 * Because it extends GLSurfaceView.Renderer, the same object also receives the surface callbacks
 * that draw frames.
 */
package com.soltara.gl

import android.net.Uri
import android.opengl.GLSurfaceView
import com.soltara.gl.GlVideoRenderer.PlaybackState
import app.background2.MediaClip
import app.background2.ResourceFrame
import app.background2.StickerSource
import app.player2.AudioPlayer
import effects.EffectSettings

interface GlMediaPlayer : GLSurfaceView.Renderer {
    fun setAudioSources(listener: AudioPlayer.PlaybackListener?, vararg uris: Uri?)
    fun setAudioTracks(listener: AudioPlayer.PlaybackListener?, vararg clips: MediaClip?)
    fun clearAudio()
    fun replaceAudioTracks(listener: AudioPlayer.PlaybackListener?, vararg clips: MediaClip?)

    fun setStateListener(listener: StickerSource?)
    fun updateProgress()
    fun setProgress(progress: Float)

    fun applyEffect(style: ResourceFrame?, settings: EffectSettings?)
    /**
     * useTransition chooses between the plain renderer and the transition renderer;
     * createTransitionRenderer is the shortcut for the latter.
     */
    fun createRenderer(useTransition: Boolean, frameRate: Int, width: Int, height: Int)
    fun createTransitionRenderer(frameRate: Int, width: Int, height: Int)
    fun setLooping(loop: Boolean)
    fun play()
    fun pause()
    fun reset()
    fun release()
    fun seekTo(timeMillis: Long)
    fun finishTransition()

    /**
     * The audio-only controls let audio be driven apart from video, while play, pause and reset
     * are meant for both together.
     */
    fun playAudio()
    fun pauseAudio()
    fun seekAudio(timeMillis: Long)

    fun isReady(): Boolean
    fun isPlaying(): Boolean
    fun isFinished(): Boolean
    fun getState(): PlaybackState?
    fun getDuration(): Long
    fun getCurrentPosition(): Long
    fun getAudioPosition(): Long
    fun getAudioDuration(): Long
    fun getRendererDuration(): Long
}
