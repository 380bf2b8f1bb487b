/*
 * Declares a single no-argument refresh callback.
 */
package app.gallery;

public interface Refreshable {
    void refresh();
}
