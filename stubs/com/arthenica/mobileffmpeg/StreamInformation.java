// Stand-in for the mobile-ffmpeg library (com.arthenica.mobileffmpeg), which no registry serves.
// One stream of ffprobe's JSON: its type ("video", "audio"...), codec, size and bit rate.
package com.arthenica.mobileffmpeg;

import org.json.JSONObject;

public class StreamInformation {
    private final Long index;
    private final String type;
    private final String codec;
    private final Long width;
    private final Long height;
    private final String bitrate;
    private final String duration;

    StreamInformation(JSONObject s) {
        if (s == null) s = new JSONObject();
        index = s.has("index") ? s.optLong("index") : null;
        type = s.optString("codec_type", null);
        codec = s.optString("codec_name", null);
        width = s.has("width") ? s.optLong("width") : null;
        height = s.has("height") ? s.optLong("height") : null;
        bitrate = s.optString("bit_rate", null);
        duration = s.optString("duration", null);
    }

    public Long getIndex() { return index; }

    public String getType() { return type; }

    public String getCodec() { return codec; }

    public Long getWidth() { return width; }

    public Long getHeight() { return height; }

    public String getBitrate() { return bitrate; }

    public String getDuration() { return duration; }
}
