package app.ads2

/**
 * Represents selection signals used for ad selection.
 *
 * @param signals The selection signals.
 */
class AdSelectionSignals(
    val signals: String,
) {

    /**
     * Checks if this AdSelectionSignals object is equal to another object.
     *
     * @param other The object to compare with.
     * @return true if the objects are equal, false otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return when (other) {
            is AdSelectionSignals -> {
                signals == other.signals
            }
            else -> false
        }
    }

    /**
     * Returns a string representation of this AdSelectionSignals object.
     *
     * @return A string representation of this AdSelectionSignals object.
     */
    override fun toString(): String {
        // Prefixed with the class label, unlike AdIdentifier, which prints its value bare.
        return "AdSelectionSignals: $signals"
    }

    /**
     * Generates a hash code for this AdSelectionSignals object.
     *
     * @return The hash code value for this AdSelectionSignals object.
     */
    override fun hashCode(): Int {
        // Hashes the single field equals compares, so equal objects always share a hash code.
        return signals.hashCode()
    }
}
