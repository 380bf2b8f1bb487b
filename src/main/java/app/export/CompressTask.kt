/*
 * Contract for a compression job that can be started and cancelled.
 */
package app.export

interface CompressTask {
    fun start()
    fun cancel()
}
