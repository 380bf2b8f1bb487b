// Stand-in for the BetterVideoPlayer library's video view (library not served by Maven Central).
// It keeps the player's state (source, duration, position, playing) and draws nothing; no video decodes.
package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class BetterVideoPlayer extends FrameLayout {
    @Nullable
    private BetterVideoCallback callback;
    @Nullable
    private Uri source;
    private boolean prepared;
    private boolean playing;
    private boolean autoPlay;
    private int duration;
    private int position;
    private int videoWidth;
    private int videoHeight;

    public BetterVideoPlayer(Context context) {
        super(context);
    }

    public BetterVideoPlayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(@Nullable BetterVideoCallback callback) {
        this.callback = callback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setHideControlsOnPlay(boolean hide) {
    }

    public void setHideControlPlay(boolean hide) {
    }

    public void setBottomProgressBarVisibility(boolean visible) {
    }

    /** Reads the source's duration and size; the player is then prepared. */
    public void setSource(Uri uri) {
        source = uri;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), uri);
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            duration = 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
        prepared = true;
        position = 0;
        playing = autoPlay;
    }

    private static int parse(@Nullable String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether a source is prepared. */
    public boolean l() {
        return prepared;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        if (prepared) {
            playing = true;
        }
    }

    public void pause() {
        playing = false;
    }

    public void seekTo(int ms) {
        position = Math.max(0, Math.min(ms, duration));
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }

    /** The video's width:height, as ConstraintLayout's dimension ratio takes it. */
    public String getVideoRatio() {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return "16:9";
        }
        return videoWidth + ":" + videoHeight;
    }

    /** Sets the left and right volume. */
    public void c(float left, float right) {
    }

    public void setMuted(boolean muted) {
    }

    public void setSpeed(float speed) {
    }

    public void release() {
        playing = false;
        prepared = false;
        source = null;
    }
}
