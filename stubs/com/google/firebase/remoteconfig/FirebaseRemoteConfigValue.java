// Stand-in for Firebase (firebase-common / analytics / remote config, not served by Maven Central): called members only.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();
}
