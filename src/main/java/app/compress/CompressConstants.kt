/*
 * Holds the base compression factor that the save dialog's options are offset from.
 */
package app.compress

object CompressConstants {

    const val DEFAULT_FACTOR = 0.3f
}
