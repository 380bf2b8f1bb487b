// Stand-in for com.soltara.gl.GlVideoRenderer (the GL slideshow renderer, which is not in the tree). It draws
// nothing: it keeps the playback state, the segment (pair of slides) and the progress through it, and steps the
// clock one frame per advanceFrame() while playing. Members are those its subclasses and callers use.
package com.soltara.gl;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.background2.LabelEntry;
import app.background2.ResourceFrame;
import app.background2.StickerSource;
import effects.EffectSettings;

public class GlVideoRenderer {

    public enum PlaybackState {
        NONE,
        BUFFERING,
        RESET,
        SEEK,
        RE_CREATE_GL,
        PLAYING,
        COMPLETE,
        ENDING
    }

    public interface RenderCallback {
        void onRendererCreated();

        void onFrameAvailable();
    }

    public interface RecorderCallback {
        void onFrameTime(long time);

        void onFrameDone();

        int getFrameRate();

        void onComplete();
    }

    /** Key of a text overlay (SlideManager.textOverlays). */
    public interface RecorderKey {
    }

    /** Hands out the slides' pictures by name; here the name stands for the picture. */
    public static class SlideInterpolator {
        public String lookup(String name) {
            return name;
        }

        public void advance() {
        }
    }

    protected final Context context;
    protected final int width;
    protected final int height;
    protected final boolean useTransition;
    protected int frameRate;

    public RenderCallback listener;

    protected final AtomicReference<PlaybackState> playbackState = new AtomicReference<>(PlaybackState.NONE);
    protected final AtomicInteger segmentIndex = new AtomicInteger(0);
    protected final AtomicReference<Float> progressInc = new AtomicReference<>(0f);
    protected final SlideInterpolator interpolator = new SlideInterpolator();
    protected String startValue;
    protected String endValue;

    private boolean ready;
    private boolean looping;
    private long position;
    private ResourceFrame style;
    private EffectSettings settings;
    private StickerSource stateListener;

    public GlVideoRenderer(Context context, int width, int height, int frameRate) {
        this(context, width, height, false, frameRate);
    }

    public GlVideoRenderer(Context context, int width, int height, boolean useTransition, int frameRate) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.useTransition = useTransition;
        this.frameRate = frameRate;
    }

    public void initialize() {
        initResources();
        ready = true;
    }

    protected void initResources() {
    }

    protected void releaseResources() {
    }

    /** True when the state is state (compared and set to itself). */
    protected boolean compareAndSetState(AtomicReference<PlaybackState> ref, PlaybackState state) {
        return ref.compareAndSet(state, state);
    }

    /** The clock from the segment and the progress through it. */
    protected void computeProgress() {
        SlideManager manager = SlideManager.getInstance();
        int segment = segmentIndex.get();
        long start = segment > 0 && segment <= manager.getSlides().size() ? manager.timeAtIndex(segment - 1) : 0;
        long slide = segment < manager.getSlides().size() ? ((LabelEntry) manager.getSlides().get(segment)).getPosition() : 0;
        position = start + slide + (long) (progressInc.get() * manager.getTransitionDuration());
    }

    /** Steps one frame while playing; true once the end is reached. */
    public boolean advanceFrame() {
        if (!compareAndSetState(playbackState, PlaybackState.PLAYING) || frameRate <= 0) {
            return false;
        }
        position += 1000L / frameRate;
        if (position >= getDuration()) {
            position = looping ? 0 : getDuration();
            if (!looping) {
                playbackState.set(PlaybackState.COMPLETE);
                return true;
            }
        }
        return false;
    }

    public void syncFrameProgress() {
        computeProgress();
    }

    public void skipToEnd() {
        playbackState.set(PlaybackState.ENDING);
        position = getDuration();
        playbackState.set(PlaybackState.COMPLETE);
    }

    public void setProgress(float progress) {
        progressInc.set(progress);
    }

    public void applyEffect(ResourceFrame style, EffectSettings settings) {
        this.style = style;
        this.settings = settings;
    }

    public long getDuration() {
        return SlideManager.getInstance().getCurrentTime();
    }

    public long getCurrentPosition() {
        return position;
    }

    public PlaybackState getState() {
        return playbackState.get();
    }

    public boolean isPlaying() {
        return playbackState.get() == PlaybackState.PLAYING;
    }

    public boolean isReady() {
        return ready;
    }

    public void setStateListener(StickerSource listener) {
        this.stateListener = listener;
    }

    public void play() {
        playbackState.set(PlaybackState.PLAYING);
    }

    public void pause() {
        playbackState.set(PlaybackState.NONE);
    }

    public void reset() {
        position = 0;
        playbackState.set(PlaybackState.RESET);
    }

    public void release() {
        releaseResources();
        ready = false;
    }

    public void seekTo(long timeMillis) {
        position = timeMillis;
        segmentIndex.set(SlideManager.getInstance().indexAtTime(timeMillis));
        playbackState.set(PlaybackState.SEEK);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }
}
