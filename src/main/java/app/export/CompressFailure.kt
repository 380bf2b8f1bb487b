/*
 * Compression failure error with a caller-given message and default code 1.
 */
package app.export

import app.error.ErrorInfo

class CompressFailure(
    override val message: String,
    override val code: Int = 1
) : ErrorInfo
