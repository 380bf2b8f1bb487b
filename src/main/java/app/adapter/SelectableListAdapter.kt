package app.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import adapter.MediaAdapter

/**
 * Studio rows over any media list (base of AudioAdapter). Its rows are VideoStudioAdapter's
 * (see MediaAdapter), so its holder is VideoStudioAdapter's holder; AudioAdapter names the row
 * views as below.
 */
abstract class SelectableListAdapter(context: Context) : MediaAdapter(context) {

    interface Listener : MediaAdapter.Listener

    typealias RootViewHolder = VideoStudioAdapter.VideoViewHolder
}

val SelectableListAdapter.RootViewHolder.iconView: ImageView get() = thumbnail
val SelectableListAdapter.RootViewHolder.nameView: TextView get() = title
val SelectableListAdapter.RootViewHolder.badgeView: TextView get() = number
