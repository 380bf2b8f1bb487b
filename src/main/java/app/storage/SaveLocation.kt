/*
 * Lists the four folders that SharedStorageConfiguration.saveAt can point to.
 */
package app.storage

enum class SaveLocation {
    pictures,
    downloads,
    dcim,
    movies;
}
