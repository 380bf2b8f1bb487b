package adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.SelectableListAdapter
import app.base.BaseRecyclerAdapter
import com.dallavan.musicvideomaker.bean.BaseGalleryMedia
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.common.util.DurationFormatter
import com.bumptech.glide.Glide
import com.music.slideshow.videoeditor.videomaker.R
import java.io.File

/**
 * Rows of the studio (made videos; AudioAdapter for mp3s): thumbnail, title, size and duration,
 * a "more" button, and in select mode a tick keyed by row position (the host keeps the set).
 */
open class MediaAdapter(protected val context: Context) : BaseRecyclerAdapter<SelectableListAdapter.RootViewHolder>() {

    interface Listener {
        fun onItemClick(mediaList: List<BaseGalleryMedia>, position: Int)
        fun onItemMoreClick(ivMore: View?, mediaList: List<BaseGalleryMedia>, position: Int)
        fun onItemSelect(mediaList: List<BaseGalleryMedia>, position: Int)
    }

    private var mediaItems: List<BaseGalleryMedia> = ArrayList()
    val items: List<BaseGalleryMedia> get() = mediaItems
    private var selectedPositions: Set<Int> = HashSet()
    var selectionListener: Listener? = null
    private var selectMode = false
    private var hostClass: Class<*>? = null

    init {
        mContext = context
    }

    constructor(context: Context, videoList: ArrayList<Video>, selectList: Set<Int>) : this(context) {
        mediaItems = videoList
        selectedPositions = selectList
    }

    fun setItems(list: List<BaseGalleryMedia>) {
        mediaItems = list
    }

    fun setSelectedIds(ids: Set<Int>) {
        selectedPositions = ids
    }

    fun setAdapterListener(listener: Listener?) {
        selectionListener = listener
    }

    fun setFragmentClass(clazz: Class<*>?) {
        hostClass = clazz
    }

    /** Enters or leaves select mode; visible rows redraw their option icon. */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectable(selectable: Boolean) {
        this.selectMode = selectable
        notifyItemRangeChanged(0, itemCount, PAYLOAD_CHANGE_SELECT_MODE)
    }

    fun hasSelected(): Boolean = selectedPositions.isNotEmpty()

    fun selectItem(position: Int) {
        if (position in 0 until itemCount) notifyItemChanged(position, PAYLOAD_CHANGE_SELECT_MODE)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableListAdapter.RootViewHolder {
        val layout = if (this is SelectableListAdapter) R.layout.adapter_audio_studio else R.layout.adapter_video_studio
        return SelectableListAdapter.RootViewHolder(LayoutInflater.from(context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: SelectableListAdapter.RootViewHolder, position: Int) {
        val media = items[position]
        holder.nameView.text = media.name
        holder.badgeView.visibility = View.VISIBLE
        holder.badgeView.text = (position + 1).toString()
        holder.durationView.text = DurationFormatter.formatShortTime(media.duration)
        val file = File(media.path ?: "")
        holder.infoView.text = String.format(java.util.Locale.US, "%.1f MB", file.length() / 1048576f)
        bindIcon(holder)
        bindOption(holder)
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos < 0) return@setOnClickListener
            if (selectMode) selectionListener?.onItemSelect(items, pos) else selectionListener?.onItemClick(items, pos)
        }
        holder.optionButton.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos < 0) return@setOnClickListener
            if (selectMode) selectionListener?.onItemSelect(items, pos) else selectionListener?.onItemMoreClick(holder.optionIcon, items, pos)
        }
    }

    override fun onBindViewHolder(holder: SelectableListAdapter.RootViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) onBindViewHolder(holder, position) else bindOption(holder)
    }

    /** The video thumbnail (AudioAdapter shows a music icon instead). */
    open fun bindIcon(holder: SelectableListAdapter.RootViewHolder) {
        val media = items.getOrNull(holder.bindingAdapterPosition) ?: return
        Glide.with(context).load(media.path).into(holder.iconView)
    }

    private fun bindOption(holder: SelectableListAdapter.RootViewHolder) {
        val selected = selectedPositions.contains(holder.bindingAdapterPosition)
        holder.optionIcon.setImageResource(
            when {
                !selectMode -> R.drawable.ic_more_option
                selected -> R.drawable.ic_studio_select_on
                else -> R.drawable.ic_studio_select_off
            }
        )
    }

    companion object {
        const val PAYLOAD_CHANGE_SELECT_MODE = "PAYLOAD_CHANGE_SELECT_MODE"
    }
}
