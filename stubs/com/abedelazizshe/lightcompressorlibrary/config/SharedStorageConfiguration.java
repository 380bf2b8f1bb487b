// Stand-in for LightCompressor's storage configuration (no registry serves the library), written from its
// one caller (MediaCodecCompressHandle): where the compressed video is written (videoPath).
package com.abedelazizshe.lightcompressorlibrary.config;

public class SharedStorageConfiguration {
    public final String saveAt;
    public final String subFolderName;
    public final String videoPath;

    public SharedStorageConfiguration(String saveAt, String subFolderName, String videoPath) {
        this.saveAt = saveAt;
        this.subFolderName = subFolderName;
        this.videoPath = videoPath;
    }
}
