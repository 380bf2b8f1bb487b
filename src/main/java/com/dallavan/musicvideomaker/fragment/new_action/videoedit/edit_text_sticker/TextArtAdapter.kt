/*
 * Shows a list of text-art thumbnails loaded from the app's assets with Glide and marks one row as
 * selected, keeping that row's index in the base adapter's selectedPosition. A row click moves the
 * mark, redraws the old and new rows, then reports the item to the optional listener.
 * setSelectedPosition lets the owner move the mark from outside and choose whether rows are
 * redrawn.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit.edit_text_sticker

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseRecyclerAdapter
import com.bs.tech.hsticker.text.ListTextArt
import com.bumptech.glide.Glide
import com.music.slideshow.videoeditor.videomaker.R

class TextArtAdapter(
    private val context: Context?, private val items: List<ListTextArt>, private val defaultPosition: Int,
    private val listener: OnTextArtClickListener? = null
) : BaseRecyclerAdapter<TextArtAdapter.TextArtViewHolder>() {

    /**
     * A defaultPosition outside the list leaves no row marked, because onBindViewHolder only shows
     * the marker on an exact index match.
     */
    init {
        // the highlighted item is tracked by the base adapter
        selectedPosition = defaultPosition
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TextArtViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        return TextArtViewHolder(
            layoutInflater.inflate(
                R.layout.adapter_ev_text_art,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: TextArtViewHolder,
        position: Int
    ) {
        val item = items[position]
        val thumbPath = "file:///android_asset/" + Uri.parse(item.thumb_path)
        // With a null context no thumbnail is requested for this row.
        context?.let {
            Glide.with(it).asBitmap().load(thumbPath)
                .into(holder.thumbnail)
        }
        // Only the row whose index equals selectedPosition shows the marker; every other row hides
        // it.
        holder.selectedView.visibility = if (selectedPosition == position)
            View.VISIBLE
        else
            View.GONE
        holder.itemView.setOnClickListener { holder.onClick(it) }
    }

    /**
     * With notify false only the index is stored and rows are redrawn on their next bind. With
     * notify true the old and new rows are redrawn, and the same row is redrawn just once when the
     * position has not changed.
     */
    fun setSelectedPosition(
        position: Int,
        notify: Boolean
    ) {
        val previous = selectedPosition
        selectedPosition = position
        if (notify) {
            if (previous != position) {
                notifyItemChanged(previous)
            }
            notifyItemChanged(selectedPosition)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface OnTextArtClickListener {
        fun onTextArtSelected(
            item: ListTextArt?,
            position: Int
        )
    }

    inner class TextArtViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumb)
        val selectedView: View = itemView.findViewById(R.id.view_selected)

        @SuppressLint("NonConstantResourceId")
        override fun onClick(v: View) {
            // bindingAdapterPosition is negative while the holder is not bound to a position, and
            // then the click is ignored.
            val position: Int = bindingAdapterPosition
            if (position < 0) {
                return
            }
            val item: ListTextArt = items[position]
            val previous: Int = selectedPosition
            selectedPosition = position
            // The previous index can lie outside the list, for example an initial -1, so only a
            // valid row is redrawn.
            if (previous >= 0 && previous < items.size) {
                notifyItemChanged(previous)
            }
            notifyItemChanged(position)
            // The listener is called after the redraw has been requested, so it sees
            // selectedPosition already updated.
            if (listener != null) {
                listener.onTextArtSelected(item, position)
            }
        }
    }
}
