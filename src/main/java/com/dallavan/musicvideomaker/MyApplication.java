/*
 * Application subclass holding a static self-reference and a foreground flag, with two theme slots
 * registered before any instance exists. The static block maps theme 0 to the dark style and theme
 * 1 to the light style, each with an empty colour map. setupComponents stores the instance, then
 * starts billing, preferences, the bitmap cache and analytics, and applies the saved theme.
 */
package com.dallavan.musicvideomaker;

import com.dallavan.musicvideomaker.common.util.AdUtils;
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker;
import com.dallavan.musicvideomaker.iap.BillingManager;
import com.soltara.core.bmedia.CoreMediaUtils;
import com.soltara.core.bmedia.ui.custom.ThemeManager;
import com.music.slideshow.videoeditor.videomaker.R;

import cache.BitmapCache;
import app.editor.PrefsManager;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class MyApplication extends MyApplicationKT {

    public static final boolean DEBUG = false;

    public static final boolean TEST_MODE = false;

    public static MyApplication instance;

    /**
     * AtomicBoolean lets any thread read or set the flag without extra locking.
     */
    public static AtomicBoolean appInForeground = new AtomicBoolean(false);

    static {
        HashMap<Integer, Integer> baseColors = new HashMap<>();
        ThemeManager.getInstance().putThemeColors(0, baseColors);
        ThemeManager.getInstance().putThemeStyle(0, R.style.ThemeDark);

        HashMap<Integer, Integer> newColors = new HashMap<>();
        ThemeManager.getInstance().putThemeColors(1, newColors);
        ThemeManager.getInstance().putThemeStyle(1, R.style.ThemeLight);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static boolean isAppInForeground() {
        return appInForeground.get();
    }

    /**
     * A missing native library is only printed, not rethrown, so the caller continues and later
     * native calls may fail.
     */
    public static void loadNativeLibrary(String nameNativeLibrary) {
        try {
            System.loadLibrary(nameNativeLibrary);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public static void setAppInForeground(boolean status) {
        // The same boolean goes to AdUtils.setAdsPaused, so ads are marked paused exactly while
        // the app is flagged as in the foreground.
        appInForeground.set(status);
        AdUtils.setAdsPaused(status);
    }

    @Override
    public void setupComponents() {
        // The instance is set first so that getInstance already returns it while the components
        // below initialise.
        instance = this;

        BillingManager.getInstance().initBillingClient(this.getApplicationContext());
        PrefsManager.getInstance(this);
        BitmapCache.init(this);
        // The saved theme id selects one of the slots registered in the static block.
        ThemeManager.getInstance().setTheme(CoreMediaUtils.getSavedTheme(getApplicationContext()));
        AnalyticsTracker.init(this);
    }
}
