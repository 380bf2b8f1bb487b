/*
 * Lists effects or frames for the editor in a horizontal strip, downloads online items on demand,
 * and applies the chosen item to the FrameCatalog singleton and the activity-scoped
 * EditorViewModel. When the view is created, the strip and opacity bar are built first, and then
 * the item list for the current aspect ratio is loaded through TaskRunner. The loaded items'
 * download paths are bound to one shared download callback, which forwards progress, completion
 * and failure to the adapter. Online VIP items may first go through a reward dialog and a rewarded
 * ad before they are downloaded or applied. Detaching unbinds those callbacks again.
 */
package app.control;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EffectFrameAdapter;
import app.base.BaseFragment;
import app.editor.Downloader;
import app.editor.FrameCatalog;
import app.media.query.TaskRunner;

import com.dallavan.musicvideomaker.MyApplication;
import com.dallavan.musicvideomaker.bean.EFrameItem;
import com.dallavan.musicvideomaker.common.util.AdUtils;
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker;
import com.dallavan.musicvideomaker.common.util.LogUtils;
import com.dallavan.musicvideomaker.common.util.FileStorage;
import com.music.slideshow.videoeditor.videomaker.R;

import toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import viewmodel.EditorViewModel;

import ui.dialog.ClaimRewardDialog;
import ui.dialog.DialogActionAdapter;
import ui.dialog.NonCancelableDialog;

public class EffectFrameFragment extends BaseFragment {
    /**
     * These values decide whether FrameCatalog effects or frames are loaded, selected and
     * labelled. Only the effect type shows the opacity bar.
     */
    public static final int TYPE_EFFECT = 0;
    public static final int TYPE_FRAME = 1;

    /**
     * Sets type and its catalog category name directly on the new instance. A type other than
     * these two constants loads an empty list.
     */
    public static EffectFrameFragment newInstance(int type) {
        EffectFrameFragment fragment = new EffectFrameFragment();
        fragment.type = type;
        fragment.category = FrameCatalog.getTypeName(type);
        return fragment;
    }

    public int type = TYPE_EFFECT;
    public String category = "effects";

    public EditorViewModel viewModel;
    public SeekBar opacitySeekBar;
    public TextView percentText;
    public View bottomLayout;
    public RecyclerView recyclerView;
    public EffectFrameAdapter adapter;
    public NonCancelableDialog editDialog;

    /**
     * Backing list for the strip. It is refilled in place when a load succeeds, and positions
     * reported by the adapter index into it.
     */
    public List<EFrameItem> items = new ArrayList<>();
    /**
     * One listener is shared by every download this fragment starts or binds, so the adapter
     * matches each update by the task's URL.
     */
    public final Downloader.DownloadCallback downloadListener = new Downloader.DownloadCallback() {
        @Override
        public void onProgress(int percent, Downloader.DownloadTask task) {
            // Progress can arrive after the fragment has gone. This check drops it; otherwise the
            // adapter update is posted to the UI thread.
            if (!isAdded() || getActivity() == null) return;
            getActivity().runOnUiThread(() -> reportProgress(percent, task));
        }

        private void reportProgress(int percent, Downloader.DownloadTask task) {
            String.format(Locale.US, "onDownloadProgress percent = %d, url = %s", percent, task.url);

            if (adapter != null) {
                adapter.onDownloadProgress(percent, task.url);
            }
        }

        @Override
        public void onComplete(Downloader.DownloadTask task) {
            // The task's callback is removed before the isAdded check, so a finished download is
            // unbound even when the fragment has already left its activity.
            Downloader.getInstance().removeCallback(task);
            if (!isAdded()) return;

            if (adapter != null) {
                // Passes both the URL and the local path the file was written to.
                adapter.onVipUnlocked(task.url, task.path);
            }

            String url = task.url;
        }

        @Override
        public void onError(int code, Downloader.DownloadTask task) {
            // As on completion, the callback is unbound first, and then the adapter is told which
            // URL failed.
            Downloader.getInstance().removeCallback(task);
            if (!isAdded()) return;

            if (adapter != null) {
                adapter.onDownloadFailed(task.url);
            }

            String.format(Locale.US, "onDownloadError errorCode = %d, url = %s", code, task.url);
        }
    };

