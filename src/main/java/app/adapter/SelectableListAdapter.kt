package app.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapter.MediaAdapter
import com.music.slideshow.videoeditor.videomaker.R

/**
 * Studio rows over any media list (base of AudioAdapter): the list, the selected positions and the
 * row views (name, number badge, icon).
 */
abstract class SelectableListAdapter(context: Context) : MediaAdapter(context) {

    interface Listener : MediaAdapter.Listener

    class RootViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.iv_video_thumb)
        val nameView: TextView = view.findViewById(R.id.tv_video_title)
        val badgeView: TextView = view.findViewById(R.id.tv_number)
        val durationView: TextView = view.findViewById(R.id.tv_duration)
        val infoView: TextView = view.findViewById(R.id.tv_video_information)
        val optionButton: View = view.findViewById(R.id.btn_option)
        val optionIcon: ImageView = view.findViewById(R.id.ic_more_option)
    }
}
