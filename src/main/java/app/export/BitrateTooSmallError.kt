/*
 * Error returned when a video's bitrate is too low to compress.
 */
package app.export

import app.error.ErrorInfo

class BitrateTooSmallError(
    override val message: String = "The provided bitrate is smaller than what is needed for compression",
    override val code: Int = 2
): ErrorInfo
