// Stand-in for the device's android.media.MediaMetadataRetriever where Robolectric's knows nothing: a
// Robolectric shadow (registered with the device in src/test/resources/robolectric.properties) that keeps
// Robolectric's metadata given by a test and otherwise reads a real MP4 file as a device does: its duration
// (the movie header's, in ms), the first video track's width and height, and whether it has audio and video;
// of any other file (an MP3, say) the duration the system's ffprobe reads.
package devicehost;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;

import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;
import org.mp4parser.boxes.sampleentry.AudioSampleEntry;
import org.mp4parser.boxes.sampleentry.SampleEntry;
import org.mp4parser.boxes.sampleentry.VisualSampleEntry;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@Implements(MediaMetadataRetriever.class)
public class DeviceMediaMetadataRetriever extends ShadowMediaMetadataRetriever {
    private String path;
    private Map<Integer, String> fileMetadata;

    @Override
    @Implementation
    protected void setDataSource(String path) {
        this.path = path;
        super.setDataSource(path);
    }

    @Override
    @Implementation
    protected void setDataSource(Context context, Uri uri) {
        if (uri != null && (uri.getScheme() == null || "file".equals(uri.getScheme()))) path = uri.getPath();
        super.setDataSource(context, uri);
    }

    @Override
    @Implementation
    protected String extractMetadata(int keyCode) {
        String value = super.extractMetadata(keyCode);
        if (value != null || path == null || !new File(path).isFile()) return value;
        if (fileMetadata == null) fileMetadata = read(path);
        return fileMetadata.get(keyCode);
    }

    private static Map<Integer, String> read(String path) {
        Map<Integer, String> values = new HashMap<>();
        try (IsoFile file = new IsoFile(path)) {
            if (file.getMovieBox() == null) return probe(path, values);
            MovieHeaderBox header = file.getMovieBox().getMovieHeaderBox();
            values.put(MediaMetadataRetriever.METADATA_KEY_DURATION,
                    String.valueOf(header.getDuration() * 1000 / header.getTimescale()));
        } catch (Exception e) {
            return probe(path, values);
        }
        try {
            Movie movie = MovieCreator.build(path);
            for (Track track : movie.getTracks()) {
                SampleEntry entry = track.getSampleEntries().isEmpty() ? null : track.getSampleEntries().get(0);
                if (entry instanceof VisualSampleEntry && !values.containsKey(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO)) {
                    values.put(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
                    values.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(((VisualSampleEntry) entry).getWidth()));
                    values.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(((VisualSampleEntry) entry).getHeight()));
                } else if (entry instanceof AudioSampleEntry) {
                    values.put(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
                }
            }
            for (Track track : movie.getTracks()) track.close();
        } catch (Exception ignored) {
            // the duration alone
        }
        return values;
    }

    /** A file that is no MP4: its duration in ms as ffprobe reads it. */
    private static Map<Integer, String> probe(String path, Map<Integer, String> values) {
        MediaInformation info = FFprobe.getMediaInformation(path);
        if (info != null && info.getDuration() != null) {
            values.put(MediaMetadataRetriever.METADATA_KEY_DURATION,
                    String.valueOf(Math.round(Double.parseDouble(info.getDuration()) * 1000)));
        }
        return values;
    }

    @Resetter
    public static void reset() {
        ShadowMediaMetadataRetriever.reset();
    }
}
