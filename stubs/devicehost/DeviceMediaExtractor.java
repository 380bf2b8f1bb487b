// Stand-in for the device's android.media.MediaExtractor (Robolectric's own reads no file). A Robolectric
// shadow, registered with the device in src/test/resources/robolectric.properties. It reads the tracks and
// samples of a real MP4 file with mp4parser: each track's format as a device gives it (mime, width/height or
// sample rate/channels, csd-0/csd-1, duration, max input size), its samples in file order with their
// presentation times (decode time + composition offset; video less its edit list's start) and sync flags. H.264
// samples come out with start codes, as a device's extractor gives them to a codec.
package devicehost;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import org.mp4parser.boxes.iso14496.part1.objectdescriptors.AudioSpecificConfig;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.DecoderConfigDescriptor;
import org.mp4parser.boxes.iso14496.part12.CompositionTimeToSample;
import org.mp4parser.boxes.iso14496.part14.ESDescriptorBox;
import org.mp4parser.boxes.iso14496.part15.AvcConfigurationBox;
import org.mp4parser.boxes.sampleentry.AudioSampleEntry;
import org.mp4parser.boxes.sampleentry.SampleEntry;
import org.mp4parser.boxes.sampleentry.VisualSampleEntry;
import org.mp4parser.muxer.Edit;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Sample;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@Implements(MediaExtractor.class)
public class DeviceMediaExtractor {
    /** One track of the file: its format and, per sample, the presentation time and the sync flag. */
    private static final class TrackReader {
        Track track;
        MediaFormat format;
        long[] timesUs;
        boolean[] sync;
        int nalLengthSize; // > 0 for H.264: samples get start codes in place of NAL lengths
        int next;
        boolean selected;
    }

    private final List<TrackReader> tracks = new ArrayList<>();
    private final List<Track> opened = new ArrayList<>();

    @Implementation
    protected void setDataSource(String path) throws IOException {
        open(path);
    }

    @Implementation
    protected void setDataSource(String path, Map<String, String> headers) throws IOException {
        open(path);
    }

