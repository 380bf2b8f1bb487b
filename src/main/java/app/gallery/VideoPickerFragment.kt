/*
 * Shows the device's videos in a grid, grouped into albums by bucket name, and either sends one
 * tapped video to a tool screen or builds an ordered multi-video selection for merging. loadVideos
 * fills the shared videos list and the album list on a background task. The grid adapter and the
 * selection strip read videos and selectedVideos directly, so every change to those lists is
 * followed by an adapter notify. selectionCounts, keyed by file path, holds the badge count each
 * grid cell shows and is kept in step with selectedVideos by the add, remove and clear paths. The
 * mode value decides both whether multi-select is on and which tool screen a single pick opens.
 */
package app.gallery

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.adapter.GallerySelectionListener
import app.adapter.GalleryCallback
import app.adapter.MediaAdapter
import app.adapter.VideoAdapter
import app.base.MediaFragment
import app.compress.CompressVideoFragment
import app.compress.ReverseVideoFragment
import app.compress.SlowMotionVideoFragment
import helper.DialogHelper
import app.editor.MediaLoader
import app.editor.VideoList
import app.media.FileHelper
import app.media.query.TaskRunner
import app.touch.ItemTouchCallback
import app.ui.binding.GalleryVideoBinding
import ui.dialog.ConfirmDialog
import app.util.ToastUtils
import app.toolbox.ChangeMusicFragment
import app.toolbox.SpeedVideoFragment
import app.toolbox.VideoCutFragment
import com.dallavan.musicvideomaker.bean.BaseGalleryMedia
import com.dallavan.musicvideomaker.bean.GalleryAlbumItem
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.common.util.AdUtils
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker
import com.dallavan.musicvideomaker.common.util.DurationFormatter
import com.dallavan.musicvideomaker.fragment.MainFragment.FunctionType
import com.dallavan.musicvideomaker.fragment.ProjectMergeVideoFragment
import com.dallavan.musicvideomaker.fragment.new_action.mp3extract.ConvertToMp3Fragment
import com.soltara.gl.srv.BaseExportService
import com.music.slideshow.videoeditor.videomaker.R
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

