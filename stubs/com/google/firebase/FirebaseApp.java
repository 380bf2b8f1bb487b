// Stand-in for Firebase (firebase-common / analytics / remote config, not served by Maven Central): called members only.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) { this.context = context; }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null && context != null) instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) throw new IllegalStateException("Default FirebaseApp is not initialized");
        return instance;
    }

    /** The stand-in's own accessor: the context given at init, or null before it. */
    public static synchronized Context contextOrNull() {
        return instance == null ? null : instance.context;
    }

    public Context getApplicationContext() { return context; }
}
