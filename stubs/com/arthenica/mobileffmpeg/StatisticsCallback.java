// Stand-in for the mobile-ffmpeg library (com.arthenica.mobileffmpeg), which no registry serves;
// the work is handed to the system's ffmpeg / ffprobe. Receives the progress ffmpeg reports.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
