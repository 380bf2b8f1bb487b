// Stand-in for GPUVideo-android's package-private com.daasuu.gpuv.composer.BaseAudioChannel (no registry
// serves the library): the fields and members its audio channels use (AudioChannelWithSilence), written
// from them. An audio channel takes decoded sound and feeds the encoder.
package com.daasuu.gpuv.composer;

import android.media.MediaCodec;
import android.media.MediaFormat;

abstract class BaseAudioChannel {

    /** A decoded buffer waiting for the encoder: its time. */
    static class AudioBuffer {
        long presentationTimeUs;
    }

    protected final MediaCodec decoder;
    protected final MediaCodec encoder;
    protected final MediaFormat encodeFormat;

    protected int inputSampleRate;
    protected int inputChannelCount;
    protected int outputChannelCount;

    protected final AudioBuffer overflowBuffer = new AudioBuffer();

    BaseAudioChannel(MediaCodec decoder, MediaCodec encoder, MediaFormat encodeFormat) {
        this.decoder = decoder;
        this.encoder = encoder;
        this.encodeFormat = encodeFormat;
    }

    public abstract void setActualDecodedFormat(MediaFormat decodedFormat);

    public abstract void drainDecoderBufferAndQueue(int bufferIndex, long presentationTimeUs);

    public abstract boolean feedEncoder(long timeoutUs);

    /** Duration of sampleCount interleaved 16-bit samples at sampleRate over channelCount channels. */
    public long sampleCountToDurationUs(long sampleCount, int sampleRate, int channelCount) {
        return sampleCount * 1000000L / ((long) sampleRate * channelCount);
    }
}
