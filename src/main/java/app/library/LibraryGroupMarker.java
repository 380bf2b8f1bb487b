package app.library;

import i.u0_2;

/**
 * Empty marker interface; it declares no members and only carries this annotation.
 */
@u0_2(u0_2.a_2.LIBRARY_GROUP)
public interface LibraryGroupMarker {
}
