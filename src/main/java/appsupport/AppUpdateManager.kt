package appsupport

import android.app.Activity
import android.content.Context

import cf.a_2
import cf.b_2
import cf.c_2
import cf.d_2

import com.google.android.play.core.install.InstallState

object AppUpdateManager {

    private var appUpdateManager: b_2? = null
    private var requestCode = 32415
    var updateState: UpdateState = UpdateState.ADS_ON_SPLASH

    enum class UpdateState {
        ADS_ON_SPLASH, SHOW_UPDATE, SHOWED
    }

    /**
     * Init the In-App Update Manager.
     */
    @JvmStatic
    fun initManager(context: Context?) {
        // Each call replaces the manager and registers installListener on it; a null context
        // returns early and keeps the previous one.
        appUpdateManager = c_2.a(context ?: return).also { it.i(installListener) }
    }

    @JvmStatic
    fun onAppLaunch() {
    }

    @JvmStatic
    fun onResumeCheck(context: Activity) {
        // The first resume after ADS_ON_SPLASH only advances the state, so the check runs on a
        // later resume; once SHOWED, no more checks run.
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
            appUpdateManager?.g()?.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.j() == 2) {
                    if (appUpdateInfo.f(0)) {
                        startUpdateFlow(appUpdateInfo, activity)
                    }
                }
            }

        } catch (e: Exception) {
        }
        // This is set before the async result arrives, and also after an exception, so
        // onResumeCheck triggers the check at most once.
        updateState = UpdateState.SHOWED
    }

    private fun startUpdateFlow(updateInfo: a_2, activity: Activity) {
        appUpdateManager?.d(updateInfo, activity, d_2.d(0).a(), requestCode)
    }

    private val installListener = com.google.android.play.core.install.b_2 { state ->
        onInstallStateChanged(state)
    }

    private fun onInstallStateChanged(state: InstallState) {
        if (state.c() == 11) {
            appUpdateManager?.f()
        }
    }

    @JvmStatic
    fun unregisterListener() {
        appUpdateManager?.j(installListener)
    }
}
