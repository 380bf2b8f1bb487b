// Stand-in for the mobile-ffmpeg library (com.arthenica.mobileffmpeg), which no registry serves;
// the work is handed to the system's ffmpeg / ffprobe. Receives each line ffmpeg writes to stderr.
package com.arthenica.mobileffmpeg;

public interface LogCallback {
    void apply(LogMessage message);
}
