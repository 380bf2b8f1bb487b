/*
 * Shows the video editor's filters as a horizontal list, with one tab per filter pack above it,
 * and passes each picked filter to a VideoEditListener. newInstance stores the listener and a
 * shared AtomicReference holding the current filter. The lazily built adapter reads and updates
 * that same reference. In onViewCreated, the tabs and list are tied together by TabRecyclerSync,
 * and then the list scrolls to the current filter.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.background.TabSyncStoryFilterAdapter
import app.base.MediaFragment
import app.media.DebugLog
import app.tabs.TabRecyclerSync
import app.ui.binding.FragmentEvControlFilterEditVideoBinding
import app.thumbs.FilterItem2
import com.music.slideshow.videoeditor.videomaker.R
import story.filter.StoryFilterUtils
import java.util.concurrent.atomic.AtomicReference

open class EV_ControlEditVideoFilterFragment : MediaFragment<FragmentEvControlFilterEditVideoBinding>() {
    private var listener: VideoEditListener? = null
    /**
     * Replaced by newInstance right after construction. Both lazies below run only in
     * onViewCreated, so the adapter captures the caller's reference and not this default one.
     */
    private var selectedFilter = AtomicReference<FilterItem2>(FilterItem2.NOFILTER)
    private val filterPacks by lazy {
        StoryFilterUtils.buildFilterItems(requireContext())
    }

    private val filterAdapter by lazy {
        TabSyncStoryFilterAdapter(requireContext(), selectedFilter, filterPacks, ::onFilterChange)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.btnBack.setOnClickListener { closeMusicPicker() }
        binding.recyclerView.adapter = filterAdapter
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.tlFilterPack.apply {
            // Clears tabs first so that a recreated view does not end up with each pack added
            // twice.
            removeAllTabs()
            filterPacks.forEach { addTab(newTab().setText(it.name)) }
        }
        TabRecyclerSync(
            binding.recyclerView,
            binding.tlFilterPack,
            filterPacks.indices.toList(),
            false
        ).attach()
        scrollToSelectedFilter()
    }

    /**
     * Called by the adapter. i is used as a tab index, so the pack tab follows the chosen filter.
     */
    private fun onFilterChange(f: FilterItem2, i: Int) {
        listener?.setFilter(f)
        binding.tlFilterPack.getTabAt(i)?.select()
    }

    /**
     * Converts the filter's place inside its pack into a place in the flat list, then scrolls by a
     * pixel offset. Example: with pack sizes [5, 8, 6] and the filter at index 2 of pack 1, index
     * = 2 + 5 = 7. If no pack contains the filter, nothing is selected or scrolled.
     */
    private fun scrollToSelectedFilter() {
        val packs1 = filterPacks
        val position = packs1.find { pack -> pack.filterList.contains(selectedFilter.get()) }
            ?.let { packs1.indexOf(it) } ?: -1
        if (position != -1) {
            val index = packs1[position].filterList.indexOf(selectedFilter.get()) + packs1
                .map { it.filterList.size }
                .subList(0, position)
                .sum()
            DebugLog.log("zzzzzzzzzzzzz position=$position")
            DebugLog.log("zzzzzzzzzzzzz pos in rv=${packs1[position].filterList.indexOf(selectedFilter.get())}")
            DebugLog.log("zzzzzzzzzzzzz index=$index")
            // Treats every item as the same width: the 65sdp dimension plus twice the 4sdp
            // dimension, times the index.
            val x = (resources.getDimensionPixelSize(R.dimen._65sdp) +
                    resources.getDimensionPixelSize(R.dimen._4sdp) * 2) *
                    index
            DebugLog.log("zzzzzzzzzzzzz x=$x")
            binding.tlFilterPack.getTabAt(position)?.select()
            // Waits until the list is about to draw, and then posts again, so the scroll happens
            // after layout has finished.
            OneShotPreDrawListener.add(binding.recyclerView) {
                binding.recyclerView.post {
                    binding.recyclerView.smoothScrollBy(x, 0)
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEvControlFilterEditVideoBinding {
        return FragmentEvControlFilterEditVideoBinding.inflate(inflater)
    }

    override fun onViewReady(view: View?) {
        filterAdapter.refreshVipItems()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            selectedFilter: AtomicReference<FilterItem2>,
            controlEffectListener: VideoEditListener
        ): EV_ControlEditVideoFilterFragment {
            return EV_ControlEditVideoFilterFragment().apply {
                this.listener = controlEffectListener
                this.selectedFilter = selectedFilter
            }
        }
    }
}
