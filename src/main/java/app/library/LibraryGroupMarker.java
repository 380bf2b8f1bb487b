/*
 * Empty marker interface whose annotation limits its use to the same library group.
 */
package app.library;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface LibraryGroupMarker {
}
