// Stand-in for the AppLovin SDK (an ad service: a plain stand-in): called members only. Nothing initialises or loads.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