    /**
     * Downloads an online item to the path the item reports for this context, made absolute. The
     * listener is registered before enqueue so it is in place when the task starts reporting. If
     * registering, enqueueing or the started notice throws, the registration is undone, a
     * queue-full toast is shown and the adapter refreshes that position. Any failure while
     * building the path is printed, and the download is skipped.
     */
    public final void startDownload(EFrameItem item, String url, int position) {
        try {
            String ratio = viewModel.getRatio().getValue();
            String folder = FrameCatalog.getRatioFolder(ratio);
            String path = item.getPath(mContext);
            String filePath = new File(path).getAbsolutePath();
            LogUtils.debugFormat("name =%s\ndesPath = %s", item.getName(), filePath, 1);
            Downloader.DownloadTask task = new Downloader.DownloadTask(url, filePath);
            try {
                Downloader.getInstance().addCallback(task, downloadListener);
                Downloader.getInstance().enqueue(task);
                adapter.notifyDownloadStarted(position);
            } catch (Exception e) {
                e.printStackTrace();
                Downloader.getInstance().removeCallback(task);
                Downloader.showQueueFullToast(mContext);
                adapter.notifyDownloadUpdated(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns each item's download path in list order; an empty items list gives an empty result.
     */
    public final List<String> getDownloadPaths() {
        List<String> result = new ArrayList<>();
        for (EFrameItem item : items) {
            result.add(item.getDownloadPath());
        }
        return result;
    }

    /**
     * Closes the blocking dialog shown while a rewarded ad loads. dismissAllowingStateLoss lets it
     * close even after the fragment's state has been saved.
     */
    public final void dismissEditDialog() {
        if (editDialog != null && editDialog.isAdded()) {
            editDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Called through TaskRunner.submit by loadItemsAsync. The path is the ratio folder, and
     * isOnline is passed through to the catalog.
     */
    private List<EFrameItem> loadItems(String path, boolean isOnline) throws Exception {
        switch (type) {
            case TYPE_EFFECT:
                return FrameCatalog.getInstance().getEffects(path, isOnline);
            case TYPE_FRAME:
                return FrameCatalog.getInstance().getFrames(path, isOnline);
            default:
                return new ArrayList<>();
        }
    }

    @SuppressLint("SetTextI18n")
    public final void setupViews(View view) {
        bottomLayout = view.findViewById(R.id.layout_bottom);
        percentText = view.findViewById(R.id.view_25sdp);
        // The seek bar starts at progress 5 and its listener is attached only later, so the first
        // label is set by hand to match 5 + 25 = 30%.
        percentText.setText("30%");
        opacitySeekBar = view.findViewById(R.id.seek_bar_opacity);
        // Progress 0..50 maps to 25..75% opacity in OpacitySeekListener.
        opacitySeekBar.setMax(50);
        opacitySeekBar.setProgress(5);
        recyclerView = view.findViewById(R.id.rv_effect);

        // viewModel must already be set in onCreate. The adapter receives the current ratio once,
        // at creation.
        String ratio = viewModel.getRatio().getValue();
        adapter = new EffectFrameAdapter(mContext, items, type, ratio);
        adapter.setOnItemActionListener(new ItemClickListener());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

        // Frames have no opacity, so their bottom bar is hidden. For effects, the bar follows
        // whether an effect is currently set.
        if (type == TYPE_EFFECT) {
            refreshOpacityState();
            opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener());
        } else {
            setBottomVisibility(false);
        }
    }

    /**
     * Loads the catalog for the current ratio and swaps it into items. An empty ratio falls back
     * to 1:1, and the list counts as online only when FrameCatalog.RATIO_FOLDERS has that ratio as
     * a key.
     */
    public final void loadItemsAsync() {
        String ratio = viewModel.getRatio().getValue();
        if (TextUtils.isEmpty(ratio)) {
            ratio = "1:1"; // Default ratio if none set
        }
        boolean isOnline = FrameCatalog.RATIO_FOLDERS.containsKey(ratio);
        String assetsPath = FrameCatalog.getRatioFolder(ratio);

        TaskRunner taskRunner = getTaskRunner();
        taskRunner.submit(() -> loadItems(assetsPath, isOnline), new TaskRunner.Callback<List<EFrameItem>>() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onSuccess(List<EFrameItem> result) {
                // Results that arrive for a detached fragment are dropped without touching items.
                if (!isAdded()) return;

                items.clear();
                items.addAll(result);

                // The first three items are always free
                int freeCount = 3;
                // The size bound stops early on short lists: with two items, only indices 0 and 1
                // lose VIP.
                for (int i = 0; i < freeCount && i < items.size(); i++) {
                    items.get(i).setVip(false);
                }

                // Binds downloadListener to every loaded item's download path; this is the
                // counterpart of cancelDownloads in onDetach.
                List<String> downloadPaths = getDownloadPaths();
                downloadAll(downloadPaths);

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                // A failed load shows a toast that tells offline apart from other errors.
                showNetworkError();
            }
        });
    }

    /**
     * Asks the user to watch a rewarded ad before downloading or using a VIP item. Nothing happens
     * while a ClaimRewardDialog is already showing in the child fragment manager, so repeated taps
     * do not stack dialogs. isDownload chooses between the download message and a use-for-a-while
     * message formatted with the effect or frame label.
     */
    public final void showVipAd(EFrameItem item, AdUtils.AdCallbackAdapter adListener, boolean isDownload) {
        if (isDialogShowing(getChildFragmentManager(), ClaimRewardDialog.class)) {
            return;
        }

        int typeStrId = type == TYPE_EFFECT ? R.string.control_effect : R.string.control_frame;
        String typeName = getString(typeStrId);
        // Online items show their thumbnail path and bundled ones their drawable id, which is why
        // the image is passed as Object.
        Object thumbnail = item.isOnline() ? item.getThumbnailPath() : item.getDrawableId();
        String message = isDownload ? getString(R.string.watch_a_short_video_to_download_for_free) : String.format(Locale.US, getString(R.string.watch_a_short_video_to_use_s_for_a_while), typeName);
        ClaimRewardDialog claimDialog = ClaimRewardDialog.newInstanceWithImage(thumbnail, typeName, message);
        claimDialog.setActionListener(new DialogActionAdapter() {
            @Override
            public void onConfirm() {
                // The blocking dialog goes up before the ad request. If showRewarded returns
                // false, it is closed again at once and an error toast is shown instead.
                showEditDialog();
                if (!AdUtils.showRewarded(getActivity(), adListener)) {
                    editDialog.dismissAllowingStateLoss();
                    ToastUtils.showError(getContext(), R.string.load_video_ads_fail);
                }
            }
        });

        claimDialog.show(getChildFragmentManager(), claimDialog.getClass().getName());
    }

    /**
     * Keeps at most one NonCancelableDialog on screen. It stays until an ad callback or a failed
     * showRewarded calls dismissEditDialog.
     */
    public final void showEditDialog() {
        if (editDialog != null && editDialog.isAdded()) {
            return;
        }
        editDialog = new NonCancelableDialog();
        editDialog.show(getChildFragmentManager(), NonCancelableDialog.class.getSimpleName());
    }

    /**
     * For effects only, the opacity bar is shown and enabled exactly when FrameCatalog holds an
     * effect, so it appears once the first effect is applied.
     */
    public final void refreshOpacityState() {
        if (type == TYPE_EFFECT) {
            setBottomVisibility(FrameCatalog.getInstance().hasEffect());
            opacitySeekBar.setEnabled(FrameCatalog.getInstance().hasEffect());
        }
    }

    /**
     * Makes the item current in FrameCatalog and publishes it through the activity-scoped
     * EditorViewModel. Effects also carry their position in a Pair, while frames pass only the
     * item. Afterwards the opacity bar is re-evaluated and the adapter highlights targetPos. Calls
     * after detach return early, before requireActivity is reached.
     */
    public final void applyItem(EFrameItem item, int targetPos) {
        if (!isAdded()) return;

        EditorViewModel viewModel = new ViewModelProvider(requireActivity()).get(EditorViewModel.class);
        switch (type) {
            case TYPE_EFFECT:
                FrameCatalog.getInstance().setEffect(item);
                viewModel.setEffectSelected(new Pair<>(item, targetPos));
                break;
            case TYPE_FRAME:
                FrameCatalog.getInstance().setFrame(item);
                viewModel.setFrameSelected(item);
                break;
        }

        refreshOpacityState();
        if (adapter != null) {
            adapter.setSelectedPosition(targetPos);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity-scoped so the editor shares it. It must be set before onViewCreated, where
        // setupViews reads the ratio from it.
        viewModel = new ViewModelProvider(requireActivity()).get(EditorViewModel.class);
    }

    @Override
    public void refreshViews(View view) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and the adapter are built before loading starts, so the load callback finds an
        // adapter to notify.
        setupViews(view);
        loadItemsAsync();
    }

    @Override
    public void onDetach() {
        // Unbinds the shared listener from every item's download path, so those downloads stop
        // calling back into the detached fragment.
        List<String> downloadPaths = getDownloadPaths();
        cancelDownloads(downloadPaths);
        super.onDetach();
    }

    /**
     * Binds downloadListener to all given paths at once; paired with cancelDownloads.
     */
    public final void downloadAll(List<String> paths) {
        Downloader.getInstance().setCallbacks(paths, downloadListener);
    }

    public final void cancelDownloads(List<String> paths) {
        Downloader.getInstance().removeCallbacks(paths);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_control_effect_frame, container, false);
    }

    /**
     * Picks the message by current connectivity: the offline text when no network is reported,
     * otherwise the download-failed text.
     */
    public final void showNetworkError() {
        if (getContext() == null) {
            return;
        }
        if (!FileStorage.isNetworkAvailable(getContext())) {
            ToastUtils.showError(getContext(), R.string.network_unavaible);
        } else {
            ToastUtils.showError(getContext(), com.music.slideshow.videoeditor.videomaker.R.string.exo_download_failed);
        }
    }

    public final void setBottomVisibility(boolean show) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        bottomLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Maps seek progress to opacity by adding 25 and dividing by 100: progress 0 gives 25% and
     * 0.25, and progress 50 gives 75% and 0.75. Each change writes the value to both FrameCatalog
     * and the view model.
     */
    public class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
        @SuppressLint({"DefaultLocale", "SetTextI18n"})
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            percentText.setText(String.format(Locale.US, "%d%%", (progress + 25)));

            final float opacity = (progress + 25) * 1.0f / 100;
            FrameCatalog.getInstance().setOpacity(opacity);
            viewModel.setOpacity(opacity);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Handles adapter taps by position into items.
     */
    public class ItemClickListener implements EffectFrameAdapter.EffectFrameListener {
        @Override
        public void onDownloadRequested(int pos, String url) {
            EFrameItem item = items.get(pos);

            // Bundled items have nothing to download and are ignored.
            if (!item.isOnline()) {
                return;
            }

            // Online VIP items go through the reward dialog when MyApplication reports the app is
            // not in the foreground; otherwise the download starts directly.
            if (item.isVip() && !MyApplication.isAppInForeground()) {
                AdUtils.AdCallbackAdapter callbackAdapter = new AdUtils.AdCallbackAdapter() {
                    @Override
                    public void onAdPrepared(Object ad) {
                        // compareAndSet(true, false) runs the reward action only while adShown is
                        // true and clears it, so a repeated onAdPrepared does not start a second
                        // download.
                        if (adShown.compareAndSet(true, false)) {
                            startDownload(item, url, pos);
                            AnalyticsTracker.logWatchAdsSuccess();
                        }
                    }

                    @Override
                    public void onAdError(Object ad, int errorCode) {
                        dismissEditDialog();
                        ToastUtils.showError(getContext(), R.string.load_video_ads_fail);
                    }

                    // Each remaining outcome closes the blocking dialog; error and failure also
                    // show a toast.
                    @Override
                    public void onAdReady(Object nativeAd) {
                        dismissEditDialog();
                    }

                    @Override
                    public void onAdFailed(String error) {
                        dismissEditDialog();
                        ToastUtils.showError(getContext(), R.string.load_video_ads_fail);
                    }
                };

                showVipAd(item, callbackAdapter, true);
            } else {
                startDownload(item, url, pos);
            }
        }

        @Override
        public void onEffectSelected(int pos, int index) {
            // Indexes outside items are ignored.
            if (index < 0 || index >= items.size()) {
                return;
            }

            EFrameItem item = items.get(index);
            // Compares by reference with the catalog's current item, so tapping the selected entry
            // again does nothing.
            if ((type == TYPE_EFFECT && item == FrameCatalog.getInstance().getEffect()) || (type == TYPE_FRAME && item == FrameCatalog.getInstance().getFrame())) {
                return;
            }

            if (item.isOnline() && item.isVip() && !MyApplication.isAppInForeground()) {
                AdUtils.AdCallbackAdapter callbackAdapter = new AdUtils.AdCallbackAdapter() {
                    @Override
                    public void onAdPrepared(Object ad) {
                        if (adShown.compareAndSet(true, false)) {
                            // Clearing VIP after the ad lets this item be applied again without
                            // another ad while the list stays loaded.
                            item.setVip(false);
                            applyItem(item, index);
                            AnalyticsTracker.logWatchAdsSuccess();
                        }
                    }

                    @Override
                    public void onAdError(Object ad, int errorCode) {
                        dismissEditDialog();
                        ToastUtils.showError(getContext(), R.string.load_video_ads_fail);
                    }

                    @Override
                    public void onAdReady(Object nativeAd) {
                        dismissEditDialog();
                    }

                    @Override
                    public void onAdFailed(String error) {
                        dismissEditDialog();
                        ToastUtils.showError(getContext(), R.string.load_video_ads_fail);
                    }
                };
                showVipAd(item, callbackAdapter, false);
            } else {
                applyItem(item, index);
            }
        }
    }
}
