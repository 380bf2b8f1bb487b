/*
 * Lists audio entries through SelectableListAdapter, handing it the items, the preselected ids and
 * the selection listener at construction, and overrides only each row's badge, numbered name and
 * icon.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.dallavan.musicvideomaker.bean.Audio
import com.music.slideshow.videoeditor.videomaker.R

  class AudioAdapter constructor(
    context: Context,
    private val audioList: List<Audio>,
    private val selectList: Set<Int>,
    private val listener: SelectableListAdapter.Listener? = null
) : SelectableListAdapter(context) {

    init {
        setItems(audioList)
        setSelectedIds(selectList)
        selectionListener = listener
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SelectableListAdapter.RootViewHolder, position: Int) {
        // The base bind runs first, so the badge and name set below override what it wrote.
        super.onBindViewHolder (holder, position)
        holder.badgeView.visibility = View.GONE
        // Rows are numbered from 1: position 0 reads "1. " followed by the name.
        holder.nameView.text = "${position + 1}. ${items[position].name}"
    }

    override fun bindIcon(holder: SelectableListAdapter.RootViewHolder) {
        holder.iconView.setImageResource(R.drawable.ic_studio_audio)
    }

    override fun getItemCount(): Int {
        // Both branches give audioList.size.
        return if (audioList.isEmpty()) 0 else audioList.size
    }
}
