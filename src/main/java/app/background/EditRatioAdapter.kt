/*
 * Shows a row of video aspect-ratio choices, each drawn as a preview box shaped to its ratio, with
 * a name and a selection marker. A tap on an unselected item moves the selection and reports the
 * index and VideoRatio to the optional VideoEditListener. Selection changes are posted with
 * SELECTED_PAYLOAD, so the payload bind refreshes only the marker and the selected state and skips
 * the full bind that reshapes the preview.
 */
package app.background

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseRecyclerAdapter
import app.media.EffectLabelProvider
import app.util.BitmapUtil
import com.dallavan.musicvideomaker.common.util.DurationFormatter
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.VideoEditListener
import com.daasuu.gpuv.player.ScaleUtils
import com.daasuu.gpuv.player.VideoRatio
import com.music.slideshow.videoeditor.videomaker.R
import java.util.Locale

class EditRatioAdapter(val context: Context, private val listRatios: List<VideoRatio>, var listener: VideoEditListener? = null): BaseRecyclerAdapter<EditRatioAdapter.RatioViewHolder>() {

    companion object {
        /**
         * Marker passed to notifyItemChanged; the payload bind matches it by equality to run a
         * selection-only refresh.
         */
        const val SELECTED_PAYLOAD = "PAYLOAD_UPDATE_VIEW_SELECTED"
    }

    init {
        // update selected item to the first position
        selectedPosition = 0
    }

    /**
     * The new row is always notified, even when it equals the old one; the old row is notified
     * only when it differs.
     */
    override fun setSelectedPosition(selectedPosition: Int) {
        val old = this.selectedPosition
        this.selectedPosition = selectedPosition
        if (old != this.selectedPosition) notifyItemChanged(old, SELECTED_PAYLOAD)
        notifyItemChanged(this.selectedPosition, SELECTED_PAYLOAD)
    }

    fun updateRatioLabel(holder: RatioViewHolder) {
        holder.run {

            // Reads the holder's bindingAdapterPosition rather than a passed index, so the holder
            // must already be bound to a valid position in listRatios.
            val ratio = listRatios[bindingAdapterPosition]
            // Builds a ConstraintLayout ratio string from the pair truncated to Int, e.g. a pair
            // of 16.0 and 9.0 gives "16:9"; Locale.US keeps the digits ASCII.
            val ratioStr = String.format(Locale.US, "%d:%d", ScaleUtils.getRatioPair(ratio).first.toInt(), ScaleUtils.getRatioPair(ratio).second.toInt())

            (previewView.layoutParams as ConstraintLayout.LayoutParams).run {
                val margin = context.resources.getDimensionPixelSize(R.dimen._5sdp)

                // A zero dimension leaves the existing margins untouched.
                if (margin != 0) {
                    marginStart = margin
                    marginEnd = margin
                }

                dimensionRatio = ratioStr
                previewView.layoutParams = this
            }

            previewView.requestLayout()

        }
    }

    override fun onBindViewHolder(holder: RatioViewHolder, position: Int) {
        // Out-of-range positions and missing entries bind nothing and leave the recycled view as
        // it was.
        if (position in (0 until itemCount)) {
            val ratio = listRatios.getOrNull(position) ?: return
            updateRatioLabel(holder)

            holder.selectedView.visibility = if (selectedPosition != position) View.INVISIBLE else View.VISIBLE
            holder.nameView.text = EffectLabelProvider.getRatioName(ratio)
            holder.itemView.isSelected = selectedPosition == holder.absoluteAdapterPosition
            holder.itemView.setOnClickListener {
                // Taps flagged by DurationFormatter.isRapidClick are dropped, and a tap on the
                // already selected item does nothing.
                if (DurationFormatter.isRapidClick()) return@setOnClickListener
                if (selectedPosition != holder.absoluteAdapterPosition) {
                    setSelectedPosition(position)
                    listener?.onRatio(holder.absoluteAdapterPosition, ratio)
                }
            }
        }
    }
    // use payload to update item selected, rebind the whole item whenever item selection changed is not performant
    override fun onBindViewHolder(holder: RatioViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list falls back to the full bind; a non-empty one leaves the preview
        // and name exactly as they were last bound.
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads) else {
            payloads.forEach {
                if (it == SELECTED_PAYLOAD) {
                    holder.itemView.isSelected = selectedPosition == position
                    holder.selectedView.visibility = if (selectedPosition != position) View.INVISIBLE else View.VISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatioViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_edit_ratio, parent, false)
        return RatioViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listRatios.size
    }

    inner class RatioViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var previewView: ImageView = view.findViewById(R.id.preview_ratio)
        var nameView: TextView = view.findViewById(R.id.ratio_name)
        var selectedView: View = view.findViewById(R.id.view_selected)
    }
}
