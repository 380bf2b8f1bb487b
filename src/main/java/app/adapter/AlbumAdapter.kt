/*
 * Shows gallery albums in a RecyclerView, one row per GalleryAlbumItem with its bucket name, media
 * count and a thumbnail of its first entry, loaded through GlideUtil with the shared imageOptions.
 * Taps go to the optional OnAlbumClickListener with the item and its current adapter position.
 * getItemViewType marks some positions as ad rows, and onBindViewHolder either asks AdUtils to
 * fill that row's NativeAdView or hides it; both view types inflate the same layout.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseRecyclerAdapter
import app.gallery.GalleryAlbumFragment
import com.dallavan.musicvideomaker.MyApplication
import com.dallavan.musicvideomaker.bean.GalleryAlbumItem
import com.dallavan.musicvideomaker.common.util.AdUtils
import com.dallavan.musicvideomaker.common.util.GlideUtil
import com.dallavan.musicvideomaker.common.util.FileStorage
import com.google.android.gms.ads.nativead.NativeAdView
import com.music.slideshow.videoeditor.videomaker.R
import com.bumptech.glide.request.RequestOptions

class AlbumAdapter  constructor(
    private val context: Context?,
    private val albumList: List<GalleryAlbumItem>,
    private val listener: GalleryAlbumFragment.OnAlbumClickListener? = null
) :
    BaseRecyclerAdapter<AlbumAdapter.AlbumViewHolder>() {

    class AlbumViewHolder constructor(view: View) : RecyclerView.ViewHolder (view) {
        var layoutNormal: View = view.findViewById(R.id.layoutNormal)
        var thumbView: ImageView = view.findViewById(R.id.iv_thumb)
        var nameView: TextView = view.findViewById(R.id.tv_name)
        var countView: TextView = view.findViewById(R.id.tv_number)
        var adView: NativeAdView = view.findViewById(R.id.native_ad_view)
    }

    /**
     * Built once per adapter and reused for every thumbnail; the no-image drawable serves both as
     * placeholder while loading and as fallback on error.
     */
    val imageOptions: RequestOptions =
        RequestOptions()
            .centerCrop()
            .error(FileStorage.getNoImageDrawable())
            .placeholder(
                FileStorage.getNoImageDrawable()
            )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        return AlbumViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.adapter_gallery_album,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        // An out-of-range position binds nothing, so the recycled holder keeps what it last
        // showed.
        val item = albumList.getOrNull(position) ?: return
        // Album
        holder.nameView.text = item.bucketName
        holder.countView.text = "${item.listItem.size}"
        // An empty album or a null context skips the load, leaving the thumbnail as the recycled
        // view had it.
        item.listItem.getOrNull(0)?.let {
            context?.let { context ->
                GlideUtil.loadObject(context, imageOptions, it.path, holder.thumbView)
            }
        }
        holder.itemView.setOnClickListener {
            // The position is read at tap time, so it follows moves since binding; it is -1
            // (NO_POSITION) if the item has left the adapter.
            listener?.onAlbumClick(item, holder.bindingAdapterPosition)
        }
        // Type 0 rows set the ad view GONE, so a recycled ad row does not keep showing its ad.
        if (getItemViewType(position) == 1){
            AdUtils.showNativeAd(holder.adView, false)
        } else {
            holder.adView.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return albumList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Gives 1 only for positions 1, 11, 21 and so on, and only while isAppInForeground() is
        // false; position 11 gives 1 in that case, while position 12 always gives 0.
        return if (position % 10 != 1 || MyApplication.isAppInForeground()) 0 else 1
    }
}
