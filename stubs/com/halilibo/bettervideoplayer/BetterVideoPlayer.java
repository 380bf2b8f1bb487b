// Stand-in for com.halilibo.bettervideoplayer.BetterVideoPlayer (a minified fork; no registry serves it).
// A plain view that renders nothing: setSource reads the clip's length and size with MediaMetadataRetriever
// and reports preparing / prepared; start / pause / seekTo / release keep a position and report through
// the callback. While it plays, a clock on the main looper advances the position at the set speed and
// reports progress (h) every 100 ms, and completion (c) at the end. Members are those the app calls
// (l() = isPrepared, c(l, r) = setVolume).
package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BetterVideoPlayer extends FrameLayout {
    private BetterVideoCallback callback;
    private boolean prepared;
    private boolean playing;
    private int duration;
    private int position;
    private int videoWidth;
    private int videoHeight;
    private float speed = 1f;
    private final Handler clock = new Handler(Looper.getMainLooper());
    private long lastTick;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            long now = SystemClock.uptimeMillis();
            position = (int) Math.min(duration, position + (now - lastTick) * speed);
            lastTick = now;
            if (position >= duration) {
                playing = false;
                if (callback != null) {
                    callback.h(position, BetterVideoPlayer.this);
                    callback.c(BetterVideoPlayer.this);
                }
                return;
            }
            if (callback != null) callback.h(position, BetterVideoPlayer.this);
            clock.postDelayed(this, 100);
        }
    };

    public BetterVideoPlayer(Context context) {
        super(context);
    }

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetterVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignored here, so a clip never starts by itself once prepared, unlike BetterVideoPlayer with
     * autoplay on.
     */
    public void setAutoPlay(boolean autoPlay) {
    }

    public void setHideControlsOnPlay(boolean hide) {
    }

    public void setHideControlPlay(boolean hide) {
    }

    public void setBottomProgressBarVisibility(boolean visible) {
    }

    public void setCallback(BetterVideoCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs synchronously here: the preparing, size and prepared callbacks all arrive before
     * setSource returns, while the library prepares its MediaPlayer asynchronously.
     */
    public void setSource(Uri uri) {
        if (callback != null) callback.d(this);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), uri);
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            if (callback != null) callback.l(this, e);
            return;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        prepared = true;
        if (callback != null) {
            // The MediaPlayer argument is always null here, where the library passes its player;
            // the size comes from the file's metadata.
            if (videoWidth > 0 && videoHeight > 0) callback.onVideoSizeChanged(null, videoWidth, videoHeight);
            callback.f(this);
        }
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** isPrepared */
    public boolean l() {
        return prepared;
    }

    /** setVolume */
    public void c(float left, float right) {
    }

    /**
     * Mute and volume calls change nothing here, as no sound is played.
     */
    public void setMuted(boolean muted) {
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPosition() {
        return position;
    }

    public String getVideoRatio() {
        return videoWidth > 0 && videoHeight > 0 ? videoWidth + ":" + videoHeight : "16:9";
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        if (!prepared || playing) return;
        playing = true;
        lastTick = SystemClock.uptimeMillis();
        clock.postDelayed(tick, 100);
        if (callback != null) {
            callback.a(this);
            callback.k(true);
        }
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        clock.removeCallbacks(tick);
        if (callback != null) {
            callback.b(this);
            callback.k(false);
        }
    }

    public void seekTo(int pos) {
        position = Math.max(0, Math.min(pos, duration));
        lastTick = SystemClock.uptimeMillis();
        if (callback != null) callback.h(position, this);
    }

    public void release() {
        playing = false;
        clock.removeCallbacks(tick);
        prepared = false;
        if (callback != null) callback.i(this);
    }
}