    @Implementation
    protected void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        // Only a file URI or one with no scheme is opened; a device's MediaExtractor also opens
        // content and http URIs, which throw an IOException in this stub.
        if (uri.getScheme() != null && !"file".equals(uri.getScheme())) {
            throw new IOException("Failed to instantiate extractor: " + uri);
        }
        open(uri.getPath());
    }

    private void open(String path) throws IOException {
        if (path == null || !new File(path).isFile()) {
            throw new IOException("Failed to instantiate extractor.");
        }
        Movie movie;
        try {
            movie = MovieCreator.build(path);
        } catch (RuntimeException e) {
            throw new IOException("Failed to instantiate extractor.", e);
        }
        for (Track track : movie.getTracks()) {
            opened.add(track);
            TrackReader reader = read(track);
            if (reader != null) tracks.add(reader);
        }
    }

    private static TrackReader read(Track track) {
        List<SampleEntry> entries = track.getSampleEntries();
        if (entries.isEmpty()) return null;
        SampleEntry entry = entries.get(0);
        long timescale = track.getTrackMetaData().getTimescale();
        long[] durations = track.getSampleDurations();
        int count = track.getSamples().size();
        TrackReader reader = new TrackReader();
        reader.track = track;
        long durationUs = 0;
        for (long d : durations) durationUs += d;
        durationUs = durationUs * 1_000_000L / timescale;

        MediaFormat format;
        if (entry instanceof VisualSampleEntry) {
            VisualSampleEntry visual = (VisualSampleEntry) entry;
            String mime = videoMime(visual.getType());
            format = MediaFormat.createVideoFormat(mime, visual.getWidth(), visual.getHeight());
            List<AvcConfigurationBox> avcC = visual.getBoxes(AvcConfigurationBox.class);
            if (!avcC.isEmpty()) {
                AvcConfigurationBox config = avcC.get(0);
                format.setByteBuffer("csd-0", withStartCode(config.getSequenceParameterSets()));
                format.setByteBuffer("csd-1", withStartCode(config.getPictureParameterSets()));
                reader.nalLengthSize = config.getLengthSizeMinusOne() + 1;
            }
            if (durationUs > 0) format.setInteger(MediaFormat.KEY_FRAME_RATE, (int) Math.round(count * 1e6 / durationUs));
        } else if (entry instanceof AudioSampleEntry) {
            AudioSampleEntry audio = (AudioSampleEntry) entry;
            String mime = "mp4a".equals(audio.getType()) ? MediaFormat.MIMETYPE_AUDIO_AAC : "audio/" + audio.getType();
            int sampleRate = (int) audio.getSampleRate();
            int channels = audio.getChannelCount();
            List<ESDescriptorBox> esds = audio.getBoxes(ESDescriptorBox.class);
            if (!esds.isEmpty() && esds.get(0).getEsDescriptor() != null) {
                DecoderConfigDescriptor decoder = esds.get(0).getEsDescriptor().getDecoderConfigDescriptor();
                AudioSpecificConfig asc = decoder == null ? null : decoder.getAudioSpecificInfo();
                if (asc != null) {
                    if (asc.getSamplingFrequency() > 0) sampleRate = asc.getSamplingFrequency();
                    if (asc.getChannelConfiguration() > 0) channels = asc.getChannelConfiguration();
                    format = MediaFormat.createAudioFormat(mime, sampleRate, channels);
                    format.setByteBuffer("csd-0", ByteBuffer.wrap(asc.getConfigBytes()));
                } else {
                    format = MediaFormat.createAudioFormat(mime, sampleRate, channels);
                }
            } else {
                format = MediaFormat.createAudioFormat(mime, sampleRate, channels);
            }
        } else {
            return null;
        }
        format.setLong(MediaFormat.KEY_DURATION, durationUs);
        int maxSize = 0;
        for (Sample sample : track.getSamples()) maxSize = (int) Math.max(maxSize, sample.getSize());
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxSize);
        reader.format = format;

        // Presentation times: decode time + composition offset, shifted by the edit list.
        long[] offsets = new long[count];
        List<CompositionTimeToSample.Entry> ctts = track.getCompositionTimeEntries();
        if (ctts != null) {
            int i = 0;
            for (CompositionTimeToSample.Entry e : ctts) {
                for (int k = 0; k < e.getCount() && i < count; k++) offsets[i++] = e.getOffset();
            }
        }
        // As on a device, a video track's edit list moves its times (the first frame shows at 0); an audio
        // track's edit list only names the encoder delay, and its times start at 0.
        double startUs = 0;
        for (Edit edit : entry instanceof VisualSampleEntry ? track.getEdits() : new ArrayList<Edit>()) {
            if (edit.getMediaTime() == -1) {
                startUs += edit.getSegmentDuration() * 1e6;
            } else {
                startUs -= edit.getMediaTime() * 1e6 / edit.getTimeScale();
                break;
            }
        }
        reader.timesUs = new long[count];
        long dts = 0;
        for (int i = 0; i < count; i++) {
            reader.timesUs[i] = Math.round((dts + offsets[i]) * 1e6 / timescale + startUs);
            dts += durations[i];
        }
        reader.sync = new boolean[count];
        long[] syncSamples = track.getSyncSamples();
        if (syncSamples == null || syncSamples.length == 0) {
            Arrays.fill(reader.sync, true);
        } else {
            for (long s : syncSamples) if (s >= 1 && s <= count) reader.sync[(int) s - 1] = true;
        }
        return reader;
    }

    private static String videoMime(String type) {
        switch (type) {
            case "avc1": case "avc3": return MediaFormat.MIMETYPE_VIDEO_AVC;
            case "hvc1": case "hev1": return MediaFormat.MIMETYPE_VIDEO_HEVC;
            case "mp4v": return MediaFormat.MIMETYPE_VIDEO_MPEG4;
            default: return "video/" + type;
        }
    }

    private static ByteBuffer withStartCode(List<ByteBuffer> units) {
        int size = 0;
        for (ByteBuffer unit : units) size += 4 + unit.remaining();
        ByteBuffer out = ByteBuffer.allocate(size);
        for (ByteBuffer unit : units) out.put(new byte[] {0, 0, 0, 1}).put(unit.duplicate());
        out.flip();
        return out;
    }

    @Implementation
    protected int getTrackCount() {
        return tracks.size();
    }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
        return new MediaFormat(tracks.get(index).format);
    }

    @Implementation
    protected void selectTrack(int index) {
        tracks.get(index).selected = true;
    }

    @Implementation
    protected void unselectTrack(int index) {
        tracks.get(index).selected = false;
    }

    /** The selected track whose next sample comes first, or null at the end of all of them. */
    private TrackReader current() {
        TrackReader best = null;
        for (TrackReader t : tracks) {
            if (!t.selected || t.next >= t.timesUs.length) continue;
            if (best == null || t.timesUs[t.next] < best.timesUs[best.next]) best = t;
        }
        return best;
    }

    @Implementation
    protected int readSampleData(ByteBuffer buffer, int offset) {
        TrackReader t = current();
        if (t == null) return -1;
        ByteBuffer data = t.track.getSamples().get(t.next).asByteBuffer().duplicate();
        int size = data.remaining();
        if (t.nalLengthSize > 0) size = annexBSize(data, t.nalLengthSize);
        if (size > buffer.capacity() - offset) {
            throw new IllegalArgumentException("sample of " + size + " bytes does not fit the buffer");
        }
        buffer.clear();
        buffer.position(offset);
        if (t.nalLengthSize > 0) {
            while (data.remaining() >= t.nalLengthSize) {
                int length = 0;
                for (int i = 0; i < t.nalLengthSize; i++) length = (length << 8) | (data.get() & 0xff);
                ByteBuffer nal = data.slice();
                nal.limit(Math.min(length, nal.remaining()));
                buffer.put(new byte[] {0, 0, 0, 1}).put(nal);
                data.position(data.position() + nal.limit());
            }
        } else {
            buffer.put(data);
        }
        buffer.limit(offset + size);
        buffer.position(offset);
        return size;
    }

    private static int annexBSize(ByteBuffer data, int lengthSize) {
        ByteBuffer d = data.duplicate();
        int size = 0;
        while (d.remaining() >= lengthSize) {
            int length = 0;
            for (int i = 0; i < lengthSize; i++) length = (length << 8) | (d.get() & 0xff);
            length = Math.min(length, d.remaining());
            size += 4 + length;
            d.position(d.position() + length);
        }
        return size;
    }

    @Implementation
    protected boolean advance() {
        TrackReader t = current();
        if (t == null) return false;
        t.next++;
        return current() != null;
    }

    @Implementation
    protected int getSampleTrackIndex() {
        TrackReader t = current();
        return t == null ? -1 : tracks.indexOf(t);
    }

    @Implementation
    protected long getSampleTime() {
        TrackReader t = current();
        return t == null ? -1 : t.timesUs[t.next];
    }

    @Implementation
    protected long getSampleSize() {
        TrackReader t = current();
        if (t == null) return -1;
        ByteBuffer data = t.track.getSamples().get(t.next).asByteBuffer();
        return t.nalLengthSize > 0 ? annexBSize(data, t.nalLengthSize) : data.remaining();
    }

    @Implementation
    protected int getSampleFlags() {
        TrackReader t = current();
        if (t == null) return -1;
        // Only the sync flag is ever reported here, whereas a device's extractor can also set
        // SAMPLE_FLAG_ENCRYPTED or SAMPLE_FLAG_PARTIAL_FRAME on a sample.
        return t.sync[t.next] ? MediaExtractor.SAMPLE_FLAG_SYNC : 0;
    }

    @Implementation
    protected void release() {
        for (Track track : opened) {
            try {
                track.close();
            } catch (IOException ignored) {
            }
        }
        tracks.clear();
        opened.clear();
    }
}
