/*
 * Builds the toolbox menu. It binds each tile to a handler, and a remote-config flag picks the
 * icon, label and action of the first tile. The hidden-settings entry shows only when a show/hide
 * config allows it. A collapsible bottom banner is loaded and a screen event is logged. Each open*
 * method gets permissions for a function type and calls requestPermissionThen. Inside its callback
 * it starts an editor activity with the same type in the com.extra.EXTRA_FUNCTION_TYPE extra. The
 * click event is logged outside that callback, so logging does not wait on the permission result.
 */
package app.toolbox

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ads.AdManager
import ads.CollapsiblePosition
import app.base.MediaFragment
import app.ui.binding.FragmentToolboxBinding
import app.util.ToastUtils
import com.dallavan.musicvideomaker.bean.ShowHideSettingConfig
import com.dallavan.musicvideomaker.common.util.AdUtils
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker
import com.dallavan.musicvideomaker.common.util.AppRemoteConfig
import com.dallavan.musicvideomaker.fragment.MainFragment
import com.dallavan.musicvideomaker.activity.ToolboxEditorActivity
import com.dallavan.musicvideomaker.activity.ExtraEditorActivity
import com.music.slideshow.videoeditor.videomaker.R

class ToolboxFragment() : MediaFragment<FragmentToolboxBinding>() {
    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)

        // Set event clicks
        binding.btnBack.setOnClickListener(this::onHomeClick)

        // The first entry is either music or compress video, depending on the remote config
        if (AppRemoteConfig.isSwapChangeMusicAndCompress) {
            binding.ivIcon1.setImageResource(R.drawable.ic_main_music)
            binding.tvName1.setText(R.string.music)
            binding.btnCompressVideo.setOnClickListener(this::onMusicClick)
        } else {
            binding.ivIcon1.setImageResource(R.drawable.ic_main_compress_video)
            binding.tvName1.setText(R.string.compress_video)
            binding.btnCompressVideo.setOnClickListener(this::onCompressClick)
        }

        binding.btnMergeVideo.setOnClickListener(this::onMergeClick)
        binding.btnReverseVideo.setOnClickListener(this::onReverseClick)
        binding.btnSlowMotionVideo.setOnClickListener(this::onSlowMotionClick)

        // When shown, this entry opens DevSettingsFragment inside R.id.frame_layout. When hidden,
        // it gets no click listener at all.
        if (ShowHideSettingConfig.isShowSetting("hidden_setting")) {
            binding.btnHiddenSetting.visibility = View.VISIBLE
            binding.btnHiddenSetting.setOnClickListener(this::onHiddenSettingClick)
        } else {
            binding.btnHiddenSetting.visibility = View.GONE
        }

        // Set ads
        AdManager.showCollapsibleBanner(activity, binding.flBannerAds, CollapsiblePosition.BOTTOM)

        // Tracking for screen start
        AnalyticsTracker.logEvent("screen_toolbox")
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentToolboxBinding =
        FragmentToolboxBinding.inflate(inflater)

    /**
     * Set event click for home button.
     */
    private fun onHomeClick(v: View) {
        closeFragment()
    }

    private fun onMusicClick(v: View) {
        openMusicEditor()
    }

    /**
     * On API 33 and above, the permission list comes from MainFragment.getMediaPermissions for the
     * given type. Below 33 an empty array is returned, so requestPermissionThen is handed nothing
     * to ask for.
     */
    fun getPermissions(type: Int): Array<String> {
        return if (Build.VERSION.SDK_INT >= 33) MainFragment.getMediaPermissions(type)
        else emptyArray()
    }

    fun openMusicEditor() {
        // Type 1 serves both for the permission lookup and as the extra's value. This is the only
        // tool that starts ExtraEditorActivity; the others start ToolboxEditorActivity.
        val permissions = getPermissions(1)
        requestPermissionThen(true, permissions) {
            startActivity(Intent(hostActivity, ExtraEditorActivity::class.java)
                              .putExtra("com.extra.EXTRA_FUNCTION_TYPE", 1))
            // Show interstitial.
            AdUtils.showInterstitial(activity)
        }
        // Record what user does.
        AnalyticsTracker.logEvent("toolbox_click_change_music")
    }

    private fun onCompressClick(v: View) {
        openCompressVideo()
    }

    fun openCompressVideo() {
        // Type 7 is used both for the permission lookup and as the extra passed to
        // ToolboxEditorActivity.
        val permissions = getPermissions(7)
        requestPermissionThen(true, permissions) {
            startActivity(Intent(hostActivity, ToolboxEditorActivity::class.java)
                    .putExtra("com.extra.EXTRA_FUNCTION_TYPE", 7))
            // Show interstitial.
            AdUtils.showInterstitial(activity)
        }
        // Record what user does.
        AnalyticsTracker.logEvent("toolbox_click_compress_video")
    }

    private fun onMergeClick(v: View) {
        openMergeVideo()
    }

    fun openMergeVideo() {
        // Type 8 drives both the permission lookup and the extra, in the same way as the compress
        // flow.
        val permissions = getPermissions(8)
        requestPermissionThen(true, permissions) {
            startActivity(Intent(hostActivity, ToolboxEditorActivity::class.java)
                    .putExtra("com.extra.EXTRA_FUNCTION_TYPE", 8))
            // Show interstitial.
            AdUtils.showInterstitial(activity)
        }
        // Record what user does.
        AnalyticsTracker.logEvent("toolbox_click_merge_video")
    }

    private fun onReverseClick(v: View) {
        // show toast
        ToastUtils.showToast(context, R.string.coming_soon)
    }

    fun openReverseVideo() {
        // Unlike the other open* methods, this one shows no interstitial after starting the
        // activity.
        val permissions = getPermissions(10)
        requestPermissionThen(true, permissions) {
            startActivity(Intent(hostActivity, ToolboxEditorActivity::class.java)
                    .putExtra("com.extra.EXTRA_FUNCTION_TYPE", 10))
        }
        // Record what user does.
        AnalyticsTracker.logEvent("toolbox_click_reverse_video")
    }

    private fun onSlowMotionClick(v: View) {
        openSlowMotionVideo()
    }

    private fun onHiddenSettingClick(v: View) {
        // Passes 0 as the third argument to addFragment. DevSettingsFragment.closeFragment later
        // removes it from the same R.id.frame_layout container.
        addFragment(DevSettingsFragment(), R.id.frame_layout, 0)
    }

    fun openSlowMotionVideo() {
        // Type 9 is used both for the permission lookup and as the extra given to
        // ToolboxEditorActivity.
        val permissions = getPermissions(9)
        requestPermissionThen(true, permissions) {
            startActivity(Intent(hostActivity, ToolboxEditorActivity::class.java)
                    .putExtra("com.extra.EXTRA_FUNCTION_TYPE", 9))
            // Show interstitial.
            AdUtils.showInterstitial(activity)
        }
        // Record what user does.
        AnalyticsTracker.logEvent("toolbox_click_slomo_video")
    }

    /**
     * Removes the toolbox from R.id.frame_layout, the container it shares with the dev settings
     * screen.
     */
    override fun closeFragment() {
        removeFragment(R.id.frame_layout)
    }

    /**
     * Sets the banner container to GONE, so it stops taking layout space rather than just turning
     * invisible.
     */
    override fun hideBanner(v: View?) {
        binding.flBannerAds.visibility = View.GONE
    }
}
