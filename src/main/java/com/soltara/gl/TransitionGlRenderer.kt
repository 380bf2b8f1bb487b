/*
 * Renders transitions between consecutive slides from SlideManager, keeping frame counters on top
 * of GlVideoRenderer's playback state. Each advanceFrame call moves frameIndex forward while
 * playing and turns the frames past the slide's start into a progress value from 0 to 1. When
 * progress reaches 1 it moves segmentIndex to the next slide pair and rebuilds GL resources.
 * Passing the last pair sets COMPLETE and returns true. The overridden methods are synchronized,
 * so calls from other threads interleave with frame steps only between calls.
 */
package com.soltara.gl

import android.content.Context
import com.soltara.gl.GlVideoRenderer.PlaybackState
import app.media.DebugLog
import app.background2.LabelEntry

class TransitionGlRenderer(
    context: Context?,
    width: Int,
    height: Int,
    frameRate: Int
) : GlVideoRenderer(context, width, height, true, frameRate) {

    @JvmField
    var frameIndex = 0
    /**
     * Rises with frameIndex but is zeroed only on RESET, so it counts frames across segments.
     */
    @JvmField
    var playedFrameCount = 0
    @Synchronized
    override fun syncFrameProgress() {
        val entry =
            SlideManager.instance.slides[segmentIndex.get()] as LabelEntry
        // Treats position as milliseconds: 2000 at 30 fps gives frame 60.
        frameIndex = (frameRate * entry.position / 1000F).toInt()
    }

    @Synchronized
    override fun advanceFrame(): Boolean {

        // In BUFFERING, NONE, RESET or SEEK no frame advances; only RESET also zeroes the counters
        // and returns to the first segment.
        if (compareAndSetState(
                playbackState,
                PlaybackState.BUFFERING
            )
            || compareAndSetState(
                playbackState,
                PlaybackState.NONE
            )
            || compareAndSetState(
                playbackState,
                PlaybackState.RESET
            )
            || compareAndSetState(
                playbackState,
                PlaybackState.SEEK
            )
        ) {
            if (compareAndSetState(playbackState, PlaybackState.RESET)) {
                frameIndex = 0
                playedFrameCount = 0
                segmentIndex.set(0)
                progressInc.set(0.0f)
            }

        } else {
            // A RE_CREATE_GL request is served here by moving to BUFFERING and rebuilding
            // resources.
            if (compareAndSetState(playbackState, PlaybackState.RE_CREATE_GL)) {
                playbackState.set(PlaybackState.BUFFERING)
                releaseResources()
                initResources()
            }
            if (compareAndSetState(playbackState, PlaybackState.PLAYING)) {
                frameIndex++
                playedFrameCount++
            }
            val entry: LabelEntry =
                SlideManager.instance.slides[segmentIndex.get()] as LabelEntry
            startValue = interpolator.lookup(entry.name)
            // Needs a slide after the current one; the wrap check below keeps segmentIndex under
            // slides.size - 1.
            endValue = interpolator.lookup((SlideManager.instance.slides[segmentIndex.get() + 1] as LabelEntry).name)
            val start = (frameRate * entry.position / 1000).toInt()
            if (compareAndSetState(
                    playbackState,
                    PlaybackState.PLAYING
                ) && frameIndex >= start
            ) {
                val transFrames =
                    (frameRate * SlideManager.instance.transitionDuration / 1000).toInt()
                // Fraction through the transition, e.g. 30 fps and 1000 ms give 30 frames, and
                // (frameIndex - start) / 29 runs from 0 to 1.
                progressInc.set((frameIndex - start) * 1.0f / (transFrames - 1))
                DebugLog.log("dww2 counter / transFrames =  " + (frameIndex - start) + " / " + transFrames)
            }
            DebugLog.log("dww2 progressInc " + progressInc)
            // Clamped so frames past the transition's end still give exactly 1.
            if (progressInc.get() >= 1.0f) {
                progressInc.set(1.0f)
            }

            if (compareAndSetState(
                    playbackState,
                    PlaybackState.COMPLETE
                )
            ) {
                // In COMPLETE, progress and the frame counter rewind before computeProgress runs.
                progressInc.set(0.0f)
                frameIndex = 0
            }
            computeProgress()
            if (progressInc.get() >= 1.0f) {
                // With 4 slides there are 3 pairs, with segmentIndex 0 to 2; moving from 2 to 3
                // reaches size - 1, so playback wraps to 0 and reports completion.
                if (segmentIndex.incrementAndGet() >= SlideManager.instance.slides.size - 1) {
                    segmentIndex.set(0)
                    playbackState.set(PlaybackState.COMPLETE)
                    return true
                }
                progressInc.set(0.0f)
                frameIndex = 0
                releaseResources()
                initResources()
                interpolator.advance()
            }
        }
        return false
    }

    @Synchronized
    override fun skipToEnd() {
        // ENDING takes the else branch with progress already 1 on the last pair, so the following
        // advanceFrame increments past that pair and sets COMPLETE.
        playbackState.set(PlaybackState.ENDING)
        progressInc.set(1.0f)
        segmentIndex.set(SlideManager.instance.slides.size - 2)
        advanceFrame()
    }
}
