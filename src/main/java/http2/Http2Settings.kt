/*
 * Stores settings values indexed by id, with a bitfield recording which ids have been assigned.
 * The typed getters return the stored value only when its bit is set and otherwise fall back to a
 * default. merge copies only the entries that are set in the other instance, and clear resets both
 * the bits and the values.
 */
package http2

class Http2Settings {
    var bitfield: Int = 0
        private set

    val values: IntArray = IntArray(COUNT)

    fun clear() {
        bitfield = 0
        values.fill(0)
    }

    fun merge(other: Http2Settings) {
        for (i in 0 until COUNT) {
            if (other.isSet(i)) set(i, other.values[i])
        }
    }

    fun set(
        id: Int,
        value: Int,
    ): Http2Settings {
        // Ids outside 0 until COUNT are ignored silently, and the instance is still returned so
        // calls can chain.
        if (id >= 0 && id < values.size) {
            // Each id owns one bit; for example id 4 sets bit value 16.
            bitfield = bitfield or (1 shl id)
            values[id] = value
        }
        return this
    }

    /**
     * Returns the raw slot whether or not it was set, so an unset id reads as 0.
     */
    fun get(id: Int): Int = values[id]

    val maxConcurrentStreams: Int
        get() = if ((bitfield and (1 shl MAX_CONCURRENT_STREAMS)) != 0) values[MAX_CONCURRENT_STREAMS] else Int.MAX_VALUE

    val headerTableSize: Int
        get() = if ((bitfield and (1 shl HEADER_TABLE_SIZE)) != 0) values[HEADER_TABLE_SIZE] else -1

    fun getEnablePush(defaultValue: Boolean): Boolean {
        return if ((bitfield and (1 shl ENABLE_PUSH)) != 0) {
            // Only a stored value of exactly 1 counts as true; 0 or any other number reads as
            // false.
            values[ENABLE_PUSH] == 1
        } else {
            defaultValue
        }
    }

    fun getMaxFrameSize(defaultValue: Int): Int =
        if ((bitfield and (1 shl MAX_FRAME_SIZE)) != 0) values[MAX_FRAME_SIZE] else defaultValue

    fun getMaxHeaderListSize(defaultValue: Int): Int =
        if ((bitfield and (1 shl MAX_HEADER_LIST_SIZE)) != 0) values[MAX_HEADER_LIST_SIZE] else defaultValue

    fun isSet(id: Int): Boolean = (bitfield and (1 shl id)) != 0

    val initialWindowSize: Int
        get() =
            if ((bitfield and (1 shl INITIAL_WINDOW_SIZE)) != 0) {
                values[INITIAL_WINDOW_SIZE]
            } else {
                DEFAULT_INITIAL_WINDOW_SIZE
            }

    /**
     * Counts the set bits; for example, after setting ids 1 and 7 this returns 2.
     */
    fun size(): Int = Integer.bitCount(bitfield)

    companion object {
        const val HEADER_TABLE_SIZE = 1

        const val ENABLE_PUSH = 2

        const val MAX_CONCURRENT_STREAMS = 4

        const val MAX_FRAME_SIZE = 5

        const val MAX_HEADER_LIST_SIZE = 6

        const val INITIAL_WINDOW_SIZE = 7

        /** Total number of settings. */
        const val COUNT = 10

        const val DEFAULT_INITIAL_WINDOW_SIZE = 65535
    }
}
