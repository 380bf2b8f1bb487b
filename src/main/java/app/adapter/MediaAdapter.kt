/*
 * Shows the selected gallery media as a reorderable list of thumbnails; video and audio entries
 * also show their duration and a two-digit position index. A long press, caught by
 * MediaLongPressListener, calls startDrag on the ItemMoveListener set through setMoveListener.
 * onItemMove, the ItemTouchMoveListener entry point, swaps entries in mediaList, notifies the move
 * and forwards it to that listener. Index labels are then refreshed with the ORDER_PAYLOAD partial
 * bind, which rewrites only the index text instead of rebinding and reloading thumbnails.
 */
package app.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.touch.ItemMoveListener
import app.touch.ItemTouchMoveListener
import app.touch.ItemTouchViewHolder
import app.ui.binding.GalleryMediaSelectedBinding
import com.dallavan.musicvideomaker.bean.BaseGalleryMedia
import com.dallavan.musicvideomaker.common.util.DurationFormatter
import com.dallavan.musicvideomaker.common.util.GlideUtil
import com.dallavan.musicvideomaker.common.util.FileStorage
import com.music.slideshow.videoeditor.videomaker.R
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.shape.CornerFamily
import java.util.Collections
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

class MediaAdapter  constructor(
    private val context: Activity,
    private val mediaList: List<BaseGalleryMedia>,
    private val listener: GallerySelectionListener? = null
) : RecyclerView.Adapter<MediaAdapter.MediaViewHolder>(), ItemTouchMoveListener {

    companion object {
        /**
         * Tag sent with notifyItemRangeChanged after a move; the payload overload of
         * onBindViewHolder matches it by equality.
         */
        const val ORDER_PAYLOAD = "PAYLOAD_CHANGE_NUMBER_ORDER"
    }

    class MediaViewHolder constructor( // Item in list
        val binding: GalleryMediaSelectedBinding
    ) : RecyclerView.ViewHolder(
        binding.root
    ), ItemTouchViewHolder {

        /**
         * ItemTouchViewHolder callback that marks viewSelected as selected; onItemClear resets it.
         */
        override fun onItemSelected() {
            binding.viewSelected.isSelected = true
        }

        override fun onItemClear() {
            binding.viewSelected.isSelected = false
        }
    }

    /**
     * Thumbnails are decoded at 300x300 and center-cropped; the no-image drawable covers loading
     * and failure.
     */
    val imageOptions: RequestOptions =
        RequestOptions()
            .override(300, 300)
            .centerCrop()
            .error(FileStorage.getNoImageDrawable())
            .placeholder(
                FileStorage.getNoImageDrawable()
            )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        return MediaViewHolder(
            GalleryMediaSelectedBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(
        holder: MediaViewHolder,
        position: Int
    ) {
        val media = mediaList.getOrNull(position) ?: return
        if (media.isVideo || media.isAudio) {
            holder.binding.groupVideoTimeIndex.visibility = View.VISIBLE
            // Duration is in milliseconds and is rounded to whole seconds before formatting: 61500
            // ms becomes 61.5, rounds to 62, and is passed on as 62000 ms.
            holder.binding.tvDuration.text = DurationFormatter.formatShortTime((media.duration.toFloat() / 1000).roundToInt() * 1000L)
            // The index is 1-based and zero-padded to two digits with a fixed US locale: position
            // 0 shows "01", position 11 shows "12".
            holder.binding.tvIndex.text = String.format(Locale.US, "%02d", position + 1)

            // Only the left corners of the index background are rounded, using the _6sdp dimension
            // as radius.
            val r = context.resources.getDimension(R.dimen._6sdp)
            holder.binding.bgIndex.shapeAppearanceModel =
                holder.binding.bgIndex.shapeAppearanceModel.toBuilder().setTopLeftCorner(CornerFamily.ROUNDED, r)
                    .setBottomLeftCorner(CornerFamily.ROUNDED, r).build()

        } else {
            // Other media hide the whole duration and index group.
            holder.binding.groupVideoTimeIndex.visibility = View.GONE
        }
        GlideUtil.loadObject(
            context,
            imageOptions,
            media.path,
            holder.binding.imgPhoto
        )
        holder.binding.btnUnselect.setOnClickListener {
            // Passes the media, its position at tap time and the whole list.
            listener?.onMediaPreview(media, holder.bindingAdapterPosition, mediaList)
        }

        // A new GestureDetector is built on every bind; returning true consumes every touch on the
        // item, so the long press is the only gesture acted on here.
        val gestureDetector = GestureDetector(context, MediaLongPressListener(holder, this))
        holder.itemView.setOnTouchListener { v, event ->
            gestureDetector.onTouchEvent(event)
            true
        }
    }

    override fun onBindViewHolder(
        holder: MediaViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // Empty payloads mean a full bind, which the base class routes to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (payload in payloads) {
                // Any other payload value is ignored.
                if (payload == ORDER_PAYLOAD) {
                    holder.binding.tvIndex.text = String.format(Locale.US, "%02d", position + 1)
                }
            }
        }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Out-of-range positions change nothing and return false.
        if(fromPosition < 0 || fromPosition >= itemCount){
            return false
        }
        if(toPosition < 0 || toPosition >= itemCount){
            return false
        }

        // Taken before the swap; afterwards mediaList[fromPosition] holds the item that was at
        // toPosition.
        val media = mediaList[fromPosition]
        // mediaList must be mutable at runtime, because Collections.swap writes into it.
        Collections.swap(mediaList, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        // The listener hears of the move after the adapter has notified its own.
        moveListener?.onItemMove(fromPosition, toPosition)

        // The range is renumbered when either swapped item shows an index, e.g. moving 2 to 5
        // refreshes positions 2–5 (4 items) via the payload.
        val displaced = mediaList[fromPosition]
        // A swap between two items that are neither video nor audio skips the renumbering.
        if (media.isVideo || media.isAudio || displaced.isVideo || displaced.isAudio) {
            notifyItemRangeChanged(
                min(fromPosition, toPosition),
                abs(fromPosition - toPosition) + 1,
                ORDER_PAYLOAD
            )
        }
        return true
    }

    /**
     * Optional; without it, moves still work, but long presses start no drag and nothing is
     * forwarded.
     */
    private var moveListener: ItemMoveListener? = null

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setMoveListener(listener: ItemMoveListener?): MediaAdapter {
        moveListener = listener
        return this
    }

    override fun onItemSelected(position: Int) {}

    override fun getItemCount(): Int {
        return mediaList.size
    }

    /**
     * A new instance is made per bind, so it always refers to the holder it was bound with.
     */
    private class MediaLongPressListener constructor(
        private val holder: MediaViewHolder,
        private val adapter: MediaAdapter
    ) : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            // FLAG_IGNORE_GLOBAL_SETTING makes the feedback ignore the system-wide haptic setting.
            holder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
            adapter.moveListener?.startDrag(holder)
        }
    }
}
