/*
 * Lists CompressQuality entries in a RecyclerView, one row each, with a preset label and a check
 * mark shown only on the row at the inherited selectedPosition. The starting selection is taken
 * from initValue at construction. Clicks are only forwarded to onQualityClick with the row
 * position and the whole list, so the adapter never moves the selection itself. A rebind carrying
 * PAYLOAD_UPDATE_SELECTED refreshes just the check mark.
 */
package app.compress

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BindingSelectableAdapter
import app.base.BindingViewHolder
import app.media.DebugLog
import app.ui.binding.AdapterVideoQualityBinding
import com.dallavan.musicvideomaker.bean.CompressQuality
import com.music.slideshow.videoeditor.videomaker.R
import java.util.concurrent.atomic.AtomicReference

class VideoQualityAdapter constructor(
    val context: Context,
    val initValue: AtomicReference<CompressQuality>,
    val data: List<CompressQuality>,
    val onQualityClick: ((Int, List<CompressQuality>) -> Unit)? = null
) : BindingSelectableAdapter<AdapterVideoQualityBinding>() {
    init {
        DebugLog.log("zzzzz mCurPosition=${selectedPosition}")
        // Matches by equality against initValue's current value. If that value is absent from
        // data, selectedPosition keeps the base class's starting value.
        val quality = data.find {
            it == initValue.get()
        }
        if (quality != null) {
            selectedPosition = data.indexOf(quality)
        }
        DebugLog.log("zzzzz mCurPosition=${selectedPosition}")
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: BindingViewHolder<AdapterVideoQualityBinding>,
        position: Int
    ) {
        // A position past the end of data leaves the row unbound.
        val quality = data.getOrNull(position) ?: return
        holder.binding.apply {
            tvPreset.text = when (quality) {
                CompressQuality.VERY_HIGH -> context.getString(R.string.low)
                CompressQuality.HIGH -> context.getString(R.string.low)
                CompressQuality.MEDIUM -> context.getString(R.string.medium)
                CompressQuality.LOW -> context.getString(R.string.high)
                CompressQuality.VERY_LOW -> context.getString(R.string.high)
            }
            ivSelected.visibility = if (selectedPosition == position) View.VISIBLE
            else View.GONE
            // The listener captures the position as it was at bind time.
            holder.itemView.setOnClickListener {
                onQualityClick?.invoke(position, data)
            }
        }
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<AdapterVideoQualityBinding>,
        position: Int, payloads: MutableList<Any>
    ) {
        // With no payload, a full bind goes through super. Otherwise only recognised payloads are
        // applied, and any others are ignored.
        if (payloads.isNullOrEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach {
                when (it) {
                    PAYLOAD_UPDATE_SELECTED -> {
                        holder.binding.ivSelected.visibility =
                            if (selectedPosition == position) View.VISIBLE
                            else View.GONE
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<AdapterVideoQualityBinding> {
        // attachToParent is false because the RecyclerView attaches the row itself, while parent
        // still supplies the layout params.
        val binding = AdapterVideoQualityBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        )
        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    companion object {
        const val PAYLOAD_UPDATE_SELECTED = "PAYLOAD_UPDATE_SELECTED"
    }
}
