// Stand-in for GPUVideo-android's package-private com.daasuu.gpuv.composer.IAudioComposer (no registry
// serves the library): an audio track's encode pipeline, stepped until it is finished.
package com.daasuu.gpuv.composer;

interface IAudioComposer {
    void setup();

    boolean stepPipeline();

    long getWrittenPresentationTimeUs();

    boolean isFinished();

    void release();
}
