/*
 * Shows a horizontal picker of four fixed aspect ratios and reports the tapped one through a
 * callback. newInstance stores the current VideoRatio and the callback in fields, not in the
 * argument Bundle. On view creation the list is rebuilt and the current ratio's index is handed to
 * RatioAdapter. A tap then waits 250 ms before the dialog dismisses and invokes the callback with
 * the index and the ratio.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import app.base.BindingDialogFragment
import app.ui.binding.DialogFragmentEvRatioBinding

import com.dallavan.musicvideomaker.bean.RatioItem
import com.daasuu.gpuv.player.VideoRatio
import com.music.slideshow.videoeditor.videomaker.R

class RatioDialogFragment : BindingDialogFragment<DialogFragmentEvRatioBinding>() {

    /**
     * This is optional. When it is null, a tap only closes the dialog.
     */
    private var onRatioSelected: ((index: Int, item: VideoRatio) -> Unit)? = null
    /**
     * This is compared by equality against each item's videoRatio to find the row to highlight.
     */
    private var selectedRatio: VideoRatio? = null
    private val ratioItems = ArrayList<RatioItem>()

    companion object {
        fun newInstance(
            videoRatio: VideoRatio,
            onRatioSelected: ((index: Int, item: VideoRatio) -> Unit)? = null
        ): RatioDialogFragment {
            val args = Bundle()
            val fragment = RatioDialogFragment()
            fragment.selectedRatio = videoRatio
            fragment.onRatioSelected = onRatioSelected
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The dialog is dismissed before the callback runs. The index must be valid for ratioItems,
     * which holds entries 0 to 3.
     */
    private fun notifyRatioSelected(index: Int) {
        dismissAllowingStateLoss()
        onRatioSelected?.invoke(index, ratioItems[index].videoRatio)
    }

    private fun selectWithDelay(index: Int) {
        // The callback runs on the recycler's handler 250 ms after the tap, not straight away.
        binding.recyclerView.postDelayed({ notifyRatioSelected(index) }, 250)
    }

    private fun indexOfSelectedRatio(): Int {
        // This returns -1 when selectedRatio is null or matches none of the four entries.
        return ratioItems.indexOfFirst { it.videoRatio == selectedRatio }
    }

    private fun populateRatios() {
        // Clearing first keeps the list at exactly four entries if the view is created again.
        ratioItems.clear()
        // The order here fixes the index passed to the callback: 0 is 1:1, 1 is 16:9, 2 is 4:3 and
        // 3 is 9:16.
        ratioItems.add(RatioItem("1:1", 1f, 1f, R.drawable.ic_ratio_original_2_selector, VideoRatio.RATIO_1_1))
        ratioItems.add(RatioItem("16:9", 16f, 9f, R.drawable.ic_ratio_youtube_2_selector, VideoRatio.RATIO_16_9))
        ratioItems.add(RatioItem("4:3", 4f, 3f, R.drawable.ic_ratio_instagram_2_selector, VideoRatio.RATIO_4_3))
        ratioItems.add(RatioItem("9:16", 9f, 16f, R.drawable.ic_ratio_tiktok_2_selector, VideoRatio.RATIO_9_16))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        dialog?.window?.setDimAmount(0f)
        populateRatios()
        // indexOfSelectedRatio must run after populateRatios, or it searches an empty list and
        // returns -1.
        binding.recyclerView.adapter = RatioAdapter(context, ratioItems, indexOfSelectedRatio(), R.layout.adapter_ev_crop_size_2).apply {
            this.listener = RatioAdapter.OnRatioSelectListener(this@RatioDialogFragment::selectWithDelay)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogFragmentEvRatioBinding {
        return DialogFragmentEvRatioBinding.inflate(inflater)
    }
}
