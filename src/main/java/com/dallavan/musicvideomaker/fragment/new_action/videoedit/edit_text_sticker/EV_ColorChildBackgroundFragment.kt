/*
 * Shows a horizontal row of fill colors and an opacity seek bar for a text sticker. Colors come
 * from TextDataLoader, and setColorList puts a null entry at index 0 that means no color; the
 * opacity controls are visible only for later entries. The sticker's gradient colors choose the
 * selected entry. User picks and alpha changes go to a ColorListener, and seek-bar drags are
 * wrapped in onPlayerReady and onPlayerEnd. A local broadcast reloads the colors once the loader
 * finishes.
 */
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
import androidx.recyclerview.widget.RecyclerView
import app.base.MediaFragment
import com.bs.tech.hsticker.text.ColorItem
import app.editor.TextDataLoader
import app.ui.binding.EvColorBackgroundBinding
import app.videoplayer.PlayerCallback
import app.sticker2.TextSticker
import app.sticker.TextColorAdapter
import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean

class EV_ColorChildBackgroundFragment : MediaFragment<EvColorBackgroundBinding>() {
    private var textSticker: TextSticker? = null
    /**
     * Index into colorItems, where 0 is the leading null "no color" slot.
     */
    private var selectedIndex = 0
    private var listener: ColorListener? = null

    /**
     * Extends PlayerCallback, so the same listener also receives onPlayerReady and onPlayerEnd
     * around each drag.
     */
    interface ColorListener : PlayerCallback {
        fun onAlphaChanged(progress: Int)
        fun onColorItemSelected(colorItem: ColorItem?, position: Int)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        loadColors()
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(receiver)
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        // adapter is lazy and first touched here, so it is built only once the fragment has a
        // view.
        adapter.setRecyclerView(binding.recyclerView)
        binding.recyclerView.layoutManager = LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL,
            false)
        adapter.attachLayoutManager(binding.recyclerView, binding.recyclerView.layoutManager)
        binding.recyclerView.adapter = adapter
        // Without a sticker, the seek bar keeps its layout defaults.
        if (textSticker != null) {
            // Progress 0..204 maps to alpha 51..255 by adding ALPHA_OFFSET. Example: alpha 153
            // gives progress 102 and a label of 153*100/255 = 60.
            binding.opacitySeekBar.max = MAX_ALPHA - ALPHA_OFFSET
            val alpha: Int = textSticker!!.fillAlpha
            binding.opacitySeekBar.progress = alpha - ALPHA_OFFSET
            binding.opacityText.text = "" + alpha * 100 / MAX_ALPHA
            updateAlphaVisibility(selectedIndex)
        }
        binding.opacitySeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags report a change, not the progress values set in code. Example:
                // progress 0 gives alpha 51 and a label of 20.
                if (fromUser) {
                    val progressVal: Int = progress + ALPHA_OFFSET
                    binding.opacityText.text = "" + progressVal * 100 / MAX_ALPHA
                    listener?.onAlphaChanged(progressVal)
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

    /**
     * Elements are nullable because setColorList inserts null at index 0.
     */
    private val colorItems = ArrayList<ColorItem?>()
    private val adapter by lazy {
        // Built with colorItems and the current selectedIndex; clicks call onColorChanged with the
        // position.
        TextColorAdapter(hostActivity, colorItems as List<ColorItem>, selectedIndex, true, ::onColorChanged)
    }

    private fun loadColors() {
        LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(receiver)
        LocalBroadcastManager.getInstance(hostActivity).registerReceiver(receiver, IntentFilter("NOTIFICATION_LOAD_TEXT_DATA_COMPLETE"))
        if (TextDataLoader.getInstance().isLoading) return
        // If the loader has no colors and this instance has not started a load yet, it starts one
        // and waits for the broadcast. After that first request, an empty result falls through to
        // setColorList, which leaves only the null slot.
        if (TextDataLoader.getInstance().colorItems.size == 0 && loading.compareAndSet(false, true)) {
            TextDataLoader.getInstance().load(hostActivity)
            return
        }
        setColorList(TextDataLoader.getInstance().colorItems)
    }

    var receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == null) return
            when (intent.action) {
                "NOTIFICATION_LOAD_TEXT_DATA_COMPLETE" -> loadColors()
            }
        }
    }

    /**
     * Choosing the null slot puts the seek bar at its maximum and the label at "100" before the
     * listener is told.
     */
    private fun onColorChanged(position: Int) {
        adapter.setSelectedPosition(position)
        selectedIndex = position
        val item = colorItems[position]
        if (item == null) {
            binding.opacitySeekBar.progress = MAX_ALPHA - ALPHA_OFFSET
            binding.opacityText.text = "100"
        }
        listener?.onColorItemSelected(item, position)
        updateAlphaVisibility(selectedIndex)
    }


    fun syncSelectedColor() {
        // Starts at 0 (no color), then takes the first entry whose colors array equals the
        // sticker's gradient colors element by element; no gradient or no match keeps 0.
        selectedIndex = 0
        textSticker?.let {
            val fillGradient = it.fillGradient
            if (fillGradient != null) {
                for (i in 0 until colorItems.size) {
                    val option = colorItems[i]
                    if (option != null && Arrays.equals(fillGradient.colors, option.getColors())) {
                        selectedIndex = i
                        break
                    }
                }
            }
            updateAlphaVisibility(selectedIndex)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setTextSticker(textSticker: TextSticker) {
        this.textSticker = textSticker
        val alpha: Int = textSticker.fillAlpha
        binding.opacitySeekBar.progress = alpha - ALPHA_OFFSET
        binding.opacityText.text = "" + alpha * 100 / MAX_ALPHA
        syncSelectedColor()
        adapter.selectPosition(selectedIndex, true)
        if (selectedIndex >= 0 && selectedIndex < colorItems.size) {
            binding.recyclerView.scrollToPosition(selectedIndex)
        }
    }


    /**
     * Set by the first load request in loadColors; the shown code never clears it.
     */
    private val loading = AtomicBoolean(false)

    @SuppressLint("NotifyDataSetChanged")
    fun setColorList(colors: List<ColorItem?>?) {
        if (colors != null) {
            colorItems.clear()
            colorItems.addAll(colors)
            colorItems.add(0, null)
            syncSelectedColor()
            adapter.selectPosition(selectedIndex, false)
            adapter.notifyDataSetChanged()
            if (selectedIndex >= 0 && selectedIndex < colorItems.size) {
                binding.recyclerView.scrollToPosition(selectedIndex)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): EvColorBackgroundBinding {
        return EvColorBackgroundBinding.inflate(inflater)
    }

    private fun updateAlphaVisibility(position: Int) {
        // INVISIBLE hides the opacity row but keeps its space; only real colors (position above 0)
        // show it.
        binding.opacityLayout.visibility = if (position > 0) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        const val MAX_ALPHA: Int = 255
        // Lowest alpha the seek bar allows; its progress is offset by this value.
        const val ALPHA_OFFSET: Int = 255 / 5
        /**
         * The listener is optional; both fields are stored before the view exists and are read in
         * setupViews.
         */
        fun createInstance(
            textSticker: TextSticker?,
            listener: ColorListener? = null,
        ): EV_ColorChildBackgroundFragment {
            val fragment = EV_ColorChildBackgroundFragment()
            fragment.textSticker = textSticker
            fragment.listener = listener
            return fragment
        }
    }
}
