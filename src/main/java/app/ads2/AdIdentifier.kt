package app.ads2

/**
 * Represents an identifier for an ad.
 *
 * @param identifier The identifier for the ad.
 */
class AdIdentifier(
    val identifier: String,
) {

    /**
     * Checks if this AdIdentifier object is equal to another object.
     *
     * @param other The object to compare with.
     * @return true if the objects are equal, false otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return when (other) {
            is AdIdentifier -> {
                identifier == other.identifier
            }
            else -> false
        }
    }

    /**
     * Generates a hash code for this AdIdentifier object.
     *
     * @return The hash code value for this AdIdentifier object.
     */
    override fun hashCode(): Int {
        // Matches equals, which compares identifier alone.
        return identifier.hashCode()
    }

    /**
     * Returns a string representation of this AdIdentifier object.
     *
     * @return A string representation of this AdIdentifier object.
     */
    override fun toString(): String {
        // Returns the bare identifier with no label, so the output equals the wrapped string.
        return identifier
    }
}
