/*
 * Runs one video export on screen and then offers the finished file for playback, sharing or
 * deletion. onViewCreated checks its input, binds views, registers one local receiver for six
 * export actions and starts either the two-stage project export or a single editor-extra service
 * run. Broadcasts from the services come back through onReceiveIntent, which moves progress into
 * the percent label, starts the second stage, or ends in onVideoCreated or an error path. The
 * exporting, listenersBound, isPaused and startFailed flags let the result controls and the
 * failure exit wait until the fragment is resumed. stopExporting is the shared exit: it messages
 * the service handler, removes the fragment and runs the optional stop callback.
 */
package com.dallavan.musicvideomaker.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dallavan.musicvideomaker.MyApplication;
import com.dallavan.musicvideomaker.activity.MainActivity;
import com.dallavan.musicvideomaker.activity.exoplayer.ExoPlayerActivityKt;
import com.dallavan.musicvideomaker.bean.EFrameItem;
import com.dallavan.musicvideomaker.common.util.AdUtils;
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker;
import com.dallavan.musicvideomaker.common.util.BitmapUtils;
import com.dallavan.musicvideomaker.common.util.BroadcastUtils;
import com.dallavan.musicvideomaker.common.util.DurationFormatter;
import com.dallavan.musicvideomaker.common.util.FileDeleter;
import com.dallavan.musicvideomaker.common.util.GlideUtil;
import com.dallavan.musicvideomaker.common.util.FileStorage;
import com.dallavan.musicvideomaker.common.util.TooltipUtil;
import com.dallavan.musicvideomaker.service.ImageCreatorService2;
import com.dallavan.musicvideomaker.service.VideoCreatorService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.music.slideshow.videoeditor.videomaker.R;

