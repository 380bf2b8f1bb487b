// Stand-in for Firebase (firebase-common / analytics / remote config, not served by Maven Central): called members only.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
    private final long minimumFetchInterval;

    FirebaseRemoteConfigSettings(long interval) { minimumFetchInterval = interval; }

    public long getMinimumFetchIntervalInSeconds() { return minimumFetchInterval; }

    public static final class Builder {
        private long interval = 43200L;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            interval = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() { return new FirebaseRemoteConfigSettings(interval); }
    }
}
