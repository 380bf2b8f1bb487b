/*
 * Encodes audio produced by an AudioChannelWithSilence and writes the encoded samples to a
 * MuxRender as the audio track. setup() must run before stepPipeline(): it creates, configures and
 * starts an encoder from the output format's MIME type, then builds the channel around that
 * encoder with the given duration. Each stepPipeline() call drains finished encoder output to the
 * muxer, lets the channel queue more input when it holds no pending buffer, feeds the encoder, and
 * then checks the channel for end of input. isFinished() turns true once the encoder emits end of
 * stream, and release() stops and frees the encoder.
 */
package com.daasuu.gpuv.composer;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;

class SilenceAudioComposer implements IAudioComposer {
    /**
     * NONE means a stage made no progress, SHOULD_RETRY_IMMEDIATELY asks stepPipeline to call the
     * stage again at once, and CONSUMED means one unit of work was done.
     */
    private static final int DRAIN_STATE_NONE = 0;
    private static final int DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY = 1;
    private static final int DRAIN_STATE_CONSUMED = 2;

    private static final MuxRender.SampleType SAMPLE_TYPE = MuxRender.SampleType.AUDIO;

    private final MediaFormat outputFormat;
    private final MuxRender muxer;

    /**
     * Reused for every dequeueOutputBuffer call, so its fields hold only the most recent output
     * buffer's data.
     */
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    private MediaCodec encoder;
    private MediaFormat actualOutputFormat;

    private AudioChannelWithSilence audioChannel;
    private final long duration;

    /**
     * End-of-stream flags for each pipeline stage; each one makes its drain method return
     * DRAIN_STATE_NONE from then on.
     */
    private boolean isExtractorEOS;
    private boolean isDecoderEOS;
    private boolean isEncoderEOS;
    private boolean encoderStarted;
    private boolean addPrimingDelay;

    /**
     * Presentation time of the last sample handed to the muxer; it stays 0 until the first write.
     */
    private long writtenPresentationTimeUs;

    private int frameCounter;
    private long primingDelay;

    /**
     * Only stores its arguments; the encoder and audio channel do not exist until setup() runs.
     */
    public SilenceAudioComposer(long duration, int outputAudioTrackIndex,
                                MediaFormat outputFormat, MuxRender muxer) {
        this.outputFormat = outputFormat;
        this.muxer = muxer;
        this.duration = duration;
    }

    /**
     * Queues generated silence into the audio channel; once the channel reaches EOF,
     * queues the end of stream and marks the decoder side as finished.
     */
    private int drainDecoder(long timeoutUs) {
        if (isDecoderEOS) return DRAIN_STATE_NONE;

        // The post-increment makes only the first call see count 0, so only that call clears the
        // channel's decoded format to null; after it, count is at least 1.
        if (count++ <= 0) {
            audioChannel.setActualDecodedFormat(null);
        }
        // Once the channel reports EOF, the decoder side is marked finished and the last queue
        // call passes 0 instead of the channel's current pts.
        if (audioChannel.isEOF) {
            isDecoderEOS = true;
            audioChannel.drainDecoderBufferAndQueue(-1, 0);
        } else {
            audioChannel.drainDecoderBufferAndQueue(-1, audioChannel.getCurrentPts());
        }
        // Never returns SHOULD_RETRY_IMMEDIATELY, so the loop in stepPipeline makes at most one
        // call here per step.
        return DRAIN_STATE_CONSUMED;
    }

    public int count = 0;

    public int numTracks = 0;

