// Stand-in for com.daasuu.gpuv.player.GPUPlayerView (GPUVideo-android fork; no registry serves it).
// The library's view is a GL surface that draws the player's frames with a GL filter, an effect and
// a background. No GL here: the view keeps what it is given and drives the player it is handed
// (play, pause, playing state); it draws nothing.
package com.daasuu.gpuv.player;

import android.content.Context;
import android.view.View;

import com.daasuu.gpuv.composer.FillMode;
import com.daasuu.gpuv.egl.filter.GlFilter;
import com.google.android.exoplayer2.ExoPlayer;

import app.background2.BackgroundComposer;
import effect.VideoEffect;

public class GPUPlayerView extends View {
    private ExoPlayer player;
    private GlFilter glFilter;
    private VideoEffect glFx;
    private FillMode fillMode = FillMode.PRESERVE_ASPECT_FIT;
    private PlayerScaleType playerScaleType = PlayerScaleType.RESIZE_FIT_WIDTH;
    private BackgroundComposer background;

    public GPUPlayerView(Context context) {
        super(context);
    }

    public GPUPlayerView setSimpleExoPlayer(ExoPlayer player) {
        this.player = player;
        return this;
    }

    public void setGlFilter(GlFilter filter) {
        this.glFilter = filter;
    }

    public void setGlFx(VideoEffect fx) {
        this.glFx = fx;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public void setPlayerScaleType(PlayerScaleType type) {
        this.playerScaleType = type;
    }

    public void setBg(BackgroundComposer background) {
        this.background = background;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void playPreview() {
        if (player != null) player.play();
    }

    public void pausePreview() {
        if (player != null) player.pause();
    }

    public void onResume() {
    }

    public void releasePlayerView() {
        player = null;
    }
}
