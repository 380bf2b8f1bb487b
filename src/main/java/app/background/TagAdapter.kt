/*
 * Shows music tags as selectable labels, with the first tag selected at the start. Tapping another
 * tag calls onTagClickListener with its position and raw tag string, then moves the selection and
 * fully rebinds the old and new rows.
 */
package app.background

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseRecyclerAdapter
import com.dallavan.musicvideomaker.common.util.MediaFiles
import com.music.slideshow.videoeditor.videomaker.R

class TagAdapter(val mContext: Context, private val mListTags: List<String>, private val onTagClickListener: (Int, String) -> Unit): BaseRecyclerAdapter<TagAdapter.TagViewHolder>() {

    init {
        // make the first item selected by default
        selectedPosition = 0
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = mListTags[position]
        // The label shown comes from MediaFiles.getMusicTagName, but the callback receives the raw
        // tag string.
        holder.tagView.text = MediaFiles.getMusicTagName(mContext, tag)
        holder.itemView.setOnClickListener {
            // Tapping the selected tag does nothing; the callback runs before selectedPosition
            // changes, so the old selection is still in place during it.
            if (selectedPosition == holder.absoluteAdapterPosition) return@setOnClickListener
            onTagClickListener.invoke(holder.absoluteAdapterPosition, tag)
            val old = selectedPosition
            selectedPosition = holder.absoluteAdapterPosition
            notifyItemChanged(old)
            notifyItemChanged(selectedPosition)
        }
        // Reset on every full bind, so a recycled row never keeps another row's selected state.
        holder.itemView.isSelected = holder.absoluteAdapterPosition == selectedPosition
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_music_tag, parent, false)
        return TagViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mListTags.size
    }

    inner class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tagView: TextView = view.findViewById(R.id.tv_tag)
    }
}
