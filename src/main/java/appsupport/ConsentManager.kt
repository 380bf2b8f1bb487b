/*
 * Runs the User Messaging Platform consent flow for a MainActivity and logs each stage to
 * AnalyticsTracker. requestConsentInfo starts a chain of callbacks: the info update, then loading
 * a form when one is available, then showing it only while consent status is REQUIRED, and finally
 * logging the status once the form is dismissed. consentInfo and consentForm hold the state that
 * the callbacks fill in. A null activity stops the chain at the first step, and info-update
 * failures are ignored.
 */
package appsupport

import com.dallavan.musicvideomaker.activity.MainActivity
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class ConsentManager(private val activity: MainActivity?) {

    private var consentInfo: ConsentInformation? = null
    private var consentForm: ConsentForm? = null

    fun requestConsentInfo() {
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
        val applicationContext = activity?.applicationContext
        // With no application context, consentInfo stays null, so the update request below is
        // skipped and no form ever loads.
        consentInfo = if (applicationContext != null) {
            UserMessagingPlatform.getConsentInformation(applicationContext)
        } else {
            null
        }
        consentInfo?.requestConsentInfoUpdate(
            activity,
            params,
            { onConsentInfoUpdated() },
            { }
        )
    }

    private fun onConsentInfoUpdated() {
        if (consentInfo?.isConsentFormAvailable() == true) {
            loadConsentForm()
        }
    }

    private fun loadConsentForm() {
        AnalyticsTracker.logEvent("load_ump_form")
        activity?.let {
            UserMessagingPlatform.loadConsentForm(
                it,
                { form ->
                    consentForm = form
                    showConsentForm()
                },
                { onConsentFormError(it) })
        }

    }

    private fun showConsentForm() {
        // If the status is anything other than REQUIRED, for example OBTAINED, a loaded form is
        // kept but never shown.
        if (consentInfo?.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            activity?.let {
                AnalyticsTracker.logEvent("show_ump_consent")
                consentForm?.show(
                    it, { error ->
                        onConsentFormDismissed(error)
                    })
            }
        }
    }

    private fun onConsentFormDismissed(formError: FormError?) {
        if (consentInfo?.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
            AnalyticsTracker.logEvent("ump_consent_OBTAINED")
        } else {
            consentInfo?.let {
                AnalyticsTracker.logEvent("ump_consent_${it.getConsentStatus()}")
            }
        }
    }

    private fun onConsentFormError(error: FormError?) {
        AnalyticsTracker.logEvent("load_ump_form_error")
    }
}
