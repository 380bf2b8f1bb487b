// Stand-in for the device's android.media.MediaMuxer (Robolectric's own writes the raw samples with no MP4
// structure). A Robolectric shadow, registered with the device in src/test/resources/robolectric.properties.
// It keeps the tracks added (H.264 video, AAC audio, from their MediaFormat: size or sample rate/channels and
// csd-0/csd-1) and the samples written with their presentation times and sync flags, and on stop() writes a
// real MP4 file with mp4parser: video decode times in presentation order with composition offsets where
// frames come out of order, sound frames in time order, an edit list so that presentation time 0 starts the
// movie. H.264 samples may come with start
// codes (as codecs give them) or NAL lengths; the file holds NAL lengths. The state rules are the device's:
// tracks before start(), samples between start() and stop().
package devicehost;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import org.mp4parser.Container;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.AudioSpecificConfig;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.DecoderConfigDescriptor;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.ESDescriptor;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.SLConfigDescriptor;
import org.mp4parser.boxes.iso14496.part12.CompositionTimeToSample;
import org.mp4parser.boxes.iso14496.part14.ESDescriptorBox;
import org.mp4parser.boxes.iso14496.part15.AvcConfigurationBox;
import org.mp4parser.boxes.sampleentry.AudioSampleEntry;
import org.mp4parser.boxes.sampleentry.SampleEntry;
import org.mp4parser.boxes.sampleentry.VisualSampleEntry;
import org.mp4parser.muxer.AbstractTrack;
import org.mp4parser.muxer.Edit;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Sample;
import org.mp4parser.muxer.SampleImpl;
import org.mp4parser.muxer.TrackMetaData;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Implements(MediaMuxer.class)
public class DeviceMediaMuxer {
    private static final int INITIALIZED = 0;
    private static final int STARTED = 1;
    private static final int STOPPED = 2;

    private String path;
    private int state = INITIALIZED;
    private final List<WrittenTrack> tracks = new ArrayList<>();

    @Implementation
    protected void __constructor__(String path, int format) throws IOException {
        if (path == null) throw new IllegalArgumentException("path must not be null");
        // Only MUXER_OUTPUT_MPEG_4 is accepted; MediaMuxer also takes other output formats such as
        // WebM and 3GPP, which throw an IllegalArgumentException in this stub.
        if (format != MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4) {
            throw new IllegalArgumentException("only MPEG-4 output is written here: " + format);
        }
        // The device creates (or empties) the file at once.
        new FileOutputStream(path).close();
        this.path = path;
    }

    @Implementation
    protected int addTrack(MediaFormat format) {
        if (state != INITIALIZED) throw new IllegalStateException("Muxer is not initialized.");
        String mime = format.getString(MediaFormat.KEY_MIME);
        // Only H.264 video and AAC audio are taken; a device's MediaMuxer also accepts other
        // codecs for MPEG-4 output, such as HEVC, which throw an IllegalStateException in this
        // stub.
        if (!MediaFormat.MIMETYPE_VIDEO_AVC.equals(mime) && !MediaFormat.MIMETYPE_AUDIO_AAC.equals(mime)) {
            throw new IllegalStateException("Failed to add the track to the muxer: " + mime);
        }
        tracks.add(new WrittenTrack(format, tracks.size() + 1));
        return tracks.size() - 1;
    }

    @Implementation
    protected void start() {
        if (state != INITIALIZED || tracks.isEmpty()) throw new IllegalStateException("Can't start due to wrong state.");
        state = STARTED;
    }

    @Implementation
    protected void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        if (trackIndex < 0 || trackIndex >= tracks.size()) throw new IllegalArgumentException("trackIndex is invalid");
        if (byteBuf == null) throw new IllegalArgumentException("byteBuffer must not be null");
        if (bufferInfo == null) throw new IllegalArgumentException("bufferInfo must not be null");
        if (bufferInfo.size < 0 || bufferInfo.offset < 0 || bufferInfo.offset + bufferInfo.size > byteBuf.capacity()) {
            throw new IllegalArgumentException("bufferInfo must specify a valid buffer offset and size");
        }
        if (state != STARTED) throw new IllegalStateException("Can't write, muxer is not started");
        byte[] data = new byte[bufferInfo.size];
        ByteBuffer source = byteBuf.duplicate();
        source.limit(bufferInfo.offset + bufferInfo.size).position(bufferInfo.offset);
        source.get(data);
        tracks.get(trackIndex).add(data, bufferInfo.presentationTimeUs, (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0);
    }

