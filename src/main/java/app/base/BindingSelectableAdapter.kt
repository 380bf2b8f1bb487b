/*
 * Adapter base that tracks one selected row. For example, moving from 2 to 5 redraws rows 2 and 5,
 * and reselecting 5 redraws only row 5.
 */
package app.base

import androidx.recyclerview.widget.RecyclerView

abstract class BindingSelectableAdapter<VB: androidx.viewbinding.ViewBinding> : RecyclerView.Adapter<BindingViewHolder<VB>>() {
    var selectedPosition: Int = -1

    open fun notifySelectedItem(newPosition: Int, payload: String? = null) {
        val oldPosition = selectedPosition
        selectedPosition = newPosition
        if (oldPosition != newPosition) {
            notifyItemChanged(oldPosition, payload)
        }
        notifyItemChanged(newPosition, payload)
    }
}
