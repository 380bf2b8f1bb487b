/*
 * Turns the control row whose name resource is control_scale into a fill-mode toggle instead of a
 * selectable item, and leaves every other row to ViewControlAdapter. The toggle's label and icon
 * are read from the shared AtomicReference each time it binds. After the reference changes,
 * calling setSelectedPosition for that row redraws it.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit

import android.content.Context
import android.view.View

import app.adapter.ViewControlAdapter
import app.background.ViewControlItem

import com.daasuu.gpuv.composer.FillMode
import com.music.slideshow.videoeditor.videomaker.R

import java.util.concurrent.atomic.AtomicReference

class FillModeAdapter(
    context: Context,
    private val currentFillMode: AtomicReference<FillMode>,
    items: Array<ViewControlItem>,
    canChangePosition: Boolean,
    listener: ((view: View, position: Int) -> Unit)
) : ViewControlAdapter(context, items, canChangePosition, listener) {

    companion object {
        private val ViewControlItem.isScaleItem: Boolean
            get() = this.nameResId == R.string.control_scale
    }

    /**
     * For the scale row this rebinds only that row and leaves the current selection where it was.
     * Other rows use the base selection logic.
     */
    override fun setSelectedPosition(currentPos: Int) {
        if (controlList[currentPos].isScaleItem) {
            notifyItemChanged(currentPos)
            return
        }
        super.setSelectedPosition(currentPos)
    }

    override fun onBindViewHolder(holder: ViewControlAdapter.ViewControlHolder, position: Int) {
        val item = controlList[holder.absoluteAdapterPosition]
        if (item.isScaleItem) {
            // The scale row shows a state, not a choice, so it is always drawn unselected, even in
            // a recycled holder that was selected before.
            holder.itemView.isSelected = false
            // PRESERVE_ASPECT_CROP shows the crop text and icon. Any other mode, including null,
            // shows fit.
            holder.name.text = context.getString(if (currentFillMode.get() == FillMode.PRESERVE_ASPECT_CROP) R.string.fill_mode_crop else R.string.fill_mode_fit)
            holder.thumbnail.setImageResource(if (currentFillMode.get() == FillMode.PRESERVE_ASPECT_CROP) R.drawable.ic_fill_mode_crop else R.drawable.ic_fill_mode_fit)
            // The click goes straight to the listener, with no selection change, so the listener
            // decides what a tap on the toggle means.
            holder.itemView.setOnClickListener { listener(holder.itemView, position) }
            return
        }
        super.onBindViewHolder(holder, position)
    }
}
