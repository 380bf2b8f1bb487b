package app.player2

import android.net.Uri
import app.background2.MediaClip
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource

/**
 * An interface for audio playback operations.
 */
interface AudioPlayer {
    /**
     * The maximum size of the audio queue.
     */
    fun getMaxQueueSize(): Int = 256
    /**
     * The volume of the audio player.
     */
    fun getVolume(): Float
    /**
     * Whether the audio player is muted.
     */
    fun isMuted(): Boolean
    /**
     * Get the current position of the audio being played.
     * @return Current position in milliseconds.
     */
    fun getCurrentPosition(): Long
    /**
     * Get the index of the current audio being played.
     * @return Current index.
     */
    fun getCurrentIndex(): Int
    /**
     * Whether the audio player has a next media item.
     */
    fun hasNextMediaItem(): Boolean
    /**
     * Whether the audio player has a previous media item.
     */
    fun hasPreviousMediaItem(): Boolean
    /**
     * Get the index of the next media item.
     */
    fun getNextIndex(): Int
    /**
     * Get the index of the previous media item.
     */
    fun getPreviousIndex(): Int
    /**
     * The start index of the audio queue.
     */
    fun getStartIndex(): Int = 1
    /**
     * Get the duration of the audio being played.
     * @return Duration in milliseconds.
     */
    fun getDuration(): Long
    /**
     * The buffered percentage of the audio being played.
     */
    fun getBufferedPercentage(): Int
    /**
     * Whether the audio player is playing.
     */
    fun isPlaying(): Boolean
    /**
     * Get the maximum buffer size of the audio player.
     */
    fun getMaxBuffer(): Int = 16
    /**
     * Get the volume step of the audio player.
     */
    fun getVolumeStep(): Float = 0.1f

    /**
     * Play the audio.
     */
    fun play()

    /**
     * Reset the audio queue to the first item.
     */
    fun resetToFirst()

    /**
     * Seek to the next media item.
     */
    fun seekToNextMediaItem()

    /**
     * Seek to the previous media item.
     */
    fun seekToPreviousMediaItem()

    /**
     * Pause the audio.
     */
    fun pause()

    /**
     * Stop the audio.
     */
    fun stop()

    /**
     * Release the audio player.
     */
    fun release()

    /**
     * Seek to the specified position.
     * @param position Position in milliseconds.
     */
    fun seek(position: Long)
    /**
     * Set the volume of the audio player.
     * @param value Volume in the range [0, 1].
     */
    fun setVolume(value: Float)
    /**
     * Toggle the mute state of the audio player.
     * @param mute Whether to mute the audio player.
     * @return The volume of the audio player.
     */
    fun toggleMute(mute: Boolean): Float
    fun playSegment(path: String, startTime: Long, endTime: Long, max: Boolean)
    /**
     * Receives playback state changes and playback errors.
     */
    interface PlaybackListener {
        // Takes no error argument, so listeners learn only that playback failed, not why.
        fun onPlaybackError()
        // state is one of the Player.STATE_ constants, forwarded as the player reports it.
        fun onPlaybackStateChanged(state: Int)
    }

    /**
     * Null after release, so callers must not keep the returned player past that point.
     */
    fun getPlayer(): ExoPlayer?



    fun addListener(listener: Player.Listener)
    /**
     * Both act on the underlying player and do nothing once it has been released.
     */
    fun removeListener(listener: Player.Listener)

    fun playUri(uri: Uri)
    /**
     * In ExoAudioPlayer both add to the shared queue rather than replacing it, then prepare and
     * start playback.
     */
    fun playPath(path: String)

    fun onPathAdded(path: String)
    fun onPathRemoved(path: String)
    fun onPathLoaded(path: String)
    /**
     * Only queues the item; nothing is prepared or played.
     */
    fun appendPath(path: String)

    fun onUriAdded(uri: Uri)
    fun onUriRemoved(uri: Uri)
    fun onUriLoaded(uri: Uri)
    fun appendUri(uri: Uri)


    /**
     * Append audio to the queue.
     */
    fun enqueueAudio(audioModel: MediaClip)
    fun clearPlaylist()

    /**
     * Empties the queue, so the clips enqueued next replace it.
     */
    fun resetPlayer() = clearPlaylist()

    /**
     * Starts at index in sources from its default position; sources replace whatever the player
     * held.
     */
    fun playPlaylistAt(index: Int, sources: List<MediaSource>)

    /**
     * Steps by 0.1 and stops at 1, as decreaseVolume stops at 0.
     */
    fun increaseVolume()
    /**
     * Decrease the volume of the audio player.
     */
    fun decreaseVolume()
}
