/*
 * Holds three integer constants, numbered 1 to 3, for shared use.
 */
package app.export

object ExportCodes {
    const val STATE_ONE = 1
    const val STATE_TWO = 2
    const val STATE_THREE = 3
}
