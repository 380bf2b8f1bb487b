/*
 * Hosts a four-tab style editor for a text sticker: a horizontal title strip chooses which child
 * fragment (text color, border, background or shadow) fills the container. newInstance stores the
 * sticker and the StyleChangeListener on the instance; onViewCreated builds the first child from
 * that sticker, so both must be set before the view is created. Each child is built with this
 * fragment as its listener, and every child callback is forwarded to the StyleChangeListener
 * together with the sticker held at that moment. updateSticker replaces that sticker and pushes it
 * into each child fragment that is already added.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit.edit_text_sticker

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.MediaFragment
import app.sticker2.TextSticker
import app.ui.binding.EvTabTextColorBinding
import app.videoplayer.PlayerCallback
import com.bs.tech.hsticker.text.ColorItem
import com.music.slideshow.videoeditor.videomaker.R

class TextStickerStyleFragment : MediaFragment<EvTabTextColorBinding>(),
    EV_ColorChildTextFragment.ColorChangeListener,
    EV_ColorChildBackgroundFragment.ColorListener,
    EV_ColorChildBorderFragment.ColorSelectListener,
    EV_ColorChildShadowFragment.ColorShadowListener {
    /**
     * Index into titles of the highlighted tab; 0 is the color tab that onViewCreated shows first.
     */
    private var selectedIndex = 0
    /**
     * The order of this list fixes the tab mapping in TitleViewHolder.onClick: 0 color, 1 border,
     * 2 background, 3 shadow.
     */
    private val titles by lazy {
        listOf(
            this.getString(R.string.color),
            this.getString(R.string.border),
            this.getString(R.string.background),
            this.getString(R.string.shadow)
        )
    }
    private val titleAdapter by lazy {
        TitleAdapter()
    }
    private var sticker: TextSticker? = null
    private var listener: StyleChangeListener? = null

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): EvTabTextColorBinding {
        return EvTabTextColorBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the titles lay out in one row.
        binding.recyclerView.layoutManager = LinearLayoutManager(this.context, 0, false)
        binding.recyclerView.adapter = titleAdapter
        // The color tab is shown first, which matches the initial selectedIndex of 0. A recreated
        // view keeps the child that is already shown.
        if (childFragmentManager.findFragmentById(R.id.fragment_text_color) == null) {
            showChildFragment(EV_ColorChildTextFragment.newInstance(sticker, this))
        }
    }

    fun updateSticker(
        newSticker: TextSticker?
    ) {
        // A null sticker is ignored, and the previous sticker stays in use.
        if (newSticker == null) return
        this.sticker = newSticker
        // Each child type receives the sticker through its own method. Children that are not yet
        // created get the new sticker later, because they are built from this.sticker.
        childFragmentManager.fragments.forEach { fragment ->
            if (fragment != null && fragment.isAdded) {
                when (fragment) {
                    is EV_ColorChildTextFragment -> {
                        fragment.setStickerText(newSticker)
                    }

                    is EV_ColorChildBackgroundFragment -> {
                        fragment.setTextSticker(newSticker)
                    }

                    is EV_ColorChildBorderFragment -> {
                        fragment.bindModel(newSticker)
                    }

                    is EV_ColorChildShadowFragment -> {
                        fragment.updateSticker(newSticker)
                    }
                }
            }
        }
    }

    /**
     * Every tab switch replaces the container's content and adds an entry to the child back stack
     * named after the fragment's class.
     */
    @SuppressLint("CommitTransaction")
    private fun showChildFragment(
        fragment: Fragment
    ) {
        val fragmentManager = childFragmentManager.beginTransaction()
        fragmentManager.replace(R.id.fragment_text_color, fragment)
        fragmentManager.addToBackStack(fragment::class.java.simpleName)
        fragmentManager.commit()
    }

    internal inner class TitleAdapter : RecyclerView.Adapter<TitleAdapter.TitleViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
            val layoutInflater = LayoutInflater.from(this@TextStickerStyleFragment.context)
            return TitleViewHolder(
                layoutInflater.inflate(
                    R.layout.adapter_ev_text_category,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(
            holder: TitleViewHolder,
            position: Int
        ) {
            // Titles are read lazily here, on the first bind, when the fragment has a context for
            // getString.
            val title = titles[position]
            holder.titleView.text = title
            holder.itemView.isSelected = selectedIndex == position
            holder.itemView.setOnClickListener { holder.onClick(it) }
        }

        override fun getItemCount(): Int {
            return titles.size
        }


        internal inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
            View.OnClickListener {
            val titleView: TextView = itemView.findViewById(R.id.tv_name)

            override fun onClick(v: View) {
                val position: Int = bindingAdapterPosition
                // Re-clicking the current tab returns early, so its child fragment is not rebuilt
                // and no back stack entry is added.
                if (position < 0 || position == selectedIndex) {
                    return
                }
                // The old tab is redrawn without its selected state and the new tab with it,
                // because onBindViewHolder sets isSelected from selectedIndex.
                val before: Int = selectedIndex
                selectedIndex = position
                if (before >= 0 && before < titles.size) {
                    notifyItemChanged(before)
                }
                notifyItemChanged(position)
                // Each new child is built from the sticker held now, so a later updateSticker
                // reaches it only while it is added.
                when (position) {
                    0 -> showChildFragment(EV_ColorChildTextFragment.newInstance(sticker, this@TextStickerStyleFragment))
                    1 -> showChildFragment(EV_ColorChildBorderFragment.newInstance(sticker, this@TextStickerStyleFragment))
                    2 -> showChildFragment(EV_ColorChildBackgroundFragment.createInstance(sticker, this@TextStickerStyleFragment))
                    3 -> showChildFragment(EV_ColorChildShadowFragment.newInstance(sticker, this@TextStickerStyleFragment))
                    4 -> showChildFragment(Fragment())
                }
            }
        }
    }

    /**
     * Receives every style change from the child tabs. Each callback carries the sticker held when
     * the change arrived, which may be null if none was given. Slider callbacks pass their Int
     * value in the parameter named alpha whatever the value is.
     */
    interface StyleChangeListener : PlayerCallback {
        fun onTextOpacityChanged(
            sticker: TextSticker?,
            alpha: Int
        )

        fun onShadowBlurChanged(
            sticker: TextSticker?,
            alpha: Int
        )

        fun onBorderWidthChanged(
            sticker: TextSticker?,
            alpha: Int
        )

        fun onBorderColorChanged(
            sticker: TextSticker?,
            colorItem: ColorItem?,
            position: Int
        )

        fun onTextColorChanged(
            sticker: TextSticker?,
            colorItem: ColorItem?,
            position: Int
        )

        fun onBackgroundAlphaChanged(
            sticker: TextSticker?,
            alpha: Int
        )

        fun onShadowXChanged(
            sticker: TextSticker?,
            alpha: Int
        )

        fun onShadowColorChanged(
            sticker: TextSticker?,
            colorItem: ColorItem?,
            position: Int
        )

        fun onBackgroundColorChanged(
            sticker: TextSticker?,
            colorItem: ColorItem?,
            position: Int
        )

        fun onShadowYChanged(
            sticker: TextSticker?,
            alpha: Int
        )
    }

    /**
     * Each child callback below is forwarded to the StyleChangeListener method it calls, with
     * this.sticker added. When no listener is set, the change is dropped.
     */
    override fun onBlurChanged(alpha: Int) {
        listener?.onShadowBlurChanged(this.sticker, alpha)
    }

    override fun onAlphaChanged(alpha: Int) {
        listener?.onBackgroundAlphaChanged(this.sticker, alpha)
    }

    override fun onColorSelected(value: ColorItem?, position: Int) {
        listener?.onShadowColorChanged(this.sticker, value, position)
    }

    /**
     * The similarly named callbacks lead to different targets: onColorItemSelected2 goes to text
     * color, onColorItemSelected to background color, onColorSelected to shadow color and
     * onColorSelected2 to border color.
     */
    override fun onColorItemSelected2(value: ColorItem?, position: Int) {
        listener?.onTextColorChanged(this.sticker, value, position)
    }

    override fun onOffsetYChanged(alpha: Int) {
        listener?.onShadowYChanged(this.sticker, alpha)
    }

    override fun onColorItemSelected(value: ColorItem?, position: Int) {
        listener?.onBackgroundColorChanged(this.sticker, value, position)
    }

    override fun onOffsetXChanged(alpha: Int) {
        listener?.onShadowXChanged(this.sticker, alpha)
    }

    override fun onBorderWidthChanged(alpha: Int) {
        listener?.onBorderWidthChanged(this.sticker, alpha)
    }

    /**
     * The text opacity value comes through onAlphaChanged2, while onAlphaChanged carries the
     * background alpha.
     */
    override fun onAlphaChanged2(alpha: Int) {
        listener?.onTextOpacityChanged(this.sticker, alpha)
    }

    override fun onColorSelected2(value: ColorItem?, position: Int) {
        listener?.onBorderColorChanged(this.sticker, value, position)
    }

    /**
     * Player events are passed on unchanged, because StyleChangeListener extends PlayerCallback.
     */
    override fun onPlayerReady() {
        listener?.onPlayerReady()
    }

    override fun onPlayerEnd() {
        listener?.onPlayerEnd()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            sticker: TextSticker?,
            listener: StyleChangeListener?
        ): TextStickerStyleFragment {
            // Sticker and listener are set on the instance itself before it is attached, and
            // onViewCreated and the tab clicks read them from there.
            val fragment = TextStickerStyleFragment()
            fragment.sticker = sticker
            fragment.listener = listener
            return fragment
        }
    }
}
