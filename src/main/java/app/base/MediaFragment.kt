/*
 * Base for screens whose view comes from a subclass-supplied view binding, with helpers for
 * permissions, video playback, adding fragments and a rating prompt. requestPermissionThen picks
 * the permission set by Android version. It runs the callback at once when those permissions are
 * already held, and otherwise passes the RxPermissions result to a PermissionCallback, which runs
 * either the callback or a denial path. showRatingDialog counts down a stored step and can lead on
 * to showCleanupDialog. onResume calls onLazyLoad only on this instance's first resume.
 */
package app.base

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dallavan.musicvideomaker.activity.exoplayer.ExoPlayerActivityKt
import com.dallavan.musicvideomaker.base.BaseActivity
import com.dallavan.musicvideomaker.common.util.FileStorage
import com.music.slideshow.videoeditor.videomaker.R
import toast.ToastUtils
import ui.dialog.RateDialog
import ui.dialog.RateDialog3
import helper.AppHelper
import helper.RatingPrefs

abstract class MediaFragment<VB: androidx.viewbinding.ViewBinding> : BaseFragment() {
    /**
     * Created on first use and bound to this fragment for requesting runtime permissions.
     */
    val permissionHelper by lazy { com.tbruyelle.rxpermissions3.RxPermissions(this) }
    lateinit var binding: VB
    abstract fun createBinding(inflater: LayoutInflater,container: ViewGroup?): VB
    fun addFragment(fragment: Fragment?, idRes: Int, anim: Int, checkDup: Boolean = false) {
        // With checkDup set, nothing is added while isDialogShowing reports this fragment's class
        // as already showing.
        if (checkDup && isDialogShowing(activity?.supportFragmentManager, fragment?.javaClass)) return
        showFragment(fragment, idRes, anim)
    }

    fun openVideoPlayer(path: String) {
        val intent = Intent(mContext, ExoPlayerActivityKt::class.java)
        // If the player is already at the top of the task, it receives this intent instead of a
        // second copy being started.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("INTENT_EXTRA_VIDEO_PATH", path)
        startActivity(intent)
    }

    fun requestPermissionThen(
            showError: Boolean,
            listPerms: Array<out String?>,
            denied: (() -> Unit)? = null,
            callback: (() -> Unit)? = null
    ) {
        var requestPermission = listPerms
        // Below Android 13 the storage permissions are requested instead of the given ones
        requestPermission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // For example, SDK 30 to 32 asks only for read access, while SDK 29 and below asks for
            // both write and read; SDK 33 and above uses listPerms unchanged.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                arrayOf("android.permission.READ_EXTERNAL_STORAGE")
            } else {
                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
            }

        } else {
            listPerms
        }
        if (BaseActivity.hasPermissions(mContext, *requestPermission)) {
            // Everything is already granted, so the callback runs synchronously and no request is
            // made.
            callback?.invoke()
            return
        }
        // RxPermissions emits a single Boolean that is true only when every requested permission
        // is granted.
        permissionHelper
                .request(*requestPermission)
                .subscribe(
                        PermissionCallback(
                                callback,
                                showError,
                                this@MediaFragment
                        ).also { it.denied = denied }
                )
    }

    /**
     * Observer that turns the permission result into the success callback or the denial handling;
     * denied is assigned after construction.
     */
    class PermissionCallback(
            private val callback: (() -> Unit)?,
            private val showError: Boolean,
            private val fragment: MediaFragment<*>
    ) : io.reactivex.rxjava3.core.Observer<Any> {

        var denied: (() -> Unit)? = null

        /**
         * Called from the denied dialog's listener and shows the need-permission toast.
         */
        private fun showPermissionDeniedMessage(
                f: MediaFragment<*>,
                di: DialogInterface?,
                id: Int
        ) {
            ToastUtils.show(f.mContext, R.string.msg_need_permission)
        }

        override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {
            // ignore
        }

        override fun onNext(t: Any) {
            onResult(t as Boolean)
        }

        /**
         * Any current toast is cancelled so the error message is not queued behind it.
         */
        override fun onError(e: Throwable) {
            ToastUtils.cancel()
            ToastUtils.showError(fragment.mContext, R.string.error_occurred)
        }

        override fun onComplete() {
            // ignore
        }

        /**
         * On denial, either a dialog or a toast is shown depending on showError, and denied runs
         * after either one.
         */
        fun onResult(granted: Boolean) {
            if (granted) {
                callback?.invoke()
            } else {
                if (showError) {
                    AppHelper.showPermissionDeniedDialog(fragment.mContext, R.style.AppCompatAlertDialogStyle, 19000, { dialog, which -> showPermissionDeniedMessage(fragment, dialog, which) })
                } else {
                    ToastUtils.show(fragment.mContext, R.string.msg_need_permission)
                }
                denied?.invoke()
            }
        }

    }
    /**
     * The stored step counts down by one on each call, and -1 switches the prompt off. For
     * example, a stored 3 becomes 2 and then 1, and on the third call step is 0, so the dialog
     * opens; the value stays at 1 until one of the dialog's actions changes it.
     */
    fun showRatingDialog() {
        val showDialog = FileStorage.getStepRate(context)
        if (showDialog == -1) return
        val step = showDialog - 1
        if (step > 0) {
            FileStorage.setStepRate(context, step)
        } else {
            RateDialog.create({
                FileStorage.setStepRate(context, -1)
            }, {
                showCleanupDialog()
            }).show(childFragmentManager, RateDialog::class.java.simpleName)
        }
    }

    fun showCleanupDialog() {
        // The first action stores 3 again, so the rating prompt returns on the third later call.
        // The second action disables rating and opens the app store.
        RateDialog3.newInstance({
            FileStorage.setStepRate(context, 3)
        }, {
            RatingPrefs.setEnabled(context?.applicationContext, false)
            AppHelper.openAppStore(context?.applicationContext)

        }).show(childFragmentManager, RateDialog3::class.java.simpleName)
    }
    /**
     * Kept only in memory, so a recreated instance runs onLazyLoad again.
     */
    private var lazyLoaded = false

    /** Runs once, the first time the screen is resumed (a pager page when it is first shown). */
    open fun onLazyLoad(root: View?) {
    }

    /** Closes this panel; a host with a screen of its own over it (the music picker) closes that first. */
    open fun closeMusicPicker() {
        closeFragment()
    }

    /** The screen's state should be read again (after the premium state changed). */
    open fun onViewReady(view: View?) {
    }

    override fun onResume() {
        super.onResume()
        if (!lazyLoaded) {
            // The flag is set before the call, so a resume during onLazyLoad cannot start it a
            // second time.
            lazyLoaded = true
            onLazyLoad(view)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding(inflater,container)
        return binding.root
    }
}
