// Stand-in for the mobile-ffmpeg library (com.arthenica.mobileffmpeg), which no registry serves.
// What ffprobe's JSON says of a file's format (values as ffprobe writes them: duration in seconds,
// bit rate in bits/s, size in bytes) and its streams.
package com.arthenica.mobileffmpeg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaInformation {
    private final String filename;
    private final String format;
    private final String duration;
    private final String startTime;
    private final String bitrate;
    private final String size;
    private final List<StreamInformation> streams = new ArrayList<>();

    MediaInformation(JSONObject json) {
        JSONObject f = json.optJSONObject("format");
        if (f == null) f = new JSONObject();
        filename = f.optString("filename", null);
        format = f.optString("format_name", null);
        duration = f.optString("duration", null);
        startTime = f.optString("start_time", null);
        bitrate = f.optString("bit_rate", null);
        size = f.optString("size", null);
        JSONArray s = json.optJSONArray("streams");
        if (s != null) {
            for (int i = 0; i < s.length(); i++) streams.add(new StreamInformation(s.optJSONObject(i)));
        }
    }

    public String getFilename() { return filename; }

    public String getFormat() { return format; }

    public String getDuration() { return duration; }

    public String getStartTime() { return startTime; }

    public String getBitrate() { return bitrate; }

    public String getSize() { return size; }

    public List<StreamInformation> getStreams() { return streams; }

    @Override
    public String toString() {
        return "MediaInformation{filename=" + filename + ", duration=" + duration + ", bitrate=" + bitrate
                + ", streams=" + streams.size() + "}";
    }
}
