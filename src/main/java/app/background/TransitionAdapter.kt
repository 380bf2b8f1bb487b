package app.background

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseRecyclerAdapter
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.media.EffectLabelProvider
import com.dallavan.musicvideomaker.common.util.DurationFormatter
import com.dallavan.musicvideomaker.common.util.GlideUtil
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.VideoEditListener
import com.bumptech.glide.Priority
import com.music.slideshow.videoeditor.videomaker.R
import gpuv.utils.GSEffectUtils
import gpuv.utils.GSEffectUtils.FilterType

/**
 * RecyclerView adapter listing transition effects as a thumbnail and a name. The row at position 0
 * shows a none icon, and other rows load an asset thumbnail looked up by their list position.
 * selectedPosition starts at 0. The overridden setSelectedPosition notifies the old and new rows
 * with a payload, and the payload bind repaints only the highlight. A tap that passes the
 * rapid-click filter and picks a new row moves the selection, then hands the position and effect
 * to VideoEditListener.setOption.
 */
class TransitionAdapter(
    val context: Context,
    private val effects: List<FilterType>,
    private var listener: VideoEditListener? = null
) : BaseRecyclerAdapter<TransitionAdapter.TransitionViewHolder>() {

    /**
     * Thumbnails skip Glide's memory cache but are kept in the disk cache, and they load at
     * immediate priority.
     */
    private val requestOptions = RequestOptions()
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(Priority.IMMEDIATE)

    init {
        // The first effect is highlighted before any tap.
        selectedPosition = 0
    }

    /**
     * Example: moving from 2 to 5 notifies rows 2 and 5 with the selection payload, so both redraw
     * only their highlight. When the position does not change, that row alone is notified.
     */
    override fun setSelectedPosition(position: Int) {
        val oldPosition = selectedPosition
        this.selectedPosition = position
        if (oldPosition != position) {
            notifyItemChanged(oldPosition, PAYLOAD_VIEW_SELECTED)
        }
        notifyItemChanged(selectedPosition, PAYLOAD_VIEW_SELECTED)
    }

    override fun onBindViewHolder(holder: TransitionViewHolder, position: Int) {
        if (position >= 0 && position < itemCount) {
            val data = effects[position]
            if (holder.absoluteAdapterPosition == 0){
                holder.thumbnail.setImageResource(R.drawable.ic_none)
            } else {
                GlideUtil.loadImageWithOptions(
                    context = context,
                    options = requestOptions,
                    path = GSEffectUtils.getAssetUrlById(position),
                    view = holder.thumbnail
                )
            }
            updateVipBadge(holder)
            holder.selectedView.visibility = if (selectedPosition == position) View.VISIBLE else View.INVISIBLE
            holder.nameText.text = EffectLabelProvider.getEffectName(context, data)
            holder.itemView.isSelected = selectedPosition == holder.absoluteAdapterPosition
            // The listener captures position and data at bind time, while the checks below read
            // absoluteAdapterPosition at tap time.
            holder.itemView.setOnClickListener {
                // Ignore taps that follow each other too quickly
                if (!DurationFormatter.isRapidClick()) {
                    // Tapping the already-selected row does nothing, so setOption is not re-sent.
                    if (selectedPosition != holder.absoluteAdapterPosition) {
                        setSelectedPosition(position)
                        listener?.setOption(holder.absoluteAdapterPosition, data)
                    }
                }
            }
        }
    }

    /**
     * Only PAYLOAD_VIEW_SELECTED is handled here. Any other non-empty payload leaves the row as it
     * was.
     */
    override fun onBindViewHolder(holder: TransitionViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (payload in payloads) {
                if (payload == PAYLOAD_VIEW_SELECTED){
                    holder.itemView.isSelected = selectedPosition == position
                    holder.selectedView.visibility = if(selectedPosition != position) View.INVISIBLE else View.VISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransitionViewHolder {
        return TransitionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_transition_v2, parent, false))
    }

    /**
     * Shows the badge when isLockedId is true for the holder's currently bound position.
     */
    fun updateVipBadge(holder: TransitionViewHolder){
        holder.vipBadge.visibility = if (isLockedId(holder.bindingAdapterPosition)) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int = effects.size
    companion object{
        /**
         * Payload key for selection-only repaints, shared by setSelectedPosition and the payload
         * bind.
         */
        const val PAYLOAD_VIEW_SELECTED = "PAYLOAD_UPDATE_VIEW_SELECTED"
    }

    /**
     * Child views are looked up once per holder and reused on every bind.
     */
    inner class TransitionViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        var thumbnail: ImageView = itemView.findViewById(R.id.img_transition)
        var nameText: TextView = itemView.findViewById(R.id.tv_name)
        var selectedView: View = itemView.findViewById(R.id.view_selected)
        var vipBadge: View = itemView.findViewById(R.id.iv_vip)
    }
}
