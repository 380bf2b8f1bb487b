// Stand-in for LightCompressor's com.abedelazizshe.lightcompressorlibrary.config.Configuration (no registry
// serves the library): how VideoCompressor compresses (quality, bitrate floor check, sound, names).
package com.abedelazizshe.lightcompressorlibrary.config;

import java.util.List;

import app.build.Priority;

public class Configuration {
    public final Priority quality;
    public final boolean isMinBitrateCheckEnabled;
    public final Integer videoBitrateInMbps;
    public final boolean disableAudio;
    /**
     * This stub's VideoCompressor never reads keepOriginalResolution, videoHeight or videoWidth,
     * so the output keeps the source size; LightCompressor resizes by them.
     */
    public final boolean keepOriginalResolution;
    public final Double videoHeight;
    public final Double videoWidth;
    public final List<String> videoNames;

    public Configuration(Priority quality, boolean isMinBitrateCheckEnabled, Integer videoBitrateInMbps,
                         boolean disableAudio, boolean keepOriginalResolution, Double videoHeight,
                         Double videoWidth, List<String> videoNames) {
        this.quality = quality;
        this.isMinBitrateCheckEnabled = isMinBitrateCheckEnabled;
        this.videoBitrateInMbps = videoBitrateInMbps;
        this.disableAudio = disableAudio;
        this.keepOriginalResolution = keepOriginalResolution;
        this.videoHeight = videoHeight;
        this.videoWidth = videoWidth;
        this.videoNames = videoNames;
    }
}
