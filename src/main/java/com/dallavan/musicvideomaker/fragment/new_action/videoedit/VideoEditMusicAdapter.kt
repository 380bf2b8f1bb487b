/*
 * Binds a list of Music entries into rows that show title, duration, thumbnail and download state.
 * Taps either select the row or request a download, and both go out through OnMusicActionListener.
 * A full bind sets every part of a row, while partial binds keyed by three string payloads refresh
 * only the downloading group, the button state or the percent. The downloader reports back through
 * updateMusicPath, notifyDownloading, notifyDownloadFailed and the position-based notify methods,
 * which find rows by the URL built from onlineFilename and trigger those payload binds. Download
 * progress and state are read from MediaFiles on each bind, not kept in the adapter.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseRecyclerAdapter
import app.media.DebugLog
import app.ui.binding.EvAdapterMusicBinding
import app.util.ToastUtils
import com.dallavan.musicvideomaker.MyApplication
import com.dallavan.musicvideomaker.bean.Music
import com.dallavan.musicvideomaker.common.util.AdUtils
import com.dallavan.musicvideomaker.common.util.DurationFormatter
import com.dallavan.musicvideomaker.common.util.GlideUtil
import com.dallavan.musicvideomaker.common.util.LogUtils
import com.dallavan.musicvideomaker.common.util.MediaFiles
import com.dallavan.musicvideomaker.common.util.FileStorage
import com.dallavan.musicvideomaker.common.util.StringUtils
import com.music.slideshow.videoeditor.videomaker.R
import com.bumptech.glide.request.RequestOptions

class VideoEditMusicAdapter(
    private val appContext: Context,
    private val musicList: List<Music>,
    private val listener: OnMusicActionListener? = null
) : BaseRecyclerAdapter<VideoEditMusicAdapter.MusicViewHolder>() {

    /**
     * The positions passed here are the holder's bindingAdapterPosition read at click time, not
     * the position given to the bind.
     */
    interface OnMusicActionListener {
        fun onItemClick(position: Int)
        fun onDownloadRequested(position: Int, url: String)
    }

    class MusicViewHolder(val binding: EvAdapterMusicBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return musicList.size
    }

    /**
     * Payload keys are matched by equality in the payload bind, and each one maps to a single
     * partial refresh.
     */
    private val payloadStartDownload = "PAYLOAD_START_DOWNLOAD"
    private val payloadUpdateButton = "PAYLOAD_UPDATE_BUTTON_DOWNLOAD"
    private val payloadUpdatePercent = "PAYLOAD_UPDATE_PERCENT_DOWNLOAD"
    /**
     * Shared Glide options for every thumbnail: the default music drawable shows while loading and
     * on error, and images are center-cropped to 150 by 150.
     */
    val placeholderRequest: RequestOptions = GlideUtil.immediateOptions
        .centerCrop()
        .placeholder(R.drawable.ic_default_music)
        .error(R.drawable.ic_default_music)
        .override(150, 150)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicViewHolder {
        val binding = EvAdapterMusicBinding.inflate(LayoutInflater.from(appContext), parent, false)
        return MusicViewHolder(binding)
    }

    // View type 1 marks a native ad slot shown on every 8th row
    override fun getItemViewType(position: Int): Int {
        // Returns 1 only when the app is not in the foreground and position mod 8 equals 1, so for
        // positions 1, 9, 17 and so on; every other case gives 0.
        return if (!MyApplication.isAppInForeground() && position % 8 == 1) 1 else 0
    }

    override fun onBindViewHolder(holder: MusicViewHolder, position: Int) {
        // Out-of-range positions are dropped; the entry itself is then looked up by
        // bindingAdapterPosition.
        if (position < 0 || position >= itemCount) return

        val music = musicList[holder.bindingAdapterPosition]

        // Rows are recycled, so every bind shows the normal layout again and hides the ad
        // container.
        holder.binding.layoutNormal.visibility = View.VISIBLE
        holder.binding.nativeAds.root.visibility = View.GONE

        if (music.isOnlineMusic) {
            // Online titles are looked up as a string resource named by resKey, with name as the
            // fallback.
            val translatedTitle = StringUtils.getStringByName(appContext, music.resKey, music.name)
            holder.binding.tvMusicName.text = translatedTitle
        } else {
            holder.binding.tvMusicName.text = music.name
        }

        holder.binding.tvDuration.text = DurationFormatter.formatShortTime(music.duration)
        loadThumbnail(holder, music)
        // Sets progress without animation so a recycled row jumps straight to the stored percent;
        // bindDownloadState may set it again with animation.
        bindProgress(holder, music, false)
        bindDownloadState(holder)

        holder.binding.ivDownload.setOnClickListener { v -> handleDownloadClick(music, holder, v) }
        holder.itemView.setOnClickListener { v -> handleRowClick(music, holder, v) }

        if (getItemViewType(position) == 1) {
            AdUtils.showNativeAd(holder.binding.nativeAds.adView, false)
        } else {
            holder.binding.nativeAds.adView.visibility = View.GONE
        }
    }

    private fun loadThumbnail(holder: MusicViewHolder, music: Music) {
        GlideUtil.loadObject(
            appContext,
            placeholderRequest,
            resolveThumbnail(music),
            holder.binding.imgMusicThumb
        )
    }

    private fun bindDownloadState(holder: MusicViewHolder) {
        // Rereads the position from the holder and returns quietly when it maps to no entry, such
        // as NO_POSITION (-1), since getOrNull yields null.
        val position = holder.bindingAdapterPosition
        val music = musicList.getOrNull(position) ?: return
        val nowDownload = isDownloading(music)
        val showButton = MediaFiles.needsDownload(appContext, music)

        DebugLog.log("zzzzz name=${music.name}\nisDownloading=$nowDownload   showButtonDownload=$showButton")

        // The button and the progress group are toggled separately, so both, one or neither may
        // show.
        holder.binding.ivDownload.isVisible = showButton
        holder.binding.grpDownloading.isVisible = nowDownload

        if (nowDownload) {
            bindProgress(holder, music)
        } else {
            // Clears progress left over from an earlier row bound to this recycled holder.
            holder.binding.tvProgress.text = "0%"
            holder.binding.progressIndicator.progress = 0
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindProgress(holder: MusicViewHolder, music: Music, animate: Boolean = true) {
        // The same percent from MediaFiles.getMusicState drives both the text and the indicator;
        // the animated setter exists only from API 24 (N), so older devices set the value
        // directly.
        val progress = MediaFiles.getMusicState(music)
        holder.binding.tvProgress.text = "$progress%"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.binding.progressIndicator.setProgress(progress, animate)
        } else {
            holder.binding.progressIndicator.progress = progress
        }
    }

    override fun onBindViewHolder(holder: MusicViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payloads this is a full rebind, so the call is handed to the superclass.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        val music = musicList[holder.bindingAdapterPosition]
        // RecyclerView may merge several payloads into one bind, so each is applied in list order.
        payloads.forEach { payload ->
            when (payload) {
                payloadStartDownload -> holder.binding.grpDownloading.isVisible = true
                payloadUpdateButton -> bindDownloadState(holder)
                payloadUpdatePercent -> bindProgress(holder, music)
            }
        }
    }

    private fun handleRowClick(music: Music, holder: MusicViewHolder, v: View) {
        LogUtils.debugFormat("can select music = %s, is downloading = %s", !canSelect(music), isDownloading(music))
        // A row that cannot be selected fires the download button's click instead, unless a
        // download is already under way; either way the listener is not told of a selection.
        if (!canSelect(music)) {
            if (!isDownloading(music)) {
                holder.binding.ivDownload.callOnClick()
            }
            return
        }
        listener?.onItemClick(holder.bindingAdapterPosition)
    }

    private fun handleDownloadClick(music: Music, holder: MusicViewHolder, v: View) {
        // Taps do nothing while isDownloading is true; otherwise the listener gets the URL built
        // from onlineFilename.
        if (isDownloading(music)) return
        val url = MediaFiles.getMusicUrl(music.onlineFilename)
        listener?.onDownloadRequested(holder.bindingAdapterPosition, url)
    }

    /**
     * isDefaultMusic is checked first, so a default entry uses its raw drawable even if it is also
     * flagged online.
     */
    private fun resolveThumbnail(music: Music): Any = when {
        music.isDefaultMusic -> FileStorage.getDefaultMusicDrawable(music.rawId)
        music.isOnlineMusic -> MediaFiles.buildMusicUrl(music.thumbnail)
        else -> MediaFiles.getAlbumArtUri(music.albumId)
    }

    /**
     * Stores the path on the matching online entry and refreshes only its button state; an unknown
     * URL is ignored.
     */
    fun updateMusicPath(url: String, path: String?) {
        val music = findMusicByUrl(url) ?: return
        if (!music.isOnlineMusic) return
        music.path = path
        notifyItemChanged(musicList.indexOf(music), payloadUpdateButton)
    }

    private fun findMusicByUrl(url: String): Music? {
        // Linear scan, where the first online entry whose built URL matches wins, so later
        // duplicates are never updated.
        return musicList.firstOrNull { it.isOnlineMusic && MediaFiles.getMusicUrl(it.onlineFilename) == url }
    }

    fun notifyDownloadFailed(url: String) {
        val music = findMusicByUrl(url) ?: return
        if (!music.isOnlineMusic) return
        // The toast shows the no-network message when offline and the generic failure message
        // otherwise; either way the row's button state is refreshed.
        if (!FileStorage.isNetworkAvailable(appContext)) {
            ToastUtils.show(appContext, R.string.network_unavaible)
        } else {
            ToastUtils.show(appContext, R.string.exo_download_failed)
        }
        notifyItemChanged(musicList.indexOf(music), payloadUpdateButton)
    }

    /**
     * The caller must pass a valid adapter position.
     */
    fun notifyDownload(position: Int) = notifyItemChanged(position, payloadStartDownload)

    fun notifyDownloading(percent: Int, url: String) {
        // percent is not stored; the percent payload makes bindProgress reread the value from
        // MediaFiles.
        val music = findMusicByUrl(url) ?: return
        notifyItemChanged(musicList.indexOf(music), payloadUpdatePercent)
    }

    fun notifyButtonUpdate(position: Int) = notifyItemChanged(position, payloadUpdateButton)

    /**
     * A row is selectable only when nothing remains to download and isDownloading is false.
     */
    private fun canSelect(music: Music): Boolean =
        !MediaFiles.needsDownload(appContext, music) && !isDownloading(music)

    private fun isDownloading(music: Music): Boolean =
        music.isOnlineMusic && MediaFiles.isDownloaded(music.onlineFilename)
}
