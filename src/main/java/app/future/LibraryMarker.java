package app.future;

import app.annotation.GroupAnnotation;

/**
 * Marker interface restricted to the library group.
 */
@GroupAnnotation(GroupAnnotation.Scope.LIBRARY_GROUP)
public interface LibraryMarker {
}
