/*
 * Shows a three-column font grid plus alignment, bold, italic and underline buttons for one text
 * sticker. The sticker's style values are copied into fields, either by createInstance before the
 * view exists or by setTextSticker later, and the buttons are drawn from those fields. User
 * changes update the fields and buttons and are passed to a TextAlignListener; the shown code only
 * reads from the sticker. Fonts come from TextDataLoader's list. While the loader is busy, the
 * fragment waits for the local "NOTIFICATION_LOAD_TEXT_DATA_COMPLETE" broadcast and then copies
 * the fonts. That receiver is registered in loadFonts and removed in onDestroyView.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit.edit_text_sticker

import app.adapter.FontAdapter2
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.text.Layout
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import app.base.MediaFragment
import com.bs.tech.hsticker.text.ListTextFont
import com.music.slideshow.videoeditor.videomaker.R
import app.editor.TextDataLoader
import app.ui.binding.ColorAlignBinding
import app.sticker2.TextSticker

class EV_ColorChildAlignFragment : MediaFragment<ColorAlignBinding>() {
    private var textSticker: TextSticker? = null
    private var charSpacing = 0f
    private var lineSpacing = 0f
    private var style = 0
    private lateinit var fontAdapter: FontAdapter2
    /**
     * Index in fontList of the font whose path matches the sticker's font path; it stays 0 when
     * nothing matches.
     */
    private var selectedFontIndex = 0
    private var alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
    private var outlined = false
    private var shadowEnabled = false
    private val fontList = ArrayList<ListTextFont>()

    /**
     * Set only through createInstance; when it is null, clicks still update the buttons but are
     * reported nowhere.
     */
    private var listener: TextAlignListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews must run first, because loadFonts can reach refreshFontList, which uses the
        // lateinit fontAdapter that setupViews creates.
        setupViews()
        loadFonts()
    }

    override fun onDestroyView() {
        // Pairs with the registration in loadFonts, so no broadcast can call back into a destroyed
        // view's binding.
        LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(receiver)
        super.onDestroyView()
    }

    private fun loadFonts() {
        // Unregistering first leaves exactly one registration, even though loadFonts runs again
        // from the receiver itself.
        LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(receiver)
        LocalBroadcastManager.getInstance(hostActivity)
            .registerReceiver(receiver, IntentFilter("NOTIFICATION_LOAD_TEXT_DATA_COMPLETE"))
        // While loading, the list is left alone; the completion broadcast calls loadFonts again,
        // and that call gets past this check.
        if (TextDataLoader.getInstance().isLoading) return

        fontList.clear()
        val tempFontList = TextDataLoader.getInstance().fonts
        fontList.addAll(tempFontList)
        // refreshFontList returns without touching the adapter when no sticker is set yet.
        refreshFontList()
    }

    /**
     * Maps the three alignments to the left, center and right icons; any other value leaves the
     * icon unchanged.
     */
    private fun updateAlignIcon() {
        when (alignment) {
            Layout.Alignment.ALIGN_NORMAL -> binding.alignButton.setImageResource(R.drawable.ic_text_align_left_normal_selected)
            Layout.Alignment.ALIGN_CENTER -> binding.alignButton.setImageResource(R.drawable.ic_text_align_center_normal_selected)
            Layout.Alignment.ALIGN_OPPOSITE -> binding.alignButton.setImageResource(R.drawable.ic_text_align_right_normal_selected)
            else -> {}
        }
    }


    private fun updateBoldState() {
        // Typeface styles form a bit set (NORMAL 0, BOLD 1, ITALIC 2, BOLD_ITALIC 3), so bold is
        // on for 1 or 3.
        val isBold = (style == Typeface.BOLD) || (style == Typeface.BOLD_ITALIC)
        binding.boldButton.isSelected = isBold
    }

    private fun updateItalicState() {
        val isItalic = (style == Typeface.ITALIC) || (style == Typeface.BOLD_ITALIC)
        binding.italicButton.isSelected = isItalic
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshFontList() {
        // With no sticker there is no path to match, so the selection and the adapter stay as they
        // are.
        val sticker = textSticker ?: return
        selectedFontIndex = 0
        val fontPath = sticker.fontPath
        // Picks the first font whose font_path equals the sticker's fontPath; an empty path or no
        // match keeps index 0. Example: a match at item 4 sets index 4, the adapter marks item 4
        // and the grid scrolls to it.
        for (i in fontList.indices) {
            if (!TextUtils.isEmpty(fontPath) && fontList[i].font_path != null && fontList[i].font_path == fontPath) {
                selectedFontIndex = i
                break
            }
        }
        fontAdapter.setSelected(selectedFontIndex, false)
        fontAdapter.notifyDataSetChanged()
        scrollToSelectedFont()
    }

    private fun scrollToSelectedFont() {
        // The bounds check keeps an empty fontList from being scrolled to index 0.
        if (selectedFontIndex >= 0 && selectedFontIndex < fontList.size) {
            binding.recyclerView.scrollToPosition(selectedFontIndex)
        }
    }

    private fun onFontItemClick(view: View, position: Int) {
        fontAdapter.setSelectedPosition(position)
        // The sticker is not changed here; the chosen font and its position go only to the
        // listener.
        listener?.onFontSelected(textSticker, fontList[position], position)
    }

    @SuppressLint("SetTextI18n")
    fun setTextSticker(sticker: TextSticker?) {
        // A null sticker is ignored and the previous state stays. Otherwise the fields are
        // refreshed, every button is redrawn and the font selection is matched again.
        sticker?.let {
            this.textSticker = it
            this.style = it.typefaceStyle
            this.alignment = it.alignment
            this.shadowEnabled = it.isUnderline
            this.outlined = it.isAllCaps
            this.charSpacing = it.lineSpacingAdd
            this.lineSpacing = it.letterSpacing
            updateAlignIcon()
            updateBoldState()
            updateItalicState()
            updateShadowState()
            refreshFontList()
        }
    }

    /**
     * Kept in a field so the same instance can be unregistered; on the load-complete action it
     * reruns loadFonts to copy the new fonts.
     */
    var receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == null) return
            when (intent.action) {
                "NOTIFICATION_LOAD_TEXT_DATA_COMPLETE" -> loadFonts()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        // The initial selection passed here is 0, because refreshFontList has not run yet; item
        // clicks go to onFontItemClick.
        fontAdapter = FontAdapter2(hostActivity, fontList, selectedFontIndex) { view, pos ->
            onFontItemClick(view, pos)
        }
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        fontAdapter.setItemAnimation(R.anim.fly_up)
        fontAdapter.attachLayoutManager(binding.recyclerView, binding.recyclerView.layoutManager)
        binding.recyclerView.adapter = fontAdapter
        binding.alignButton.setOnClickListener { onAlignClick(it) }
        binding.boldButton.setOnClickListener { onBoldClick(it) }
        binding.italicButton.setOnClickListener { onItalicClick(it) }
        binding.underlineButton.setOnClickListener { onShadowClick(it) }
        // Draws the buttons from the values createInstance may have stored before the view
        // existed.
        updateAlignIcon()
        updateBoldState()
        updateItalicState()
        updateShadowState()
    }

    private fun updateShadowState() {
        binding.underlineButton.setSelected(shadowEnabled)
    }

    private fun onAlignClick(view: View) {
        toggleAlignment()
    }


    private fun onBoldClick(view: View) {
        onStyleClick(view)
    }

    private fun onItalicClick(view: View) {
        onStyleClick(view)
    }

    private fun onShadowClick(view: View) {
        onStyleClick(view)
    }

    @SuppressLint("NonConstantResourceId")
    private fun toggleAlignment() {
        // Cycles normal → center → opposite → normal. Example: from center, one click gives
        // opposite and the right-align icon. Any other value restarts at normal.
        alignment = when (alignment) {
            Layout.Alignment.ALIGN_NORMAL -> Layout.Alignment.ALIGN_CENTER
            Layout.Alignment.ALIGN_CENTER -> Layout.Alignment.ALIGN_OPPOSITE
            Layout.Alignment.ALIGN_OPPOSITE -> Layout.Alignment.ALIGN_NORMAL
            else -> Layout.Alignment.ALIGN_NORMAL
        }
        updateAlignIcon()
        listener?.onAlignmentChanged(textSticker, alignment)
    }

    // Bold and italic each toggle their own flag and keep the other one.
    @SuppressLint("NonConstantResourceId")
    private fun onStyleClick(view: View) {
        // The identity check decides which button was pressed. Example: style ITALIC (2) plus a
        // bold click gives BOLD_ITALIC (3), the bold button turns selected and the listener
        // receives 3. Unknown style values fall back to NORMAL.
        if (view === binding.boldButton) {
            style = when (style) {
                Typeface.NORMAL -> Typeface.BOLD
                Typeface.BOLD -> Typeface.NORMAL
                Typeface.ITALIC -> Typeface.BOLD_ITALIC
                Typeface.BOLD_ITALIC -> Typeface.ITALIC
                else -> Typeface.NORMAL
            }
            updateBoldState()
            listener?.onStyleChanged(textSticker, style)
        } else if (view === binding.italicButton) {
            style = when (style) {
                Typeface.NORMAL -> Typeface.ITALIC
                Typeface.BOLD -> Typeface.BOLD_ITALIC
                Typeface.ITALIC -> Typeface.NORMAL
                Typeface.BOLD_ITALIC -> Typeface.BOLD
                else -> Typeface.NORMAL
            }
            updateItalicState()
            listener?.onStyleChanged(textSticker, style)
        } else if (view === binding.underlineButton) {
            // The underline button flips shadowEnabled and reports it through onUnderlineChanged.
            shadowEnabled = !shadowEnabled
            updateShadowState()
            listener?.onUnderlineChanged(textSticker, shadowEnabled)
        }
    }

    /**
     * The sticker argument can be null when the fragment was created without one. This class calls
     * only onStyleChanged, onAlignmentChanged, onUnderlineChanged and onFontSelected.
     */
    interface TextAlignListener {
        fun onStyleChanged(sticker: TextSticker?, style: Int)
        fun onAlignmentChanged(sticker: TextSticker?, alignment: Layout.Alignment?)
        fun onUnderlineChanged(sticker: TextSticker?, enabled: Boolean)
        fun onLineSpacingChanged(sticker: TextSticker?, lineSpacing: Float)
        fun onCharSpacingChanged(sticker: TextSticker?, charSpacing: Float)
        fun onTextStickerReset(sticker: TextSticker?)
        fun onFontSelected(sticker: TextSticker?, selectedFont: ListTextFont?, position: Int)
    }

    companion object {
        @JvmStatic
        fun createInstance(
            textSticker: TextSticker?,
            listener: TextAlignListener?,
        ): EV_ColorChildAlignFragment {
            // Copies values before any view exists; setupViews draws them later, and the font
            // index is resolved later by refreshFontList.
            val fragment = EV_ColorChildAlignFragment()
            fragment.textSticker = textSticker
            if (textSticker != null) {
                fragment.style = textSticker.typefaceStyle
                fragment.shadowEnabled = textSticker.isUnderline
                fragment.outlined = textSticker.isAllCaps
                fragment.alignment = textSticker.alignment
                fragment.charSpacing = textSticker.lineSpacingAdd
                fragment.lineSpacing = textSticker.letterSpacing
            }
            fragment.listener = listener
            return fragment
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ColorAlignBinding {
        return ColorAlignBinding.inflate(inflater)
    }
}