import ads.NativeAdLoader;
import app.ads.NativeAdCache;
import app.base.MediaFragment;
import app.db2.StudioDao;
import app.ui.binding.FragmentCreateVideoBinding;
import ui.dialog.ConfirmDialog2;
import ui.dialog.ConfirmDialog3;
import app.editor.EditorSettings;
import app.editor.ExportResolution;
import app.editor.FrameCatalog;
import app.editor.ImageList;
import app.editor.MediaLoader;
import app.editor.StickerStore;
import app.gallery.VideoPickerFragment;
import toast.ToastUtils;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExportResultFragment extends MediaFragment<FragmentCreateVideoBinding> implements View.OnClickListener {

    /**
     * Values of exportType that get their own branch; types 2 and 3 share the extra-service path
     * with TYPE_EXTRA_MUSIC.
     */
    public static final int TYPE_PROJECT = 0;
    public static final int TYPE_EXTRA_MUSIC = 1;
    /**
     * The project export maps each of its two stages onto half of 0..100: stage 0 uses percent *
     * HALF_PERCENT, stage 1 adds HALF_PERCENT_OFFSET on top.
     */
    public static final int HALF_PERCENT = 50;
    public static final int HALF_PERCENT_OFFSET = 50;

    public View btnHome;
    public View btnDelete;
    public View groupSaveLocationAndShare;
    public TextView tvNotice;
    public View viewClick;
    public TextView tvPercent;
    public ImageView ivPreview;
    public ImageView ivEffect;
    public ImageView ivFrame;
    public ImageView ivPlay;
    public ImageView imgSlide;
    public View groupShadow;

    public int animationCount = 0;

    public String previewPath = null;
    public String videoPath = null;
    public Uri videoUri = null;
    /**
     * Set only by newInstance; it picks the start path, the progress formula, the analytics events
     * and whether temp files are cleared on stop.
     */
    @MainFragment.FunctionType
    public int exportType;
    public Bundle extras;
    /**
     * Stays true from creation until onVideoCreated; onBackPressed and onResume read it to choose
     * between the stop dialog and the finished-state controls.
     */
    public boolean exporting = true;
    /**
     * Static, so it is shared by every instance: startProjectExport sets it to true and
     * startVideoExport sets it back to false once the second stage is requested.
     */
    public static boolean exportStarted = true;
    public NativeAdLoader adLoader;
    /**
     * Guards setupClickListeners so that onVideoCreated and onResume each bind the finished-state
     * controls at most once between them.
     */
    public boolean listenersBound = false;
    /**
     * True between onPause and onResume; while it is set, setupClickListeners returns without
     * binding, and onResume binds later.
     */
    public boolean isPaused = false;

    /**
     * Set when startService throws in either start path; onResume then calls stopExporting, so the
     * failure exit runs with the fragment in the resumed state.
     */
    public final AtomicBoolean startFailed = new AtomicBoolean(false);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so that onVideoCreated can dismiss this dialog if it is still showing when
     * the export finishes.
     */
    public ConfirmDialog2 stopDialog = null;
    /**
     * Highest percent shown so far. startCreation resets it to 0, and both progress updaters only
     * raise it with Math.max.
     */
    public int progressPercent = 0;

    /**
     * Stores the type and extras in plain fields that onViewCreated and the start methods read
     * later.
     */
    public static ExportResultFragment newInstance(@MainFragment.FunctionType int exportType, Bundle extras) {

        ExportResultFragment fragment = new ExportResultFragment();
        fragment.exportType = exportType;
        fragment.extras = extras;

        return fragment;
    }

    /**
     * One receiver instance is registered for every export action. Each intent is wrapped in a
     * BroadcastRequest with 1 as its second argument and handled by the same method that the event
     * bus calls.
     */
    public BroadcastReceiver exportReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((context == null && intent == null) || intent.getAction() == null) {
                return;
            }
            onReceiveIntent(new BroadcastUtils.BroadcastRequest(intent, 1));
        }
    };

    /**
     * A single Runnable instance, so that scheduleRefresh can remove a pending post before it adds
     * a new one.
     */
    public final Runnable refreshRunnable = this::restartImageCreator;

    /**
     * Starts ImageCreatorService2 with the output size from EditorSettings, passing height before
     * width, and skips this when the fragment is no longer attached.
     */
    private void restartImageCreator() {
        if (isAdded()) {
            int exportHeight = EditorSettings.getInstance().getOutputHeight();
            int exportWidth = EditorSettings.getInstance().getOutputWidth();
            ImageCreatorService2.startGenerate(hostActivity, exportHeight, exportWidth, false);
        }
    }

    /**
     * Called on the success action. It stops the slide animation, records the output path,
     * dismisses a stop dialog that is still open and messages the service handler. If the fragment
     * is paused, binding the result controls waits for onResume.
     */
    public final void onVideoCreated(Intent intent) {
        exporting = false;
        imgSlide.clearAnimation();
        videoPath = intent.getStringExtra("INTENT_EXTRA_VIDEO_PATH");
        videoUri = Uri.fromFile(new File(videoPath));
        if (stopDialog != null && stopDialog.isAdded()) {
            stopDialog.dismissAllowingStateLoss();
        }
        sendStopMessage();
        if (!listenersBound) {
            setupClickListeners();
        }

        // Logs one success event per known export type; other values log nothing.
        switch (exportType) {
            case TYPE_PROJECT:
                AnalyticsTracker.logEvent("export_success_project_main");
                break;
            case TYPE_EXTRA_MUSIC:
                AnalyticsTracker.logEvent("export_success_extra_music");
                break;
            case 2:
                AnalyticsTracker.logEvent("export_success_extra_cut");
                break;
            case 3:
                AnalyticsTracker.logEvent("export_success_extra_speed");
                break;
        }
    }

    /**
     * Second stage of the project export, triggered by the done-generate broadcast. The sequence
     * is cleared and rebuilt first. If buildSequence reports failure, the fragment shows a toast
     * and leaves through stopExporting without starting the service.
     */
    public final void startVideoExport() {
        EditorSettings.getInstance().clearSequence();
        boolean ok = EditorSettings.getInstance().buildSequence();
        if (!ok) {
            ToastUtils.cancel();
            ToastUtils.show(hostActivity, R.string.failed_to_create_video);
            stopExporting();
            return;
        }
        exportStarted = false;
        // Unlike startProjectExport, this request carries the project-main action, and a start
        // failure exits at once rather than waiting for onResume.
        try {
            Intent intent = new Intent(hostActivity, VideoCreatorService.class);
            intent.setAction("com.action.ACTION_SERVICE_PROJECT_MAIN")
                    .putExtra("com.extra.EXTRA_FUNCTION_TYPE", TYPE_PROJECT);
            hostActivity.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.cancel();
            ToastUtils.show(hostActivity, R.string.failed_to_create_video);
            stopExporting();
        }
    }

    /**
     * Each share button sends videoPath to FileStorage: the first button passes two package names
     * to shareToFirstInstalledApp, five pass one package name each to shareToApp, and the last
     * uses the generic shareVideo with no target.
     */
    @SuppressLint("NonConstantResourceId")
    public final void onShareClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tiktok:
                FileStorage.shareToFirstInstalledApp(hostActivity.getApplicationContext(), new String[]{"com.zhiliaoapp.musically", "com.ss.android.ugc.trill"}, videoPath);
                break;
            case R.id.btn_instagram:
                FileStorage.shareToApp(hostActivity.getApplicationContext(), "com.instagram.android", videoPath);
                break;
            case R.id.btn_whatsapp:
                FileStorage.shareToApp(hostActivity.getApplicationContext(), "com.whatsapp", videoPath);
                break;
            case R.id.btn_messenger:
                FileStorage.shareToApp(hostActivity.getApplicationContext(), "com.facebook.orca", videoPath);
                break;
            case R.id.btn_facebook:
                FileStorage.shareToApp(hostActivity.getApplicationContext(), "com.facebook.katana", videoPath);
                break;
            case R.id.btn_twitter:
                FileStorage.shareToApp(hostActivity.getApplicationContext(), "com.twitter.android", videoPath);
                break;
            case R.id.btn_more_app:
                FileStorage.shareVideo(hostActivity.getApplicationContext(), null, new File(videoPath));
                break;
        }
    }

    /**
     * Rapid repeated presses are dropped. While exporting, back asks whether to stop the export;
     * after success, it asks whether to return to the editor.
     */
    @Override
    public void onBackPressed() {
        if (DurationFormatter.isRapidClick()) {
            return;
        }

        if (exporting) {
            showStopExportDialog();
        } else {
            showBackConfirmDialog();
        }
    }

    /**
     * On confirm, this sets VideoPickerFragment.needsReload, leaves through stopExporting and, for
     * any type other than TYPE_PROJECT, also calls clearTempFiles.
     */
    public final void showBackConfirmDialog() {
        ConfirmDialog2 dialog = ConfirmDialog2.newInstance(getString(R.string.do_you_want_to_back_to_editor),
                getString(R.string.cancel), getString(R.string.back));
        dialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                VideoPickerFragment.needsReload.set(true);
                stopExporting();
                if (exportType != TYPE_PROJECT) {
                    clearTempFiles();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show(getChildFragmentManager(), dialog.getClass().getName());
    }

    /**
     * Guarded against rapid clicks; the delete work runs only from the dialog's confirm callback.
     */
    public final void showDeleteDialog() {
        if (DurationFormatter.isRapidClick()) {
            return;
        }

        ConfirmDialog3 dialog3 = ConfirmDialog3.newInstance(getString(R.string.do_you_want_to_delete_this_video),
                getString(R.string.cancel), getString(R.string.delete));
        dialog3.setListener(this::deleteVideoFile);
        dialog3.show(getChildFragmentManager(), dialog3.getClass().getName());
    }

    /**
     * Confirming runs the same exit as the back dialog, without setting the reload flag.
     */
    public final void showStopExportDialog() {
        stopDialog = ConfirmDialog2.newInstance(getString(R.string.do_you_want_to_stop_export_video), getString(R.string.cancel), getString(R.string.stop));
        stopDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                stopExporting();
                if (exportType != TYPE_PROJECT) {
                    clearTempFiles();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        stopDialog.show(getChildFragmentManager(), stopDialog.getClass().getName());
    }

    /**
     * Switches the screen from progress to result: it hides the notice and shadow, shows play,
     * home, delete and sharing, makes the preview area start playback, and loads the native ad. An
     * exception from the ad loader is printed so it cannot stop the rest of this setup.
     */
    public final void setupClickListeners() {
        if (isPaused) {
            return;
        }
        listenersBound = true;

        hideView(tvNotice);
        hideView(groupShadow);
        showView(ivPlay);
        showView(btnHome);
        showView(btnDelete);
        showView(groupSaveLocationAndShare);

        viewClick.setOnClickListener(this::playVideo);

        try {
            // showRatingDialog is passed as the loader's first callback, and the second callback
            // always returns true.
            adLoader.load(this::showRatingDialog, () -> true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing the pending post first leaves at most one restart queued; a second call within the
     * delay restarts the timer.
     */
    public final void scheduleRefresh(int i) {
        mainHandler.removeCallbacks(refreshRunnable);
        mainHandler.postDelayed(refreshRunnable, i);
    }

    /**
     * Chooses the start path by exportType; unknown types start nothing.
     */
    public final void startCreation() {
        progressPercent = 0;
        switch (exportType) {
            case TYPE_PROJECT:
                startProjectExport();
                break;
            case TYPE_EXTRA_MUSIC:
            case 2:
            case 3:
                startEditorExtraService();
                break;
        }
    }

    /**
     * Single-stage path: one service start with the editor-extra action, the export type and all
     * of the caller's extras copied in.
     */
    public final void startEditorExtraService() {
        try {
            Intent intent = new Intent(hostActivity, VideoCreatorService.class);
            intent.setAction("com.action.ACTION_SERVICE_EDITOR_EXTRA");
            intent.putExtra("com.extra.EXTRA_FUNCTION_TYPE", exportType);
            // extras cannot be null here, because onViewCreated returns early for these types when
            // it is.
            intent.putExtras(extras);
            hostActivity.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            startFailed.set(true);
        }
    }

    /**
     * First stage of the project export. It cancels any image generation in progress and queues a
     * restart after 500 ms, then starts the service with only the function type and no action.
     * Only IllegalStateException is caught here.
     */
    public final void startProjectExport() {
        try {
            ImageCreatorService2.cancelGenerate(hostActivity);
            scheduleRefresh(500);
            exportStarted = true;
            Intent intent = new Intent(hostActivity, VideoCreatorService.class);
            intent.putExtra("com.extra.EXTRA_FUNCTION_TYPE", exportType);
            hostActivity.startService(intent);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            startFailed.set(true);
        }
    }

    /**
     * Shared exit path for stop, failure, delete and back-to-editor: it messages the service
     * handler, removes the fragment from the full-screen container and then notifies the stop
     * callback if one is set.
     */
    public final void stopExporting() {
        Log.d("zzCreateVideo", "stop exportinggggggg");
        sendStopMessage();
        removeFragment(R.id.frame_layout_full_ac);
        if (stopCallback != null) {
            stopCallback.onStopped();
        }
    }

    /**
     * Posts an empty message with what 1151 to the static handler of VideoCreatorService; nothing
     * is sent while that handler is null.
     */
    public final void sendStopMessage() {
        Handler handler = VideoCreatorService.handler;
        if (handler != null) {
            handler.sendEmptyMessage(1151);
        }
    }

    /**
     * Online items are loaded from their path with Glide, bundled items from their drawable id,
     * and a null item clears the view by passing resource 0.
     */
    public final void loadFrame(EFrameItem effect, ImageView ivEffect) {
        if (effect != null) {
            if (effect.isOnline()) {
                Glide.with(this)
                        .load(effect.getPath(hostActivity))
                        .into(ivEffect);
            } else {
                ivEffect.setImageResource(effect.getDrawableId());
            }
        } else {
            ivEffect.setImageResource(0);
        }

    }

    /**
     * Progress for the extra types is the fraction times 100, truncated: 0.375 gives 37. Math.max
     * keeps the value from going down, so a later 0.30 still shows 37.
     */
    public final void updateProgressExtra(Intent intent) {

        String percentText = intent.getStringExtra("INTENT_EXTRA_EXPORTED_PERCENT_TEXT");
        float percent = intent.getFloatExtra("INTENT_EXTRA_EXPORTED_PERCENT", 0f);
        intent.getLongExtra("INTENT_EXTRA_EXPORTED_EXECUTE_ID", -1L);
        int calculatedPercent = (int) (percent * 100.0F);
        progressPercent = Math.max(progressPercent, calculatedPercent);
        Handler handler = VideoCreatorService.handler;
        if (handler != null) {
            // The current percent is also posted to the service handler as message 1155 with a
            // boxed Integer.
            handler.sendMessage(handler.obtainMessage(1155, Integer.valueOf(progressPercent)));
        }
        // A text supplied by the service is shown as it is; otherwise the label shows the number
        // with a percent sign.
        if (!TextUtils.isEmpty(percentText)) {
            showPercentText(percentText);
        } else {
            setPercentText(progressPercent);
        }
    }

    /**
     * Stage 0 maps 0..1 to 0..50 and stage 1 maps it to 50..100. For example, 0.4 in stage 1 gives
     * (int) (0.4 * 50 + 50) = 70, while 0.4 in stage 0 gives 20. An unknown stage yields 0, which
     * Math.max then ignores.
     */
    public final void updateProgressProject(Intent intent) {

        float percent = intent.getFloatExtra("INTENT_EXTRA_EXPORTED_PERCENT", 0f);
        int exportedType = intent.getIntExtra("INTENT_EXTRA_EXPORTED_TYPE", 0);
        intent.getLongExtra("INTENT_EXTRA_EXPORTED_EXECUTE_ID", -1L);
        int calculatedProgress = 0;
        // The first stage fills the lower half of the progress, the second stage the upper half.
        switch (exportedType) {
            case 0:
                calculatedProgress = (int) (percent * HALF_PERCENT);
                break;
            case 1:
                calculatedProgress = (int) (percent * HALF_PERCENT + HALF_PERCENT_OFFSET);
                break;
        }
        progressPercent = Math.max(progressPercent, calculatedProgress);
        Handler handler = VideoCreatorService.handler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(1155, Integer.valueOf(progressPercent)));
        }
        setPercentText(progressPercent);
    }

    public final void showPercentText(String percentText) {
        if (tvPercent != null) {
            tvPercent.setText(percentText);
        }
    }

    /**
     * Bound to the preview area only after success. It opens the player with the single-top flag
     * and does nothing while videoPath is null.
     */
    private void playVideo(View v) {
        if (videoPath != null) {

            Intent intent = new Intent(hostActivity, ExoPlayerActivityKt.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("INTENT_EXTRA_VIDEO_PATH", videoPath);
            startActivity(intent);
        }
    }

    /**
     * Handles back, delete and home. Share buttons go to onShareClick instead.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_delete:
                showDeleteDialog();
                break;
            // Home clears the sticker store, clears temp files, queues directory tasks on the task
            // runner, broadcasts that the export is done and finishes the host activity.
            case R.id.btn_home:
                if (DurationFormatter.isRapidClick()) {
                    return;
                }
                StickerStore.getInstance().clear();
                clearExportState();
                clearTempFiles();
                getTaskRunner().submit(this::cleanupOnHome, null);
                MainActivity.sendExportDoneBroadcast(getContext(), exportType);
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Wrapped as a value-returning task so it can be submitted to the task runner; the null result
     * is not used.
     */
    private Object cleanupOnHome() throws Exception {
        FileStorage.runDirectoryTasks(hostActivity, null);
        return null;
    }

    /**
     * Unregistering sits inside a try, so an exception there still lets the handler message and
     * super.onDestroy run. Registration is skipped when onViewCreated finishes the activity early.
     */
    @Override
    public void onDestroy() {
        try {
            LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(exportReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendStopMessage();
        super.onDestroy();
    }

    /**
     * Reached from the local receiver and also as an event-bus subscriber on the main thread.
     * Requests for which isDefault() is true are ignored, and a null action throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveIntent(BroadcastUtils.BroadcastRequest request) {
        if (request.isDefault()) {
            return;
        }

        Intent intent = request.intent;
        String action = intent.getAction();
        Objects.requireNonNull(action);

        switch (action) {
            case "com.action.ACTION_DONE_GENERATE_EXPORT":
                startVideoExport();
                break;
            case "ACTION_UPDATE_EXPORTED_PROGRESS":
                // Progress updates are posted to the UI thread before they touch the views.
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (exportType) {
                            case TYPE_PROJECT:
                                updateProgressProject(intent);
                                break;
                            case TYPE_EXTRA_MUSIC:
                            case 2:
                            case 3:
                                updateProgressExtra(intent);
                                break;
                        }
                    }
                });
                break;
            case "ACTION_SUCCESS_CREATE_VIDEO_COMPLETE":
                onVideoCreated(intent);
                break;
            // Failure and a missing resource both take the error path without a toast; only the
            // low-storage action shows one.
            case "ACTION_FAILED_CREATE_VIDEO":
                handleExportError(false);
                break;
            case "ACTION_NOT_ENOUGH_SPACE":
                handleExportError(true);
                break;
            // After the error path has removed the fragment, this shows a long toast and finishes
            // the host activity.
            case "ACTION_NOT_EXIST_RESOURCE":
                handleExportError(false);
                ToastUtils.cancel();
                ToastUtils.showWithDuration(hostActivity.getApplicationContext(), R.string.error_not_exist_resource, Toast.LENGTH_LONG);
                hostActivity.finish();
                break;
        }
    }

    @Override
    public void onPause() {
        isPaused = true;
        super.onPause();
    }

    /**
     * Runs the deferred work from the paused window: a failed service start exits here, and a
     * success that arrived while paused gets its controls bound here.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        if (startFailed.get()) {
            stopExporting();
            return;
        }
        if (!exporting && !listenersBound) {
            setupClickListeners();
        }
    }

    @Override
    @NonNull
    public FragmentCreateVideoBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentCreateVideoBinding.inflate(inflater);
    }

    /**
     * The ad loader is built before the input checks. A project with no images, or an extra type
     * with null extras, finishes the activity before any view is bound, receiver registered or
     * export started.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TooltipUtil.setBackTooltip(binding.btnBack);
        TooltipUtil.setTooltipRes(binding.btnHome, R.string.home);
        //noinspection ConstantConditions
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder((AppCompatActivity) getActivity(), getString(R.string.native_ad_id), () -> {
        });
        builder.showIcon = false;
        builder.showBody = true;
        builder.showCallToAction = true;
        builder.showMedia = true;
        adLoader = new NativeAdLoader(builder);

        if (exportType != TYPE_PROJECT) {
            if ((exportType == TYPE_EXTRA_MUSIC || exportType == 2 || exportType == 3) && extras == null) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                return;
            }
        } else if (ImageList.getInstance().getImages().size() == 0) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }

        // Receivers are registered before startCreation, so the first broadcast from the service
        // has a listener waiting.
        bindViews(view);
        loadNativeAd(view);
        registerExportReceivers();
        startCreation();

        switch (exportType) {
            case TYPE_PROJECT:
                AnalyticsTracker.logEvent("screen_export_video_pro_main");
                AnalyticsTracker.logProjectEvent("data_export_video_pro_main");
                break;
            case TYPE_EXTRA_MUSIC:
                AnalyticsTracker.logEvent("screen_export_video_extra_music");
                break;
            case 2:
                AnalyticsTracker.logEvent("screen_export_video_extra_cut");
                break;
            case 3:
                AnalyticsTracker.logEvent("screen_export_video_extra_speed");
                AnalyticsTracker.logSpeedEvent("data_export_video_extra_speed", extras);
                break;
        }
    }

    /**
     * Used by every failure action: it optionally shows the low-storage toast, deletes the app
     * folder and then leaves through stopExporting.
     */
    public final void handleExportError(boolean showToast) {
        if (showToast) {
            ToastUtils.cancel();
            ToastUtils.showMessage(hostActivity, getString(R.string.storage_space_not_enough), Toast.LENGTH_SHORT);
        }
        FileDeleter.deleteAppFolder();
        stopExporting();
    }

    /**
     * Deletes the file if it exists, removes its database row by path, drops it from MediaLoader,
     * broadcasts an update for the studio list and then closes the fragment. Any exception is
     * printed, and the fragment stays open.
     */
    public final void deleteVideoFile() {
        try {
            File file = new File(videoPath);
            if (file.exists()) {
                FileDeleter.deleteRecursively(file);
            }
            StudioDao dao = new StudioDao(hostActivity);
            dao.open();
            dao.deleteVideoByPath(videoPath);
            dao.close();
            MediaLoader.getInstance().removeVideo(getContext(), videoPath);
            StudioFragment.sendUpdateBroadcast(hostActivity);
            stopExporting();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cached native ad is shown only when MyApplication.isAppInForeground() returns false.
     */
    public final void loadNativeAd(View view) {
        if (MyApplication.isAppInForeground()) {
            return;
        }
        NativeAdCache.showAd(getContext(), (NativeAdView) view.findViewById(R.id.native_ad_view), false, true);
    }

    public final void clearExportState() {
    }

    /**
     * Project preview: the editor's current image is decoded to fit the export's longest side and
     * the width for its aspect ratio, then loaded at immediate priority. The effect overlay, with
     * its opacity, and the frame overlay are shown only when the catalog has them.
     */
    public final void loadPreviewImage(View view) {
        if (EditorSettings.getInstance().getImage() != null) {
            previewPath = EditorSettings.getInstance().getImage().getPath();

            int maxSize = ExportResolution.exportMaxSide;
            int overrideWidth = ExportResolution.widthForRatio(maxSize, EditorSettings.getInstance().getAspectRatio());

            Glide.with(this)
                    .load(BitmapUtils.loadFittedBitmap(hostActivity, previewPath, maxSize, overrideWidth))
                    .priority(Priority.IMMEDIATE)
                    .into(ivPreview);
        }
        if (FrameCatalog.getInstance().hasEffect()) {
            showView(ivEffect);
            ivEffect.setAlpha(FrameCatalog.getInstance().getOpacity());
            loadFrame(FrameCatalog.getInstance().getEffect(), ivEffect);
        }
        if (FrameCatalog.getInstance().hasFrame()) {
            showView(ivFrame);
            loadFrame(FrameCatalog.getInstance().getFrame(), ivFrame);
        }
    }

    /**
     * Registers the same receiver once per action, so every action listed reaches onReceive.
     */
    public final void registerExportReceivers() {
        String[] actions = new String[]{
                "com.action.ACTION_DONE_GENERATE_EXPORT",
                "ACTION_SUCCESS_CREATE_VIDEO_COMPLETE",
                "ACTION_UPDATE_EXPORTED_PROGRESS",
                "ACTION_FAILED_CREATE_VIDEO",
                "ACTION_NOT_ENOUGH_SPACE",
                "ACTION_NOT_EXIST_RESOURCE",
        };
        for (String action : actions) {
            LocalBroadcastManager.getInstance(hostActivity)
                    .registerReceiver(exportReceiver, new IntentFilter(action));
        }
    }

    public static void emptyCallback() {
    }

    public static boolean alwaysTrue() {
        return true;
    }

    /**
     * Slides the image from its start to the screen width plus the _90sdp dimension over 1500 ms.
     * It reverses forever, and each repeat flips its rotation: the first repeat sets 180, the next
     * sets 0, and so on.
     */
    public final void startSlideAnimation() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        TranslateAnimation mAnimation = new TranslateAnimation(0.0F, getResources().getDimension(R.dimen._90sdp) + width, 0.0F, 0.0F);
        mAnimation.setDuration(1500);
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                imgSlide.setRotation(animationCount++ % 2 == 0 ? 180 : 0);
            }
        });
        imgSlide.startAnimation(mAnimation);
    }

    public interface StopCallback {
        void onStopped();
    }

    /**
     * Optional listener that stopExporting calls after removing the fragment; it is null until
     * setStopCallback is called.
     */
    public StopCallback stopCallback = null;

    /**
     * Returns this so the callback can be set in the same expression that creates the fragment.
     */
    public ExportResultFragment setStopCallback(StopCallback stopCallback) {
        this.stopCallback = stopCallback;
        return this;
    }

    public final void clearTempFiles() {
        AdUtils.showInterstitial(hostActivity);
    }

    @Override
    public void onAdRefreshed(View adView) {
        loadNativeAd(adView);
    }

    @Override
    public void hideNativeAd(View view) {
        hideView(view.findViewById(R.id.native_ad_view));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * For project exports the preview comes from editor state; for the extra types it comes from
     * the video path in the extras, and the preview stays empty if that path is absent.
     */
    public final void loadInitialPreview(View view) {
        switch (exportType) {
            case TYPE_PROJECT:
                loadPreviewImage(view);
                break;
            case TYPE_EXTRA_MUSIC:
            case 2:
            case 3:
                previewPath = extras.getString("INTENT_EXTRA_VIDEO_PATH");
                if (previewPath != null) {
                    GlideUtil.loadWithDefaultOptions(hostActivity, previewPath, ivPreview);
                }
                break;
        }
    }

    /**
     * Caches the view references that the rest of the fragment uses, hides sharing until success,
     * starts the slide animation and shows the DCIM path in the save-location label. Back, home
     * and delete go to onClick; the share buttons go to onShareClick.
     */
    public final void bindViews(View view) {
        btnHome = view.findViewById(R.id.btn_home);
        btnDelete = view.findViewById(R.id.btn_delete);
        groupSaveLocationAndShare = view.findViewById(R.id.group_save_location_and_share);
        tvNotice = view.findViewById(R.id.tv_notice);
        viewClick = view.findViewById(R.id.view_click);
        tvPercent = view.findViewById(R.id.tv_percent);
        ivPreview = view.findViewById(R.id.iv_preview);
        ivEffect = view.findViewById(R.id.iv_effect);
        ivFrame = view.findViewById(R.id.iv_frame);
        ivPlay = view.findViewById(R.id.iv_play);
        imgSlide = view.findViewById(R.id.img_slide);
        groupShadow = view.findViewById(R.id.group_shadow);

        hideView(groupSaveLocationAndShare);
        startSlideAnimation();
        String formattedText = getString(R.string.saved_to) + " " + FileStorage.getDcimDir().getAbsolutePath();
        TextView tvSaveLocation = view.findViewById(R.id.tv_save_location);
        tvSaveLocation.setText(formattedText);

        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.btn_home).setOnClickListener(this);
        view.findViewById(R.id.btn_delete).setOnClickListener(this);
        view.findViewById(R.id.btn_tiktok).setOnClickListener(this::onShareClick);
        view.findViewById(R.id.btn_instagram).setOnClickListener(this::onShareClick);
        view.findViewById(R.id.btn_whatsapp).setOnClickListener(this::onShareClick);
        view.findViewById(R.id.btn_messenger).setOnClickListener(this::onShareClick);
        view.findViewById(R.id.btn_facebook).setOnClickListener(this::onShareClick);
        view.findViewById(R.id.btn_twitter).setOnClickListener(this::onShareClick);
        view.findViewById(R.id.btn_more_app).setOnClickListener(this::onShareClick);

        loadInitialPreview(view);
    }

    /**
     * Formats a whole percent as text: 70 becomes "70%".
     */
    @SuppressLint("SetTextI18n")
    public final void setPercentText(int calculatedPercent) {
        showPercentText(calculatedPercent + "%");
    }

}
