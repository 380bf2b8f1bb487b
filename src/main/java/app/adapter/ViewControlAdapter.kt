/*
 * Shows a fixed array of control items as icon-and-label cells and collapses hidden items to zero
 * width. When selectable is true, it highlights the cell at selectedPosition. Each visible cell's
 * view id is set to the item's identifier, and taps go to the listener lambda with that view and
 * the bound position.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.background.ViewControlItem
import app.base.BaseRecyclerAdapter
import com.music.slideshow.videoeditor.videomaker.R

open class ViewControlAdapter(
    val context: Context,
    val controlList: Array<ViewControlItem>,
    var selectable: Boolean,
    val listener: (view: View, position: Int) -> Unit,
) : BaseRecyclerAdapter<ViewControlAdapter.ViewControlHolder>() {

    init {
        // Starts with the first control marked as selected.
        selectedPosition = 0
    }

    override fun getItemCount(): Int = controlList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewControlHolder {
        return ViewControlHolder(LayoutInflater.from(context).inflate(R.layout.adapter_view_control, parent, false))
    }

    override fun onBindViewHolder(holder: ViewControlHolder, position: Int) {
        if (position in 0 until itemCount) {

            // Hidden controls collapse to zero width
            if (controlList[position].isHidden) {
                // Sets the width to zero and returns before the id, text, icon and click listener
                // are set.
                val layoutParams = holder.itemView.layoutParams
                layoutParams.width = 0
                holder.itemView.layoutParams = layoutParams
                holder.itemView.requestLayout()
                return
            }

            // A recycled holder may still carry the collapsed width of a hidden control.
            if (holder.itemView.layoutParams.width != holder.defaultWidth) {
                val layoutParams = holder.itemView.layoutParams
                layoutParams.width = holder.defaultWidth
                holder.itemView.layoutParams = layoutParams
            }

            // Lets the listener tell controls apart by the clicked view's id.
            holder.itemView.id = controlList[position].identifier
            holder.name.setText(controlList[position].nameResId)
            holder.thumbnail.setImageResource(controlList[position].iconResId)
            if (selectable) {
                // Highlights only the cell whose position equals selectedPosition.
                holder.itemView.isSelected = (selectedPosition == position)
            }

            holder.itemView.setOnClickListener {
                // Uses the position captured at bind time, which holds because controlList is a
                // fixed array.
                listener.invoke(holder.itemView, position)
            }
        }
    }

    inner class ViewControlHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var thumbnail: ImageView = itemView.findViewById(R.id.iv_control_thumb)
        var name: TextView = itemView.findViewById(R.id.tv_control_name)
        /**
         * Captured from the inflated layout before any bind collapses it, so it can restore the
         * width later.
         */
        val defaultWidth: Int = itemView.layoutParams.width
    }
}
