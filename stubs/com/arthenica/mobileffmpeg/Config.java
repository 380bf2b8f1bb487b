// Stand-in for the mobile-ffmpeg library (com.arthenica.mobileffmpeg), which no registry serves;
// the work is handed to the system's ffmpeg / ffprobe. Holds the global callbacks and return codes.
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static volatile StatisticsCallback statisticsCallback;
    private static volatile LogCallback logCallback;
    private static volatile Statistics lastReceivedStatistics;

    private Config() {}

    public static void enableStatisticsCallback(StatisticsCallback callback) { statisticsCallback = callback; }

    public static void enableLogCallback(LogCallback callback) { logCallback = callback; }

    public static void resetStatistics() { lastReceivedStatistics = null; }

    public static Statistics getLastReceivedStatistics() { return lastReceivedStatistics; }

    /** The package name of the running application. */
    public static String getPackageName() {
        return android.app.ActivityThread.currentPackageName();
    }

    static void log(long executionId, String line) {
        LogCallback log = logCallback;
        if (log != null) log.apply(new LogMessage(executionId, LogMessage.LEVEL_INFO, line));
        Statistics statistics = Statistics.parse(executionId, line);
        if (statistics != null) {
            lastReceivedStatistics = statistics;
            StatisticsCallback callback = statisticsCallback;
            if (callback != null) callback.apply(statistics);
        }
    }
}
