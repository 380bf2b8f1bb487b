package media

import android.os.Environment

/**
 * Tells whether the device's storage has room for an export.
 */
object SpaceChecker {
    /** Free space an export needs at the least. */
    private const val MIN_FREE_BYTES = 100L * 1024 * 1024

    @JvmStatic
    fun hasEnough(): Boolean = Environment.getExternalStorageDirectory().usableSpace >= MIN_FREE_BYTES
}
