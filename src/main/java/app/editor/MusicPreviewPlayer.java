/*
 * Wraps one looping MediaPlayer for previewing a music track. loadMusic resets the player and
 * prepares the file asynchronously; when preparation ends, onPrepared calls the registered
 * PreparedListener, and play can then start the track. pauseAndRestart sets a flag that makes the
 * next play seek to the start first. Most methods check for a null player and print exceptions
 * instead of throwing. release stops and frees the player and drops the listener.
 */
package app.editor;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dallavan.musicvideomaker.bean.HMedia;
import com.dallavan.musicvideomaker.bean.Music;
import com.music.slideshow.videoeditor.videomaker.R;

import toast.ToastUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class MusicPreviewPlayer implements
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {

    public PreparedListener listener = null;
    public MediaPlayer player;
    public Context context;

    public String playingPath;
    public long position = 0L;

    /**
     * Set by pauseAndRestart and consumed by the next play.
     */
    public AtomicBoolean restartPending;

    public interface PreparedListener {
        void onReady();
    }

    public MusicPreviewPlayer(Context ctx) {
        restartPending = new AtomicBoolean(false);
        context = ctx;
        player = new MediaPlayer();
        // Looping makes the track repeat until it is paused or released.
        player.setLooping(true);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
    }

    public int getDuration() {
        // Returns -1 once release has cleared the player.
        return player != null ? player.getDuration() : -1;
    }

    public void pause() {
        try {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public void play() {
        try {
            // compareAndSet clears the flag in the same step, so only the first play after
            // pauseAndRestart rewinds; if the player is already playing it is rewound and start is
            // skipped.
            if (restartPending.compareAndSet(true, false) && player != null) {
                player.seekTo(0);
            }
            if (player != null && !player.isPlaying()) {
                player.start();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public final void loadMusic(Music music) {
        try {
            // The reset happens before the file check, so a missing file leaves the player with no
            // source while playingPath keeps the previous path.
            player.reset();
            File file = new File(music.getPath());
            if (!file.exists()) {
                ToastUtils.getInstance();
                ToastUtils.showToast(context, R.string.cant_find_music);
                return;
            }
            playingPath = music.getPath();
            player.setDataSource(playingPath);
            // Returns at once; onPrepared fires when the source is ready, and start is only valid
            // after that.
            player.prepareAsync();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public void release() {
        listener = null;
        if (player != null) {
            try {
                // stop throws IllegalStateException in states where stopping is not allowed;
                // catching it lets release still run.
                player.stop();
            } catch (IllegalStateException ignored) {
                ignored.printStackTrace();
            }
            player.release();
            player = null;
        }
    }

    public void seekTo(int timeMs) {
        try {
            if (player != null) {
                player.seekTo(timeMs);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * PlaybackParams needs API 23, hence the annotation and the version check in setSpeed.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setPlaybackSpeed(MediaPlayer mp, float speed) {
        try {
            PlaybackParams params = mp.getPlaybackParams();
            params.setSpeed(speed);
            mp.setPlaybackParams(params);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public void pauseAndRestart() {
        try {
            restartPending.set(true);
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public boolean setSpeed(float speed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // True reflects only the API level; exceptions inside setPlaybackSpeed are printed,
            // not reported.
            setPlaybackSpeed(player, speed);
            return true;
        }
        ToastUtils.getInstance();
        ToastUtils.showToast(context, R.string.device_is_not_support_for_preview);
        return false;
    }

    public boolean setVolume(float volume) {
        try {
            if (player != null) {
                player.setVolume(volume, volume);
            }
            return true;
        } catch (Exception ignored) {
            ignored.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The listener is null before setOnPreparedListener is called and after release.
        if (listener != null) {
            listener.onReady();
        }
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public String getPath() {
        return playingPath;
    }

    public void loadMedia(HMedia media) {
        loadMusic(media.music);
    }

    /**
     * Returns this, so the listener can be set in a chain right after construction.
     */
    public MusicPreviewPlayer setOnPreparedListener(PreparedListener l) {
        listener = l;
        return this;
    }
}
