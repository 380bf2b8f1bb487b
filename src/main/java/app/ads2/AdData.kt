package app.ads2

import android.net.Uri

/**
 * Represents ad data including the render URI and metadata.
 *
 * @param renderUri The URI where the ad can be rendered.
 * @param metadata The metadata associated with the ad.
 */
class AdData(
    val renderUri: Uri,
    val metadata: String,
) {

    /**
     * Checks if this AdData object is equal to another object.
     *
     * @param other The object to compare with.
     * @return true if the objects are equal, false otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return when (other) {
            is AdData -> {
                // Equality is by the values of both fields; the identity check above is only a
                // shortcut.
                renderUri == other.renderUri &&
                        metadata == other.metadata
            }
            else -> false
        }
    }

    /**
     * Generates a hash code for this AdData object.
     *
     * @return The hash code value for this AdData object.
     */
    override fun hashCode(): Int {
        // Uses the same two fields equals compares, so equal objects always hash equally: 31 *
        // renderUri.hashCode() + metadata.hashCode().
        var hash = renderUri.hashCode()
        hash = 31 * hash + metadata.hashCode()
        return hash
    }

    /**
     * Returns a string representation of this AdData object.
     *
     * @return A string representation of this AdData object.
     */
    override fun toString(): String {
        return "AdData: " +
                "renderUri=" + renderUri + ", " +
                "metadata='" + metadata + '\''
    }
}
