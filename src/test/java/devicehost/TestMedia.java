package devicehost;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Shadows;

/** Makes test media with the system's ffmpeg and reads durations back with the FFprobe stand-in. */
public final class TestMedia {
    private TestMedia() {}

    public static File make(File out, String... inputArgs) throws Exception {
        out.getParentFile().mkdirs();
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-loglevel", "error", "-y"));
        cmd.addAll(Arrays.asList(inputArgs));
        cmd.add(out.getAbsolutePath());
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes());
        assertEquals(log, 0, p.waitFor());
        return out;
    }

    /** A clip with video and sound: 160x120, the given seconds long. */
    public static File clip(File out, int seconds) throws Exception {
        return make(out, "-f", "lavfi", "-i", "testsrc=d=" + seconds + ":s=160x120:r=25",
                "-f", "lavfi", "-i", "sine=d=" + seconds, "-shortest",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac");
    }

    public static File song(File out, int seconds) throws Exception {
        return make(out, "-f", "lavfi", "-i", "sine=frequency=440:d=" + seconds);
    }

    public static File photo(File out) throws Exception {
        return make(out, "-f", "lavfi", "-i", "color=c=0x3366cc:s=64x48", "-frames:v", "1");
    }

    /** The file's duration in seconds as ffprobe reads it. */
    public static double duration(File file) {
        MediaInformation info = FFprobe.getMediaInformation(file.getAbsolutePath());
        return info == null ? -1 : Double.parseDouble(info.getDuration());
    }

    /** Waits for the latch while running what the workers post to the main thread. */
    public static void await(CountDownLatch latch, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!latch.await(20, TimeUnit.MILLISECONDS)) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first video stream's width as ffprobe reads it. */
    public static long width(File file) {
        MediaInformation info = FFprobe.getMediaInformation(file.getAbsolutePath());
        for (com.arthenica.mobileffmpeg.StreamInformation s : info.getStreams()) {
            if ("video".equals(s.getType())) return s.getWidth();
        }
        return -1;
    }

    /** One frame of the video at the given second, scaled to size x size, as grey levels. */
    public static byte[] grayFrame(File video, double seconds, int size) throws Exception {
        return frame(video, seconds, size, "gray");
    }

    /** One frame of the video at the given second, scaled to size x size, in the pixel format (rgb24: 3 bytes a pixel). */
    private static byte[] frame(File video, double seconds, int size, String pixelFormat) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-loglevel", "error", "-ss", String.valueOf(seconds),
                "-i", video.getAbsolutePath(), "-frames:v", "1", "-vf", "scale=" + size + ":" + size,
                "-f", "rawvideo", "-pix_fmt", pixelFormat, "pipe:1").start();
        byte[] frame = p.getInputStream().readAllBytes();
        assertEquals(new String(p.getErrorStream().readAllBytes()), 0, p.waitFor());
        return frame;
    }

    /** How much colour the frame at the given second keeps: the largest red-blue gap of its 8x8 pixels. */
    public static int colourLeft(File video, double seconds) throws Exception {
        byte[] rgb = frame(video, seconds, 8, "rgb24");
        int colour = 0;
        for (int p = 0; p < rgb.length; p += 3) colour = Math.max(colour, Math.abs((rgb[p] & 0xff) - (rgb[p + 2] & 0xff)));
        return colour;
    }

    /** The sound's mean volume in dB as ffmpeg's volumedetect reads it. */
    public static double meanVolume(File file) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-i", file.getAbsolutePath(), "-af", "volumedetect",
                "-vn", "-f", "null", "-").redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes());
        assertEquals(log, 0, p.waitFor());
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("mean_volume: (-?[0-9.]+) dB").matcher(log);
        if (!m.find()) throw new AssertionError(log);
        return Double.parseDouble(m.group(1));
    }
}
