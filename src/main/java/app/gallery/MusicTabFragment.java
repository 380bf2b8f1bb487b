/*
 * Shows one tab of music choices and reports a picked item to OnMusicSelectedListener. In mode 0
 * the list comes from MusicLoadTask; in mode 1 it comes from music found on the device, and a
 * search box is shown. Loaded results replace musicList, which filterMusic copies into
 * filteredMusicList, the list the adapter displays. In mode 0, picking an item whose key is not in
 * FileHelper's store, or downloading a VIP item, can first require a rewarded ad through
 * ClaimRewardDialog. Downloads go through the Downloader singleton, and downloadListener is
 * registered per URL.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.MyApplication;
import com.dallavan.musicvideomaker.bean.Music;
import com.dallavan.musicvideomaker.common.util.AdUtils;
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker;
import com.dallavan.musicvideomaker.common.util.KeyboardUtils;
import com.dallavan.musicvideomaker.common.util.MediaFiles;
import com.dallavan.musicvideomaker.common.util.FileStorage;
import com.dallavan.musicvideomaker.common.util.StringUtils;
import com.music.slideshow.videoeditor.videomaker.R;

import app.adapter.MusicDownloadAdapter;
import app.base.BaseFragment;
import app.editor.Downloader;
import app.editor.FileHelper;
import app.editor.MediaLoader;
import app.media.query.TaskRunner;
import app.music.task.MusicLoadTask;
import ui.dialog.ClaimRewardDialog;
import ui.dialog.DialogActionAdapter;
import ui.dialog.NonCancelableDialog;

import app.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class MusicTabFragment extends BaseFragment {

    public View emptyView;
    public AppCompatEditText searchEditText;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public MusicDownloadAdapter adapter;
    public OnMusicSelectedListener listener;

    // 0 loads the online library, 1 loads the music on the device
    public int mode;

    /**
     * Source list, refilled in place by the load callbacks; newInstance can swap in the caller's
     * list object.
     */
    public List<Music> musicList = new ArrayList<>();
    /**
     * The same object is handed to MusicDownloadAdapter, so it is only cleared and refilled, never
     * reassigned.
     */
    public List<Music> filteredMusicList = new ArrayList<>();
    public NonCancelableDialog loadingDialog;
    /**
     * Guards filteredMusicList while filterMusic rebuilds it.
     */
    public final Object lock = new Object();

    /**
     * Rebuilds filteredMusicList from musicList by case-insensitive substring match, so "rock"
     * keeps "Soft Rock"; empty or null text keeps every item. The empty view follows the filtered
     * size.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void filterMusic(String text) {
        synchronized (lock) {
            filteredMusicList.clear();
            if (TextUtils.isEmpty(text)) {
                filteredMusicList.addAll(musicList);
            } else {
                for (Music music : musicList) {
                    if (music.getName().toLowerCase().contains(text.toLowerCase())) {
                        filteredMusicList.add(music);
                    }
                }
            }

            // The adapter is null until initViews runs.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            emptyView.setVisibility(filteredMusicList.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public final MusicDownloadAdapter.OnMusicClickListener adapterListener = new MusicDownloadAdapter.OnMusicClickListener() {
        @Override
        public void onMusicSelected(int position) {
            // Positions outside the filtered list are ignored, such as a click that arrives after
            // the list shrank.
            if (filteredMusicList == null || position < 0 || position >= filteredMusicList.size()) {
                return;
            }
            Music music = filteredMusicList.get(position);
            // Online items get their local path set before music.path is used below.
            if (music.isOnlineMusic()) {
                music.setPath(MediaFiles.getMusicLocalPath(hostActivity, music));
            }
            // In mode 0, when the store has no key for this path and isAppInForeground returns
            // false, the item is held behind a rewarded ad. Otherwise it goes straight to the
            // listener.
            if (isLocalMode() && !FileHelper.existsInStore(getContext(), FileHelper.toFileKey(music.path)) && !MyApplication.isAppInForeground()) {
                showAdDialog(music, new AdUtils.AdCallbackAdapter() {
                    @Override
                    public void onAdReady(Object nativeAd) {
                        dismissLoading();
                    }

                    @Override
                    public void onAdPrepared(Object ad) {
                        // adShown must be true and is cleared in the same step, so the reward
                        // action runs at most once per true flag even if this callback fires
                        // again.
                        if (adShown.compareAndSet(true, false)) {
                            // Records the key, then runs selection again, which reaches the
                            // listener once existsInStore reports the key.
                            FileHelper.insertIntoStore(getContext(), FileHelper.toFileKey(music.path));
                            onMusicSelected(position);
                            AnalyticsTracker.logWatchAdsSuccess();
                        }
                    }

                    @Override
                    public void onAdError(Object loader, int errorCode) {
                        dismissLoading();
                        showToast(getString(R.string.load_video_ads_fail));
                    }

                    @Override
                    public void onAdFailed(String error) {
                        dismissLoading();
                        showToast(getString(R.string.load_video_ads_fail));
                    }
                });

            } else {
                if (listener != null) {
                    listener.onMusicSelected(music, position);
                }
            }
        }

        @Override
        public void onMusicDownload(int position, @NonNull String url) {
            Music music = filteredMusicList.get(position);
            // Only online items can be downloaded; VIP ones go through a rewarded ad first under
            // the condition below.
            if (!music.isOnlineMusic()) return;
            if (music.isVip() && !MyApplication.isAppInForeground()) {
                showVipAdDialog(music, new AdUtils.AdCallbackAdapter() {
                    @Override
                    public void onAdReady(Object nativeAd) {
                        dismissLoading();
                    }

                    @Override
                    public void onAdPrepared(Object ad) {
                        if (adShown.compareAndSet(true, false)) {
                            downloadMusic(music, url, position);
                            AnalyticsTracker.logWatchAdsSuccess();
                        }
                    }

                    @Override
                    public void onAdError(Object loader, int errorCode) {
                        dismissLoading();
                        showToast(getString(R.string.load_video_ads_fail));
                    }

                    @Override
                    public void onAdFailed(String error) {
                        dismissLoading();
                        showToast(getString(R.string.load_video_ads_fail));
                    }
                });
            } else {
                downloadMusic(music, url, position);
            }
        }
    };

    /**
     * Acts only in mode 0. It skips items whose file already exists in the online music folder;
     * otherwise it queues a download keyed by the target path.
     */
    public final void downloadMusic(Music music, @NonNull String url, int position) {
        if (!isLocalMode()) return;
        try {
            File targetFile = new File(FileStorage.getOnlineMusicPath(hostActivity), music.getOnlineFilename());
            if (targetFile.exists()) {
                return;
            }

            String targetPath = targetFile.getAbsolutePath();
            Downloader.DownloadTask task = new Downloader.DownloadTask(url, targetPath, FileHelper.toFileKey(targetPath));
            try {
                // The callback is registered before enqueueing. If either step throws, the
                // callback is removed, the queue-full toast is shown and the row's button is
                // restored.
                Downloader.getInstance().addCallback(task, downloadListener);
                Downloader.getInstance().enqueue(task);
                adapter.notifyStartDownload(position);
            } catch (Exception e) {
                e.printStackTrace();
                Downloader.getInstance().removeCallback(task);
                Downloader.showQueueFullToast(hostActivity);
                adapter.notifyButtonUpdate(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches Downloader events to adapter rows by task URL. Error and completion remove the
     * callback for that task. Each event is ignored unless the fragment is attached and in mode 0.
     */
    public final Downloader.DownloadCallback downloadListener = new Downloader.DownloadCallback() {
        @Override
        public void onError(int errorCode, Downloader.DownloadTask downloadTask) {
            Downloader.getInstance().removeCallback(downloadTask);
            if (isAdded() && isLocalMode()) {
                if (adapter != null) {
                    adapter.onDownloadFailed(downloadTask.url);
                }
                String.format(Locale.US, "onDownloadError errorCode = %d, url = %s", errorCode, downloadTask.url);
            }
        }

        @Override
        public void onProgress(int percent, Downloader.DownloadTask downloadTask) {
            if (!isAdded() || !isLocalMode()) return;

            String.format(Locale.US, "onDownloadProgress percent = %d, url = %s", percent, downloadTask.url);
            if (adapter != null) {
                adapter.updateDownloadProgress(percent, downloadTask.url);
            }
        }

        @Override
        public void onComplete(Downloader.DownloadTask downloadTask) {
            Downloader.getInstance().removeCallback(downloadTask);
            if (isAdded() && isLocalMode() && adapter != null) {
                // Gives the finished file path to the row with that URL.
                adapter.updatePath(downloadTask.url, downloadTask.path);
            }
        }
    };

    /**
     * Mode, list and listener are set on the instance before it is attached; musicList becomes the
     * caller's list object.
     */
    public static MusicTabFragment newInstance(int mode, List<Music> musicList, OnMusicSelectedListener listener) {
        MusicTabFragment fragment = new MusicTabFragment();
        fragment.mode = mode;
        fragment.musicList = musicList;
        fragment.listener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_music, container, false);
    }

    public final void initViews(View rootView) {
        searchEditText = rootView.findViewById(R.id.edit_text_search);
        emptyView = rootView.findViewById(R.id.layout_no_music);
        progressBar = rootView.findViewById(com.music.slideshow.videoeditor.videomaker.R.id.progress_bar);
        recyclerView = rootView.findViewById(com.music.slideshow.videoeditor.videomaker.R.id.recycler_view);
        // The adapter gets filteredMusicList itself, which is why filterMusic changes that list in
        // place.
        adapter = new MusicDownloadAdapter(hostActivity, this, filteredMusicList, adapterListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        recyclerView.setAdapter(adapter);
        // Any scroll state change, including the start of a drag, hides the keyboard and clears
        // search focus.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                hideKeyboard();
            }
        });

        rootView.findViewById(R.id.layout_search).setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        // The spinner shows while musicList is empty; refreshList hides it after a load.
        progressBar.setVisibility(musicList.size() == 0 ? View.VISIBLE : View.GONE);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Filters again on every keystroke.
                filterMusic(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public final List<String> getOnlineFilenames(){
        // Builds one URL per item from its online filename. These URLs are the keys for
        // preloadMusic and cancelDownloads.
        List<String> filenames = new ArrayList<>();
        for (Music music : musicList) {
            filenames.add(MediaFiles.getMusicUrl(music.getOnlineFilename()));
        }
        return filenames;
    }
    @Override
    public void onDetach() {
        // Removes this fragment's download callbacks for every item's URL as it leaves its host.
        cancelDownloads(getOnlineFilenames());
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        // Fills the filtered list from whatever musicList already holds, keeping any search text,
        // before the new load arrives.
        if (mode == 1) {
            filterMusic(String.valueOf(searchEditText.getText())); // update list
        }

        // Mode 0 loads through MusicLoadTask and mode 1 queries the device; any other mode loads
        // nothing.
        if (mode == 0) {
            loadLocalLibrary();
        } else if (mode == 1) {
            loadDeviceMusic();
        }

    }

    public final void loadMusic(TaskRunner.Callback<List<Music>> callback) {
        getTaskRunner().submit(new MusicLoadTask(MyApplication.getInstance()), callback);
    }

    public final void loadLocalLibrary() {
        // Shared by every attempt, because onFailure resubmits this same callback.
        AtomicInteger retry = new AtomicInteger(0);

        loadMusic(new TaskRunner.Callback<List<Music>>() {
            @Override
            public void onSuccess(List<Music> result) {
                // Results that arrive after the fragment left its host are dropped.
                if (!isAdded()) return;
                musicList.clear();
                musicList.addAll(result);
                refreshList();
                AnalyticsTracker.logQuantityEvent("gallery_music_library", musicList.size());
            }

            @Override
            public void onFailure(Exception exception) {
                if (!isAdded()) return;
                exception.printStackTrace();

                // Retry twice before falling back to an empty list
                if (retry.getAndIncrement() < 2) {
                    // Counter values 0 and 1 retry and 2 gives up, so there are three attempts in
                    // all before the empty list.
                    loadMusic(this);
                } else {
                    onSuccess(new ArrayList<>());
                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshList() {
        // Registers downloadListener for every item's URL, then rebuilds the filtered list with
        // the current search text.
        preloadMusic(getOnlineFilenames());
        filterMusic(String.valueOf(searchEditText.getText()));
        // This visibility follows the full list and replaces the one filterMusic just set from the
        // filtered list.
        emptyView.setVisibility(musicList.isEmpty() ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    public final void loadDeviceMusic() {
        getTaskRunner().submit(new MediaLoader.MusicQueryTask(getContext()),
                new TaskRunner.Callback<List<Music>>() {
                    @Override
                    public void onSuccess(List<Music> result) {
                        if (!isAdded()) return;
                        musicList.clear();
                        musicList.addAll(result);
                        refreshList();
                        AnalyticsTracker.logQuantityEvent("gallery_music_device", musicList.size());
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        if (!isAdded()) return;
                        exception.printStackTrace();
                        // A failed device query shows as an empty list, with no retry.
                        onSuccess(new ArrayList<>());
                    }
                });
    }

    public final void preloadMusic(List<String> filenames) {
        Downloader.getInstance().setCallbacks(filenames, downloadListener);
    }

    public final void cancelDownloads(List<String> filenames) {
        Downloader.getInstance().removeCallbacks(filenames);
    }

    public void hideKeyboard() {
        // Hides the keyboard for the focused view inside the search box, then drops focus.
        KeyboardUtils.hideKeyboard(hostActivity, searchEditText.findFocus());
        searchEditText.clearFocus();
    }

    public final void showLoadingDialog() {
        // Returns early if a loading dialog is already attached, so repeated confirms don't stack
        // dialogs.
        if (loadingDialog != null && loadingDialog.isAdded()) return;
        loadingDialog = new NonCancelableDialog();
        loadingDialog.show(getChildFragmentManager(), NonCancelableDialog.class.getSimpleName());
    }

    public final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isAdded()) {
            // Allows state loss so the dialog can still close after the host has saved its state.
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    public final void showVipAdDialog(Music music, AdUtils.AdCallbackAdapter callback) {
        // Only one ClaimRewardDialog is shown at a time in this fragment's child manager.
        if (isDialogShowing(getChildFragmentManager(), ClaimRewardDialog.class)) {
            return;
        }

        ClaimRewardDialog dialog = ClaimRewardDialog.newInstanceWithImage(
                MediaFiles.buildMusicUrl(music.getThumbnail()),
                StringUtils.getStringByName(hostActivity, music.getResKey(), music.getName()),
                getString(R.string.watch_a_short_video_to_download_music_for_free));

        dialog.setActionListener(new DialogActionAdapter() {
            @Override
            public void onConfirm() {
                if (getActivity() != null) {
                    showLoadingDialog();
                    // If the ad can't be shown, the loading dialog closes at once and a failure
                    // toast follows. Otherwise the callback's methods close it.
                    if (!AdUtils.showRewarded(getActivity(), callback)) {
                        loadingDialog.dismissAllowingStateLoss();
                        showToast(getString(R.string.load_video_ads_fail));
                    }
                }
            }
        });

        dialog.show(getChildFragmentManager(), dialog.getClass().getName());
    }

    /**
     * Same flow as showVipAdDialog, but with the ads-image dialog and a message about using the
     * music for a while.
     */
    public final void showAdDialog(Music music, AdUtils.AdCallbackAdapter callback) {
        if (isDialogShowing(getChildFragmentManager(), ClaimRewardDialog.class)) {
            return;
        }

        ClaimRewardDialog dialog = ClaimRewardDialog.newInstanceWithAdsImage(
                MediaFiles.buildMusicUrl(music.getThumbnail()),
                StringUtils.getStringByName(hostActivity, music.getResKey(), music.getName()),
                getString(R.string.watch_a_short_video_to_use_music_for_a_while));

        dialog.setActionListener(new DialogActionAdapter() {
            @Override
            public void onConfirm() {
                if (getActivity() != null) {
                    showLoadingDialog();
                    if (!AdUtils.showRewarded(getActivity(), callback)) {
                        loadingDialog.dismissAllowingStateLoss();
                        showToast(getString(R.string.load_video_ads_fail));
                    }
                }
            }
        });

        dialog.show(getChildFragmentManager(), dialog.getClass().getName());
    }

    public final void showToast(String message) {
        // Clears pending toasts first so messages don't queue up.
        ToastUtils.cancelAll();

        if (getContext() != null) {
            // With no network, the given message is replaced by the network-unavailable one, so an
            // ad failure while offline reads as a connection problem.
            if (FileStorage.isNetworkAvailable(getContext())) {
                ToastUtils.showToast(getContext(), message);
            } else {
                ToastUtils.showToast(getContext(), R.string.network_unavaible);
            }
        }
    }

    public int getMode() {
        return mode;
    }

    public final boolean isLocalMode() {
        // Mode 0 is what this class treats as local; downloads and download events only apply
        // there.
        return mode == 0;
    }

    @Override
    public void refreshViews(View container) {
        // Does nothing before initViews creates the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnMusicSelectedListener {
        /**
         * Receives the item and its position in the filtered list, not in musicList.
         */
        void onMusicSelected(Music music, int position);
    }
}
