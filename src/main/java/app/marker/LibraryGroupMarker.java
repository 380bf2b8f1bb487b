package app.marker;

import annotation.GroupAnnotation;

// Marker interface restricted to the library group.
@GroupAnnotation(GroupAnnotation.Group.LIBRARY_GROUP)
public interface LibraryGroupMarker {
}
