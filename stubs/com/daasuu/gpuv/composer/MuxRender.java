// Stand-in for GPUVideo-android's package-private com.daasuu.gpuv.composer.MuxRender (no registry serves
// the library), with the members its composers call (SilenceAudioComposer). It writes one track to a
// MediaMuxer: the track is added and the muxer started when its output format is known.
package com.daasuu.gpuv.composer;

import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

class MuxRender {
    enum SampleType { VIDEO, AUDIO }

    private final MediaMuxer muxer;
    private int trackIndex = -1;

    MuxRender(MediaMuxer muxer) {
        this.muxer = muxer;
    }

    void setOutputFormat(SampleType sampleType, MediaFormat format) {
        trackIndex = muxer.addTrack(format);
        muxer.start();
    }

    void writeSampleData(SampleType sampleType, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        if (trackIndex >= 0 && bufferInfo.size > 0) {
            muxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
        }
    }
}
