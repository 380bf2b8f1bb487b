/*
 * Declares what a slideshow video output must offer: encoder constants of 25 fps, 5,000,000 bit
 * rate and an I-frame interval of 1, plus output setup, clip, stickers, stop and progress
 * listener.
 */
package com.soltara.gl;

import app.background2.MediaClip;
import app.background2.StickerLayer;

import java.util.List;

public interface SlideSource {

    int FRAME_RATE = 25;

    int BIT_RATE = 5 * 1_000_000;

    int I_FRAME_INTERVAL = 1;

    void configOutput(int w, int h, int par, int fps, int iFrameInterval, String tempPath, String mixPath);

    void setClip(MediaClip clip);

    void setStickers(List<StickerLayer> stickers);

    void stopRecording();
    void setProgressListener(GLMovieRecorder.ProgressListener listener);
}
