// Stand-in for LightCompressor's app-specific storage configuration (no registry serves the library): a
// sub-folder of the app's own storage. Its one caller passes none.
package com.abedelazizshe.lightcompressorlibrary.config;

public class AppSpecificStorageConfiguration {
    public final String subFolderName;

    public AppSpecificStorageConfiguration(String subFolderName) {
        this.subFolderName = subFolderName;
    }
}
