/*
 * Callback for a direct volume change or a ramp toward a target over a duration.
 */
package app.build

interface VolumeCallback {
    fun onVolumeChanged(newVolume: Int)
    fun onVolumeRamp(target: Int, duration: Float)
}
