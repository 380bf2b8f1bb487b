/*
 * Receives player callbacks for repeat mode, shuffle mode and playback parameters, keeping the
 * player it was built for; each callback body is empty, so these events change nothing.
 */
package app.player;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

public class PlayerListener implements Player.Listener {

    public final ExoPlayer player;

    public PlayerListener(ExoPlayer exoPlayer){
        this.player = exoPlayer;
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    /**
     * This is not part of Player.Listener, so only code holding this object can call it.
     */
    public void handleError(ExoPlaybackException error) {
    }


}
