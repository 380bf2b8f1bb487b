/*
 * Wraps the Play Core in-app update API in a process-wide singleton that checks for a store update
 * from a resumed activity and completes a finished install. onResumeCheck moves updateState from
 * ADS_ON_SPLASH to SHOW_UPDATE on the first resume and runs checkForUpdate on the next one.
 * checkForUpdate then sets SHOWED, so later resumes do nothing. The listener registered in
 * initManager calls completeUpdate when the install status equals the value tested in
 * onInstallStateChanged.
 */
package appsupport

import android.app.Activity
import android.content.Context

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

object AppUpdateManager {

    private var appUpdateManager: com.google.android.play.core.appupdate.AppUpdateManager? = null
    private var requestCode = 32415
    @JvmStatic
    var updateState: UpdateState = UpdateState.ADS_ON_SPLASH

    enum class UpdateState {
        ADS_ON_SPLASH, SHOW_UPDATE, SHOWED
    }

    /**
     * Init the In-App Update Manager.
     */
    @JvmStatic
    fun initManager(context: Context?) {
        // A null context returns without changing anything. Each call builds a new manager and
        // registers installListener on it without unregistering from the previous manager, and
        // checkForUpdate calls this every time.
        appUpdateManager = AppUpdateManagerFactory.create(context ?: return).also { it.registerListener(installListener) }
    }

    @JvmStatic
    fun onAppLaunch() {
    }

    @JvmStatic
    fun onResumeCheck(context: Activity) {
        if (updateState == UpdateState.SHOW_UPDATE) {
            checkForUpdate(context)
        } else if (updateState == UpdateState.ADS_ON_SPLASH) {
            updateState = UpdateState.SHOW_UPDATE
        }
    }

    @JvmStatic
    fun checkForUpdate(activity: Activity) {
        initManager(activity)
        try {
            appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == 2) {
                    if (appUpdateInfo.isUpdateTypeAllowed(0)) {
                        startUpdateFlow(appUpdateInfo, activity)
                    }
                }
            }

        } catch (e: Exception) {
        }
        // This is set while the info request is still pending, before the success callback runs,
        // and also when the query throws, so onResumeCheck never starts a second check.
        updateState = UpdateState.SHOWED
    }

    private fun startUpdateFlow(updateInfo: AppUpdateInfo, activity: Activity) {
        appUpdateManager?.startUpdateFlowForResult(updateInfo, activity, AppUpdateOptions.newBuilder(0).build(), requestCode)
    }

    private val installListener = InstallStateUpdatedListener { state ->
        onInstallStateChanged(state)
    }

    private fun onInstallStateChanged(state: InstallState) {
        if (state.installStatus() == 11) {
            appUpdateManager?.completeUpdate()
        }
    }

    @JvmStatic
    fun unregisterListener() {
        appUpdateManager?.unregisterListener(installListener)
    }
}
