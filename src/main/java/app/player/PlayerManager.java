/*
 * Keeps one ExoPlayer per integer id in a shared singleton map and drives each player by its id.
 * On the first call for an id, playInView builds a player, attaches it to the view, seeks,
 * prepares the merged sources and stores it. Later calls with that id only seek and set
 * play-when-ready. The speed, stop and release methods look the player up by id and do nothing for
 * unknown ids.
 */
package app.player;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;

import app.player2.MediaSources;

import java.util.HashMap;

public final class PlayerManager {

    public static PlayerManager instance;
    /**
     * An entry lives from the first playInView for an id until releasePlayer or releaseAll removes
     * it.
     */
    public HashMap<Integer, ExoPlayer> players = new HashMap<>();

    /**
     * Builds the shared instance on the first call and returns that same one afterwards.
     */
    public static PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public final RenderersFactory createRenderersFactory(Context context, Boolean useExtensions) {

        // Extension renderers are on by default; with useExtensions they are preferred over
        // built-in ones, and createPlayer always passes true.
        int extensionMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON;

        if (useExtensions){
            extensionMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER;
        }

        return new DefaultRenderersFactory(context.getApplicationContext())
                .setExtensionRendererMode(extensionMode)
                .setEnableDecoderFallback(true);
    }

    public void releaseAll() {
        for (ExoPlayer player : players.values()) {
            player.release();
        }
        // Clearing after release stops later lookups from returning players that are already
        // released.
        players.clear();
    }

    public ExoPlayer playInView(int playerId, @NonNull Context context, @NonNull PlayerView playerView, int windowIndex, boolean playWhenReady, long position, MediaSource... mediaSource) {

        ExoPlayer player = players.get(playerId);

        if (player == null){
            player = createPlayer(context);
            playerView.setPlayer(player);
            player.setPlayWhenReady(playWhenReady);
            player.seekTo(windowIndex, position);
            // Merging plays all given sources together on one timeline; the two false flags keep
            // the seek position and state set just above.
            player.prepare(new MergingMediaSource(mediaSource), false, false);
            players.put(playerId, player);
        } else {
            player.seekTo(windowIndex, position);
            player.setPlayWhenReady(playWhenReady);
        }

        return player;
    }

    public void releasePlayer(int playerId) {
        if (players.containsKey(playerId) ){
            // remove returns the stored player, which is then released to free its resources.
            players.remove(playerId).release();
        }
    }

    /**
     * Returns false when no player is stored for the id, for example after releasePlayer.
     */
    public boolean setPlaybackSpeed(int playerId, float speed, float pitch) {
        if (players.containsKey(playerId)){
            ExoPlayer player = players.get(playerId);
            player.setPlaybackParameters(new PlaybackParameters(speed, pitch));
            return true;
        }
        return false;
    }

    public final ExoPlayer createPlayer(Context context) {

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);

        DefaultLoadControl loadControl = new DefaultLoadControl();

        RenderersFactory renderersFactory = createRenderersFactory(context, true);

        ExoPlayer player = new ExoPlayer.Builder(context, renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .setUsePlatformDiagnostics(false)
                .build();

        return player;
    }

    public void stopPlayer(int playerId) {
        if (players.containsKey(playerId)){
            ExoPlayer player = players.get(playerId);
            // The player stays in the map, so a later playInView with this id reuses it and only
            // seeks, without preparing it again.
            player.stop();
        }
    }

    public static MediaSource createMediaSource(Context context, Uri url) {
        return MediaSources.createMediaSource2(context, url);

    }
}
