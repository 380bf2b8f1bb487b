// Stand-in for the AppLovin SDK (an ad service: a plain stand-in): called members only. Nothing initialises or loads.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {
    public AppLovinSdkSettings(Context context) {}
}
