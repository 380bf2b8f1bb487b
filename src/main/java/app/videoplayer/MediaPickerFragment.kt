/*
 * Shows the videos or audio files of one bucket in a list for picking, and shows a placeholder
 * layout when the list is empty. create() stores the type and bucket both in fields and in the
 * arguments Bundle, and onCreate reads them back from the Bundle. onViewCreated then wires the
 * lazy adapter to the RecyclerView and starts the first load. The data is queried off the UI flow
 * through taskRunner and copied into one shared list that the adapter reads. The host drives
 * selection, item updates and removals through the public methods.
 */
package app.videoplayer

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.AudioAdapter
import adapter.MediaAdapter
import app.base.MediaFragment
import app.db2.StudioDao
import app.media.query.TaskRunner
import app.ui.binding.StudioChildBinding
import com.dallavan.musicvideomaker.bean.Audio
import com.dallavan.musicvideomaker.bean.BaseGalleryMedia
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.fragment.StudioFragment

class MediaPickerFragment : MediaFragment<StudioChildBinding>() {
    /**
     * 0 selects videos, and any other value selects audio. This choice decides both the adapter
     * class and the database query.
     */
    private var mediaType = 0
    private var bucketId = -1
    /**
     * Only create() sets this, and it is not saved in the Bundle, so a page the system recreates
     * starts with no selection.
     */
    private var selectedIds: Set<Int> = HashSet()
    /**
     * This is the same list object the adapter was built with. Code changes it in place so the
     * adapter sees the changes after a notify call.
     */
    private val mediaList = ArrayList<BaseGalleryMedia>()
    private var listener: MediaAdapter.Listener? = null

    /**
     * The adapter is built on first access, so mediaType must already hold its final value. That
     * is true after onCreate, and the type picks both the adapter class and the cast of mediaList.
     */
    private val adapter: MediaAdapter by lazy {
        if (mediaType == 0) MediaAdapter(
            requireContext(), mediaList as ArrayList<Video>, selectedIds
        ) else AudioAdapter(requireContext(), mediaList as ArrayList<Audio>, selectedIds)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A page the system made again reads its type and bucket back, and its host's listener.
        mediaType = requireArguments().getInt(KEY_MEDIA_TYPE, mediaType)
        bucketId = requireArguments().getInt(KEY_BUCKET_ID, bucketId)
        if (listener == null) listener = parentFragment as? MediaAdapter.Listener
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        adapter.setAdapterListener(listener)
        adapter.setFragmentClass(StudioFragment::class.java)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Loading starts only after the adapter is attached, so the notify in onSuccess redraws a
        // bound list.
        reloadMedia()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun reloadMedia() {
        // On success the list is replaced in place and the adapter is fully redrawn. A failure is
        // ignored, so the items shown before stay on screen.
        taskRunner.submit(this::loadMedia, object : TaskRunner.Callback<List<BaseGalleryMedia>> {
            override fun onSuccess(result: List<BaseGalleryMedia>) {
                mediaList.clear()
                mediaList.addAll(result)
                adapter.notifyDataSetChanged()
                updateEmptyView()
            }

            override fun onFailure(e: Exception?) {}
        })
    }

    private fun loadMedia(): List<BaseGalleryMedia> {
        // The DAO is opened, queried by bucketId and closed before the list is returned, so no
        // connection stays open between loads.
        val cr = StudioDao(context)
        cr.open()
        val list: ArrayList<BaseGalleryMedia> =
            if (mediaType == 0) cr.getVideoList(bucketId) as ArrayList<BaseGalleryMedia>
            else cr.getAudioList(bucketId) as ArrayList<BaseGalleryMedia>
        cr.close()
        return list
    }

    /**
     * Positions outside the list are ignored. The adapter is not notified here, so the caller must
     * refresh it and call updateEmptyView.
     */
    fun removeMediaAt(position: Int) {
        if (position >= 0 && position < mediaList.size) {
            mediaList.removeAt(position)
        }
    }

    /**
     * Makes the bottom padding equal to the top padding and keeps the left and right padding.
     */
    fun resetPadding() {
        binding.recyclerView.setPadding(
            binding.recyclerView.paddingLeft,
            binding.recyclerView.paddingTop,
            binding.recyclerView.paddingRight,
            binding.recyclerView.paddingTop
        )
    }

    fun setSelectable(selectable: Boolean) {
        adapter.setSelectable(selectable)
    }

    fun updateEmptyView() {
        binding.noStudioLayout.visibility =
            if (mediaList.isEmpty()) View.VISIBLE else View.GONE
    }

    fun getAdapterItemCount(): Int = adapter.itemCount

    /**
     * Returns the live list rather than a copy, so a caller's edits reach the adapter after the
     * next notify.
     */
    fun getMedia(): MutableList<BaseGalleryMedia> = mediaList

    fun hasSelection(): Boolean {
        return adapter.hasSelected()
    }

    fun getMediaType(): Int {
        return mediaType
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): StudioChildBinding {
        return StudioChildBinding.inflate(inflater)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshAdapter() {
        adapter.notifyDataSetChanged()
    }

    fun updateItemsRange(positionStart: Int, itemCount: Int, payload: String) {
        // The string payload lets the adapter rebind only part of each item in the range instead
        // of the whole row.
        adapter.notifyItemRangeChanged(positionStart, itemCount, payload)
    }

    fun selectItemAt(position: Int) {
        adapter.selectItem(position)
    }

    companion object {
        private const val KEY_MEDIA_TYPE = "media_type"
        private const val KEY_BUCKET_ID = "bucket_id"

        /**
         * Builds a page whose fields are set at once for the first run. The Bundle keeps the type
         * and bucket so they survive if the system recreates the page.
         */
        @JvmStatic
        fun create(
            mediaType: Int,
            bucketId: Int,
            selectedIds: Set<Int>? = null,
            listener: MediaAdapter.Listener? = null
        ) = MediaPickerFragment().apply {
            // The type and bucket also go into the Bundle; a null selectedIds keeps the empty set.
            arguments = Bundle().apply {
                putInt(KEY_MEDIA_TYPE, mediaType)
                putInt(KEY_BUCKET_ID, bucketId)
            }
            this.mediaType = mediaType
            this.bucketId = bucketId
            this.listener = listener
            if (selectedIds != null) this.selectedIds = selectedIds
        }
    }
}