    @Implementation
    protected void stop() {
        if (state != STARTED) throw new IllegalStateException("Can't stop due to wrong state.");
        state = STOPPED;
        // One time scale for all tracks (the sound's sample rate, else 90 kHz): mp4parser scales the edit
        // lists by the tracks' common divisor.
        long timescale = 90_000;
        for (WrittenTrack track : tracks) {
            if (!track.video) {
                timescale = track.format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                break;
            }
        }
        Movie movie = new Movie();
        for (WrittenTrack track : tracks) {
            if (!track.timesUs.isEmpty()) movie.addTrack(track.finish(timescale));
        }
        if (movie.getTracks().isEmpty()) throw new IllegalStateException("Failed to stop the muxer");
        Container container = new DefaultMp4Builder().build(movie);
        try (FileOutputStream out = new FileOutputStream(path)) {
            container.writeContainer(out.getChannel());
        } catch (IOException e) {
            throw new IllegalStateException("Failed to stop the muxer", e);
        }
    }

    @Implementation
    protected void release() {
        // This only drops the tracks and leaves the state as it was. MediaMuxer's release() stops
        // a started muxer first and so finishes its file. A muxer released here without stop()
        // therefore leaves the file empty, as the constructor made it.
        tracks.clear();
    }

    /** A track as written: its samples, kept until stop() lays them out. */
    private static final class WrittenTrack extends AbstractTrack {
        private final MediaFormat format;
        private final boolean video;
        private final List<byte[]> data = new ArrayList<>();
        private final List<Long> timesUs = new ArrayList<>();
        private final List<Boolean> syncs = new ArrayList<>();
        private final TrackMetaData metaData = new TrackMetaData();
        private SampleEntry sampleEntry;
        private List<Sample> samples;
        private long[] durations;
        private long[] syncSamples;
        private List<CompositionTimeToSample.Entry> offsets;

        WrittenTrack(MediaFormat format, int id) {
            super(format.getString(MediaFormat.KEY_MIME));
            this.format = format;
            this.video = format.getString(MediaFormat.KEY_MIME).startsWith("video/");
            metaData.setTrackId(id);
        }

        void add(byte[] sample, long timeUs, boolean sync) {
            data.add(video ? lengthPrefixed(sample) : sample);
            timesUs.add(timeUs);
            syncs.add(sync);
        }

        WrittenTrack finish(long timescale) {
            metaData.setTimescale(timescale);
            sampleEntry = video ? videoEntry() : audioEntry();
            int n = timesUs.size();
            if (!video) {
                // Sound frames stand alone: they are laid out in time order.
                Integer[] order = new Integer[n];
                for (int i = 0; i < n; i++) order[i] = i;
                Arrays.sort(order, (a, b) -> Long.compare(timesUs.get(a), timesUs.get(b)));
                List<byte[]> sortedData = new ArrayList<>(n);
                List<Long> sortedTimes = new ArrayList<>(n);
                for (int i : order) {
                    sortedData.add(data.get(i));
                    sortedTimes.add(timesUs.get(i));
                }
                data.clear();
                data.addAll(sortedData);
                timesUs.clear();
                timesUs.addAll(sortedTimes);
            }
            long[] pts = new long[n];
            for (int i = 0; i < n; i++) pts[i] = Math.round(timesUs.get(i) * (double) timescale / 1e6);
            // Decode times are the presentation times in order, moved back by the longest reordering.
            long[] sorted = pts.clone();
            Arrays.sort(sorted);
            long delay = 0;
            for (int i = 0; i < n; i++) delay = Math.max(delay, sorted[i] - pts[i]);
            long[] dts = new long[n];
            for (int i = 0; i < n; i++) dts[i] = sorted[i] - delay;
            durations = new long[n];
            for (int i = 0; i + 1 < n; i++) durations[i] = dts[i + 1] - dts[i];
            long defaultDuration = video
                    ? timescale / (format.containsKey(MediaFormat.KEY_FRAME_RATE) ? Math.max(1, format.getInteger(MediaFormat.KEY_FRAME_RATE)) : 30)
                    : 1024 * timescale / format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            durations[n - 1] = n > 1 ? durations[n - 2] : defaultDuration;
            if (durations[n - 1] <= 0) durations[n - 1] = defaultDuration;

            offsets = new ArrayList<>();
            boolean reordered = false;
            for (int i = 0; i < n; i++) {
                int offset = (int) (pts[i] - dts[i]);
                reordered |= offset != 0;
                CompositionTimeToSample.Entry last = offsets.isEmpty() ? null : offsets.get(offsets.size() - 1);
                if (last != null && last.getOffset() == offset) last.setCount(last.getCount() + 1);
                else offsets.add(new CompositionTimeToSample.Entry(1, offset));
            }
            if (!reordered) offsets = null;

            // Presentation time 0 starts the movie.
            long mediaStart = -dts[0];
            long end = sorted[n - 1] + durations[n - 1];
            if (mediaStart > 0) {
                getEdits().add(new Edit(mediaStart, timescale, 1.0, (double) end / timescale));
            } else if (mediaStart < 0) {
                getEdits().add(new Edit(-1, timescale, 1.0, (double) -mediaStart / timescale));
                getEdits().add(new Edit(0, timescale, 1.0, (double) (end + mediaStart) / timescale));
            }

            if (video) {
                List<Long> keys = new ArrayList<>();
                for (int i = 0; i < n; i++) if (syncs.get(i)) keys.add((long) i + 1);
                syncSamples = new long[keys.size()];
                for (int i = 0; i < syncSamples.length; i++) syncSamples[i] = keys.get(i);
            }
            samples = new ArrayList<>(n);
            for (byte[] d : data) samples.add(new SampleImpl(ByteBuffer.wrap(d), sampleEntry));
            return this;
        }

