/*
 * Produces a silent audio track of a fixed length by feeding zero-filled PCM buffers straight to
 * the encoder; no decoder output is read here. setActualDecodedFormat must run first, because it
 * sets the sample rate and channel counts and resets the counters. Each feedEncoder call then
 * takes one encoder input buffer and queues 2048 zero samples. drainDecoderBufferAndQueue
 * recomputes from the running sample count whether outDuration has been reached, and once it has,
 * the next feed queues end of stream and turns feeding off.
 */
package com.daasuu.gpuv.composer;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;

public class AudioChannelWithSilence extends BaseAudioChannel {
    private static final String TAG = "AUDIO_CHANNEL_WITH_SONIC";
    /**
     * Set by drainDecoderBufferAndQueue once the queued silence covers outDuration; the next feed
     * reads it to choose between another silent buffer and end of stream.
     */
    public boolean isEOF = false;
    private int BUFFER_CAPACITY = 2048;
    /**
     * Counts shorts queued across all channels, not frames, and drives both the timestamps and the
     * end check.
     */
    private long totalDataAdded = 0;
    private int pendingDecoderOutputBuffIndx = -1;
    private ByteBuffer tempInputBuffer = null;
    /**
     * Cleared after the end-of-stream buffer is queued, so no more encoder input buffers are
     * taken.
     */
    private boolean isPendingFeeding = true;

    public short[] rawData = new short[2048];
    private final long outDuration;

    public AudioChannelWithSilence(MediaCodec decoder, MediaFormat encodeMediaFormat, long outDuration) {
        super(null, decoder, encodeMediaFormat);
        this.outDuration = outDuration;
    }


    /**
     * Queues a buffer of silence while the output duration is not reached, and signals
     * the end of stream to the encoder once it is.
     */
    private boolean FastOrNormalTimeBufferProcess(int encoderInIndex) {
        boolean sawARawEOF = isEOF;
        int totalNeed = sawARawEOF ? 0 : 2048;
        // With 2048 samples needed, the product is 2048 for mono or 4096 for stereo, both at least
        // BUFFER_CAPACITY, so a full silent buffer goes out; after the end is seen it is 0, and
        // the stream is finalized instead.
        if ((totalNeed * outputChannelCount) >= BUFFER_CAPACITY) {
            return readStreamDataAndQueueToEncoder(BUFFER_CAPACITY, encoderInIndex);
        } else {
            if (sawARawEOF) {
                return finalizeEncoderQueue(encoderInIndex);
            } else {
                return false;
            }
        }
    }

    private boolean finalizeEncoderQueue(int encoderInIndex) {
        isPendingFeeding = false;
        return queueInputBufferInEncoder(null, encoderInIndex);
    }

    private boolean queueInputBufferInEncoder(short[] data,
                                              int encoderInIndex) {
        ShortBuffer inputBuff = encoder
                .getInputBuffer(encoderInIndex).asShortBuffer();
        int inputSize;
        boolean encodingFinished = false;
        long presentationTimeUs;
        ((Buffer) inputBuff).clear();
        if (data != null) {
            inputBuff.put(data);
            totalDataAdded += data.length;
            // The timestamp marks the end of all data queued so far: at 48000 Hz stereo the first
            // buffer gets 2048 × 1,000,000 / (48000 × 2) ≈ 21333 µs.
            presentationTimeUs = sampleCountToDurationUs(totalDataAdded, -1, outputChannelCount);
            // Size in bytes, two per 16-bit sample.
            inputSize = data.length * 2;
            encoder.queueInputBuffer(encoderInIndex, 0, inputSize,
                    presentationTimeUs, 0);
        } else {
            encoder.queueInputBuffer(encoderInIndex, 0, 0, 0,
                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
        // Always false; feedEncoder hands it back to its caller.
        return encodingFinished;
    }

    private boolean readStreamDataAndQueueToEncoder(int readSize, int inputIndex) {
        Arrays.fill(rawData, (short) 0);
        return queueInputBufferInEncoder(rawData, inputIndex);
    }

    private void updatePendingDecoderStatus() {
        if (pendingDecoderOutputBuffIndx != -1) {
            pendingDecoderOutputBuffIndx = -1;
        }
    }

    private void writeToSonicSteam(ShortBuffer outputBuff) {
        int localBuffCapacity = outputBuff.capacity();
        int outSize = localBuffCapacity;
        short[] outData = new short[outSize];
        outputBuff.get(outData);
        ((Buffer) outputBuff).rewind();
    }

    @Override
    public void drainDecoderBufferAndQueue(int bufferIndex, long presentationTimeUs) {
        pendingDecoderOutputBuffIndx = -1;
        // The decoder buffer is not consumed; the call only refreshes isEOF from the silence
        // queued so far. The -1 rate has no effect because sampleCountToDurationUs ignores that
        // argument.
        long currDuration = sampleCountToDurationUs(totalDataAdded, -1,
                outputChannelCount);
        isEOF = currDuration >= outDuration;
    }

    @Override
    public boolean feedEncoder(long timeoutUs) {
        boolean hasOutputFormatChanged = false;
        if (isPendingFeeding) {
            int encoderInIndex = encoder.dequeueInputBuffer(timeoutUs);
            if (encoderInIndex >= 0) {
                hasOutputFormatChanged = FastOrNormalTimeBufferProcess(encoderInIndex);
            }
        } else {
            updatePendingDecoderStatus();
        }
        return hasOutputFormatChanged;
    }

    @Override
    public void setActualDecodedFormat(MediaFormat decodedFormat) {
        Arrays.fill(rawData, (short) 0);
        // The rate and the output channel count come from the encoder format, not from
        // decodedFormat.
        inputSampleRate = encodeFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        inputChannelCount = 2;
        outputChannelCount = encodeFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

        if (outputChannelCount != 1 && outputChannelCount != 2) {
            throw new UnsupportedOperationException(
                    "Output channel count (" + outputChannelCount
                            + ") not supported.");
        }

        overflowBuffer.presentationTimeUs = 0;

        // Only mono and stereo input is supported.
        if (inputChannelCount > 2) {
            throw new UnsupportedOperationException(
                    "Input channel count (" + inputChannelCount + ") not supported.");
        }

        // Resetting these lets the channel start a new silent track from zero.
        isEOF = false;
        totalDataAdded = 0;
        isPendingFeeding = true;
    }

    public long getCurrentPts() {
        return sampleCountToDurationUs(totalDataAdded, inputSampleRate,
                outputChannelCount);
    }

    public boolean isAnyPendingBuffIndex() {
        return pendingDecoderOutputBuffIndx != -1;
    }

    @Override
    public long sampleCountToDurationUs(long sampleCount, int sampleRate,
                                        int channelCount) {
        // Computed in float from inputSampleRate, so a zero rate left unset before
        // setActualDecodedFormat would break timestamps.
        return (long) (((sampleCount) * 1.0f * 1000000.0f) / (inputSampleRate * 1.0f * channelCount));
    }
}
