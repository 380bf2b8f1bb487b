// Stand-in for com.halilibo.bettervideoplayer.BetterVideoCallback (a minified fork of BetterVideoPlayer,
// which no registry serves). The letters are the fork's names as the app calls them:
// a started, b paused, c completion, d preparing, e buffering, f prepared, g playing flag,
// h progress, i released, j controls toggled, k play state changed, l error.
package com.halilibo.bettervideoplayer;

import android.media.MediaPlayer;

public interface BetterVideoCallback {
    void a(BetterVideoPlayer player);

    void b(BetterVideoPlayer player);

    void c(BetterVideoPlayer player);

    void d(BetterVideoPlayer player);

    void e(int percent);

    void f(BetterVideoPlayer player);

    void g(boolean playing);

    void h(int position, BetterVideoPlayer player);

    void i(BetterVideoPlayer player);

    void j(BetterVideoPlayer player, boolean visible);

    void k(boolean playing);

    void l(BetterVideoPlayer player, Exception e);

    void onVideoSizeChanged(MediaPlayer mp, int width, int height);
}
