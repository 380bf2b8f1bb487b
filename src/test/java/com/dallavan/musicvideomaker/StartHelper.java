package com.dallavan.musicvideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dallavan.musicvideomaker.activity.MainActivity;
import com.dallavan.musicvideomaker.activity.SplashActivity;
import com.dallavan.musicvideomaker.common.util.ContentHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import devicehost.ContentServer;
import devicehost.MediaStoreProvider;

/** Runs the app from its launcher: the splash, its folder tasks and 5 s timer, then the home. */
public final class StartHelper {
    private StartHelper() {
    }

    /** The content server stand-in, started once, with the app's one setting pointed at it. */
    static void serveContent() {
        if (System.getProperty(ContentHost.SETTING) == null) {
            try {
                System.setProperty(ContentHost.SETTING, ContentServer.start(new File("target/content-server")).url());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The device's parts Robolectric lacks that a test sets up (the rest are shadows): codecs, media provider. */
    public static void setUpDevice() {
        devicehost.DeviceCodecs.install();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
    }

    /** Starts SplashActivity and returns the intent it starts MainActivity with. */
    static Intent runSplash() throws InterruptedException {
        setUpDevice();
        freshProcess();
        serveContent();
        Robolectric.buildActivity(SplashActivity.class).setup();
        for (int i = 0; i < 300; i++) {
            // the folder tasks run on a pool thread and hand back to the main looper
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    /**
     * The app starts in a new process, but Robolectric keeps the app's statics between tests while it
     * resets the clock: the shared click guard's last time starts again at 0.
     */
    private static void freshProcess() {
        try {
            java.lang.reflect.Field last = com.dallavan.musicvideomaker.common.util.DurationFormatter.class
                    .getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static MainActivity startHome() throws InterruptedException {
        Intent next = runSplash();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
