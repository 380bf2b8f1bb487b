// Stand-in for Google User Messaging Platform (user-messaging-platform, not served by Maven Central): called members only. Consent is never required, so no form shows.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    void show(Activity activity, OnConsentFormDismissedListener listener);
}
