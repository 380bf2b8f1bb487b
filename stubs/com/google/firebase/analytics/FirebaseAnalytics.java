// Stand-in for Firebase (firebase-common / analytics / remote config, not served by Maven Central): called members only. Events are kept in memory only (nothing is sent).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(name);
    }

    public void setUserProperty(String name, String value) {}

    /** The stand-in's own accessor: names of the events logged so far. */
    public List<String> loggedEvents() {
        return new ArrayList<>(events);
    }
}
