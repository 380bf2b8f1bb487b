/*
 * Mutable holder for an optional subfolder name used with app-specific storage.
 */
package app.storage

data class AppSpecificStorageConfiguration(
    var subFolderName: String? = null,
)