        private SampleEntry videoEntry() {
            int width = format.getInteger(MediaFormat.KEY_WIDTH);
            int height = format.getInteger(MediaFormat.KEY_HEIGHT);
            metaData.setWidth(width);
            metaData.setHeight(height);
            VisualSampleEntry entry = new VisualSampleEntry("avc1");
            entry.setDataReferenceIndex(1);
            entry.setDepth(24);
            entry.setFrameCount(1);
            entry.setHorizresolution(72);
            entry.setVertresolution(72);
            entry.setWidth(width);
            entry.setHeight(height);
            List<ByteBuffer> sps = new ArrayList<>();
            List<ByteBuffer> pps = new ArrayList<>();
            for (String key : new String[] {"csd-0", "csd-1"}) {
                ByteBuffer csd = format.getByteBuffer(key);
                if (csd == null) continue;
                byte[] bytes = new byte[csd.remaining()];
                csd.duplicate().get(bytes);
                for (byte[] nal : nalUnits(bytes)) {
                    if (nal.length == 0) continue;
                    int type = nal[0] & 0x1f;
                    if (type == 7) sps.add(ByteBuffer.wrap(nal));
                    else if (type == 8) pps.add(ByteBuffer.wrap(nal));
                }
            }
            if (sps.isEmpty() || pps.isEmpty()) throw new IllegalStateException("video track without csd-0/csd-1");
            ByteBuffer first = sps.get(0);
            AvcConfigurationBox avcC = new AvcConfigurationBox();
            avcC.setConfigurationVersion(1);
            avcC.setAvcProfileIndication(first.get(1) & 0xff);
            avcC.setProfileCompatibility(first.get(2) & 0xff);
            avcC.setAvcLevelIndication(first.get(3) & 0xff);
            avcC.setLengthSizeMinusOne(3);
            avcC.setSequenceParameterSets(sps);
            avcC.setPictureParameterSets(pps);
            avcC.setHasExts(false);
            entry.addBox(avcC);
            return entry;
        }

