package http2

import java.io.IOException

/**
 * A reset surfaces as an ordinary IOException; errorCode carries the reason.
 */
class StreamResetException(
    @JvmField val errorCode: ErrorCode,
) : IOException("stream was reset: $errorCode")
