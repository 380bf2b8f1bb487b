// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served by Maven Central): called members only. Ads never load.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Helper of the stand-in: reports a failed load on the main thread, as the SDK does. */
public final class Ads {
    private Ads() {}

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
