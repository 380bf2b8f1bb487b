/*
 * Two hooks for a player host: one when the player is ready, one when playback ends.
 */
package app.videoplayer

interface PlayerCallback {
    fun onPlayerReady()
    fun onPlayerEnd()
}
