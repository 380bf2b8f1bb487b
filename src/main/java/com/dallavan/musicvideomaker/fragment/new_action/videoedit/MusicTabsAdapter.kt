package com.dallavan.musicvideomaker.fragment.new_action.videoedit

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.base.PagerFragmentAdapter
import com.music.slideshow.videoeditor.videomaker.R

/**
 * Supplies the picker's pages and their tab views. The order of tabTypes sets every position:
 * library is 0 and device is 1.
 */
class MusicTabsAdapter(val fragment: MusicPickerHostFragment) : PagerFragmentAdapter(fragment) {
    companion object {
        @JvmStatic
        val tabTypes = listOf(
            R.string.library,
            R.string.device,
        )

        @JvmStatic
        val libraryIndex by lazy {
            tabTypes.indexOf(R.string.library)
        }

        @JvmStatic
        val deviceIndex by lazy {
            tabTypes.indexOf(R.string.device)
        }
    }

    fun getTabTitle(position: Int): CharSequence {
        return when (position) {
            libraryIndex -> fragment.getString(R.string.library)
            deviceIndex -> fragment.getString(R.string.device)
            else -> ""
        }
    }

    fun getTabIcon(position: Int): Int {
        return when (position) {
            libraryIndex -> R.drawable.ic_library_music_selector
            deviceIndex -> R.drawable.ic_device_music_selector
            else -> 0
        }
    }

    fun createTabView(position: Int): View {
        val view = LayoutInflater.from(fragment.context)
            .inflate(R.layout.layout_adapter_tab_music, null)
        view.findViewById<TextView>(R.id.tv_name).text = getTabTitle(position)
        view.findViewById<ImageView>(R.id.iv_icon).setImageResource(getTabIcon(position))
        return view
    }

    override fun createFragment(position: Int): Fragment {
        // Passes the host so that each page can report selections back through MusicCallback.
        return EV_TabMusicFragment.create(position, fragment)
    }

    override fun getItemCount(): Int {
        return tabTypes.size
    }
}
