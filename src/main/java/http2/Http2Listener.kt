/*
 * Declares the callbacks for events on numbered streams: incoming request headers, data read from
 * a source, response headers, and stream resets. Three of the callbacks return a Boolean to their
 * caller. NONE is one shared instance whose callbacks accept every stream and drop all data.
 */
package http2

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource
import java.io.IOException

interface Http2Listener {
    fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean

    /**
     * The shown no-op implementation skips exactly byteCount bytes, so the source is left just
     * past this chunk for the caller's next read.
     */
    @Throws(IOException::class)
    fun onData(
        streamId: Int,
        source: BufferedSource,
        byteCount: Int,
        last: Boolean,
    ): Boolean

    fun onHeaders(
        streamId: Int,
        responseHeaders: List<Header>,
        last: Boolean,
    ): Boolean

    fun rstStream(
        streamId: Int,
        errorCode: ErrorCode,
    )

    companion object {
        // A single NoopListener instance that every caller shares; it keeps no state of its own.
        @JvmField
        val NONE: Http2Listener = NoopListener()

        /**
         * Listener that accepts every stream and discards any data it receives.
         */
        class NoopListener : Http2Listener {
            override fun onData(
                streamId: Int,
                source: BufferedSource,
                byteCount: Int,
                last: Boolean,
            ): Boolean {
                source.skip(byteCount.toLong())
                return true
            }

            override fun onHeaders(
                streamId: Int,
                responseHeaders: List<Header>,
                last: Boolean,
            ): Boolean {
                return true
            }

            override fun onRequest(
                streamId: Int,
                requestHeaders: List<Header>,
            ): Boolean {
                return true
            }

            override fun rstStream(
                streamId: Int,
                errorCode: ErrorCode,
            ) {
            }
        }
    }
}
