// Stand-in for the AppLovin SDK (not served by Maven Central): called members only. Nothing initialises or loads.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
