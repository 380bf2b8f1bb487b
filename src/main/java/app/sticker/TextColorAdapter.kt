/*
 * Lists text color swatches, each drawn as a gradient, and tracks one selected entry in the
 * inherited selectedPosition. When showNone is true, position 0 is a "none" entry with its own
 * icon, and it never shows the selection marker. A tap only reports the tapped position to
 * onColorSelected. The highlight moves only when the caller invokes setSelectedPosition or
 * selectPosition. Those calls rebind the old and new rows with payloadSelected, so the payload
 * bind refreshes just the selection visuals.
 */
package app.sticker

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseRecyclerAdapter
import app.sticker.util.GradientHelper
import com.bs.tech.hsticker.text.ColorItem
import com.music.slideshow.videoeditor.videomaker.R

class TextColorAdapter(private val context: Context?,
                       private val colors: List<ColorItem>,
                       private val initialPosition: Int,
                       private val showNone: Boolean,
                       private val onColorSelected: (index: Int) -> Unit
) : BaseRecyclerAdapter<TextColorAdapter.ColorViewHolder>() {
    companion object {
        /**
         * Payload for a rebind that updates only the selection visuals, not the swatch image.
         */
        const val payloadSelected = "PAYLOAD_UPDATE_VIEW_SELECTED"
    }

    init {
        selectedPosition = initialPosition
    }


    /**
     * Rebinds the affected rows through the payload path. For example, moving from 3 to 5 notifies
     * both 3 and 5, while reselecting 5 notifies 5 once.
     */
    override fun setSelectedPosition(position: Int) {
        val oldPosition = selectedPosition
        selectedPosition = position
        if (oldPosition != position) {
            notifyItemChanged(oldPosition, payloadSelected)
        }
        notifyItemChanged(selectedPosition, payloadSelected)
    }

    override fun onBindViewHolder(holder: ColorViewHolder, absolutePosition: Int) {
        // The cover is reset first because holders are recycled and the none row hides it.
        holder.cover.visibility = View.VISIBLE
        if (showNone && absolutePosition == 0) {
            holder.iconView.setImageResource(R.drawable.ic_background_none_selector)
            holder.cover.visibility = View.GONE
        } else {
            // colors is indexed by adapter position directly, so with showNone the entry at index
            // 0 is never drawn.
            val item = colors[absolutePosition]
            if (item != null) {
                holder.iconView.setImageDrawable(GradientDrawable(GradientHelper.getOrientation(item.type), item.colors))
            }
        }
        if (showNone) {
            holder.selectedView.visibility =
                if (absolutePosition == 0 || selectedPosition != absolutePosition) View.GONE else View.VISIBLE
        } else {
            holder.selectedView.visibility =
                if (selectedPosition != absolutePosition) View.GONE else View.VISIBLE
        }
        // For a selected none row, isSelected is still true even though its marker is hidden.
        // updateSelectionStyle reads this flag.
        holder.itemView.isSelected = selectedPosition == absolutePosition
        updateSelectionStyle(holder)
        holder.itemView.setOnClickListener {
            // The position is read at click time rather than captured at bind time, so it stays
            // current after rows move.
            onColorSelected(holder.bindingAdapterPosition)
        }
    }

    override fun onBindViewHolder(
        holder: ColorViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload a full rebind is needed, so the call goes through the superclass path.
        // Payloads other than payloadSelected are ignored.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        for (payload in payloads) {
            when (payload) {
                payloadSelected -> {
                    if (showNone) {
                        holder.selectedView.visibility =
                            if (position == 0 || selectedPosition != position) View.GONE else View.VISIBLE
                    } else {
                        holder.selectedView.visibility =
                            if (selectedPosition != position) View.GONE else View.VISIBLE
                    }
                    holder.itemView.isSelected = position == selectedPosition
                    updateSelectionStyle(holder)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val v = LayoutInflater.from(context).inflate(
            R.layout.adapter_ev_text_color,
            parent, false
        )
        return ColorViewHolder(v)
    }

    inner class ColorViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var iconView: ImageView = v.findViewById(R.id.iv_background)
        var selectedView: View = v.findViewById(R.id.view_selected)
        var cover: View = v.findViewById(R.id.cover)

    }

    private fun updateSelectionStyle(holder: ColorViewHolder) {
        // Unselected rows and the none row go to the start state with no padding. A selected color
        // row goes to the end state, inset by the _2sdp dimension. MotionLayout is a
        // ConstraintLayout, so a MotionLayout row gets both the transition and the padding change.
        if (!holder.itemView.isSelected || (showNone && holder.bindingAdapterPosition == 0)) {
            (holder.itemView as? MotionLayout)?.transitionToStart()
            if (holder.itemView is ConstraintLayout) {
                holder.iconView.setPadding(0,0,0,0)
            }
        } else {
            (holder.itemView as? MotionLayout)?.transitionToEnd()
            if (holder.itemView is ConstraintLayout) {
                val padding = context?.resources?.getDimensionPixelSize(R.dimen._2sdp)
                // Without a context no padding is set, so the icon keeps whatever inset it already
                // had.
                if (padding != null) {
                    holder.iconView.setPadding(padding, padding, padding, padding)
                }
            }
        }
    }

    fun selectPosition(position: Int, notify: Boolean) {
        if (notify) {
            setSelectedPosition(position)
        } else {
            // Only the field changes. Visible rows keep their old markers until they are next
            // bound.
            selectedPosition = position
        }
    }

    override fun getItemCount(): Int {
        return colors.size
    }
}
