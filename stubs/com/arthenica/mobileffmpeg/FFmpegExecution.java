// Stand-in for the mobile-ffmpeg library (com.arthenica.mobileffmpeg), which no registry serves;
// the work is handed to the system's ffmpeg / ffprobe. One running execution.
package com.arthenica.mobileffmpeg;

public class FFmpegExecution {
    private final long executionId;
    private final String[] arguments;

    FFmpegExecution(long executionId, String[] arguments) {
        this.executionId = executionId;
        this.arguments = arguments;
    }

    public long getExecutionId() { return executionId; }

    String[] arguments() { return arguments; }
}
