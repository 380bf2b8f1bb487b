package adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.adapter.SelectableListAdapter
import app.adapter.VideoStudioAdapter
import app.base.BaseRecyclerAdapter
import com.dallavan.musicvideomaker.bean.BaseGalleryMedia
import com.dallavan.musicvideomaker.bean.Video

/**
 * The studio's list (made videos; AudioAdapter for mp3s) under the names its callers use. The rows
 * are VideoStudioAdapter's: this hands it the list, the host's selected set (by reference), the
 * listener and the host class, and forwards creating and binding rows to it. It does not extend
 * it, because AudioAdapter keeps a `listener` of its own that would hide VideoStudioAdapter's.
 */
open class MediaAdapter(context: Context) : BaseRecyclerAdapter<SelectableListAdapter.RootViewHolder>() {

    /** VideoStudioAdapter's listener under the callers' names: its option button is "more". */
    interface Listener : VideoStudioAdapter.ActionListener {
        fun onItemMoreClick(ivMore: View?, mediaList: List<BaseGalleryMedia>, position: Int)

        override fun onOptionClick(anchor: View?, mediaList: List<BaseGalleryMedia>, position: Int) =
            onItemMoreClick(anchor, mediaList, position)
    }

    private val rows = object : VideoStudioAdapter(context) {
        override fun loadThumbnail(holder: VideoViewHolder) = bindIcon(holder)

        fun loadVideoThumbnail(holder: VideoViewHolder) = super.loadThumbnail(holder)
    }

    val items: List<BaseGalleryMedia> get() = rows.mediaList

    var selectionListener: Listener? = null
        set(value) {
            field = value
            rows.withListener(value)
        }

    init {
        mContext = context
    }

    constructor(context: Context, videoList: ArrayList<Video>, selectList: Set<Int>) : this(context) {
        setItems(videoList)
        setSelectedIds(selectList)
    }

    fun setItems(list: List<BaseGalleryMedia>) {
        rows.mediaList = list
    }

    /** The host adds and removes positions in this same set, then redraws the row. */
    fun setSelectedIds(ids: Set<Int>) {
        rows.selectedPositions = ids as MutableSet<Int>
    }

    fun setAdapterListener(listener: Listener?) {
        selectionListener = listener
    }

    fun setFragmentClass(clazz: Class<*>?) {
        rows.withActivityClass(clazz)
    }

    /** Only the flag: the host then notifies the rows with PAYLOAD_CHANGE_SELECT_MODE. */
    fun setSelectable(selectable: Boolean) {
        rows.updateSelectMode(selectable)
    }

    fun hasSelected(): Boolean = rows.selectedPositions.isNotEmpty()

    /** Plays the row's tick after the host toggled its position. */
    fun selectItem(position: Int) {
        if (position in 0 until itemCount) notifyItemChanged(position, VideoStudioAdapter.PAYLOAD_SELECT_ITEM)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = rows.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableListAdapter.RootViewHolder =
        rows.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: SelectableListAdapter.RootViewHolder, position: Int) {
        rows.onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: SelectableListAdapter.RootViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) onBindViewHolder(holder, position) else rows.onBindViewHolder(holder, position, payloads)
    }

    /** The video thumbnail (AudioAdapter shows a music icon instead). */
    open fun bindIcon(holder: SelectableListAdapter.RootViewHolder) {
        rows.loadVideoThumbnail(holder)
    }
}
