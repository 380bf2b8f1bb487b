// Stand-in for the mobile-ffmpeg library (com.arthenica.mobileffmpeg), which no registry serves.
// getMediaInformation hands the file to the system's ffprobe
// (-v quiet -print_format json -show_format -show_streams) and reads its JSON.
package com.arthenica.mobileffmpeg;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class FFprobe {
    static final String BINARY = "ffprobe";

    private FFprobe() {}

    /** The file's format and streams, or null when ffprobe cannot read it. */
    public static MediaInformation getMediaInformation(String path) {
        try {
            Process p = new ProcessBuilder(BINARY, "-v", "quiet", "-print_format", "json",
                    "-show_format", "-show_streams", path)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            p.getOutputStream().close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = p.getInputStream()) {
                in.transferTo(out);
            }
            if (p.waitFor() != 0) return null;
            JSONObject json = new JSONObject(out.toString(StandardCharsets.UTF_8));
            if (!json.has("format")) return null;
            return new MediaInformation(json);
        } catch (Exception e) {
            return null;
        }
    }
}
