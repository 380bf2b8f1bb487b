/*
 * Shows sticker thumbnails from the app's assets in a RecyclerView: each string in mStickerList is
 * a path inside the assets folder, loaded by Glide as a 150x150 bitmap. A tap reports the row's
 * position to the optional lambda.
 */
package app.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseRecyclerAdapter
import com.bumptech.glide.Glide
import com.music.slideshow.videoeditor.videomaker.R

class StickerAdapter constructor(
    private val context: Context,
    private val mStickerList: List<String>,
    private val listener: ((Int) -> Unit)?
) : BaseRecyclerAdapter<StickerAdapter.StickerViewHolder>(){

    inner class StickerViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        val thumbView: ImageView = view.findViewById(R.id.iv_thumb)
    }

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        // Positions outside the list bind nothing.
        if (position >= 0 && position < itemCount) {
            try {
                val path = "file:///android_asset/${Uri.parse(mStickerList[position])}"
                Glide.with(context)
                    .asBitmap()
                    .load(path)
                    .override(150, 150)
                    .into(holder.thumbView)

            } catch (e: Exception) {
                // An exception while starting the load is printed, and the row still gets its
                // click listener.
                e.printStackTrace()
            }
            holder.itemView.setOnClickListener {
                // Captures the bind-time position, not bindingAdapterPosition, so the reported
                // index stays as it was at the last bind.
                listener?.invoke(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        return StickerViewHolder(LayoutInflater.from(context).inflate(
            R.layout.adapter_sticker,
            parent,
            false
        ))
    }

    override fun getItemCount(): Int {
        return mStickerList.size
    }
}