open class VideoPickerFragment : MediaFragment<GalleryVideoBinding>(),
    GalleryAlbumFragment.OnAlbumClickListener,
    Refreshable, GallerySelectionListener {

    /**
     * Mirrors whether the album overlay is open; onBackPressed reads it, while toggleAlbumList
     * checks the child fragment manager instead.
     */
    private var isAlbumListShown = false
    /**
     * Compared against fixed values in openEditor and isMultiSelect; a value of 8 turns on
     * multi-select and export, and any value openEditor does not list does nothing on tap.
     */
    @FunctionType
    var mode = 0
    /**
     * Only PICK_MODE_MULTI_CLIP changes behaviour: addVideoToSelection then hands the single
     * tapped video to the listener instead of adding it to the selection.
     */
    var pickType = PICK_MODE_SINGLE
    /**
     * Holds the videos of the current album, not the whole library; the grid adapter keeps this
     * same list, so it is cleared and refilled in place rather than reassigned.
     */
    private val videos = mutableListOf<Video>()
    /**
     * Ordered selection that may hold the same video more than once; it backs the horizontal
     * selection strip.
     */
    private val selectedVideos = ArrayList<Video>()
    /**
     * Per-path badge count, one entry per path; selecting one video twice gives 2, and removing
     * one copy drops it to 1.
     */
    val selectionCounts = HashMap<String, Int>()
    var itemTouchHelper: ItemTouchHelper? = null

    private val mAlbumList: MutableList<GalleryAlbumItem> = mutableListOf()

    /**
     * Created on first access in setupViews and bound to the videos list and to this fragment as
     * its click listener.
     */
    private val videoAdapter: VideoAdapter by lazy {
        VideoAdapter(activity, this, videos, this)
    }

    /**
     * Null if the fragment has no activity on first access, which is why every use goes through a
     * safe call.
     */
    private val selectedAdapter by lazy {
        activity?.let { MediaAdapter(it, selectedVideos, this) }
    }

    private var listener: GalleryCallback? = null
    /**
     * Minimum and maximum selection sizes; these, like mode, pickType and listener, are set as
     * plain fields by the factories and are not saved in the fragment arguments.
     */
    private var minSelectCount = DEFAULT_MIN_COUNT
    private var maxSelectCount = DEFAULT_MAX_COUNT
    private var processingFlag = AtomicBoolean(false)
    private val lock = Any()

    companion object {
        const val PICK_MODE_SINGLE = 1
        const val PICK_MODE_MULTI_CLIP = 2
        const val PICK_MODE_MULTI_TRACK = 3

        // Shared by all instances; refresh reloads only when this flag was set to true elsewhere.
        @JvmField
        var needsReload = AtomicBoolean(false)
        private const val DEFAULT_MIN_COUNT = 2
        private const val DEFAULT_MAX_COUNT = 50

        // Leaves pickType, the selection limits and the listener at their defaults.
        @JvmStatic
        fun create(@FunctionType mode: Int): VideoPickerFragment {
            val fragment = VideoPickerFragment()
            fragment.mode = mode
            return fragment
        }

        fun createWithOptions(
            @FunctionType mode: Int,
            pickType: Int,
            minSelect: Int = DEFAULT_MIN_COUNT,
            maxSelect: Int = DEFAULT_MAX_COUNT,
            listener: GalleryCallback? = null
        ): VideoPickerFragment {
            val fragment = VideoPickerFragment()
            fragment.mode = mode
            fragment.pickType = pickType
            fragment.minSelectCount = minSelect
            fragment.maxSelectCount = maxSelect
            fragment.listener = listener
            return fragment
        }
    }

    /**
     * Inflates without the parent, so the binding root is not attached to a container here.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): GalleryVideoBinding {
        return GalleryVideoBinding.inflate(inflater)
    }

    /**
     * Views and adapters are wired before loadVideos, so the async result always finds the adapter
     * attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
        loadVideos()

        // Track screen view
        AnalyticsTracker.logEvent("screen_extra_select_video")
    }

    private fun setupViews(view: View) {
        binding.recyclerView.adapter = videoAdapter
        // Column count comes from a resource, so it can differ by screen configuration.
        val spanCount = resources.getInteger(R.integer.span_count_gallery)
        binding.recyclerView.layoutManager = GridLayoutManager(hostActivity, spanCount)

        // Handle selected videos visibility
        if (isMultiSelect()) {
            // The selection strip is shown only in multi-select mode; in single mode a tap opens a
            // tool screen instead.
            binding.layoutSelectedVideos.visibility = View.VISIBLE
        } else {
            binding.layoutSelectedVideos.visibility = View.GONE
        }
        binding.recyclerViewSelectedVideos.layoutManager =
            LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewSelectedVideos.adapter = selectedAdapter

        // The cast throws if the strip uses an animator that is not a SimpleItemAnimator; the
        // catch keeps view setup going in that case.
        try {
            if (binding.recyclerViewSelectedVideos.itemAnimator != null) {
                (binding.recyclerViewSelectedVideos.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                    false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Touch gestures on the selection strip are handled by ItemTouchCallback built on the
        // selected adapter.
        val itemTouchCallback = ItemTouchCallback(selectedAdapter, 2)
        itemTouchHelper =
            ItemTouchHelper(itemTouchCallback).also {
                it.attachToRecyclerView(binding.recyclerViewSelectedVideos)
            }

        // Sets the counter text to "0" before any selection exists.
        updateSelectedCount()
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.btnSelectAlbum.setOnClickListener { toggleAlbumList() }
        binding.btnClearSelectedVideos.setOnClickListener { clearSelection() }
        binding.btnNext.setOnClickListener { onConfirmClick() }

    }

    /**
     * Only multi-select mode reacts; with fewer than minSelectCount videos a toast is shown and
     * the next-scene loader is hidden.
     */
    protected open fun onConfirmClick() {
        if (!isMultiSelect()) return
        if (selectedVideos.size >= minSelectCount) {
            startExport()
        } else {
            ToastUtils.showToast(hostActivity, R.string.you_must_select_at_least_2_videos)
            hideView(binding.loadingNextScene)
        }
    }

    /**
     * Acts only in mode 8: it copies the selection into the VideoList singleton, clearing it first
     * so videos from an earlier run do not remain, then opens the merge screen once the
     * interstitial callback fires.
     */
    protected fun startExport() {
        if (mode == 8) {
            BaseExportService.idleFlag.set(true)
            val videoList = VideoList.getInstance()
            videoList.clear()
            videoList.addVideos(selectedVideos)
            // The merge screen replaces the contents of frame_layout only inside onAction, so
            // navigation waits for the ad flow to finish.
            AdUtils.showInterstitialWithCallback(activity, object : DialogHelper.DialogCallback() {
                override fun onAction() {
                    replaceFragment(
                        ProjectMergeVideoFragment.newInstance(this@VideoPickerFragment),
                        R.id.frame_layout,
                        0
                    )
                }
            })
        }
    }

    /**
     * Back first closes the album overlay; only when it is closed does it show an interstitial and
     * finish the whole activity.
     */
    override fun onBackPressed() {
        if (isAlbumListShown) {
            hideAlbumList()
        } else {
            activity?.let {
                AdUtils.showInterstitial(it)
                it.finish()
            }
        }
    }

    private fun toggleAlbumList() {
        // Decides by whether an album fragment is actually attached, so a stale isAlbumListShown
        // flag does not block toggling.
        val currentAlbumFragment = childFragmentManager.findFragmentById(R.id.frame_layout_album)
        if (currentAlbumFragment != null && currentAlbumFragment.isAdded) {
            hideAlbumList()
        } else {
            showAlbumList()
        }
    }

    /**
     * Refuses to open when the grid list is empty, cancelling any earlier toast so the message is
     * not queued behind it.
     */
    private fun showAlbumList() {
        if (videos.size == 0) {
            ToastUtils.cancelToast()
            ToastUtils.showNewToast(hostActivity, R.string.there_is_no_album)
            return
        }
        isAlbumListShown = true
        mAlbumList.size
        val fragment = GalleryAlbumFragment.newInstance(mAlbumList).setListener(this)
        val tag = fragment.javaClass.name
        // The transaction goes on the back stack under the class name, which hideAlbumList pops
        // inclusively to remove it.
        childFragmentManager.beginTransaction().replace(R.id.frame_layout_album, fragment)
            .addToBackStack(tag).commit()
        // The arrow icon is turned upside down while the overlay is open and reset to 0 when it
        // closes.
        binding.icArrowDown.rotation = -180f
    }

    fun hideAlbumList() {
        isAlbumListShown = false
        val fragment = childFragmentManager.findFragmentById(R.id.frame_layout_album)
        // Pops only when an album fragment is attached, so calling this with no overlay just
        // resets the flag and the arrow.
        if (fragment is GalleryAlbumFragment && fragment.isAdded) {
            childFragmentManager.popBackStack(
                fragment.javaClass.name,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
        binding.icArrowDown.rotation = 0F
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadVideos() {
        // The progress layout stays visible until one of the two callbacks hides it.
        showView(binding.layoutProgress)
        val task = MediaLoader.VideoQueryTask(context)
        val callback: TaskRunner.Callback<List<Video>> =
            object : TaskRunner.Callback<List<Video>> {
                override fun onSuccess(result: List<Video>) {
                    // The result can arrive after the fragment is detached; returning early avoids
                    // touching the binding or getString without a host.
                    if (!isAdded) return
                    this@VideoPickerFragment.videos.clear()
                    this@VideoPickerFragment.videos.addAll(result)
                    // The empty-state layout depends only on whether the query found any video.
                    if (this@VideoPickerFragment.videos.size == 0) {
                        showView(binding.layoutNoVideo)
                    } else {
                        hideView(binding.layoutNoVideo)
                    }
                    // Groups videos by bucket name in query order; for A(cam), B(dl), C(cam) the
                    // map becomes cam:[A, C] and dl:[B], so no album list is ever empty.
                    val albumMap = HashMap<String, ArrayList<Video>>()
                    for (i in this@VideoPickerFragment.videos.indices) {
                        val bucketName = this@VideoPickerFragment.videos[i].bucketName
                        if (!albumMap.containsKey(bucketName) || albumMap[bucketName] == null) {
                            albumMap[bucketName] = ArrayList<Video>()
                        }
                        albumMap[bucketName]?.add(this@VideoPickerFragment.videos[i])
                    }
                    mAlbumList.clear()
                    for (bucketName in albumMap.keys) {
                        mAlbumList.add(
                            GalleryAlbumItem(
                                bucketName,
                                albumMap[bucketName]
                            )
                        )
                    }
                    // Albums are sorted before the all-videos entry is added, so that entry always
                    // stays at index 0.
                    mAlbumList.sortWith(AlbumDateComparator)
                    // The all-videos entry gets its own copy of the list, so later clearing of
                    // videos for an album switch does not empty it.
                    mAlbumList.add(
                        0,
                        GalleryAlbumItem(
                            getString(R.string.gallery_all_videos),
                            ArrayList(this@VideoPickerFragment.videos)
                        )
                    )
                    // The header is reset to all videos because the grid now shows the full
                    // result.
                    hideView(binding.layoutProgress)
                    binding.tvAlbumName.text = getString(R.string.gallery_all_videos)
                    videoAdapter.notifyDataSetChanged()
                }

                override fun onFailure(error: Exception?) {
                    // On failure the current list is kept, and the empty-state layout depends on
                    // whether it already held videos.
                    if (isAdded) {
                        hideView(binding.layoutProgress)
                        if (videos.size == 0) {
                            showView(binding.layoutNoVideo)
                        } else {
                            hideView(binding.layoutNoVideo)
                        }

                        // Track load video fail event
                        AnalyticsTracker.logSizeEvent("load_video_fail", -1)
                    }
                }
            }
        // Runs the query on taskRunner; results come back through the callback above.
        taskRunner.submit(task, callback)
    }

    /**
     * In PICK_MODE_MULTI_CLIP the listener gets the single video and no local state changes;
     * otherwise the video is appended unless the selection already holds maxSelectCount items.
     */
    private fun addVideoToSelection(video: BaseGalleryMedia, position: Int, videos: List<BaseGalleryMedia>) {
        if (video !is Video) return
        if (pickType == PICK_MODE_MULTI_CLIP) {
            listener?.onMediaSelected(listOf(video))
            return
        }

        // Check if reached maximum selection limit
        if (selectedVideos.size == maxSelectCount) {
            // With a limit of 50 the toast reads the limit message followed by " (50 " and the
            // videos label; Locale.US keeps the digits in ASCII.
            val message = getString(R.string.you_have_reached_your_video_limit) +
                    String.format(Locale.US, " (%d %s)", maxSelectCount, getString(R.string.videos))
            ToastUtils.showTextToast(hostActivity, message)
            return
        }

        // The badge is raised only when position is a valid grid index, but the video is added to
        // the selection either way.
        if (position >= 0 && position < this.videos.size) {
            setVideoCount(video.path, getVideoCount(video.path) + 1)
            videoAdapter.notifyItemChanged(position)
        }
        // Appending the same video again is allowed; its count goes up by one each time.
        selectedVideos.add(video)
        updateSelectedCount()
        // Scrolls the strip to the newest item so the latest addition is in view.
        if (selectedVideos.size > 0) {
            binding.recyclerViewSelectedVideos.scrollToPosition(selectedVideos.size - 1)
        }
    }

    /**
     * Rejects a video whose file is missing or whose duration is under 1000, showing a toast for
     * each case.
     */
    fun checkVideoValid(video: Video): Boolean {
        if (!File(video.path).exists()) {
            ToastUtils.showToast(hostActivity, R.string.video_file_does_not_exist)
            return false
        }
        if (video.duration < 1000L) {
            ToastUtils.showToast(hostActivity, R.string.duration_too_short)
            return false
        }
        return true
    }

    private fun updateSelectedCount() {
        // Counts of one or more are padded to two digits, so 3 shows as "03" and 12 as "12"; an
        // empty selection shows "0".
        val countText = if (selectedVideos.size > 0) {
            String.format("%02d", selectedVideos.size)
        } else {
            "0"
        }
        binding.tvVideoSelected.text = countText
    }

    /**
     * Removes the selection entry at position, an index into selectedVideos, and lowers that
     * path's badge count by one.
     */
    override fun onMediaPreview(video: BaseGalleryMedia, position: Int, mediaList: List<BaseGalleryMedia>) {
        if (video !is Video) return
        // Repeated fast taps are ignored so one tap cannot remove two entries.
        if (DurationFormatter.isRapidClick()) return
        setVideoCount(video.path, getVideoCount(video.path) - 1)
        // Only the first grid cell with the same path is refreshed; if the video is not in the
        // current album, no grid cell is updated.
        for (k in this.videos.indices) {
            if (video.path == this.videos[k].path) {
                videoAdapter.notifyItemChanged(k)
                break
            }
        }
        // For selection [A, B, C] and position 1, B is removed and the range from 1 with count 1
        // is rebound so C shows its new place.
        if (position >= 0 && position < selectedVideos.size) {
            selectedVideos.removeAt(position)
            selectedAdapter?.notifyItemRemoved(position)
            selectedAdapter?.notifyItemRangeChanged(position, selectedVideos.size - position)
        }
        updateSelectedCount()
    }

    @Suppress("UNCHECKED_CAST")
    @SuppressLint("NotifyDataSetChanged")
    override fun onAlbumClick(item: GalleryAlbumItem, position: Int) {
        // Ignores fast repeat taps and albums with a null or empty list, leaving the grid as it
        // was.
        if (DurationFormatter.isRapidClick()) return
        val listItem = item.listItem ?: return
        if (listItem.isEmpty()) return
        binding.tvAlbumName.text = item.bucketName
        videos.clear()
        // The cast holds because every album item is built in loadVideos from Video objects.
        videos.addAll(listItem as List<Video>)
        binding.tvAlbumName.text = item.bucketName
        videoAdapter.notifyDataSetChanged()
        // Jumps back to the top so the new album starts at its first video; badges carry over
        // because selectionCounts is keyed by path.
        if (videos.size > 0) {
            binding.recyclerView.scrollToPosition(0)
        }
        hideAlbumList()
    }

    /**
     * Reloads only when needsReload was true, and compareAndSet clears it so only one refresh per
     * set performs the reload.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun refresh() {
        needsReload.get()
        if (needsReload.compareAndSet(true, false)) {
            needsReload.get()
            // The lists are cleared and the grid notified before the reload, so no stale cells
            // remain while the query runs.
            videos.clear()
            mAlbumList.clear()
            videoAdapter.notifyDataSetChanged()
            loadVideos()
        }
        // Always removes whatever fragment sits in frame_layout, reload or not.
        removeFragment(R.id.frame_layout)
    }

    /**
     * Orders albums by the createdTime of each album's first video, larger values first; the
     * non-null assertions rely on every album from loadVideos having at least one video.
     */
    object AlbumDateComparator : Comparator<GalleryAlbumItem> {
        override fun compare(o1: GalleryAlbumItem, o2: GalleryAlbumItem): Int {
            return o2.listItem!![0].createdTime.compareTo(o1.listItem!![0].createdTime)
        }
    }

    /**
     * Validity is checked before the mode decides between adding to the selection and opening a
     * tool screen.
     */
    override fun onMediaClick(video: BaseGalleryMedia, position: Int, mediaList: List<BaseGalleryMedia>) {
        if (video !is Video) return
        if (!checkVideoValid(video)) return
        if (isMultiSelect()) {
            addVideoToSelection(video, position, mediaList)
        } else {
            // The rapid-click guard applies only to the single-select path, so multi-select taps
            // can add quickly.
            if (DurationFormatter.isRapidClick()) return
            openEditor(video)
        }
    }

    /**
     * The guard blocks a double tap from running the reset twice.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        if (DurationFormatter.isRapidClick()) return
        // Must run before the list is cleared, since it walks selectedVideos to find the paths
        // whose badges go back to 0.
        resetSelectedCounts()
        selectedVideos.clear()
        selectedAdapter?.notifyDataSetChanged()
        updateSelectedCount()
    }

    /**
     * Sets each selected path's count to 0 and refreshes the first matching grid cell; duplicate
     * entries just repeat the same reset.
     */
    fun resetSelectedCounts() {
        for (video in selectedVideos) {
            setVideoCount(video.path, 0)
            for (j in videos.indices) {
                if (video.path == videos[j].path) {
                    videoAdapter.notifyItemChanged(j)
                    break
                }
            }
        }
    }

    /**
     * Returns true when mode maps to a tool screen and false otherwise; each screen is added into
     * frame_layout with this fragment passed to its newInstance.
     */
    open fun openEditor(video: Video): Boolean {
        when (mode) {
            // Modes 1, 2 and 3 add their screen at once and then show an interstitial unless ads
            // are paused.
            1 -> {
                addFragment(ChangeMusicFragment.newInstance(video, this), R.id.frame_layout, 0, true)
                if (!AdUtils.adsPaused.get()) {
                    AdUtils.showInterstitial(hostActivity)
                }
                return true
            }

            2 -> {
                addFragment(VideoCutFragment.newInstance(video, this), R.id.frame_layout, 0, true)
                if (!AdUtils.adsPaused.get()) {
                    AdUtils.showInterstitial(hostActivity)
                }
                return true
            }

            3 -> {
                addFragment(SpeedVideoFragment.newInstance(video, this), R.id.frame_layout, 0, true)
                if (!AdUtils.adsPaused.get()) {
                    AdUtils.showInterstitial(hostActivity)
                }
                return true
            }

            // Mode 5 first checks the file on a background task, and the screen is added only
            // after a positive result and the interstitial callback.
            5 -> {
                showView(binding.layoutProgress)
                checkVideoHasAudio(video) { hasAudio: Boolean ->
                    hideView(binding.layoutProgress)
                    // A false result, including a null result mapped to false, shows an error
                    // dialog instead of opening the screen.
                    if (!hasAudio) {
                        val error = getString(R.string.video_has_no_sound)
                        showErrorDialog(error)
                    } else {
                        AdUtils.showInterstitialWithCallback(hostActivity, object : DialogHelper.DialogCallback() {
                            override fun onAction() {
                                addFragment(
                                    ConvertToMp3Fragment.newInstance(
                                        video,
                                        this@VideoPickerFragment
                                    ), R.id.frame_layout, 0, true
                                )
                            }
                        })
                    }
                }
                return true
            }

            // Modes 7, 9 and 10 show progress, then add their screen either inside the
            // interstitial callback or straight away when ads are paused.
            7 -> {
                showView(binding.layoutProgress)
                if (!AdUtils.adsPaused.get()) {
                    AdUtils.showInterstitialWithCallback(hostActivity, object : DialogHelper.DialogCallback() {
                        override fun onAction() {
                            hideView(binding.layoutProgress)
                            addFragment(
                                CompressVideoFragment.newInstance(
                                    video,
                                    this@VideoPickerFragment
                                ), R.id.frame_layout, 0, true
                            )
                        }
                    })
                } else {
                    hideView(binding.layoutProgress)
                    addFragment(CompressVideoFragment.newInstance(video, this), R.id.frame_layout, 0, true)
                }
                return true
            }

            9 -> {
                showView(binding.layoutProgress)
                if (!AdUtils.adsPaused.get()) {
                    AdUtils.showInterstitialWithCallback(hostActivity, object : DialogHelper.DialogCallback() {
                        override fun onAction() {
                            hideView(binding.layoutProgress)
                            addFragment(
                                SlowMotionVideoFragment.newInstance(
                                    video,
                                    this@VideoPickerFragment
                                ), R.id.frame_layout, 0, true
                            )
                        }
                    })
                } else {
                    hideView(binding.layoutProgress)
                    addFragment(SlowMotionVideoFragment.newInstance(video, this), R.id.frame_layout, 0, true)
                }
                return true
            }

            10 -> {
                showView(binding.layoutProgress)
                if (!AdUtils.adsPaused.get()) {
                    AdUtils.showInterstitialWithCallback(hostActivity, object : DialogHelper.DialogCallback() {
                        override fun onAction() {
                            hideView(binding.layoutProgress)
                            addFragment(
                                ReverseVideoFragment.newInstance(
                                    video,
                                    this@VideoPickerFragment
                                ), R.id.frame_layout, 0, true
                            )
                        }
                    })
                } else {
                    hideView(binding.layoutProgress)
                    addFragment(ReverseVideoFragment.newInstance(video, this), R.id.frame_layout, 0, true)
                }
                return true
            }

            else -> return false
        }
    }

    /**
     * Multi-select depends only on mode, not on pickType.
     */
    protected fun isMultiSelect(): Boolean {
        return mode == 8
    }

    /**
     * A path that was never selected counts as 0.
     */
    fun getVideoCount(path: String): Int {
        return if (!selectionCounts.containsKey(path)) 0 else selectionCounts[path]!!
    }

    fun setVideoCount(path: String, count: Int) {
        selectionCounts[path] = count
    }

    /**
     * Checks in a background task whether the video has audio.
     */
    private fun checkVideoHasAudio(video: Video, callback: ((Boolean) -> Unit)? = null) {
        // FileHelper.isValidMedia runs off the main thread through taskRunner; its Boolean is
        // passed to the callback.
        val task: java.util.concurrent.Callable<Boolean> = java.util.concurrent.Callable {
            FileHelper.isValidMedia(video.path)
        }

        // Success and failure are split into a separate callback class that keeps the fragment so
        // it can hide progress on failure.
        val taskCallback = AudioCheckCallback(callback, this)
        taskRunner.submit(task, taskCallback)
    }

    protected class AudioCheckCallback(
        private val callback: ((Boolean) -> Unit)?,
        private val fragment: VideoPickerFragment
    ) : TaskRunner.Callback<Boolean> {
        /**
         * A null result is treated as having no audio.
         */
        override fun onSuccess(result: Boolean?) {
            callback?.invoke(result ?: false)
        }

        override fun onFailure(error: Exception?) {
            // On failure the progress layout is hidden and a toast is shown; the callback passed
            // to checkVideoHasAudio is not invoked.
            error?.printStackTrace()
            fragment.hideProgress()
            ToastUtils.showToast(fragment.context, R.string.error_occurred)
        }
    }

    /**
     * Lets AudioCheckCallback hide the progress layout, which is private to the fragment's
     * binding.
     */
    private fun hideProgress() {
        hideView(binding.layoutProgress)
    }

    private fun showErrorDialog(error: String) {
        // Skips showing another dialog if a ConfirmDialog is already on screen, so repeated errors
        // do not stack.
        if (isDialogShowing(childFragmentManager, ConfirmDialog::class.java)) return
        val buttonText = getString(R.string.close)
        val confirmDialog = ConfirmDialog.create(error, buttonText)
        // Shown in the child fragment manager under the dialog's simple class name.
        confirmDialog.show(childFragmentManager, ConfirmDialog::class.java.simpleName)
    }
}
