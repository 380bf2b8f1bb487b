/*
 * Fades a MediaPlayer's volume in or out on a daemon Timer that ticks every intervalMs. Each tick
 * applies the current level and then moves it one step, with the level held in an AtomicDouble
 * shared by the timer task. The timer stops itself once the target is reached and sets the exact
 * end volume.
 */
package com.dallavan.musicvideomaker.common.util;

import android.media.MediaPlayer;

import com.google.common.util.concurrent.AtomicDouble;

import java.util.Timer;
import java.util.TimerTask;

public class VolumeFader {
    public static final int intervalMs = 150;

    /**
     * The step is endVolume divided by the tick count and does not depend on startVolume. For
     * example, endVolume 1 over 1500 ms gives 10 ticks of 0.1, starting after the first 150 ms.
     */
    public static void fadeIn(final MediaPlayer player, float startVolume, final float endVolume, long totalTime) {
        int stepCount = (int) (totalTime / intervalMs);
        final float step = endVolume / stepCount;
        final AtomicDouble currentVolume = new AtomicDouble(startVolume);
        final Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                stepVolumeUp(player, currentVolume, step);

                // The tick that reaches or passes the target applies endVolume exactly, because
                // the step methods apply the level before changing it.
                if (currentVolume.floatValue() >= endVolume) {
                    player.setVolume(endVolume, endVolume);
                    timer.cancel();
                    timer.purge();
                }
            }
        }, intervalMs, intervalMs);
    }

    /**
     * The step is the span divided by the tick count; 1 to 0 over 3000 ms gives 20 ticks of 0.05.
     */
    public static void fadeOut(final MediaPlayer player, float startVolume, final float endVolume, long totalTime) {
        int stepCount = (int) (totalTime / intervalMs);
        final float step = (startVolume - endVolume) / stepCount;
        final AtomicDouble currentVolume = new AtomicDouble(startVolume);
        final Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                stepVolumeDown(player, currentVolume, step);

                if (currentVolume.floatValue() <= endVolume) {
                    player.setVolume(endVolume, endVolume);
                    timer.cancel();
                    timer.purge();
                }
            }
        }, intervalMs, intervalMs);
    }

    public static void volumeUp(MediaPlayer player, AtomicDouble volume, float step) {
        stepVolumeUp(player, volume, step);
    }

    public static void volumeDown(MediaPlayer player, AtomicDouble volume, float step) {
        stepVolumeDown(player, volume, step);
    }

    /**
     * The player gets the level from before the increment, so what is heard lags one step behind
     * the counter.
     */
    public static void stepVolumeUp(MediaPlayer player, AtomicDouble volume, float step) {
        player.setVolume(volume.floatValue(), volume.floatValue());
        volume.addAndGet(step);
    }

    public static void stepVolumeDown(MediaPlayer player, AtomicDouble volume, float step) {
        player.setVolume(volume.floatValue(), volume.floatValue());
        volume.addAndGet(-step);
    }
}
