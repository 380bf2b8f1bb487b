package app.ads

/**
 * Told by an ad manager once its ads are loaded (or its wait timed out).
 */
interface AdCallback<A, L> {
    fun onReady()
}
