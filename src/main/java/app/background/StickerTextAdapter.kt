/*
 * Lists stickers of one kind, either asset images or text, chosen by stickerType for the whole
 * adapter. A tap only reports the tapped position to the listener. The highlighted row moves only
 * through setSelectedPosition, which notifies the old and new rows with STICKER_PAYLOAD so that
 * the payload bind toggles just the selection marker.
 */
package app.background

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseRecyclerAdapter
import com.dallavan.musicvideomaker.bean.XSticker
import com.bumptech.glide.Glide
import com.music.slideshow.videoeditor.videomaker.R

class StickerTextAdapter(private val context: Context?, private val stickerList: List<XSticker>,
                         @param:XSticker.XStickerType private val stickerType: Int, private val listener: (Int) -> Unit): BaseRecyclerAdapter<StickerTextAdapter.StickerViewHolder>() {

    companion object {
        const val STICKER_PAYLOAD = "dw.payload.selected.sticker"
    }

    override fun setSelectedPosition(selectedPosition: Int) {
        val old = this.selectedPosition
        this.selectedPosition = selectedPosition
        // Reselecting the current position sends no notification at all.
        if (old != this.selectedPosition) {
            notifyItemChanged(old, STICKER_PAYLOAD)
            notifyItemChanged(this.selectedPosition, STICKER_PAYLOAD)
        }
    }

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        val sticker = stickerList[position]
        when(stickerType) {
            0 -> {
                try {
                    val uri = "file:///android_asset/" + Uri.parse(sticker.name)
                    context?.let {
                        Glide.with(it).asBitmap().load(uri).override(150, 150).into(holder.imageView)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                holder.imageView.visibility = View.VISIBLE
                holder.textView.visibility = View.GONE
            }
            1 -> {
                holder.textView.text = sticker.name
                holder.textView.visibility = View.VISIBLE
                holder.imageView.visibility = View.GONE
            }
        }
        // GONE rather than INVISIBLE, so an unselected marker takes no space.
        holder.selectedView.visibility = if (selectedPosition == position) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { listener.invoke(holder.absoluteAdapterPosition) }
    }

    // use payload to perform item update
    override fun onBindViewHolder(holder: StickerViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads) else {
            payloads.forEach {
                if (it == STICKER_PAYLOAD)
                    // Any other payload is ignored; only the marker changes, keyed on
                    // absoluteAdapterPosition.
                    holder.selectedView.visibility = if (selectedPosition == holder.absoluteAdapterPosition) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_ev_sticker_text, parent, false)
        return StickerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return stickerList.size
    }

    inner class StickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view.findViewById(R.id.view_image)
        var textView: TextView = view.findViewById(R.id.view_text)
        var selectedView: View = view.findViewById(R.id.view_selected)
    }
}
