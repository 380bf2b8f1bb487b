/*
 * Shows a pickable music list in one of two modes chosen by the "type" argument: a local list with
 * a name search box, or an online list with a horizontal tag strip and per-song downloads. Songs
 * from MediaLoader (a background query, or the shared online cache or its completion broadcast) go
 * through setMusicData into a master list and a filtered list. The adapter renders the filtered
 * list. Each refresh registers downloadListener with the Downloader for the shown songs' URLs, and
 * callbacks are removed before the list changes or the fragment detaches. Picking a locked online
 * song, or downloading a VIP one, first goes through a reward-ad dialog.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.background.MusicCallback
import app.background.TagAdapter
import app.base.MediaFragment
import app.editor.Downloader
import app.editor.FileHelper
import app.editor.MediaLoader
import app.media.DebugLog
import app.media.query.TaskRunner
import app.ui.binding.FragmentEvTabMusicBinding
import app.util.ToastUtils
import com.dallavan.musicvideomaker.MyApplication
import com.dallavan.musicvideomaker.bean.Music
import com.dallavan.musicvideomaker.common.util.AdUtils
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker
import com.dallavan.musicvideomaker.common.util.KeyboardUtils
import com.dallavan.musicvideomaker.common.util.MediaFiles
import com.dallavan.musicvideomaker.common.util.FileStorage
import com.dallavan.musicvideomaker.common.util.StringUtils
import com.music.slideshow.videoeditor.videomaker.R
import ui.dialog.ClaimRewardDialog
import ui.dialog.DialogActionAdapter
import ui.dialog.NonCancelableDialog
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Created through create(), which sets the mode argument and the selection callback; the callback
 * lives only in a field, so it is not in the arguments Bundle.
 */
class EV_TabMusicFragment : MediaFragment<FragmentEvTabMusicBinding>() {

    private var musicSelectListener: MusicCallback? = null
    private var rewardAdDialog: NonCancelableDialog? = null
    /**
     * Master list of the last loaded songs, local or online despite the name; every filter and tag
     * choice rebuilds filteredList from it.
     */
    private val onlineMusicList = ArrayList<Music>()
    /**
     * The very list instance handed to musicAdapter, so it must be changed in place (clear and
     * addAll) and then notified, never replaced.
     */
    private val filteredList = ArrayList<Music>()
    private val tagList = mutableListOf<String>()

