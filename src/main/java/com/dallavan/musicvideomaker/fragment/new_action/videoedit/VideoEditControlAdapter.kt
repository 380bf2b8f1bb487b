/*
 * Supplies the pages of the edit-controls pager, one for each entry of effectControls, so that
 * list's order decides the tab order and its size decides the page count. createFragment works out
 * which control a position belongs to by comparing the position with the index of each string
 * resource id in tabIds. It then builds the matching child fragment, bound to the parent
 * EditVideoFragment. Sticker, text and unmatched positions get an empty Fragment.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit

import androidx.fragment.app.Fragment
import app.base.PagerFragmentAdapter
import com.music.slideshow.videoeditor.videomaker.R
import app.background.effectControls

class VideoEditControlAdapter(private val fragment: EditVideoFragment) :
    PagerFragmentAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        return if (position == tabIds.indexOf(R.string.control_effect)) EffectListFragment.create(fragment) else if (position == tabIds.indexOf(
                R.string.control_filter
            )
        ) EffectListFragment.create(fragment) else if (position == tabIds.indexOf(
                R.string.control_background
            )
        ) Theme.create(fragment) else if (position == tabIds.indexOf(
                R.string.control_scale
            )
        ) RatioListFragment.create(fragment) else if (position == tabIds.indexOf(
                R.string.control_music
            )
        ) VolumeControlFragment.create(fragment) else if (position == tabIds.indexOf(
                R.string.control_sticker
            )
        ) Fragment() else if (position == tabIds.indexOf(
                R.string.control_text
            )
        ) Fragment() else Fragment()
    }

    override fun getItemCount(): Int {
        return tabCount
    }

    companion object {
        /**
         * An id that is missing from effectControls has index -1, which never equals a position,
         * so its branch is never taken.
         */
        val tabIds = effectControls.map { it.nameResId }
        val tabCount = tabIds.size
    }
}
