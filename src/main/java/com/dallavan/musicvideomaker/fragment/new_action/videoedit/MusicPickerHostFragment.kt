/*
 * Hosts the music picker: a ViewPager2 with library and device tabs from MusicTabsAdapter, plus a
 * container that holds a MusicCutFragment once a track is picked. Pages report a picked track
 * through the MusicCallback methods. That either updates the cut fragment or creates it, and
 * getSelection reads its snapshot back. Closing works in two levels: the first close only pops the
 * cut fragment, and the next one removes this host and calls dismissCallback. Closes started by
 * the cut fragment go through closeMusicPickerDeferred, so a failed close is tried again in
 * onResume.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import app.background.MusicCallback
import app.base.MediaFragment
import app.ui.binding.FragmentEvChangeMusicBinding
import com.dallavan.musicvideomaker.bean.Music
import com.google.android.material.tabs.TabLayoutMediator
import com.music.slideshow.videoeditor.videomaker.R
import java.util.concurrent.atomic.AtomicBoolean

/** The picker's close button: the binding holds the btn_back view under layoutMain. */
private val FragmentEvChangeMusicBinding.btnClose: RelativeLayout get() = layoutMain

class MusicPickerHostFragment : MediaFragment<FragmentEvChangeMusicBinding>(), MusicCallback {
    // Stays set when closing fails, so the close is retried in onResume.
    private val pendingReload = AtomicBoolean(false)
    private var playCallback: ((Music, Long, Long) -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val adapter = MusicTabsAdapter(this)
        binding.viewPager.adapter = adapter
        // Keeps every other page alive; with two tabs the limit is 1. The device page therefore
        // stays findable by tag while the library page is shown.
        binding.viewPager.offscreenPageLimit = MusicTabsAdapter.tabTypes.size - 1
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    MusicTabsAdapter.deviceIndex -> Unit
                    // Leaving the device page for the library page hides the keyboard that the
                    // device page opened.
                    MusicTabsAdapter.libraryIndex -> {
                        val fragmentOpenKeyboard = childFragmentManager.findFragmentByTag(
                            "f" + MusicTabsAdapter.deviceIndex
                        )
                        (fragmentOpenKeyboard as? EV_TabMusicFragment)?.toggleKeyboard(false)
                    }
                }
            }
        })
        TabLayoutMediator(binding.tabLayout, binding.viewPager, true) { tab, position ->
            tab.customView = adapter.createTabView(position)
        }.attach()
        binding.btnClose.setOnClickListener { closeMusicPicker() }
    }

    override fun closeMusicPicker() {
        (childFragmentManager.findFragmentByTag("f" + MusicTabsAdapter.deviceIndex) as? EV_TabMusicFragment)?.hideKeyboard()
        val fragment = childFragmentManager.findFragmentById(R.id.change_music_container)
        // If a track is being cut, close returns to the list instead of dismissing the picker, and
        // the cut fragment's player is released first.
        if (fragment is MusicCutFragment) {
            fragment.releasePlayer()
            childFragmentManager.popBackStack()
            return
        }
        popFragment(R.id.frame_layout)
        dismissCallback?.invoke()
    }

    override fun onResume() {
        super.onResume()
        if (pendingReload.get()) {
            closeMusicPickerDeferred()
        }
    }

    private fun closeMusicPickerDeferred() {
        pendingReload.set(true)
        // The flag is cleared only when closeMusicPicker returns normally.
        try {
            closeMusicPicker()
            pendingReload.set(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onMusicSelected(music: Music, selectedTabIdx: Int) {
        val cutFragment = findFragmentByClass(childFragmentManager, MusicCutFragment::class.java)
        // An existing cut fragment is reused with the new track, so the container never holds two
        // of them.
        if (cutFragment is MusicCutFragment) {
            cutFragment.setMusic(music)
        } else {
            replaceFragment(
                MusicCutFragment.create(
                    music = music,
                    onPreview = { m, s, e -> playCallback?.invoke(m, s, e) },
                    onClose = { closeMusicPickerDeferred() }
                ), R.id.change_music_container, 5
            )
        }
        // Picking from the device tab also closes that tab's keyboard.
        if (selectedTabIdx == MusicTabsAdapter.deviceIndex) {
            val fragmentOpenKeyboard = childFragmentManager.findFragmentByTag(
                "f" + MusicTabsAdapter.deviceIndex
            )
            (fragmentOpenKeyboard as? EV_TabMusicFragment)?.toggleKeyboard(false)
        }
    }

    override fun getSelection(): Triple<Music, Boolean, Int>? {
        val cutFragment = childFragmentManager.findFragmentById(R.id.change_music_container)
        // Returns null until a track has been picked and its cut fragment is in the container.
        return if (cutFragment is MusicCutFragment) {
            cutFragment.getSnapshot()
        } else null
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEvChangeMusicBinding {
        return FragmentEvChangeMusicBinding.inflate(inflater)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            onClose: (() -> Unit)? = null,
            onPreview: ((music: Music, startLimit: Long, endLimit: Long) -> Unit)? = null
        ): MusicPickerHostFragment {
            return MusicPickerHostFragment().apply {
                playCallback = onPreview
                dismissCallback = onClose
            }
        }
    }
}
