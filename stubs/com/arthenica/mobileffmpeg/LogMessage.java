// Stand-in for the mobile-ffmpeg library (com.arthenica.mobileffmpeg), which no registry serves;
// the work is handed to the system's ffmpeg / ffprobe. One line of ffmpeg's stderr.
package com.arthenica.mobileffmpeg;

public class LogMessage {
    /** ffmpeg's AV_LOG_INFO level: the system ffmpeg's stderr carries no level, so every line has it. */
    public static final int LEVEL_INFO = 32;

    private final long executionId;
    private final int level;
    private final String text;

    public LogMessage(long executionId, int level, String text) {
        this.executionId = executionId;
        this.level = level;
        this.text = text;
    }

    public long getExecutionId() { return executionId; }

    public int getLevel() { return level; }

    public String getText() { return text; }

    @Override
    public String toString() { return "LogMessage{executionId=" + executionId + ", text=" + text + "}"; }
}
