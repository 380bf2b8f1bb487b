/*
 * Opens the video editing flow: a video passed in the intent goes straight to EditVideoFragment,
 * while no video shows the gallery picker created with argument 4. The bottom banner starts in
 * onCreate before the intent is read and is hidden again by hideExtraView. Back presses go first
 * to a full-screen EV_CreateVideoFragment, are ignored while the main frame holds one of the
 * listed screens, and otherwise pop one back-stack entry or use default handling.
 */
package com.dallavan.musicvideomaker.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import app.gallery.VideoPickerFragment
import app.ui.binding.VideoEditorBinding
import com.dallavan.musicvideomaker.base.BaseActivityKt
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.common.util.AdUtils
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.EV_CreateVideoFragment
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.EditVideoFragment
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.MusicPickerHostFragment
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.gallery.EV_GalleryVideoFragment
import com.music.slideshow.videoeditor.videomaker.R

class VideoEditorActivity : BaseActivityKt<VideoEditorBinding>() {

    override fun createBinding(): VideoEditorBinding {
        return VideoEditorBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        handleIntent(intent)
    }

    override fun hideExtraView() {
        super.hideExtraView()
        binding.bannerAdsContainer.visibility = View.GONE
    }

    private fun setupToolbar() {
        AdUtils.showBottomBanner(this, binding.bannerAdsContainer)
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null) {
            finish()
            return
        }

        // Only the video extra is read here, and no function type is taken from the intent.
        val video = intent.getParcelableExtra<Video>("com.extra.EXTRA_SERIALIZABLE_VIDEO")

        if (video != null) {
            // The lambda finishes this activity whenever EditVideoFragment calls it.
            val editVideoFragment = EditVideoFragment.newInstance(video) {
                finish()
            }
            showFragment(editVideoFragment, R.id.frame_layout, 0)
        } else {
            val videoPickerFragment = EV_GalleryVideoFragment.create(4)
            showFragment(videoPickerFragment, R.id.frame_layout, 0)
        }
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.frame_layout);
        val currentFragment2 = supportFragmentManager.findFragmentById(R.id.frame_layout_full_ac);

        // Checking frame_layout_full_ac first lets a full-screen create fragment take the press
        // even when frame_layout holds a screen that would otherwise ignore it.
        if (currentFragment2 is EV_CreateVideoFragment && currentFragment2.isAdded) {
             // Allow fragment to handle back logic
             currentFragment2.onBackPressed()
             return
        }

        // An empty frame_layout skips this check. If isAnyOf matches these
        // classes, the press is ignored.
        if (currentFragment != null && isAnyOf(currentFragment,
            VideoPickerFragment::class.java,
            EditVideoFragment::class.java,
            MusicPickerHostFragment::class.java,
        )) {
            return
        }

        // Remaining BaseFragment screens pop one back-stack entry, and a null or other fragment
        // gets the default back behaviour.
        if (currentFragment is BaseFragment) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }
}
