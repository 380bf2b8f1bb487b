/*
 * Hosts one toolbox editing screen chosen from the launching intent: a video plus function type 7
 * opens compression, no video opens a picker for the requested type, and other combinations show
 * nothing or close the activity. onCreate starts the bottom banner before reading the intent. Back
 * presses go first to a full-screen create-video fragment, are ignored for the listed tool
 * screens, and otherwise pop the back stack or fall back to default handling.
 */
package com.dallavan.musicvideomaker.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import app.compress.CompressVideoFragment
import app.compress.ReverseVideoFragment
import app.compress.SlowMotionVideoFragment
import app.gallery.VideoPickerFragment
import app.ui.binding.ToolboxEditorBinding
import com.dallavan.musicvideomaker.base.BaseActivityKt
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.common.util.AdUtils
import com.dallavan.musicvideomaker.fragment.ProjectMergeVideoFragment
import com.dallavan.musicvideomaker.fragment.ToolboxCreateVideoFragment
import com.music.slideshow.videoeditor.videomaker.R

class ToolboxEditorActivity : BaseActivityKt<ToolboxEditorBinding>() {

    override fun createBinding(): ToolboxEditorBinding {
        return ToolboxEditorBinding.inflate(layoutInflater)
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

    /**
     * A null intent ends the screen at once, since every branch below depends on its extras.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) {
            finish()
            return
        }

        // Without this extra the type reads as -1, and when no video is passed that -1 still goes
        // to VideoPickerFragment.create.
        val functionType = intent.getIntExtra("com.extra.EXTRA_FUNCTION_TYPE", -1)
        val video = intent.getParcelableExtra<Video>("com.extra.EXTRA_SERIALIZABLE_VIDEO")

        if (video != null) {
            when (functionType) {
                7 -> {
                    // The lambda passed here finishes this activity whenever CompressVideoFragment
                    // invokes it.
                    val compressFragment = CompressVideoFragment.newInstance(video) {
                        finish()
                    }
                    showFragment(compressFragment, R.id.frame_layout, 0)
                }
                8, 9, 10 -> {
                    // Nothing is shown for these types when a video is passed.
                }
                else -> {
                    // Any other type that arrives with a video, including the -1 default, closes
                    // the activity.
                    finish()
                }
            }
        } else {
             showFragment(VideoPickerFragment.create(functionType), R.id.frame_layout, 0)
        }
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.frame_layout);
        val fullFragment = supportFragmentManager.findFragmentById(R.id.frame_layout_full_ac);

        // The full-screen container is checked first, so an added ToolboxCreateVideoFragment there
        // takes the press even while frame_layout holds one of the tool fragments below.
        if (fullFragment is ToolboxCreateVideoFragment && fullFragment.isAdded) {
             // Allow fragment to handle back logic
             fullFragment.onBackPressed()
             return
        }

        // An empty frame_layout skips this check. If isAnyOf matches these
        // classes, the press is consumed with no further action.
        if (currentFragment != null && isAnyOf(currentFragment,
            VideoPickerFragment::class.java,
            CompressVideoFragment::class.java,
            ReverseVideoFragment::class.java,
            SlowMotionVideoFragment::class.java,
            ProjectMergeVideoFragment::class.java
        )) {
             return
        }
        
        // Other BaseFragment screens pop one back-stack entry, and anything else, including an
        // empty frame_layout, uses the default back behaviour.
        if (currentFragment is BaseFragment) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }
}
