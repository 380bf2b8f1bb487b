/*
 * Shows background choices as image tiles, each drawn from its BackgroundComposer mode: the none
 * icon, a solid colour, or a linear gradient. A tap only reports the tapped position to the
 * listener. The adapter never moves the selection itself; setSelectedPosition does that and
 * refreshes the old and new tiles with a payload, so only the selection visuals and corner shapes
 * are redrawn. An unselected tile rounds only the outer corners of the first and last items, and
 * the selected tile rounds all four corners.
 */
package app.background

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.background2.BackgroundComposer
import app.base.BaseRecyclerAdapter
import app.media.GradientPresets
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.music.slideshow.videoeditor.videomaker.R

class BackgroundAdapter(private val context: Context,private val backgroundModels: List<BackgroundComposer>, private val listener: (Int) -> Unit) :
    BaseRecyclerAdapter<BackgroundAdapter.BackgroundViewHolder>() {
    companion object {
        /**
         * Marker recognised by the payload bind to redo only the selection state and shape,
         * leaving the image alone.
         */
        const val PAYLOAD_UPDATE_VIEW_SELECTED = "PAYLOAD_UPDATE_VIEW_SELECTED"
    }

    /**
     * Resolved from resources on first use, then reused by every bind.
     */
    private val cornerRadius: Float by lazy { context.resources.getDimension(R.dimen._8sdp) }

    inner class BackgroundViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ShapeableImageView = view.findViewById<ShapeableImageView>(R.id.iv_background)
        var selectedView: ShapeableImageView = view.findViewById<ShapeableImageView>(R.id.view_selected)
        var bottomView: View = view.findViewById<View>(R.id.bottomView)
    }

    /**
     * For a move from 2 to 5, items 2 and 5 are refreshed; calling again with 5 refreshes only
     * item 5, because the old-position notify is skipped to avoid a duplicate.
     */
    override fun setSelectedPosition(position: Int) {
        val oldPosition = selectedPosition
        selectedPosition = position

        if (oldPosition != position) {
            notifyItemChanged(oldPosition, PAYLOAD_UPDATE_VIEW_SELECTED)
        }
        notifyItemChanged(selectedPosition, PAYLOAD_UPDATE_VIEW_SELECTED)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundViewHolder {
        val viewHolder = LayoutInflater.from(parent.context).inflate(R.layout.adapter_ev_background, parent, false)
        return BackgroundViewHolder(viewHolder)
    }

    override fun onBindViewHolder(holder: BackgroundViewHolder, position: Int) {
        // Guards the list lookup against positions outside backgroundModels.
        if (position in 0 until itemCount) {
            val background = backgroundModels[position]
            when (background.mode) {
                BackgroundComposer.BackgroundMode.NONE -> {
                    holder.imageView.setImageResource(R.drawable.ic_ev_background_none_selector)
                }

                BackgroundComposer.BackgroundMode.COLOR -> {
                    // Both stops are colorFrom, so the gradient type draws one flat colour.
                    val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(background.colorFrom, background.colorFrom))
                    holder.imageView.setImageDrawable(gradientDrawable)
                }

                BackgroundComposer.BackgroundMode.LINEAR_GRADIENT -> {
                    // When colorItem is null, nothing is set on the image.
                    background.colorItem?.let {
                        // The item's alpha value is used as the ordinal for
                        // GradientPresets.orientationFromOrdinal.
                        val orientation =GradientPresets.orientationFromOrdinal(it.alpha)
                        val gradientDrawable = GradientDrawable(orientation, it.colors)
                        holder.imageView.setImageDrawable(gradientDrawable)
                    }
                }

                else -> {}
            }

            // updateShapeAppearance reads bindingAdapterPosition rather than the position
            // argument.
            updateShapeAppearance(holder)

            holder.itemView.isSelected = (selectedPosition == position)
            holder.selectedView.visibility = if (selectedPosition == position) View.VISIBLE else View.GONE
            holder.bottomView.visibility = if (selectedPosition == position) View.VISIBLE else View.GONE

            // Set on click listener to the item
            holder.itemView.setOnClickListener {
                // The position is read when the tap happens, so it reflects moves made after
                // binding.
                onItemClick(holder)
            }
        }
    }

    /**
     * Empty payloads go to the superclass handler. Otherwise only PAYLOAD_UPDATE_VIEW_SELECTED is
     * acted on and other payloads are ignored.
     */
    override fun onBindViewHolder(holder: BackgroundViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {

            for (payload in payloads) {
                when (payload) {
                    PAYLOAD_UPDATE_VIEW_SELECTED -> {
                        holder.itemView.isSelected = (position == selectedPosition)
                        holder.selectedView.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
                        holder.bottomView.visibility = if (selectedPosition == position) View.VISIBLE else View.GONE

                        updateShapeAppearance(holder)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return backgroundModels.size
    }

    /**
     * Taps on the tile that is already selected are dropped, so the listener sees only changes of
     * selection.
     */
    private fun onItemClick(holder: BackgroundViewHolder) {
        if (holder.bindingAdapterPosition == selectedPosition) return
        listener.invoke(holder.bindingAdapterPosition)
    }

    /**
     * With 4 items, unselected position 0 rounds its left corners, position 3 rounds its right
     * corners, and positions 1 and 2 stay square. With a single item, position 0 is both first and
     * last, so all four corners are rounded.
     */
    private fun updateShapeAppearance(holder: BackgroundViewHolder) {
        val position = holder.bindingAdapterPosition
        if (selectedPosition == position) {
            // Full corners
            holder.imageView.shapeAppearanceModel =
                holder.imageView.shapeAppearanceModel.toBuilder().setAllCornerSizes(cornerRadius).build()
        } else {
            // Single corners
            holder.imageView.shapeAppearanceModel =
                holder.imageView.shapeAppearanceModel.toBuilder().setTopLeftCorner(CornerFamily.ROUNDED, if (position == 0) cornerRadius else 0f)
                    .setBottomLeftCorner(CornerFamily.ROUNDED, if (position == 0) cornerRadius else 0f)
                    .setTopRightCorner(CornerFamily.ROUNDED, if (position == itemCount - 1) cornerRadius else 0f)
                    .setBottomRightCorner(CornerFamily.ROUNDED, if (position == itemCount - 1) cornerRadius else 0f).build()
        }
    }
}
