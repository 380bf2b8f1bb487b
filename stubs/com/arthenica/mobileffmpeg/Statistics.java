// Stand-in for the mobile-ffmpeg library (com.arthenica.mobileffmpeg), which no registry serves;
// the work is handed to the system's ffmpeg / ffprobe. Progress parsed from ffmpeg's own stats line
// ("frame=  75 fps=0.0 q=-1.0 size=  256kB time=00:00:02.50 bitrate= 838.9kbits/s speed=5.01x").
package com.arthenica.mobileffmpeg;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Statistics {
    private static final Pattern SIZE = Pattern.compile("size=\\s*(\\d+)\\s*[kK]i?B");
    private static final Pattern TIME = Pattern.compile("time=\\s*(-?)(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern BITRATE = Pattern.compile("bitrate=\\s*([\\d.]+)");
    private static final Pattern SPEED = Pattern.compile("speed=\\s*([\\d.]+)");

    private final long executionId;
    private final long size;
    private final int time;
    private final double bitrate;
    private final double speed;

    public Statistics(long executionId, long size, int time,
                      double bitrate, double speed) {
        this.executionId = executionId;
        this.size = size;
        this.time = time;
        this.bitrate = bitrate;
        this.speed = speed;
    }

    /** Parses one stats line of ffmpeg's stderr; null when the line carries no time=. */
    static Statistics parse(long executionId, String line) {
        Matcher t = TIME.matcher(line);
        if (!t.find() || !t.group(1).isEmpty()) return null;
        int time = (int) Math.round((Long.parseLong(t.group(2)) * 3600 + Long.parseLong(t.group(3)) * 60
                + Double.parseDouble(t.group(4))) * 1000);
        Matcher m;
        long size = (m = SIZE.matcher(line)).find() ? Long.parseLong(m.group(1)) * 1024 : 0;
        double bitrate = (m = BITRATE.matcher(line)).find() ? Double.parseDouble(m.group(1)) : 0;
        double speed = (m = SPEED.matcher(line)).find() ? Double.parseDouble(m.group(1)) : 0;
        return new Statistics(executionId, size, time, bitrate, speed);
    }

    public long getExecutionId() { return executionId; }

    public long getSize() { return size; }

    /** Position reached in the output, in milliseconds. */
    public int getTime() { return time; }

    public double getBitrate() { return bitrate; }

    public double getSpeed() { return speed; }

    @Override
    public String toString() { return "Statistics{executionId=" + executionId + ", time=" + time + "}"; }
}
