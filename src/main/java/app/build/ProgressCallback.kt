/*
 * Callback for start, stop, progress, event and error notices, each tagged with an integer id.
 */
package app.build

interface ProgressCallback {
    fun onProgress(id: Int, progress: Float)
    fun onStart(id: Int)
    fun onStop(id: Int)
    fun onEvent(id: Int, what: Long, extra: String?)
    fun onError(id: Int, errorMessage: String)
}
