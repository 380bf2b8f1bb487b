/*
 * Supplies fallback values for the playback queries and limits of AudioPlayer, and holds the
 * shared playback listener and the volume that ExoAudioPlayer restores when unmuting.
 */
package app.player2

abstract class AudioPlayerBase : AudioPlayer {
    override fun isMuted() = false
    override fun getStartIndex() = 1
    override fun getDuration(): Long = 1
    override fun getCurrentPosition(): Long = 1

    override fun getBufferedPercentage(): Int = 0
    override fun getMaxBuffer() = 16
    override fun getVolumeStep() = 0.1f
    override fun getMaxQueueSize() = 256
    open var listener: AudioPlayer.PlaybackListener? = null

    var savedVolume: Float = 1F
}
