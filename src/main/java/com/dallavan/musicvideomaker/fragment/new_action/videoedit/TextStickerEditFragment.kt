/*
 * Hosts the editing panel for one text sticker. A four-page pager shows a trim tab, a style tab, a
 * color and alignment tab, and a text-art tab, and the page changes only through the panel's
 * buttons. Each child page reports changes to a shared TextStickerListener, which turns every
 * callback into an edit-type constant and a value holder and routes it through applyEdit onto the
 * TextSticker. The companion factories must set the sticker, the listener and the editing flag
 * before the view is created, because setupViews and the page adapter read those fields.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Layout.Alignment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.base.MediaFragment
import app.base.PagerFragmentAdapter
import app.videoplayer.PlayerCallback
import app.sticker.StickerTrimFragment
import app.sticker2.TextSticker
import app.ui.binding.TextStickerEditBinding
import com.bs.tech.hsticker.StickerView
import com.bs.tech.hsticker.text.ColorItem
import com.bs.tech.hsticker.text.ListTextArt
import com.bs.tech.hsticker.text.ListTextFont
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.bean.XSticker
import com.dallavan.musicvideomaker.common.util.TooltipUtil
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.edit_text_sticker.EV_ColorChildAlignFragment
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.edit_text_sticker.EV_ColorChildAlignFragment.TextAlignListener
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.edit_text_sticker.EV_TabTextArtFragment
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.edit_text_sticker.EV_TabTextArtFragment.TextArtSelectionListener
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.edit_text_sticker.TextStickerStyleFragment
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.edit_text_sticker.TextStickerStyleFragment.StyleChangeListener
import com.music.slideshow.videoeditor.videomaker.R

class TextStickerEditFragment : MediaFragment<TextStickerEditBinding>(), View.OnClickListener {
    /**
     * texts, duration, video and sticker are read only when the trim page (position 0) is created;
     * the other pages receive textSticker instead.
     */
    var texts: List<String>? = null
    var duration: Long = 0
    var video: Video? = null
    var sticker: XSticker? = null
    /**
     * True only for fragments built by createWithSticker or createWithVideo; it decides whether
     * the time tab is shown and which sticker the keyboard button sends.
     */
    var isEditing: Boolean = false
    var selectedTab: Int = 0
    var stickerView: StickerView? = null
    var textSticker: TextSticker? = null
    private var listener: TextStickerListener? = null

    /**
     * Maps each child-page callback to applyEdit with an edit-type constant and a value holder, so
     * all style changes pass through one open method that a subclass can override; subclasses must
     * still supply onApply and onKeyboardEdit.
     */
    abstract class TextStickerListener : TextArtSelectionListener,
        PlayerCallback,
        TextAlignListener, StyleChangeListener {
        @Retention(AnnotationRetention.RUNTIME)
        annotation class EditType

        /**
         * Carries one edit's argument; applyEdit reads only the getter that fits the edit type, so
         * the other getters are never consulted for that edit.
         */
        interface ValueProvider {
            fun getBoolValue(): Boolean

            fun getIntValue(): Int

            fun getFloatValue(): Float

            fun getAlignment(): Alignment?

            fun getStringValue(): String?

            fun getColor(): ColorItem?

            fun getFont(): ListTextFont?

            fun getTextArt(): ListTextArt?
        }

        /**
         * Each constructor sets exactly one value, or text plus a flag, and leaves the rest at 0,
         * 0f, false or null. The color, font and art getters return null here and are overridden
         * in ItemValueHolder.
         */
        open class ValueHolder : ValueProvider {
            private var intValue: Int = 0
            private var floatValue = 0f
            private var stringValue: String? = null
            private var boolValue = false
            private var alignment: Alignment? = null

            constructor(value: Int) {
                intValue = value
            }

            constructor(value: Float) {
                floatValue = value
            }

            constructor(value: Boolean) {
                boolValue = value
            }

            constructor(align: Alignment?) {
                alignment = align
            }

            constructor(text: String?, value: Boolean) {
                stringValue = text
                boolValue = value
            }

            /**
             * Returns the text passed to the (text, value) constructor or set later through
             * setStringValue.
             */
            fun getText(): String? {
                return stringValue
            }

            final override fun getIntValue(): Int {
                return intValue
            }

            fun setIntValue(value: Int) {
                intValue = value
            }

            fun setFloatValue(value: Float) {
                floatValue = value
            }

            fun setStringValue(value: String?) {
                this.stringValue = value
            }

            final override fun getBoolValue(): Boolean {
                return boolValue
            }

            fun setBoolValue(value: Boolean) {
                boolValue = value
            }

            final override fun getAlignment(): Alignment? {
                return alignment
            }

            fun setAlignment(align: Alignment?) {
                alignment = align
            }

            final override fun getFloatValue(): Float {
                return floatValue
            }

            override fun getStringValue(): String? {
                return null
            }

            override fun getColor(): ColorItem? {
                return null
            }

            override fun getFont(): ListTextFont? {
                return null
            }

            override fun getTextArt(): ListTextArt? {
                return null
            }
        }

        /**
         * Adds a color, font or text-art item to the holder; the int slot holds alpha for colors,
         * -1 for fonts and the list index for text art.
         */
        class ItemValueHolder : ValueHolder {
            private var color: ColorItem? = null

            private var font: ListTextFont? = null

            private var textArt: ListTextArt? = null

            constructor(color: ColorItem?, alpha: Int) : super(alpha) {
                this.color = color
            }

            /**
             * Fonts carry no number, so the int slot is filled with -1.
             */
            constructor(font: ListTextFont?) : super(-1) {
                this.font = font
            }

            constructor(index: Int, art: ListTextArt?) : super(index) {
                textArt = art
            }

            override fun getTextArt(): ListTextArt? {
                return textArt
            }

            override fun getColor(): ColorItem? {
                return color
            }

            override fun getFont(): ListTextFont? {
                return font
            }
        }

        @Override
        override fun onTextColorChanged(sticker: TextSticker?, color: ColorItem?, alpha: Int) {
            // Color and alpha travel together; applyEdit reads alpha from getIntValue.
            applyEdit(TEXT_GRADIENT, sticker, ItemValueHolder(color, alpha))
        }

        @Override
        override fun onTextOpacityChanged(sticker: TextSticker?, value: Int) {
            applyEdit(TEXT_ALPHA, sticker, ValueHolder(value))
        }

        @Override
        override fun onBorderColorChanged(sticker: TextSticker?, color: ColorItem?, alpha: Int) {
            applyEdit(BORDER_GRADIENT, sticker, ItemValueHolder(color, alpha))
        }

        @Override
        override fun onBorderWidthChanged(sticker: TextSticker?, value: Int) {
            applyEdit(BORDER_WIDTH, sticker, ValueHolder(value))
        }

        @Override
        override fun onShadowColorChanged(sticker: TextSticker?, color: ColorItem?, alpha: Int) {
            applyEdit(SHADOW_GRADIENT, sticker, ItemValueHolder(color, alpha))
        }

        @Override
        override fun onShadowBlurChanged(sticker: TextSticker?, value: Int) {
            applyEdit(SHADOW_RADIUS, sticker, ValueHolder(value))
        }

        @Override
        override fun onShadowXChanged(sticker: TextSticker?, value: Int) {
            applyEdit(SHADOW_X, sticker, ValueHolder(value))
        }

        @Override
        override fun onShadowYChanged(sticker: TextSticker?, value: Int) {
            applyEdit(SHADOW_Y, sticker, ValueHolder(value))
        }

        @Override
        override fun onLineSpacingChanged(sticker: TextSticker?, value: Float) {
            applyEdit(LINE_SPACING, sticker, ValueHolder(value))
        }

        @Override
        override fun onCharSpacingChanged(sticker: TextSticker?, value: Float) {
            applyEdit(LETTER_SPACING, sticker, ValueHolder(value))
        }

        @Override
        override fun onBackgroundColorChanged(sticker: TextSticker?, color: ColorItem?, alpha: Int) {
            applyEdit(FILL_GRADIENT, sticker, ItemValueHolder(color, alpha))
        }

        @Override
        override fun onBackgroundAlphaChanged(sticker: TextSticker?, value: Int) {
            applyEdit(FILL_ALPHA, sticker, ValueHolder(value))
        }

        @Override
        override fun onUnderlineChanged(sticker: TextSticker?, underline: Boolean) {
            applyEdit(UNDERLINE, sticker, ValueHolder(underline))
        }

        @Override
        override fun onStyleChanged(sticker: TextSticker?, style: Int) {
            applyEdit(TYPEFACE_STYLE, sticker, ValueHolder(style))
        }

        @Override
        override fun onTextStickerReset(sticker: TextSticker?) {
            // Passes no value; RESET_STYLE is the only branch of applyEdit that never dereferences
            // it.
            applyEdit(RESET_STYLE, sticker, null)
        }

        @Override
        override fun onTextArtSelected(sticker: TextSticker?, art: ListTextArt?, index: Int) {
            applyEdit(TEXT_ART, sticker, ItemValueHolder(index, art))
        }

        @Override
        override fun onClearSelected(sticker: TextSticker?) {
            // Clearing is sent as a TEXT_ART edit with index -1 and no art item.
            applyEdit(TEXT_ART, sticker, ItemValueHolder(-1, null))
        }

        @Override
        override fun onFontSelected(sticker: TextSticker?, font: ListTextFont?, index: Int) {
            // The index argument is dropped; only the font item reaches applyEdit.
            applyEdit(FONT, sticker, ItemValueHolder(font))
        }

        @Override
        override fun onAlignmentChanged(sticker: TextSticker?, align: Alignment?) {
            applyEdit(ALIGNMENT, sticker, ValueHolder(align))
        }

        /**
         * Applies the specified edit to the specified text sticker
         *
         * @param editType    Edit type
         * @param textSticker Sticker to modify
         * @param value       Value to use
         */
        open fun applyEdit(@EditType editType: Int, textSticker: TextSticker?, value: ValueProvider?) {
            // A null sticker makes every edit a no-op, so a child page may fire callbacks before a
            // sticker is attached.
            if (textSticker == null) {
                return
            }
            // Every branch except RESET_STYLE and TEXT_ART forces value with !!, so a null value
            // there throws a NullPointerException. ALIGNMENT and FONT also require a non-null
            // alignment or font item.
            when (editType) {
                TEXT_GRADIENT -> textSticker.setTextGradient(value!!.getColor(), value.getIntValue())

                TEXT_ALPHA -> textSticker.setAlpha(value!!.getIntValue())
                // A null color resets the fill instead of setting a gradient. For example,
                // ItemValueHolder(null, 255) calls resetFill and ignores the 255. The border and
                // shadow branches follow the same rule, calling clearBorder and clearShadow.
                FILL_GRADIENT -> if (value!!.getColor() == null) textSticker.resetFill() else textSticker.setFillGradient(
                    value.getColor(),
                    value.getIntValue()
                )

                FILL_ALPHA -> textSticker.setFillAlpha(value!!.getIntValue())
                BORDER_GRADIENT -> if (value!!.getColor() == null) textSticker.clearBorder() else textSticker.setBorderGradient(
                    value.getColor(),
                    value.getIntValue()
                )

                BORDER_WIDTH -> textSticker.setBorderWidth(value!!.getIntValue())
                SHADOW_GRADIENT -> if (value!!.getColor() == null) textSticker.clearShadow() else textSticker.setShadowGradient(
                    value.getColor(),
                    value.getIntValue()
                )

                SHADOW_RADIUS -> textSticker.setShadowRadius(value!!.getIntValue())
                SHADOW_X -> textSticker.setShadowX(value!!.getIntValue())
                SHADOW_Y -> textSticker.setShadowY(value!!.getIntValue())
                ALIGNMENT -> textSticker.setAlignment(value!!.getAlignment()!!)
                TYPEFACE_STYLE -> textSticker.setTypefaceStyle(value!!.getIntValue())
                UNDERLINE -> textSticker.setUnderline(value!!.getBoolValue())
                RESET_STYLE -> textSticker.resetStyle()
                // Passes the spacing with a fixed second argument of 1.0f.
                LINE_SPACING -> textSticker.setLineSpacing(value!!.getFloatValue(), 1.0f)
                LETTER_SPACING -> textSticker.setLetterSpacing(value!!.getFloatValue())
                // Text art changes nothing on the sticker in this method; applyEdit is open, so an
                // override can handle it.
                TEXT_ART -> {}
                FONT -> textSticker.setFont(
                    value!!.getFont()!!.font_path,
                    value.getFont()!!.isAssets
                )

                else -> {}
            }
        }

        /**
         * Called when the edits to the specified text sticker are applied
         *
         * @param textSticker Sticker being changed
         */
        abstract fun onApply(textSticker: TextSticker?)

        /**
         * Called when the specified text sticker's keyboard needs to be shown
         *
         * @param textSticker Sticker being edited
         */
        abstract fun onKeyboardEdit(textSticker: TextSticker?)

        /**
         * The values 0 to 17 are the only edit types applyEdit acts on; any other value falls to
         * the empty else branch.
         */
        companion object {
            /**
             * Editor types
             */
            const val TEXT_GRADIENT: Int = 0
            const val TEXT_ALPHA: Int = 1
            const val FILL_GRADIENT: Int = 2
            const val FILL_ALPHA: Int = 3
            const val BORDER_GRADIENT: Int = 4
            const val BORDER_WIDTH: Int = 5
            const val SHADOW_GRADIENT: Int = 6
            const val SHADOW_RADIUS: Int = 7
            const val SHADOW_X: Int = 8
            const val SHADOW_Y: Int = 9
            const val ALIGNMENT: Int = 10
            const val TYPEFACE_STYLE: Int = 11
            const val UNDERLINE: Int = 12
            const val RESET_STYLE: Int = 13
            const val LINE_SPACING: Int = 14
            const val LETTER_SPACING: Int = 15
            const val TEXT_ART: Int = 16
            const val FONT: Int = 17
        }
    }


    /**
     * Only pages that are currently in the child fragment manager and added get the new sticker.
     * The trim page is not updated, and pages created later read textSticker in createFragment.
     */
    fun updateChildFragments(sticker: TextSticker?) {
        textSticker = sticker

        for (f in childFragmentManager.getFragments()) {
            if (f is TextStickerStyleFragment) {
                val style: TextStickerStyleFragment = f
                if (style.isAdded()) style.updateSticker(sticker)
            } else if (f is EV_ColorChildAlignFragment) {
                val color: EV_ColorChildAlignFragment = f
                if (color.isAdded()) color.setTextSticker(sticker)
            } else if (f is EV_TabTextArtFragment) {
                val font: EV_TabTextArtFragment = f

                if (font.isAdded()) font.setStickerText(sticker)
            }
        }
    }


    /** Back on the panel: the edits made so far stay on the sticker and the panel closes. */
    fun cancelEdit() {
        listener?.onApply(textSticker)
    }

    fun setTabIndex(tabIndex: Int) {
        selectedTab = tabIndex
    }

    /**
     * Looks up a page by the tag "f" followed by its position. findFragmentByTag returns null when
     * that page has not been created or is not attached.
     */
    fun getFragmentAt(index: Int): Fragment? {
        return childFragmentManager.findFragmentByTag("f" + index)
    }


    /**
     * Trimming is applied before onApply, so the listener sees the sticker with its final time
     * range. If the trim page is absent or of another type, the safe cast yields null and only
     * onApply runs.
     */
    fun applyEdits() {
        val fragment = getFragmentAt(TAB_TIME) as? StickerTrimFragment
        fragment?.applyTrim()
        if (listener != null) {
            listener!!.onApply(textSticker)
        }
    }

    /**
     * Pages are built lazily, so each page gets the field values present when it is first created,
     * not when the fragment was made.
     */
    inner class TabPagerAdapter(fragment: Fragment) : PagerFragmentAdapter(fragment) {
        override fun createFragment(position: Int): Fragment {
            // Positions follow the TAB_ constants: TAB_TIME is 0, TAB_BACKGROUND_COLOR is 1
            // (style), TAB_FONT is 2 (color and alignment) and TAB_ART is 3 (text art).
            when (position) {
                0 -> return StickerTrimFragment.newInstance(
                    sticker,
                    duration,
                    texts,
                    video,
                    listener
                )

                1 -> return TextStickerStyleFragment.newInstance(textSticker, listener)
                2 -> return EV_ColorChildAlignFragment.createInstance(textSticker, listener)
                3 -> return EV_TabTextArtFragment.newInstance(textSticker, listener)
                else -> return Fragment()
            }
        }

        @Override
        override fun getItemCount(): Int {
            // Fixed at four, so positions outside 0 to 3 are never requested and the blank
            // Fragment in the else branch is not reached.
            return TAB_COUNT
        }
    }


    fun setupViews(view: View) {
        // Without editing, the time button is hidden and the start tab is forced to the
        // background-color tab. This also replaces a tab passed to createWithTab, because that
        // factory leaves isEditing false.
        if (!isEditing) {
            binding.btnTime.setVisibility(View.GONE)
            selectedTab = TAB_BACKGROUND_COLOR
        }

        // Check views' appropriate alpha to match the selected tab
        binding.btnKeyboard.setAlpha(0.5f)
        // The keyboard button stays dimmed because it is not part of highlightTab's button array.
        highlightTab(selectedTab)

        // Setup view pager
        val adapter: PagerFragmentAdapter = TabPagerAdapter(this)
        // Swiping is disabled so that only the tab buttons change the page and highlightTab stays
        // in step with the pager.
        binding.viewPager.setUserInputEnabled(false)
        binding.viewPager.setAdapter(adapter)
        // With four pages, a limit of three lets every other page stay created around the current
        // one. This keeps pages reachable by updateChildFragments and getFragmentAt(TAB_TIME)
        // after they have been visited.
        binding.viewPager.setOffscreenPageLimit(3)
        // The page switch is posted to the view's queue, so it runs after this setup pass has
        // attached the adapter.
        binding.viewPager.post(Runnable { binding.viewPager.setCurrentItem(selectedTab) })

        // Setup listeners
        binding.btnKeyboard.setOnClickListener(this)
        binding.btnBackgroundColor.setOnClickListener(this)
        binding.btnFont.setOnClickListener(this)
        binding.btnArt.setOnClickListener(this)
        binding.btnTime.setOnClickListener(this)
        binding.btnApply.setOnClickListener(this)
    }

    /**
     * Highlights the specified tab
     *
     * @param index Tab index
     */
    private fun highlightTab(index: Int) {
        // Array order must match the TAB_ constants because the loop indexes it by tab number.
        val btns = arrayOf<View>(
            binding.btnTime,
            binding.btnBackgroundColor,
            binding.btnFont,
            binding.btnArt,
        )
        // Loops over positions 0 to 3. For example, index 2 gives btnFont alpha 1 and selected,
        // and the other three buttons alpha 0.5. An index outside 0 to 3 leaves all four dimmed.
        for (i in TAB_TIME..<TAB_COUNT) {
            btns[i].setAlpha(if (i == index) 1f else 0.5f)
            btns[i].setSelected(i == index)
        }
    }

    /**
     * Must be called before the view is created; the adapter reads textSticker when it builds
     * pages 1 to 3.
     */
    fun setStickerAndText(
        sticker: StickerView?,
        text: TextSticker?
    ) {
        stickerView = sticker
        textSticker = text
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.btn_keyboard -> {
                // When editing, the sticker inside the XSticker is cast to TextSticker and sent.
                // Otherwise, or if it is missing, the textSticker field is used.
                if (isEditing && sticker != null && sticker!!.sticker != null) {
                    listener?.onKeyboardEdit(sticker!!.sticker as TextSticker)
                } else {
                    listener?.onKeyboardEdit(textSticker)
                }
            }

            // Each tab button sets selectedTab, updates the highlight and moves the pager in that
            // order, so the three stay in step.
            R.id.btn_background_color -> {
                this.selectedTab = TAB_BACKGROUND_COLOR
                highlightTab(this.selectedTab)
                binding.viewPager.currentItem = selectedTab
            }

            R.id.btn_art -> {
                this.selectedTab = TAB_ART
                highlightTab(this.selectedTab)
                binding.viewPager.currentItem = selectedTab
            }

            R.id.btn_font -> {
                this.selectedTab = TAB_FONT
                highlightTab(this.selectedTab)
                binding.viewPager.currentItem = selectedTab
            }

            R.id.btn_time -> {
                this.selectedTab = TAB_TIME
                highlightTab(this.selectedTab)
                binding.viewPager.currentItem = selectedTab
            }

            R.id.btn_apply -> applyEdits()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TextStickerEditBinding {
        // Inflates without the container, so the layout is not attached to a parent here.
        return TextStickerEditBinding.inflate(inflater)
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TooltipUtil.setTooltipRes(binding.btnKeyboard, R.string.control_edit)
        TooltipUtil.setTooltipRes(binding.btnTime, R.string.control_time)
        TooltipUtil.setTooltipRes(binding.btnBackgroundColor, R.string.control_time)
        TooltipUtil.setTooltipRes(binding.btnFont, R.string.font)
        TooltipUtil.setTooltipRes(binding.btnArt, R.string.template)
        TooltipUtil.setDoneTooltip(binding.btnApply)
        // Runs after the tooltips are set, once the binding from createBinding is available.
        this.setupViews(view)
    }

    companion object {
        /**
         * These values are both pager positions and indexes into highlightTab's button array.
         */
        const val TAB_TIME: Int = 0
        const val TAB_BACKGROUND_COLOR: Int = 1
        const val TAB_FONT: Int = 2
        const val TAB_ART: Int = 3
        const val TAB_COUNT: Int = 4

        /**
         * Creates an editor for the text sticker held by the given [XSticker]
         *
         * @param container Sticker view holding the sticker
         * @param listener  Listener to be notified of edits
         * @return A new instance of the [TextStickerEditFragment]
         */
        fun createWithSticker(
            container: StickerView,
            sticker: XSticker, duration: Long, texts: List<String>?, listener: TextStickerListener? = null
        ): TextStickerEditFragment {
            // The cast throws if the XSticker holds no TextSticker, null included.
            val textSticker = sticker.sticker as TextSticker

            // createWithText sets the listener to null; it is set again below.
            val fragment = createWithText(container, textSticker)
            fragment.sticker = sticker
            fragment.duration = duration
            fragment.texts = texts
            fragment.isEditing = true
            fragment.listener = listener
            return fragment
        }

        fun createWithVideo(
            container: StickerView,
            sticker: XSticker,
            video: Video,
            listener: TextStickerListener? = null
        ): TextStickerEditFragment {
            val textSticker = sticker.sticker as TextSticker

            val fragment = createWithText(container, textSticker)
            fragment.sticker = sticker
            // The length comes from the video. texts stays null for the trim page in this path.
            fragment.duration = video.duration
            fragment.video = video
            fragment.isEditing = true
            fragment.listener = listener
            return fragment
        }

        /**
         * Leaves isEditing false, so setupViews hides the time tab and opens the background-color
         * tab.
         */
        fun createWithText(
            container: StickerView,
            text: TextSticker?,
            listener: TextStickerListener? = null
        ): TextStickerEditFragment {
            val fragment = TextStickerEditFragment()
            fragment.setStickerAndText(container, text)
            fragment.listener = listener
            return fragment
        }

        /**
         * selectedTab is stored, but setupViews replaces it with TAB_BACKGROUND_COLOR because
         * isEditing stays false.
         */
        fun createWithTab(
            container: StickerView,
            text: TextSticker,
            selectedTab: Int,
            listener: TextStickerListener? = null
        ): TextStickerEditFragment {
            val fragment = TextStickerEditFragment()
            fragment.setStickerAndText(container, text)
            fragment.selectedTab = selectedTab
            fragment.listener = listener
            return fragment
        }
    }
}
