/*
 * Shows a horizontal list of border colours for a text sticker and a seek bar for the border
 * width, and reports each choice to a ColorSelectListener. The colours come from the shared
 * TextDataLoader; if it is still empty, a load is started and a local broadcast brings control
 * back here once it finishes. Index 0 of the list is always a null entry for no border. The width
 * panel is visible only for real colours. newInstance or bindModel must set borderWidth before the
 * views read it.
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
import app.base.MediaFragment
import com.bs.tech.hsticker.text.ColorItem
import app.ui.binding.EvColorChildBorderBinding
import app.editor.TextDataLoader
import app.videoplayer.PlayerCallback
import app.sticker2.TextSticker
import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean

class EV_ColorChildBorderFragment : MediaFragment<EvColorChildBorderBinding>() {

    /**
     * Receives colour picks as (item, index), where a null item means no border. Also receives the
     * border width in real units (3..32), not seek-bar progress.
     */
    interface ColorSelectListener : PlayerCallback {
        fun onColorSelected2(item: ColorItem?, index: Int)
        fun onBorderWidthChanged(width: Int)
    }

    private var model: TextSticker? = null
    private var selectedIndex = 0
    private var borderWidth = 0
    private var listener: ColorSelectListener? = null


    /**
     * Holds the loader's colours shifted by one place, because setColorItems puts a null at index
     * 0.
     */
    private val colorItems = ArrayList<ColorItem?>()

    private val adapter by lazy {
        // The adapter gets this same list object, so later changes reach it only after
        // notifyDataSetChanged. selectedIndex is read once, on first use in setupViews.
        TextColorAdapter(context, colorItems as List<ColorItem>, selectedIndex, true, ::onColorChanged)
    }

    /**
     * Lets this fragment instance ask the loader to load at most once, even though each completion
     * broadcast runs registerReceiverAndLoad again.
     */
    private val loadRequested = AtomicBoolean(false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        registerReceiverAndLoad()
    }

    override fun onDestroyView() {
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver) }
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        adapter.setRecyclerView(binding.recyclerView)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter.attachLayoutManager(binding.recyclerView, binding.recyclerView.layoutManager)
        binding.recyclerView.adapter = adapter
        // Seek bar progress 0..29 stands for border widths 3..32
        binding.seekBar.max = 29
        // Example: a model width of 20 gives progress 17 and the label "18".
        binding.seekBar.progress = borderWidth - 3
        binding.tvBorder.text = (borderWidth - 3 + 1).toString()
        updateIndicator(selectedIndex)
        if (selectedIndex > 0) showView(binding.layoutBorder)
        // Listener calls happen only for user drags, so setting progress from code does not report
        // a width. Touch start and end are passed on as onPlayerReady and onPlayerEnd.
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    borderWidth = progress + 3
                    binding.tvBorder.text = (progress + 1).toString()
                    listener?.onBorderWidthChanged(borderWidth)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                listener?.onPlayerReady()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                listener?.onPlayerEnd()
            }
        })
    }

    private fun registerReceiverAndLoad() {
        context?.let {
            // Unregistering first stops the receiver from being registered twice when this method
            // runs again from onReceive.
            LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver)
            LocalBroadcastManager.getInstance(it).registerReceiver(
                receiver,
                IntentFilter("NOTIFICATION_LOAD_TEXT_DATA_COMPLETE")
            )
        }
        // While a load is running, this does nothing. The completion broadcast calls this method
        // again.
        if (TextDataLoader.getInstance().isLoading) return
        if (TextDataLoader.getInstance().colorItems.isEmpty() && loadRequested.compareAndSet(
                false,
                true
            )
        ) {
            TextDataLoader.getInstance().load(context)
            return
        }
        // If the loader is still empty after its one allowed load, this passes an empty list,
        // which leaves only the null no-border entry.
        setColorItems(TextDataLoader.getInstance().getColorItems())
    }

    var receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == null) return
            when (intent.action) {
                "NOTIFICATION_LOAD_TEXT_DATA_COMPLETE" -> registerReceiverAndLoad()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun onColorChanged(position: Int) {
        // The adapter selection and the panel visibility change before the bounds check, so an
        // out-of-range position still updates them but reaches no listener.
        adapter.setSelectedPosition(position)
        selectedIndex = position
        updateIndicator(position)
        if (position < 0 || position >= colorItems.size) return
        val item = colorItems[position]
        listener?.onColorSelected2(item, position)
        // The null entry resets the width to the minimum of 3: progress 0, label "1".
        if (item == null) {
            borderWidth = 3
            binding.seekBar.progress = 3 - 3
            binding.tvBorder.text = (3 - 3 + 1).toString()
            listener?.onBorderWidthChanged(borderWidth)
        } else {
            // The first real colour picked with no width yet (0) gets a default of 20, which is
            // progress 17 with the label "18". A width that is already set is kept.
            if (borderWidth == 0) {
                borderWidth = 20
                binding.seekBar.progress = borderWidth - 3
                binding.tvBorder.text = (borderWidth - 3 + 1).toString()
                listener?.onBorderWidthChanged(borderWidth)
            }

        }
    }

    @SuppressLint("SetTextI18n")
    private fun syncSelectionWithModel() {
        // Starts at 0, the no-border entry, which stays selected when there is no model or
        // gradient, or when nothing matches.
        selectedIndex = 0
        val current = model ?: return
        val gradient = current.borderGradient
        if (gradient != null) {
            // Compares colour arrays by content, not by reference. The first matching entry wins,
            // and the null entry is skipped.
            for (i in colorItems.indices) {
                if (colorItems[i] != null && Arrays.equals(
                        gradient.colors,
                        colorItems[i]!!.colors
                    )
                ) {
                    selectedIndex = i
                    break
                }
            }
        }
        val value = borderWidth - 3
        binding.seekBar.progress = value
        updateIndicator(selectedIndex)
        binding.tvBorder.text = (borderWidth - 3 + 1).toString()
    }

    /**
     * Reads the width from the model before syncing, so the seek bar and label show the model's
     * value.
     */
    fun bindModel(model: TextSticker?) {
        if (model == null) return
        this.model = model
        borderWidth = model.borderWidth
        syncSelectionWithModel()
        adapter.selectPosition(selectedIndex, true)
        if (selectedIndex >= 0 && selectedIndex < colorItems.size) {
            binding.recyclerView.scrollToPosition(selectedIndex)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setColorItems(list: List<ColorItem?>?) {
        if (list == null) return
        colorItems.clear()
        colorItems.addAll(list)
        // Adding the null after the copy moves every loader colour up by one index.
        colorItems.add(0, null)
        syncSelectionWithModel()
        adapter.selectPosition(selectedIndex, false)
        adapter.notifyDataSetChanged()
        if (selectedIndex >= 0 && selectedIndex < colorItems.size) {
            binding.recyclerView.scrollToPosition(selectedIndex)
        }
    }

    companion object {

        fun newInstance(
            model: TextSticker?, listener: ColorSelectListener? = null
        ): EV_ColorChildBorderFragment {
            val fragment = EV_ColorChildBorderFragment()
            fragment.model = model
            if (model != null) fragment.borderWidth = model.borderWidth
            fragment.listener = listener
            return fragment
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): EvColorChildBorderBinding {
        return EvColorChildBorderBinding.inflate(inflater)
    }

    private fun updateIndicator(index: Int) {
        // INVISIBLE keeps the panel's layout space, so the views around it do not move when it is
        // hidden.
        binding.layoutBorder.visibility = if (index > 0) View.VISIBLE else View.INVISIBLE

    }


}
