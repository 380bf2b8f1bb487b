/*
 * RecyclerView adapter that lists FilterItem2 entries with a thumbnail, a name, a selection
 * highlight and a featured badge. The highlighted row is tracked by selectedPosition, which is
 * seeded once from the AtomicReference at construction. Taps go through selectPosition, which
 * updates the position and reports the item to the optional listener. Two payload strings let
 * selection and badge state be refreshed without rebinding names or reloading thumbnails.
 */
package app.background

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseRecyclerAdapter
import app.theme.ThemeUtils
import app.thumbs.FilterItem2
import app.ui.binding.EvAdapterFilterBinding
import androidx.core.content.ContextCompat
import com.dallavan.musicvideomaker.common.util.GlideUtil
import com.music.slideshow.videoeditor.videomaker.R
import java.util.concurrent.atomic.AtomicReference
import story.filter.StoryFilterUtils

class FilterAdapter(
    val context: Context,
    val selectedFilter: AtomicReference<FilterItem2>,
    val filterList: List<FilterItem2>,
    val listener: ((FilterItem2) -> Unit)? = null
) : BaseRecyclerAdapter<FilterAdapter.FilterViewHolder>() {

    init {
        // If the referenced item is not in the list, indexOf gives -1, and no row starts
        // highlighted.
        selectedPosition = filterList.indexOf(selectedFilter.get())
    }

    private val PAYLOAD_VIEW_SELECTED = "com.payload.filter.view_selected"

    private val PAYLOAD_REQUIRED_VIP = "com.payload.filter.required_vip"

    /**
     * Lazy so the color is resolved at first bind, not while the adapter is constructed.
     */
    private val colorSelected by lazy { ContextCompat.getColor(context, com.music.slideshow.videoeditor.videomaker.R.color.colorAccent) }

    private val colorDefault by lazy {
        ThemeUtils.getThemeColor(
            context,
            R.attr.mainTextColor,
            Color.WHITE
        )
    }

    /**
     * Repeat taps on the current row are ignored, so the listener fires only on a change.
     * Out-of-range positions, such as -1 from an unbound holder, are dropped by getOrNull.
     */
    fun selectPosition(position: Int) {
        if (selectedPosition != position) {
            filterList.getOrNull(position)?.let { filterItem ->
                setSelectedPosition(position)
                listener?.invoke(filterItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder(EvAdapterFilterBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        filterList.getOrNull(position)?.let { item ->
            updateSelection(holder)
            bindVipBadge(holder)
            holder.binding.tvName.text = StoryFilterUtils.getDisplayName(item)
            // The no-filter entry shows a local icon, while every other item loads its thumbnail
            // URL through Glide.
            if (item == FilterItem2.NOFILTER) {
                holder.binding.imgFilter.setImageResource(R.drawable.ic_none)
            } else {
                GlideUtil.loadImage(
                    context = context,
                    url = StoryFilterUtils.getThumbnailUrl(item),
                    into = holder.binding.imgFilter
                )
            }
            // The position is read when the tap happens, not captured at bind time, so it stays
            // correct if rows shift after binding.
            holder.itemView.setOnClickListener { handleItemClick(holder, it) }
        }
    }

    /**
     * With no payloads this falls through to the full bind. Otherwise each known payload repaints
     * only its part, and any unrecognized payload is ignored.
     */
    override fun onBindViewHolder(holder: FilterViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (payload in payloads) {
                when (payload) {
                    PAYLOAD_VIEW_SELECTED -> updateSelection(holder)
                    PAYLOAD_REQUIRED_VIP -> bindVipBadge(holder)
                }
            }
        }
    }

    private fun bindVipBadge(holder: FilterViewHolder) {
        // If the holder has no bound position, getOrNull yields null, and the badge is left as it
        // was.
        filterList.getOrNull(holder.bindingAdapterPosition)?.also {
            holder.binding.iconVip.visibility = if (StoryFilterUtils.isFeatured(it)) View.VISIBLE else View.GONE
        }
    }

    private fun updateSelection(holder: FilterViewHolder) {
        val position = holder.bindingAdapterPosition
        holder.itemView.isSelected = selectedPosition == position
        holder.binding.viewSelected.visibility = if (selectedPosition != position) View.GONE else View.VISIBLE
        holder.binding.tvName.setTextColor(if (selectedPosition == position) colorSelected else colorDefault)
        holder.binding.tvName.isSelected = true
    }

    /**
     * Setting -1 matches no row. All rows are then repainted through the selection payload, and
     * the listener is not called.
     */
    fun clearSelection() {
        selectedPosition = -1
        notifyItemRangeChanged(0, itemCount, PAYLOAD_VIEW_SELECTED)
    }

    private fun handleItemClick(holder: FilterViewHolder, view: View) {
        selectPosition(holder.bindingAdapterPosition)
    }

    /**
     * Repaints only the badges of every row, for when StoryFilterUtils.isFeatured may now answer
     * differently.
     */
    fun notifyVipChanged() {
        notifyItemRangeChanged(0, itemCount, PAYLOAD_REQUIRED_VIP)
    }

    override fun getItemCount(): Int = filterList.size

    inner class FilterViewHolder(val binding: EvAdapterFilterBinding) : RecyclerView.ViewHolder(binding.rootLayout)
}

/**
 * This private extension lets the bind step call loadImage with the named arguments context, url
 * and into, and it forwards them in order.
 */
private fun GlideUtil.loadImage(context: Context?, url: String, into: android.widget.ImageView) = loadImage(context, url, into)
