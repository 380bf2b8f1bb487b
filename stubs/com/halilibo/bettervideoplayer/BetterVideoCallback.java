// Stand-in for the BetterVideoPlayer library's player callback (library not served by Maven Central).
// The screens override the callbacks they need; every callback does nothing by default.
package com.halilibo.bettervideoplayer;

public abstract class BetterVideoCallback {

    public void a(BetterVideoPlayer player) {
    }

    public void b(BetterVideoPlayer player) {
    }

    public void c(BetterVideoPlayer player) {
    }

    public void d(BetterVideoPlayer player) {
    }

    public void f(BetterVideoPlayer player) {
    }

    public void h(int position, BetterVideoPlayer player) {
    }

    public void i(BetterVideoPlayer player) {
    }

    public void j(BetterVideoPlayer player, boolean value) {
    }

    public void l(BetterVideoPlayer player, Exception e) {
    }

    public void onError(BetterVideoPlayer player, Exception e) {
    }

    public void onToggleControls(BetterVideoPlayer player, boolean isPlaying) {
    }
}
