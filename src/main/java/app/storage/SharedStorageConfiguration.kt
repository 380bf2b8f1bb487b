/*
 * Mutable settings for shared storage: target folder, subfolder and destination path, all optional
 * and null by default.
 */
package app.storage

data class SharedStorageConfiguration(
    var saveAt: SaveLocation? = null,
    var subFolderName: String? = null,
    var destPath: String? = null,
)
