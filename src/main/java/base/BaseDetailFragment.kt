package base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.videoplayer.VideoPlayerFragment
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.iap.InAppPurchaseActivity

/**
 * Base of the video editor's main screen: the player screen of VideoPlayerFragment with the
 * editor's panels (child fragments in the screen's own frames) and pickers (screens pushed over
 * the activity's frames).
 */
abstract class BaseDetailFragment<VB : ViewBinding> : VideoPlayerFragment<VB>() {

    /** Told when the editor closes (the screen that opened it is refreshed). */
    fun interface EditCallback {
        fun onBack()
    }

    /** When set, the required-VIP panel stays shown even with no locked choice pending. */
    @JvmField
    var requiredVipPinned = false

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB =
        inflateBinding(inflater, container)

    /** Back press: the exit dialog unless the screen closes an open panel first. */
    open fun handleBack() {
        showExitDialog()
    }

    override fun onBackPressed() {
        handleBack()
    }

    open fun getCurrentVideo(): Video? = video

    open fun onItemSelectedChanged(index: Int) {
    }

    open fun showSeekingView() {
    }

    open fun hideSeekingView() {
    }

    open fun getPlayWhenReady(): Boolean = isPlayerLive()

    open fun seekTo(pos: Long) {
        seekTo2(pos)
    }

    fun getProgressScale(): Int = maxProgress

    fun hostView(): View = requireView()

    val hostContext: Context
        get() = requireContext()

    /** True once the screen is going away: no export or panel work starts then. */
    fun isBusy(): Boolean = isDestroyed || released.get() || !isAdded

    fun editCallback(): EditCallback? = listener?.let { callback -> EditCallback { callback.refresh() } }

    fun showPurchaseScreen() {
        context?.let { InAppPurchaseActivity.launch(it) }
    }

    /** True when a fragment of any of the classes is added to the manager. */
    fun isControlStickerShown(fm: FragmentManager?, vararg types: Class<*>): Boolean =
        types.any { isDialogShowing(fm, it) }

    fun findFragmentOfClass(fm: FragmentManager, type: Class<*>): Fragment? =
        fm.fragments.firstOrNull { type.isInstance(it) }

    /** Shows a panel in one of the screen's own frames, in place of the panel there. */
    fun openPanel(fragment: Fragment, containerId: Int, anim: Int) {
        if (!isAdded) return
        childFragmentManager.beginTransaction().replace(containerId, fragment, fragment.javaClass.simpleName).commitNowAllowingStateLoss()
    }

    fun closePanel(containerId: Int) {
        if (!isAdded) return
        val shown = childFragmentManager.findFragmentById(containerId) ?: return
        childFragmentManager.beginTransaction().remove(shown).commitNowAllowingStateLoss()
    }

    fun removeFragment(fragment: Fragment) {
        if (!isAdded || !fragment.isAdded) return
        childFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
    }

    /** Pushes a picker over the activity's frame; removeFragment(frame id) takes it off. */
    fun pushPicker(fragment: Fragment, containerId: Int, anim: Int) {
        showFragment(fragment, containerId, anim)
    }
}
