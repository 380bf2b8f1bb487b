/*
 * Binds a list of gallery media into rows that show the name, a one-based index, the creation
 * time, a rounded duration and a thumbnail, and switches some rows to a layout that also holds a
 * native ad. A full bind sets every field and a static option icon. Partial binds, keyed by the
 * two payload strings, only animate the option icon, either for one item's selection or for
 * entering and leaving select mode. Callers change selectMode or selectedPositions and then notify
 * with the matching payload so the icons follow. Clicks go to the ActionListener with the holder's
 * current position.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseRecyclerAdapter
import com.dallavan.musicvideomaker.MyApplication
import com.dallavan.musicvideomaker.bean.BaseGalleryMedia
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.common.util.AdUtils
import com.dallavan.musicvideomaker.common.util.DurationFormatter
import com.dallavan.musicvideomaker.common.util.GlideUtil
import com.dallavan.musicvideomaker.common.util.ImageLoader
import com.google.android.gms.ads.nativead.NativeAdView
import com.music.slideshow.videoeditor.videomaker.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Optional
import kotlin.math.roundToLong

open class VideoStudioAdapter(
    context: Context,
) : BaseRecyclerAdapter<VideoStudioAdapter.VideoViewHolder>() {

    /**
     * Starts empty; the secondary constructors replace it with the given video list.
     */
    var mediaList: List<BaseGalleryMedia> = mutableListOf()

    var selectMode = false
    /**
     * Holds adapter positions of selected rows; the three-argument constructor stores the caller's
     * own set, so changes the caller makes to it are seen here.
     */
    var selectedPositions: MutableSet<Int> = HashSet()

    var hideOptions = false
    var listener: ActionListener? = null
    var activityClass: Class<*>? = null

    init {
        mContext = context
    }

    constructor(context: Context, videoList: List<Video>) : this(context) {
        this.mediaList = videoList
    }

    constructor(context: Context, videoList: List<Video>, selectList: MutableSet<Int>) : this(context, videoList) {
        this.selectedPositions = selectList
    }

    /**
     * Returns this adapter so it can be chained with withActivityClass after construction.
     */
    fun withListener(listener: ActionListener?) = apply { this.listener = listener }

    fun withActivityClass(activityClass: Class<*>?) = apply { this.activityClass = activityClass }

    /**
     * Only sets the flag; visible rows change only after a rebind, such as notifying with
     * PAYLOAD_SELECT_MODE to animate the icons.
     */
    fun updateSelectMode(selecting: Boolean) {
        this.selectMode = selecting
    }

    fun updateHideOptions(hide: Boolean) {
        this.hideOptions = hide
    }

    val isSelecting: Boolean get() = selectMode

    override fun getItemCount(): Int = mediaList.size

    // Every fifth item starting at position 1 uses the layout with a native ad, unless ads are disabled
    override fun getItemViewType(position: Int): Int = when {
        adsDisabled.get() -> 0
        // For example, positions 1, 6 and 11 get view type 1, and positions 0 and 2 to 5 get type
        // 0.
        position % 5 == 1 -> 1
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder = when (viewType) {
        1 -> VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_video_studio_with_ads, parent, false))
        0 -> VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_video_studio, parent, false))
        else -> VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_video_studio, parent, false))
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        // Drops binds for positions outside the current list so the index lookups below cannot
        // throw.
        if (position !in 0 until itemCount) return

        holder.title.text = mediaList[position].name
        // Position 0 shows "01" and position 11 shows "12".
        holder.number.text = String.format(Locale.US, "%02d", position + 1)
        // createdTime is passed to Date as milliseconds since the epoch.
        holder.information.text = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.US).format(Date(mediaList[position].createdTime))
        // Rounds to whole seconds before formatting: 12499 ms gives 12.499, which becomes 12000
        // ms, while 12500 ms gives 12.5, which rounds up to 13000 ms.
        val roundedDuration = (mediaList[position].duration.toFloat() / 1000).roundToLong() * 1000
        holder.duration.text = DurationFormatter.formatShortTime(roundedDuration)

        loadThumbnail(holder)
        updateSelectIcon(holder)

        holder.optionButton.visibility = if (hideOptions) View.GONE else View.VISIBLE

        // The listener reads bindingAdapterPosition at click time, not the bound position, so it
        // reports where the row is now.
        holder.optionButton.setOnClickListener {
            if (selectMode) {
                listener?.onItemSelect(mediaList, holder.bindingAdapterPosition)
            } else {
                listener?.onOptionClick(holder.optionButton, mediaList, holder.bindingAdapterPosition)
            }
        }

        holder.itemView.setOnClickListener {
            listener?.onItemClick(mediaList, holder.bindingAdapterPosition)
        }

        bindNativeAd(holder)
    }

    override fun onBindViewHolder(
        holder: VideoViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, the superclass's full bind runs; otherwise only the option icon is
        // updated.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach { payload ->
                when (payload.toString()) {
                    PAYLOAD_SELECT_ITEM -> {
                        // Reads the selection after it has changed, so a newly selected row plays
                        // the off-to-on tick animation and ends on the filled select icon.
                        val isSelected = selectedPositions.contains(holder.bindingAdapterPosition)
                        ImageLoader.loadDrawableForClass(
                            mContext,
                            activityClass,
                            holder.optionIcon,
                            when {
                                isSelected -> R.drawable.avd_tick_off_to_on
                                else -> R.drawable.avd_tick_on_to_off
                            },
                            when {
                                isSelected -> R.drawable.ic_studio_select_on
                                else -> R.drawable.ic_studio_select_off
                            }
                        )
                    }

                    PAYLOAD_SELECT_MODE -> {
                        ImageLoader.loadDrawableForClass(
                            mContext,
                            activityClass,
                            holder.optionIcon,
                            when {
                                // Entering select mode morphs the three-dot icon into a circle,
                                // and leaving it morphs back to the more-options icon.
                                selectMode -> R.drawable.avd_dot_3_to_circle
                                else -> R.drawable.avd_circle_to_dot_3
                            },
                            when {
                                selectMode -> R.drawable.studio_video_selector
                                else -> R.drawable.ic_more_option
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Sends a select-item payload so only that row's tick animates instead of the whole row
     * rebinding.
     */
    override fun refreshItem(index: Int) {
        notifyItemChanged(index, PAYLOAD_SELECT_ITEM)
    }

    /**
     * Sets the icon with no animation for a full bind: a filled or empty select icon in select
     * mode, otherwise the more-options icon.
     */
    private fun updateSelectIcon(holder: VideoViewHolder) {
        val isSelected = selectedPositions.contains(holder.bindingAdapterPosition)
        holder.optionIcon.setImageResource(
            when {
                selectMode -> {
                    when {
                        isSelected -> R.drawable.ic_studio_select_on
                        else -> R.drawable.ic_studio_select_off
                    }
                }
                else -> R.drawable.ic_more_option
            }
        )
    }

    private fun bindNativeAd(holder: VideoViewHolder) {
        // Checks the view type at the holder's current position; only the ad layout has a native
        // ad view, so the Optional is empty for other rows.
        if (getItemViewType(holder.bindingAdapterPosition) == 1) {
            holder.nativeAdView.ifPresent(AdVisibilityAction::applyAdVisibility)
        }
    }

    open fun loadThumbnail(holder: VideoViewHolder) {
        holder.thumbnail.let {
            // getOrNull returns null when the holder has no position, which is -1, or the index is
            // past the list, so no image load starts.
            when (val media = mediaList.getOrNull(holder.bindingAdapterPosition)) {
                null -> Unit
                else -> GlideUtil.loadWithDefaultOptions(mContext, media.path, it)
            }
        }
    }

    interface ActionListener {
        /**
         * Called from the option button while select mode is on.
         */
        fun onItemSelect(mediaList: List<BaseGalleryMedia>, position: Int)
        /**
         * Called from the option button outside select mode, with the button as anchor.
         */
        fun onOptionClick(anchor: View?, mediaList: List<BaseGalleryMedia>, position: Int)
        /**
         * Called when the whole row is tapped, in either mode.
         */
        fun onItemClick(mediaList: List<BaseGalleryMedia>, position: Int)
    }

    private object AdVisibilityAction {
        fun applyAdVisibility(adView: NativeAdView) {
            when {
                // While the app is in the foreground the ad view is hidden; otherwise AdUtils
                // shows the ad in it.
                MyApplication.isAppInForeground() -> adView.visibility = View.GONE
                else -> AdUtils.showNativeAd(adView, true)
            }
        }
    }

    class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var thumbnail: ImageFilterView = view.findViewById(R.id.iv_video_thumb)
        var title: TextView = view.findViewById(R.id.tv_video_title)
        var information: TextView = view.findViewById(R.id.tv_video_information)
        var duration: TextView = view.findViewById(R.id.tv_duration)
        var number: TextView = view.findViewById(R.id.tv_number)
        var selectButton: View = view.findViewById(R.id.btn_select)
        var selectIcon: ImageView = view.findViewById(R.id.iv_select)
        var optionButton: View = view.findViewById(R.id.btn_option)
        var optionIcon: ImageView = view.findViewById(R.id.ic_more_option)
        /**
         * Wrapped in an Optional because only the ad layout defines native_ad_view.
         */
        var nativeAdView: Optional<NativeAdView> =
            Optional.ofNullable(view.findViewById(R.id.native_ad_view))
    }

    companion object {
        /**
         * Payload keys passed to notifyItemChanged and matched in the partial bind.
         */
        const val PAYLOAD_SELECT_MODE = "PAYLOAD_CHANGE_SELECT_MODE"
        const val PAYLOAD_SELECT_ITEM = "PAYLOAD_CHANGE_SELECT_ITEM"
    }
}
