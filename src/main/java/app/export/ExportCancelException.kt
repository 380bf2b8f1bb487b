/*
 * Carries a cancelled export as an ErrorInfo, defaulting to code 3.
 */
package app.export

import app.error.ErrorInfo

class ExportCancelException(
    override val message: String = "Export Cancelled",
    override val code: Int =  3
) :ErrorInfo
