// Stand-in for the mobile-ffmpeg library (com.arthenica.mobileffmpeg), which no registry serves;
// the work is handed to the system's ffmpeg / ffprobe. One running execution.
package com.arthenica.mobileffmpeg;

import java.util.Date;

public class FFmpegExecution {
    private final long executionId;
    private final String[] arguments;
    private final Date startTime = new Date();

    FFmpegExecution(long executionId, String[] arguments) {
        this.executionId = executionId;
        this.arguments = arguments;
    }

    public long getExecutionId() { return executionId; }

    public String getCommand() { return String.join(" ", arguments); }

    String[] arguments() { return arguments; }

    public Date getStartTime() { return startTime; }
}
