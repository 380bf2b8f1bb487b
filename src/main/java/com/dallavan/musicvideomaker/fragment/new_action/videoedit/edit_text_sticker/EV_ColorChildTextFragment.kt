/*
 * Shows a horizontal strip of color presets and an opacity slider for one text sticker, and
 * reports the user's picks through ColorChangeListener. Color data comes from the shared
 * TextDataLoader. registerReceiverAndLoad either starts a load and waits for the completion
 * broadcast, whose receiver calls it again, or copies the loaded items into colorItems, which the
 * adapter reads directly. setStickerText and setColorItems both recompute the selected index by
 * matching the sticker's gradient colors, then scroll to it. The slider maps alpha 51..255 onto
 * progress 0..204.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit.edit_text_sticker

import app.sticker.TextColorAdapter
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.MediaFragment
import com.bs.tech.hsticker.text.ColorItem
import app.ui.binding.EvColorChildTextBinding
import app.editor.TextDataLoader
import app.videoplayer.PlayerCallback
import app.sticker2.TextSticker
import java.util.concurrent.atomic.AtomicBoolean

class EV_ColorChildTextFragment : MediaFragment<EvColorChildTextBinding>() {
    private var stickerText: TextSticker? = null
    private var listener: ColorChangeListener? = null
    /**
     * -1 means no preset matches the sticker; updateSelectedIndex recomputes it whenever the
     * sticker or the item list changes.
     */
    private var selectedColorIndex = -1
    private val colorItems = arrayListOf<ColorItem?>()

    private val adapter: TextColorAdapter by lazy {
        // The adapter is built on first use and keeps colorItems itself, so setColorItems
        // refreshes it by changing that list and notifying; selectedColorIndex is passed as its
        // value at that moment.
        TextColorAdapter(context, colorItems as List<ColorItem>, selectedColorIndex, false, ::onColorChanged)
    }
    /**
     * Set once this fragment asks the loader to load, so a later call that still finds empty data
     * shows the empty list instead of requesting again.
     */
    private val isLoadingData = AtomicBoolean(false)

    private fun initViews() {
        adapter.setRecyclerView(binding.recyclerView)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter.attachLayoutManager(binding.recyclerView, binding.recyclerView.layoutManager)
        binding.recyclerView.adapter = adapter

        val stickerText = stickerText
        if (stickerText != null) {
            // Progress 0..204 stands for alpha 51..255; for alpha 153 the bar sits at 102 and the
            // label reads 153*100/255 = 60, using integer division.
            binding.seekBar.max = ALPHA_MAX - ALPHA_MIN
            val alpha = stickerText.alpha2
            binding.seekBar.progress = alpha - ALPHA_MIN
            binding.tvOpacity.text = "${alpha*100/ALPHA_MAX}"
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Only user drags are reported; progress 0 maps back to alpha 51, labelled 20.
                    val alpha = progress+ ALPHA_MIN
                    binding.tvOpacity.text = "${alpha*100/ALPHA_MAX}"
                    listener?.onAlphaChanged2(alpha)
                }
            }

            // Drag start and end go to the listener's player callbacks, around the run of
            // onAlphaChanged2 calls made while dragging.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                listener?.onPlayerReady()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                listener?.onPlayerEnd()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        registerReceiverAndLoad()

    }

    /**
     * Unregistering before the view goes means a late completion broadcast can no longer reach
     * setColorItems, which writes to binding.
     */
    override fun onDestroyView() {
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(loadReceiver)
        }
        super.onDestroyView()
    }

    /**
     * On loader completion this re-runs registerReceiverAndLoad, which now finds data and fills
     * the list.
     */
    var loadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent?.action == null) return
            when (intent?.action) {
                "NOTIFICATION_LOAD_TEXT_DATA_COMPLETE" -> {
                    registerReceiverAndLoad()
                }
            }
        }
    }

    private fun registerReceiverAndLoad() {
        context?.let {
            // Unregistering first keeps the receiver registered only once, even though this method
            // is re-entered from the receiver itself.
            LocalBroadcastManager.getInstance(it).unregisterReceiver(loadReceiver)
            LocalBroadcastManager.getInstance(it).registerReceiver(
                loadReceiver,
                IntentFilter("NOTIFICATION_LOAD_TEXT_DATA_COMPLETE")
            )
        }
        // While a load is in flight, the completion broadcast will bring control back here.
        if (TextDataLoader.getInstance().isLoading) return
        // Only the first call that finds empty data starts a load; compareAndSet keeps later calls
        // from starting another one.
        if (TextDataLoader.getInstance().colorItems.isEmpty()
            && isLoadingData.compareAndSet(false, true)
        ) {
            TextDataLoader.getInstance().load(context)
        } else {
            setColorItems(TextDataLoader.getInstance().colorItems)
        }
    }

    private fun onColorChanged(position: Int) {
        adapter.setSelectedPosition(position)
        selectedColorIndex = position
        // position comes from the adapter and indexes the same colorItems list it displays.
        val colorItem = colorItems.get(position)
        listener?.onColorItemSelected2(colorItem, position)
    }

    private fun updateSelectedIndex() {
        selectedColorIndex = -1
        // With no sticker or no gradient the index stays -1; otherwise the first item whose color
        // array equals the gradient's wins, and the return leaves the whole method.
        val stickerText = stickerText ?: return
        val textGradient = stickerText.textGradient

        if (textGradient != null) {
            colorItems.forEachIndexed { index: Int, item: ColorItem? ->
                if (textGradient.colors.contentEquals(item!!.colors)) {
                    selectedColorIndex = index
                    return
                }
            }

        }

    }

    /**
     * Writes to binding, so it relies on the view having been created; a null sticker is ignored
     * and the previous one is kept.
     */
    fun setStickerText(stickerText: TextSticker?) {
        if (stickerText == null) return
        this.stickerText = stickerText
        updateSelectedIndex()
        adapter.selectPosition(selectedColorIndex, true)
        val alpha = stickerText.alpha2
        binding.seekBar.progress = alpha - ALPHA_MIN
        binding.tvOpacity.text = "${alpha*100/ALPHA_MAX}"
        if (selectedColorIndex in colorItems.indices) binding.recyclerView.scrollToPosition(selectedColorIndex)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setColorItems(items: List<ColorItem?>?) {
        if (items == null) return
        colorItems.clear()
        colorItems.addAll(items)
        updateSelectedIndex()
        adapter.selectPosition(selectedColorIndex, false)
        adapter.notifyDataSetChanged()
        if (selectedColorIndex in colorItems.indices) binding.recyclerView.scrollToPosition(
            selectedColorIndex
        )
    }

    override fun createBinding(inflate: LayoutInflater, parent: ViewGroup?): EvColorChildTextBinding {
        return EvColorChildTextBinding.inflate(inflate)
    }

    interface ColorChangeListener : PlayerCallback {
        fun onColorItemSelected2(item: ColorItem?, position: Int)
        fun onAlphaChanged2(alpha: Int)
    }

    companion object {
        /**
         * With 255 as full opacity, the floor of 51 is what the label shows as 20.
         */
        const val ALPHA_MAX = 255
        const val ALPHA_MIN = 51

        fun newInstance(
            stickerText: TextSticker?,
            listener: ColorChangeListener? = null
        ): EV_ColorChildTextFragment {
            val frag = EV_ColorChildTextFragment()
            frag.stickerText = stickerText
            frag.listener = listener
            return frag
        }
    }
}
