// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served by Maven Central): called members only. Ads never load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The error every load reports here: no ad to serve. */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
