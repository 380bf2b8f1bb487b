package app.prefs

import android.app.Activity
import android.os.Bundle
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Utility class for handling the In-App Rating flow.
 */
class InAppRating {

    companion object {

        /**
         * Initiates the In-App Review flow.
         *
         * @param activity The activity used to initiate the review flow.
         */
        @JvmStatic
        fun requestReview(activity: Activity?) {
            // A null activity makes this call do nothing.
            activity?.let {
                val manager = ReviewManagerFactory.create(activity)
                manager.requestReviewFlow().addOnCompleteListener { request ->
                    onReviewInfoReceived(manager, activity, request)
                }
            }
        }

        private fun onReviewInfoReceived(manager: ReviewManager, activity: Activity, task: Task<*>) {
            // If fetching review info fails, only the failure is logged and the flow is not
            // retried.
            if (task.isSuccessful) {
                val flow = task.result as ReviewInfo
                val reviewTask: Task<*> = manager.launchReviewFlow(activity, flow)
                // This is logged once the flow is launched, before the user finishes or dismisses
                // it.
                AnalyticsTracker.logEvent("inapp_rating_show")
                reviewTask.addOnCompleteListener { ret ->
                    logReviewComplete(ret)
                }
            } else {
                AnalyticsTracker.logEvent("inapp_rating_failed")
            }
        }

        private fun logReviewComplete(ret: Task<*>) {
            // Each state is sent as the string "true" or "false" rather than as a boolean.
            val bundle = Bundle().apply {
                putString("isComplete", ret.isComplete.toString())
                putString("isSuccessful", ret.isSuccessful.toString())
                putString("isCanceled", ret.isCanceled.toString())
            }
            AnalyticsTracker.logEventWithBundle("inapp_rating_complete", bundle)
        }

        /**
         * Checks if the In-App Review flow has been shown before. If not, triggers the review flow.
         *
         * @param activity The activity used to trigger the review flow.
         */
        @JvmStatic
        fun requestReviewIfNeeded(activity: Activity?) {
            activity?.let {
                // Without init, the flag would always read false and the write would be dropped.
                AppPrefs.init(activity.applicationContext)
                // The flag is written before the review starts, so a failed or cancelled flow is
                // never requested again.
                if (!AppPrefs.isInAppRatingShown()) {
                    // Mark the rating prompt as shown
                    AppPrefs.setInAppRating()

                    // Start the In-App Review flow
                    requestReview(activity)
                }
            }
        }
    }
}