    /**
     * Registered only by loadOnlineMusic; when MediaLoader broadcasts that its online load
     * finished, it pulls the songs and tag paths from the shared loader.
     */
    private val onlineMusicReceiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || intent == null) return
            if (intent.action.equals("NOTIFICATION_LOAD_ONLINE_MUSIC_COMPLETE")) {
                val list = MediaLoader.getInstance().musicList
                val path = MediaLoader.getInstance().pathList
                setMusicData(list, path)
            }
        }
    }

    companion object {

        const val ARG_KEY_TYPE = "dw-key-type"

        @JvmStatic
        fun create(
            type: Int,
            musicCallback: MusicCallback
        ) = EV_TabMusicFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_KEY_TYPE, type)
            }
            musicSelectListener = musicCallback
        }
    }

    /**
     * A null arguments Bundle falls back to the local mode; the value is read once and cached.
     */
    private val musicType: Int by lazy {
        arguments?.getInt(ARG_KEY_TYPE) ?: ErrorCode.local()
    }

    private val musicAdapter by lazy { VideoEditMusicAdapter(requireContext(), filteredList, itemListener) }
    private val tagAdapter by lazy { TagAdapter(requireContext(), tagList, ::onItemMusicTagClick) }

    /**
     * Lets loadOnlineMusic start an online load only while the flag is false; compareAndSet(false,
     * true) tests and claims it in one step.
     */
    private val loadingFlag = AtomicBoolean()

    /**
     * Layout follows the mode: local shows rootLayout with the search box, online shows nestedHost
     * with the tag strip. Both use recyclerViewSecond for songs, and loading starts only after the
     * adapters are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (musicType == ErrorCode.local()) {
            binding.rootLayout.visibility = View.VISIBLE
            binding.nestedHost.visibility = View.GONE
            initSearchBox()
        } else if (musicType == ErrorCode.online()) {
            binding.rootLayout.visibility = View.GONE
            binding.nestedHost.visibility = View.VISIBLE
            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(
                    context, LinearLayoutManager.HORIZONTAL, false
                )
                adapter = tagAdapter
            }
        }

        binding.recyclerViewSecond.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = musicAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Hides the soft keyboard as soon as the user starts dragging the song list.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        KeyboardUtils.hideKeyboard(requireContext(), binding.editText)
                    }
                }
            })
        }

        if (musicType == ErrorCode.online()) {
            loadOnlineMusic()
        } else if (musicType == ErrorCode.local()) {
            loadLocalMusic()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEvTabMusicBinding {
        return FragmentEvTabMusicBinding.inflate(inflater)
    }

    private fun isOnlineTab(): Boolean {
        return musicType == ErrorCode.online()
    }

    private fun isLocalTab(): Boolean {
        return musicType == ErrorCode.local()
    }

    /**
     * Asks the Downloader to drop the callbacks held for these URLs, so progress for songs no
     * longer shown stops reaching this fragment.
     */
    private fun setDownloadQueue(list: List<String>) {
        Downloader.getInstance().removeCallbacks(list)
    }

    private fun enqueueDownloads(list: List<String>) {
        Downloader.getInstance().setCallbacks(list, downloadListener)
    }

    /**
     * Shared by every download this fragment starts. Error and completion unregister it for that
     * task. UI updates only run while the fragment is attached and in online mode, since callbacks
     * can arrive after the view is gone.
     */
    private val downloadListener =  object : Downloader.DownloadCallback {
        override fun onError(errorCode: Int, model: Downloader.DownloadTask) {
            Downloader.getInstance().removeCallback(model)
            if (isAdded && isOnlineTab()) {
                musicAdapter.notifyDownloadFailed(model.url)
                DebugLog.log("downloadCallback onDownloadError errorCode = $errorCode, url = ${model.url}")
            }
        }

        override fun onProgress(percent: Int, model: Downloader.DownloadTask) {
            if (isAdded && isOnlineTab()) {
                DebugLog.verbose("downloadCallback onDownloadProgress percent = $percent, url = ${model.url}")
                musicAdapter.notifyDownloading(percent, model.url)
            }
        }

        override fun onComplete(model: Downloader.DownloadTask) {
            Downloader.getInstance().removeCallback(model)
            if (isAdded && isOnlineTab()) {
                // Hands the finished file path to the adapter for the song matched by URL.
                musicAdapter.updateMusicPath(model.url, model.path)
                DebugLog.log("downloadCallback onDownloadDone url = ${model.url}")
            }
        }

    }

    private fun initSearchBox() {
        binding.editText.setSelectAllOnFocus(true)
        // The search action only closes the keyboard; filtering already happens on every
        // keystroke.
        binding.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideKeyboard(requireContext(), binding.editText)
                true
            } else {
                false
            }
        }

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty query matches every name, because contains("") is true, so clearing the
                // box restores the full list.
                filterByName(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private val itemListener = ItemListener()
    private val appContext: Context get() = mContext.applicationContext

    override fun onDestroy() {
        // Paired with the registration done in loadOnlineMusic.
        unregisterLocalReceiver(onlineMusicReceiver)
        super.onDestroy()
    }

    override fun onDetach() {
        // Unregisters the listener for the URLs currently shown, so the Downloader no longer calls
        // this fragment once it is detached.
        setDownloadQueue(getFilenames())
        super.onDetach()
    }

    private inner class ItemListener : VideoEditMusicAdapter.OnMusicActionListener {
        override fun onItemClick(index: Int) {
            val music: Music = filteredList[index]
            // A song is picked straight away on the local tab, when its key is already in
            // FileHelper's store, or when isAppInForeground() is true; otherwise a rewarded ad
            // must unlock it.
            if (isLocalTab() || FileHelper.existsInStore(context, FileHelper.toFileKey(music.path)) || MyApplication.isAppInForeground()) {
                musicSelectListener?.onMusicSelected(music, musicType)
                return
            }

            showRewardAd(music, object : AdUtils.AdCallbackAdapter() {
                override fun onAdPrepared(ad: Any) {
                    // compareAndSet(true, false) runs the unlock only if the callback's adShown
                    // flag is set, and clears it, so a repeated callback with the flag cleared
                    // does nothing.
                    if (adShown.compareAndSet(true, false)) {
                        // Records the unlock and calls onItemClick again, which now passes the
                        // store check and delivers the song to the listener.
                        FileHelper.insertIntoStore(context, FileHelper.toFileKey(music.path))
                        onItemClick(index)
                        AnalyticsTracker.logWatchAdsSuccess()
                    }
                }

                override fun onAdFailed(message: String) {
                    dismissDialog()
                    showToast(getString(R.string.load_video_ads_fail))
                }

                override fun onAdError(ad: Any?, error: Int) {
                    dismissDialog()
                    showToast(getString(R.string.load_video_ads_fail))
                }

                // The ad is ready, so the blocking NonCancelableDialog shown on confirm is
                // removed.
                override fun onAdReady(ad: Any?) {
                    dismissDialog()
                }
            })
        }

        /**
         * Adapter path for the download button; an index past the list end or a non-online song is
         * ignored. Only VIP songs with isAppInForeground() false need an ad first.
         */
        override fun onDownloadRequested(index: Int, url: String) {
            val music = filteredList.getOrNull(index) ?: return

            if (!music.isOnlineMusic) return

            if (music.isVip && !MyApplication.isAppInForeground()) {
                showRewardAd(music, object : AdUtils.AdCallbackAdapter() {
                    override fun onAdPrepared(ad: Any) {
                        if (adShown.compareAndSet(true, false)) {
                            downloadMusic(music, url, index)
                            AnalyticsTracker.logWatchAdsSuccess()
                        }
                    }

                    override fun onAdFailed(message: String) {
                        dismissDialog()
                        showToast(getString(R.string.load_video_ads_fail))
                    }

                    override fun onAdError(ad: Any?, error: Int) {
                        dismissDialog()
                        showToast(getString(R.string.load_video_ads_fail))
                    }

                    override fun onAdReady(ad: Any?) {
                        dismissDialog()
                    }
                })
            } else {
                downloadMusic(music, url, index)
            }
        }

    }

    private fun dismissDialog() {
        if (rewardAdDialog?.isAdded == true) {
            rewardAdDialog?.dismissAllowingStateLoss()
        }
    }

    /**
     * Public variant of the download request that builds the URL itself and reads the list by
     * position directly.
     */
    fun onItemDownloadClick(position: Int) {
        if (!isOnlineTab()) return
        val music: Music = filteredList[position]
        if (!music.isOnlineMusic) return
        // the download url is built from the online file name
        val url = MediaFiles.getMusicUrl(music.onlineFilename)
        if (music.isVip && !MyApplication.isAppInForeground()) {
            showRewardAd(music, object : AdUtils.AdCallbackAdapter() {
                override fun onAdPrepared(ad: Any) {
                    if (adShown.compareAndSet(true, false)) {
                        downloadMusic(music, url, position)
                        AnalyticsTracker.logWatchAdsSuccess()
                    }
                }

                override fun onAdError(ad: Any?, error: Int) {
                    dismissDialog()
                    showToast(getString(R.string.load_video_ads_fail))
                }

                override fun onAdFailed(message: String) {
                    dismissDialog()
                    showToast(getString(R.string.load_video_ads_fail))
                }

                override fun onAdReady(ad: Any?) {
                    dismissDialog()
                }
            })
        } else {
            downloadMusic(music, url, position)
        }
    }

    /**
     * Index 0 shows all songs; any other tag keeps songs whose name contains the tag ignoring
     * case, e.g. tag "love" keeps "Lovely Day". Old URL callbacks are dropped before the list
     * changes, and refreshAdapter registers the new ones.
     */
    private fun onItemMusicTagClick(index: Int, name: String) {
        if (!isOnlineTab()) return
        setDownloadQueue(getFilenames())
        if (index == 0) {
            filteredList.run {
                clear()
                addAll(onlineMusicList)
            }
        } else {
            filteredList.run {
                clear()
                addAll(onlineMusicList.filter { it.name.contains(name, ignoreCase = true) })
            }
        }
        refreshAdapter()
        // linearLayout is the empty-state view, shown only when no song matches.
        binding.linearLayout.visibility = if(filteredList.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Registers the receiver first so a load finishing later is still caught. If the loader is
     * busy, nothing else happens and the broadcast delivers the data. If it is idle with an empty
     * cache, a load starts. Otherwise the cached songs are shown at once.
     */
    private fun loadOnlineMusic() {
        if (musicType != ErrorCode.online()) return
        registerLocalReceiver(onlineMusicReceiver, "NOTIFICATION_LOAD_ONLINE_MUSIC_COMPLETE")
        val list = MediaLoader.getInstance().musicList
        if (!MediaLoader.getInstance().isLoadingMusic) {
            if (list.isEmpty() && loadingFlag.compareAndSet(false, true)) {
                MediaLoader.getInstance().loadOnlineMusic(context?.applicationContext)
            } else {
                val dataList = MediaLoader.getInstance().musicList
                val pathList = MediaLoader.getInstance().pathList
                setMusicData(dataList, pathList)
            }
        }
    }

    private fun loadLocalMusic() {
        if (musicType != ErrorCode.local()) return

        // The query runs through taskRunner; a failure shows an empty list instead of leaving
        // stale data.
        taskRunner.submit(MediaLoader.MusicQueryTask(context), object : TaskRunner.Callback<List<Music>> {
                override fun onSuccess(result: List<Music>) {
                    setMusicData(result, emptyList())
                }
                override fun onFailure(e: Exception?) {
                    setMusicData(emptyList(), emptyList())
                }
            })
    }

    /**
     * Returns download URLs, not file names: songs without an onlineFilename (such as local ones)
     * are skipped. Three songs with one null name give two URLs.
     */
    private fun getFilenames(): List<String> {
        return filteredList.mapNotNull { it.onlineFilename }
            .map { MediaFiles.getMusicUrl(it) }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshAdapter() {
        DebugLog.log("zzzz list url = ${TextUtils.join("\n", getFilenames())}")
        musicAdapter.notifyDataSetChanged()
        enqueueDownloads(getFilenames())
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setMusicData(list: List<Music>, path: List<String>) {
        if (musicType == ErrorCode.local()) {
            loadingFlag.set(false)
        }
        onlineMusicList.clear()
        onlineMusicList.addAll(list)

        filteredList.clear()
        filteredList.addAll(list)

        refreshAdapter()

        binding.linearLayout.visibility = if(filteredList.isNotEmpty()) View.GONE else View.VISIBLE

        if (isOnlineTab()) {
            tagList.clear()
            tagList.addAll(path)
            tagAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Does nothing if a ClaimRewardDialog is already showing, so taps in quick succession open one
     * prompt. On confirm, a non-cancelable wait dialog is shown and the rewarded ad requested. If
     * AdUtils.showRewarded returns false, the wait dialog is dismissed and a "not ready" toast
     * shown; otherwise adCallback dismisses it later.
     */
    private fun showRewardAd(music: Music, adCallback: AdUtils.AdCallbackAdapter) {
        if (isDialogShowing(childFragmentManager, ClaimRewardDialog::class.java)) return
        val url = MediaFiles.buildMusicUrl(music.thumbnail)
        val dialog = ClaimRewardDialog.newInstanceWithImage(
            url,
            StringUtils.getStringByName(appContext, music.resKey, music.name),
            getString(R.string.watch_a_short_video_to_use_music_for_a_while)
        )
        dialog.setActionListener(object : DialogActionAdapter() {
            override fun onConfirm() {
                if (rewardAdDialog?.isAdded != true) {
                    rewardAdDialog = NonCancelableDialog()
                    rewardAdDialog?.show(childFragmentManager, "javaClass")
                }

                if (!AdUtils.showRewarded(activity, adCallback)) {
                    rewardAdDialog?.dismissAllowingStateLoss()
                    ToastUtils.showToast(context, R.string.ads_not_ready_yet)
                }
            }
        })
        dialog.show(childFragmentManager, dialog.javaClass.name)
    }

    /**
     * Without a network the connectivity message replaces the given text.
     */
    private fun showToast(text: String) {
        if (!FileStorage.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, R.string.network_unavaible)
        } else {
            ToastUtils.showToast(context, text)
        }
    }


    fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(context, binding.editText)
    }

    /**
     * Only the local tab has a search box, so other modes ignore the call.
     */
    fun toggleKeyboard(show: Boolean) {
        if (!isLocalTab()) {
            return
        }
        if (!show) {
            KeyboardUtils.hideKeyboard(requireContext(), binding.editText)
        } else {
            KeyboardUtils.showKeyboard(requireContext(), binding.editText)
        }
    }

    /**
     * Filters the master list by name, ignoring case, then sets the empty-state view from the
     * adapter's item count after the refresh.
     */
    private fun filterByName(name: String) {
        filteredList.run {
            clear()
            addAll(onlineMusicList.filter { it.name.contains(name, ignoreCase = true) })
        }
        refreshAdapter()
        binding.linearLayout.visibility =
            if (musicAdapter.itemCount > 0) View.GONE else View.VISIBLE
    }

    override fun onLazyLoad(root: View?) {
        musicAdapter.notifyDataSetChanged()
    }

    /**
     * Only online mode downloads. A file already present under the online music folder ends the
     * call with no adapter change. Any exception here is only logged.
     */
    private fun downloadMusic(music: Music, url: String, position: Int) {
        if (!isOnlineTab()) return
        try {
            val path = FileStorage.getOnlineMusicPath(appContext)
            val file = File(path, music.onlineFilename)
            if (file.exists()) return
            val destDir = file.absolutePath
            val tempPath = FileHelper.toFileKey(destDir)
            val model = Downloader.DownloadTask(url, destDir, tempPath)
            try {
                // The listener is added before enqueue so the earliest progress and errors of the
                // task reach it.
                Downloader.getInstance().addCallback(model, downloadListener)
                Downloader.getInstance().enqueue(model)
                musicAdapter.notifyDownload(position)
            } catch (e: Exception) {
                // The queue refused the task: the callback is removed, a queue-full toast shown
                // and the row's button restored.
                e.printStackTrace()
                Downloader.getInstance().removeCallback(model)
                Downloader.showQueueFullToast(appContext)
                musicAdapter.notifyButtonUpdate(position)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
