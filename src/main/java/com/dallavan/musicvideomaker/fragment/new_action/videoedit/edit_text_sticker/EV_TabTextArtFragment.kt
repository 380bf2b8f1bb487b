/*
 * Lets the user pick a text-art style for a text sticker from a row of categories above a
 * four-column grid of styles, and reports choices through TextArtSelectionListener. Categories
 * come from the shared TextDataLoader, either at view creation or when its completion broadcast
 * arrives. setCategories puts a null "none" entry at index 0, so real categories start at 1. The
 * selected category's list_text_art is copied into textArts, which the grid adapter shares, and
 * the highlighted style is found by matching the sticker's textArt thumbnail path. Tapping "none"
 * asks the listener to clear the style without changing the category.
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
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.MediaFragment
import com.bs.tech.hsticker.text.CategoriesTextArt
import com.bs.tech.hsticker.text.ListTextArt
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker
import com.music.slideshow.videoeditor.videomaker.R
import app.ui.binding.EvTabTextArtBinding
import app.editor.TextDataLoader
import app.sticker2.TextSticker

class EV_TabTextArtFragment : MediaFragment<EvTabTextArtBinding>(),
    TextArtAdapter.OnTextArtClickListener {
    private var stickerText: TextSticker? = null
    private var listener: TextArtSelectionListener? = null
    private val categories = arrayListOf<CategoriesTextArt?>()
    /**
     * Starts at 1, the first real category, because index 0 is the none entry added by
     * setCategories.
     */
    private var selectedCategoryIndex = 1
    private val categoryAdapter: CategoryAdapter by lazy { CategoryAdapter() }
    private val textArtAdapter: TextArtAdapter by lazy {
        // The grid adapter is created on first use around textArts itself, so clearing and
        // refilling that list followed by a notify redraws it; selectedTextArtIndex is passed as
        // its value at that moment.
        TextArtAdapter(
            context,
            textArts,
            selectedTextArtIndex,
            this
        )
    }
    private val textArts = arrayListOf<ListTextArt>()
    private var selectedTextArtIndex = -1
    /**
     * Re-matches the highlight against the category shown right now only; if the sticker's art
     * belongs to another category, the index stays -1.
     */
    fun setStickerText(stickerText: TextSticker?) {
        this.stickerText = stickerText
        updateSelectedTextArtIndex()
        textArtAdapter.setSelectedPosition(selectedTextArtIndex, true)
    }

    /**
     * Called by the grid adapter; the choice goes to the listener first, then the category and art
     * names go to analytics when the category index is in range.
     */
    override fun onTextArtSelected(art: ListTextArt?, position: Int) {
        listener?.onTextArtSelected(stickerText, art, position)
        if (selectedCategoryIndex in 0 until categories.size) {
            val category = categories[selectedCategoryIndex]!!
            AnalyticsTracker.logTextClicked(category.category_name, art!!.name)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclers()
        registerReceiverAndLoad()
    }

    override fun onDestroyView() {
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(loadReceiver)
        }
        super.onDestroyView()
    }

    /**
     * On loader completion the categories are rebuilt from the loader's categoryArts.
     */
    var loadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == null) return
            when (intent.action) {
                "NOTIFICATION_LOAD_TEXT_DATA_COMPLETE" -> {
                    setCategories(TextDataLoader.getInstance().categoryArts)
                }
            }
        }
    }

    private fun setupRecyclers() {
        binding.rvCategory.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvCategory.adapter = categoryAdapter
        textArtAdapter.setRecyclerView(binding.rvArt)
        // Four columns, so ten styles fill three rows.
        binding.rvArt.layoutManager = GridLayoutManager(context, 4)
        binding.rvArt.adapter = textArtAdapter
    }

    private fun registerReceiverAndLoad() {
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(
                loadReceiver,
                IntentFilter("NOTIFICATION_LOAD_TEXT_DATA_COMPLETE")
            )
        }
        // Wait while the shared loader is busy; its completion broadcast loads the categories.
        if (TextDataLoader.getInstance().isLoading) return
        setCategories(TextDataLoader.getInstance().categoryArts)
    }

    private fun updateSelectedTextArtIndex() {
        selectedTextArtIndex = -1
        // Stays -1 when the grid is empty, there is no sticker, or the sticker has no text art;
        // otherwise the first item whose thumb_path matches, ignoring case, is chosen.
        if (textArts.size <= 0) return
        val stickerText = stickerText ?: return
        val textArt = stickerText.textArt ?: return
        for (i in textArts.indices) {
            if (textArt.thumb_path.equals(textArts[i].thumb_path,true)) {
                selectedTextArtIndex = i
                break
            }
        }
    }

    internal inner class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
        inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
            View.OnClickListener {
            val titleView: TextView = itemView.findViewById(R.id.tv_name)
            val noneView: View = itemView.findViewById(R.id.btn_none)

            @SuppressLint("NotifyDataSetChanged")
            override fun onClick(view: View) {
                // A negative position means the holder is no longer bound, so the tap is dropped.
                val adapterPos = bindingAdapterPosition
                if (adapterPos < 0) return
                // Only real categories move the highlight, and both the old and the new row are
                // redrawn; for example, going from 1 to 3 refreshes rows 1 and 3.
                if (adapterPos in 1 until itemCount) {
                    val previous = selectedCategoryIndex
                    selectedCategoryIndex = adapterPos
                    if (previous != adapterPos) {
                        notifyItemChanged(previous)
                    }
                    notifyItemChanged(adapterPos)
                }
                // Tapping none keeps the category and textArts as they were and only asks the
                // listener to clear; any other tap reloads textArts from the newly selected
                // category.
                if (adapterPos == 0) listener?.onClearSelected(stickerText) else {
                    textArts.clear()
                    if (selectedCategoryIndex in 1 until categories.size) {
                        val category =
                            categories[selectedCategoryIndex]
                        textArts.addAll(category!!.list_text_art)
                    }
                }
                updateSelectedTextArtIndex()
                binding.rvArt.scrollToPosition(0)
                // The second argument is true only for the none tap, and the full grid refresh
                // runs only when textArts was rebuilt.
                textArtAdapter.setSelectedPosition(selectedTextArtIndex, adapterPos == 0)
                if (adapterPos != 0) textArtAdapter.notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): CategoryViewHolder {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(
                R.layout.adapter_ev_text_category, viewGroup, false
            )
            return CategoryViewHolder(view)
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            val category = categories[position]
            // Row 0, or a null entry, shows the none button instead of a title; the selected state
            // is set only on titled rows.
            if (category == null || position <= 0) {
                holder.noneView.visibility = View.VISIBLE
                holder.titleView.visibility = View.GONE
            } else {
                holder.noneView.visibility = View.GONE
                holder.titleView.visibility = View.VISIBLE
                holder.titleView.text = category.category_name
                holder.itemView.isSelected = selectedCategoryIndex == position
            }
            holder.itemView.setOnClickListener { view -> holder.onClick(view) }
        }

        override fun getItemCount(): Int {
            return categories.size
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCategories(categories: List<CategoriesTextArt?>?) {
        // Three loaded categories become [null, A, B, C], and with selectedCategoryIndex 1 the
        // grid shows A's styles. An empty list leaves just [null] and an empty grid.
        if (categories == null) return
        this.categories.clear()
        this.categories.addAll(categories)
        // index 0 holds the "none" entry
        this.categories.add(0, null)
        textArts.clear()
        if (selectedCategoryIndex in 1 until this.categories.size) {
            val category =
                this.categories[selectedCategoryIndex]
            textArts.addAll(category!!.list_text_art)
        }
        updateSelectedTextArtIndex()
        // The index is recomputed before both adapters are told that everything changed.
        textArtAdapter.setSelectedPosition(selectedTextArtIndex, false)
        textArtAdapter.notifyDataSetChanged()
        categoryAdapter.notifyDataSetChanged()
    }

    override fun createBinding(
        inflate: LayoutInflater,
        parent: ViewGroup?
    ): EvTabTextArtBinding {
        return EvTabTextArtBinding.inflate(inflate)
    }

    interface TextArtSelectionListener {
        fun onClearSelected(stickerText: TextSticker?)
        fun onTextArtSelected(
            stickerText: TextSticker?,
            art: ListTextArt?,
            position: Int
        )
    }

    companion object {
        /**
         * Sets the sticker and listener on a new instance; setupRecyclers and the first
         * setCategories read them once the view is created.
         */
        @JvmStatic
        fun newInstance(
            stickerText: TextSticker?,
            listener: TextArtSelectionListener?
        ): EV_TabTextArtFragment {
            val frag = EV_TabTextArtFragment()
            frag.stickerText = stickerText
            frag.listener = listener
            return frag
        }
    }
}
