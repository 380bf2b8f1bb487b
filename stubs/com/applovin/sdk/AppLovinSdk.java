// Stand-in for the AppLovin SDK (an ad service: a plain stand-in): called members only. Nothing initialises or loads.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    private AppLovinSdk() {}

    public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        return INSTANCE;
    }

    /** With no SDK there is nothing to initialise: the listener is not called. */
    public void initializeSdk(SdkInitializationListener listener) {}
}
