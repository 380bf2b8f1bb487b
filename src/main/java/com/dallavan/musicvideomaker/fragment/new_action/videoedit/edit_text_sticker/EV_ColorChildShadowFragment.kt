package com.dallavan.musicvideomaker.fragment.new_action.videoedit.edit_text_sticker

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
import app.editor.TextDataLoader
import app.sticker.TextColorAdapter
import app.sticker2.TextSticker
import app.ui.binding.EvColorChildShadowBinding
import app.videoplayer.PlayerCallback
import com.bs.tech.hsticker.text.ColorItem
import com.dallavan.musicvideomaker.view.StartPointSeekBar
import java.util.Arrays
import kotlin.math.roundToInt

/**
 * The shadow page of the text style tab: a shadow colour (slot 0 is "no shadow"), its blur radius
 * and its x / y offsets.
 */
class EV_ColorChildShadowFragment : MediaFragment<EvColorChildShadowBinding>() {

    interface ColorShadowListener : PlayerCallback {
        fun onBlurChanged(alpha: Int)
        fun onColorSelected(value: ColorItem?, position: Int)
        fun onOffsetXChanged(alpha: Int)
        fun onOffsetYChanged(alpha: Int)
    }

    private var sticker: TextSticker? = null
    private var listener: ColorShadowListener? = null
    private var selectedIndex = 0
    private val colorItems = ArrayList<ColorItem?>()

    private val adapter by lazy {
        TextColorAdapter(context, colorItems as List<ColorItem>, selectedIndex, true, ::onColorChanged)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.setRecyclerView(binding.recyclerView)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter.attachLayoutManager(binding.recyclerView, binding.recyclerView.layoutManager)
        binding.recyclerView.adapter = adapter
        binding.seekBarRadius.max = 25
        binding.seekBarRadius.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.tvRadius.text = progress.toString()
                if (fromUser) listener?.onBlurChanged(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                listener?.onPlayerReady()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                listener?.onPlayerEnd()
            }
        })
        binding.seekBarX.setOnSeekBarChangeListener(offsetListener {
            binding.tvX.text = it.toString()
            listener?.onOffsetXChanged(it)
        })
        binding.seekBarY.setOnSeekBarChangeListener(offsetListener {
            binding.tvY.text = it.toString()
            listener?.onOffsetYChanged(it)
        })
        bindSticker()
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(receiver, IntentFilter("NOTIFICATION_LOAD_TEXT_DATA_COMPLETE"))
        }
        loadColors()
    }

    private fun offsetListener(onChange: (Int) -> Unit) = object : StartPointSeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch() {
            listener?.onPlayerReady()
        }

        override fun onStopTrackingTouch() {
            listener?.onPlayerEnd()
        }

        override fun onProgressChanged(bar: StartPointSeekBar, value: Double) {
            onChange(value.roundToInt())
        }
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadColors()
        }
    }

    private fun loadColors() {
        if (TextDataLoader.getInstance().isLoading) return
        if (TextDataLoader.getInstance().colorItems.isEmpty()) {
            TextDataLoader.getInstance().load(context)
            return
        }
        setColorItems(TextDataLoader.getInstance().getColorItems())
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setColorItems(list: List<ColorItem?>) {
        colorItems.clear()
        colorItems.addAll(list)
        colorItems.add(0, null)
        syncSelection()
        adapter.selectPosition(selectedIndex, false)
        adapter.notifyDataSetChanged()
    }

    private fun onColorChanged(position: Int) {
        adapter.setSelectedPosition(position)
        selectedIndex = position
        updateControls()
        if (position < 0 || position >= colorItems.size) return
        listener?.onColorSelected(colorItems[position], position)
    }

    private fun syncSelection() {
        selectedIndex = 0
        val gradient = sticker?.shadowGradient ?: return updateControls()
        for (i in colorItems.indices) {
            if (colorItems[i] != null && Arrays.equals(gradient.colors, colorItems[i]!!.colors)) {
                selectedIndex = i
                break
            }
        }
        updateControls()
    }

    private fun bindSticker() {
        val current = sticker ?: return
        binding.seekBarRadius.progress = current.shadowRadius
        binding.tvRadius.text = current.shadowRadius.toString()
        binding.seekBarX.setProgress(current.shadowX.toDouble())
        binding.seekBarY.setProgress(current.shadowY.toDouble())
        binding.tvX.text = current.shadowX.toString()
        binding.tvY.text = current.shadowY.toString()
    }

    private fun updateControls() {
        // The radius and offset controls show only while a shadow colour is chosen.
        binding.groupLayoutSeekbar.visibility = if (selectedIndex > 0) View.VISIBLE else View.INVISIBLE
    }

    fun updateSticker(newSticker: TextSticker?) {
        if (newSticker == null) return
        sticker = newSticker
        if (view == null) return
        bindSticker()
        syncSelection()
        adapter.selectPosition(selectedIndex, true)
    }

    override fun onDestroyView() {
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver) }
        super.onDestroyView()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        EvColorChildShadowBinding.inflate(inflater)

    companion object {
        fun newInstance(sticker: TextSticker?, listener: ColorShadowListener? = null) =
            EV_ColorChildShadowFragment().apply {
                this.sticker = sticker
                this.listener = listener
            }
    }
}