    /**
     * Takes one output buffer from the encoder and writes it to the muxer.
     * Returns one of the DRAIN_STATE_* values.
     */
    private int drainEncoder(long timeoutUs) {
        if (isEncoderEOS) return DRAIN_STATE_NONE;

        // stepPipeline passes a timeout of 0, so this call returns at once with
        // INFO_TRY_AGAIN_LATER when no output is ready.
        int result = encoder.dequeueOutputBuffer(bufferInfo, timeoutUs);
        switch (result) {
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                return DRAIN_STATE_NONE;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                // Encoder may call this before audio and video decoders,
                // so call MuxRender#setOutputFormat here instead of in #setup
                if (actualOutputFormat != null) {
                    throw new RuntimeException("Audio output format changed twice.");
                }
                actualOutputFormat = encoder.getOutputFormat();
                // Records whether the encoder's actual output is AAC.
                addPrimingDelay = MediaFormat.MIMETYPE_AUDIO_AAC.equals(actualOutputFormat.getString(MediaFormat.KEY_MIME));
                muxer.setOutputFormat(SAMPLE_TYPE, actualOutputFormat);
                return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
            default:
                break;
        }

        // The output format must be known before any sample reaches the muxer.
        if (actualOutputFormat == null) {
            throw new RuntimeException("Could not determine actual output format.");
        }

        // The end-of-stream buffer keeps its flags but has offset, size and time reset to 0, so
        // the muxer receives an empty sample that carries the end-of-stream flag.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            isEncoderEOS = true;
            bufferInfo.set(0, 0, 0, bufferInfo.flags);
        }
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // Codec-specific data, which is passed by MediaFormat.
            encoder.releaseOutputBuffer(result, false);
            return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
        }
        muxer.writeSampleData(SAMPLE_TYPE, encoder.getOutputBuffer(result), bufferInfo);
        writtenPresentationTimeUs = bufferInfo.presentationTimeUs;

        // The buffer goes back to the encoder only after the muxer call returns, because
        // getOutputBuffer's data stays valid only until release.
        encoder.releaseOutputBuffer(result, false);
        return DRAIN_STATE_CONSUMED;
    }

    /**
     * Marks the extractor side as finished once the audio channel reaches EOF.
     * Always returns DRAIN_STATE_NONE.
     */
    private int drainExtractor(long timeoutUs) {
        if (isExtractorEOS) return DRAIN_STATE_NONE;

        if (audioChannel.isEOF) isExtractorEOS = true;

        return DRAIN_STATE_NONE;
    }

    @Override
    public void release() {
        // Setting encoder to null makes a second release() do nothing, and stop() runs only on an
        // encoder that was started.
        if (encoder != null) {
            if (encoderStarted) encoder.stop();
            encoder.release();
            encoder = null;
        }
    }

    @Override
    public void setup() {
        try {
            // A failure to create the codec is rethrown as an unchecked IllegalStateException.
            encoder = MediaCodec.createEncoderByType(outputFormat.getString(MediaFormat.KEY_MIME));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        encoderStarted = true;

        // The channel is built after start(), so it receives an encoder that is already running.
        audioChannel = new AudioChannelWithSilence(encoder, outputFormat, duration);
    }

    @Override
    public boolean stepPipeline() {
        // Each stage runs in a fixed order: draining output first frees encoder buffers before new
        // input is queued and fed; the result is true if any stage made progress.
        boolean busy = false;

        int status;

        while (drainEncoder(0) != DRAIN_STATE_NONE) busy = true;

        // New input is queued only when the channel has no pending buffer index left to fill.
        while (!audioChannel.isAnyPendingBuffIndex()) {
            status = drainDecoder(0);
            if (status != DRAIN_STATE_NONE) busy = true;
            if (status != DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY) break;
        }

        while (audioChannel.feedEncoder(0)) busy = true;

        while (drainExtractor(0) != DRAIN_STATE_NONE) busy = true;

        return busy;
    }

    @Override
    public long getWrittenPresentationTimeUs() {
        // Reports the last time written to the muxer, which is 0 before any sample has been
        // written.
        return (long) (writtenPresentationTimeUs * 1.0f);
    }

    @Override
    public boolean isFinished() {
        // Depends only on the encoder's end of stream; the extractor and decoder flags never end
        // the pipeline by themselves.
        return isEncoderEOS;
    }
}
