// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served by Maven Central): called members only. Ads never load.
package com.google.android.gms.ads;

import android.app.Activity;

/** The SDK's full-screen ad activity (never started here). */
public final class AdActivity extends Activity {
}