        private SampleEntry audioEntry() {
            int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            metaData.setVolume(1f);
            AudioSampleEntry entry = new AudioSampleEntry("mp4a");
            entry.setDataReferenceIndex(1);
            entry.setChannelCount(channels);
            entry.setSampleRate(sampleRate);
            entry.setSampleSize(16);
            AudioSpecificConfig config = new AudioSpecificConfig();
            ByteBuffer csd = format.getByteBuffer("csd-0");
            if (csd != null && csd.remaining() >= 2) {
                int b0 = csd.get(csd.position()) & 0xff;
                int b1 = csd.get(csd.position() + 1) & 0xff;
                config.setOriginalAudioObjectType(b0 >> 3);
                config.setSamplingFrequencyIndex(((b0 & 7) << 1) | (b1 >> 7));
                config.setChannelConfiguration((b1 >> 3) & 0xf);
            } else {
                config.setOriginalAudioObjectType(2);
                config.setSamplingFrequencyIndex(frequencyIndex(sampleRate));
                config.setChannelConfiguration(channels);
            }
            int maxSize = 0;
            long bytes = 0;
            for (byte[] d : data) {
                maxSize = Math.max(maxSize, d.length);
                bytes += d.length;
            }
            DecoderConfigDescriptor decoder = new DecoderConfigDescriptor();
            decoder.setObjectTypeIndication(0x40);
            decoder.setStreamType(5);
            decoder.setBufferSizeDB(maxSize);
            long seconds = Math.max(1, (timesUs.get(timesUs.size() - 1) - timesUs.get(0)) / 1_000_000);
            decoder.setAvgBitRate(bytes * 8 / seconds);
            decoder.setMaxBitRate(bytes * 8 / seconds);
            decoder.setAudioSpecificInfo(config);
            SLConfigDescriptor sl = new SLConfigDescriptor();
            sl.setPredefined(2);
            ESDescriptor descriptor = new ESDescriptor();
            descriptor.setEsId((int) metaData.getTrackId());
            descriptor.setDecoderConfigDescriptor(decoder);
            descriptor.setSlConfigDescriptor(sl);
            ESDescriptorBox esds = new ESDescriptorBox();
            esds.setEsDescriptor(descriptor);
            entry.addBox(esds);
            return entry;
        }

        private static int frequencyIndex(int rate) {
            int[] rates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
            for (int i = 0; i < rates.length; i++) if (rates[i] == rate) return i;
            return 4;
        }

        /** The NAL units of a buffer with start codes, or the buffer itself when it has none. */
        private static List<byte[]> nalUnits(byte[] b) {
            List<Integer> starts = new ArrayList<>();
            List<Integer> codeStarts = new ArrayList<>();
            for (int i = 0; i + 2 < b.length; i++) {
                if (b[i] == 0 && b[i + 1] == 0 && b[i + 2] == 1) {
                    codeStarts.add(i > 0 && b[i - 1] == 0 ? i - 1 : i);
                    starts.add(i + 3);
                    i += 2;
                }
            }
            if (starts.isEmpty() || codeStarts.get(0) != 0) return Collections.singletonList(b);
            List<byte[]> units = new ArrayList<>();
            for (int k = 0; k < starts.size(); k++) {
                int end = k + 1 < starts.size() ? codeStarts.get(k + 1) : b.length;
                units.add(Arrays.copyOfRange(b, starts.get(k), end));
            }
            return units;
        }

        /** A sample with 4-byte NAL lengths (kept as it is when it comes so). */
        private static byte[] lengthPrefixed(byte[] sample) {
            boolean startCode = sample.length > 3 && sample[0] == 0 && sample[1] == 0
                    && (sample[2] == 1 || (sample[2] == 0 && sample[3] == 1));
            if (!startCode) return sample;
            ByteArrayOutputStream out = new ByteArrayOutputStream(sample.length + 16);
            for (byte[] nal : nalUnits(sample)) {
                out.write(nal.length >>> 24);
                out.write(nal.length >>> 16);
                out.write(nal.length >>> 8);
                out.write(nal.length);
                out.write(nal, 0, nal.length);
            }
            return out.toByteArray();
        }

        @Override
        public List<SampleEntry> getSampleEntries() {
            return Collections.singletonList(sampleEntry);
        }

        @Override
        public long[] getSampleDurations() {
            return durations;
        }

        @Override
        public List<CompositionTimeToSample.Entry> getCompositionTimeEntries() {
            return offsets;
        }

        @Override
        public long[] getSyncSamples() {
            return syncSamples;
        }

        @Override
        public TrackMetaData getTrackMetaData() {
            return metaData;
        }

        @Override
        public String getHandler() {
            return video ? "vide" : "soun";
        }

        @Override
        public List<Sample> getSamples() {
            return samples;
        }

        @Override
        public void close() {
        }
    }
}
