/*
 * Runs the slideshow editor for one project. Its state lives in shared singletons (EditorSettings,
 * SelectionState, FrameCatalog, StickerStore, ImageList) and two activity-scoped view models, and
 * onCreate clears the selection, catalog and sticker store so each session starts empty. Changes
 * that alter the frame count (transition, duration, photos) call regeneratePreview, which restarts
 * background rendering; the done broadcast then enables playback, which a main-thread Handler
 * drives one frame per tick. Effect, frame and opacity changes only redraw overlays. Export runs
 * in a fixed order: stop playback, check the photo count, VIP panel and quota, copy the choices
 * into EditorSettings, optionally remix the song, then show the result screen.
 */
package com.dallavan.musicvideomaker.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bs.tech.hsticker.BaseSticker;
import com.bs.tech.hsticker.text.ListTextArt;
import com.dallavan.musicvideomaker.MyApplication;
import com.dallavan.musicvideomaker.bean.EFrameItem;
import com.dallavan.musicvideomaker.bean.HMedia;
import com.dallavan.musicvideomaker.bean.Music;
import com.dallavan.musicvideomaker.bean.XSticker;
import com.dallavan.musicvideomaker.common.util.BitmapUtils;
import com.dallavan.musicvideomaker.common.util.DurationFormatter;
import com.dallavan.musicvideomaker.common.util.FileStorage;
import com.dallavan.musicvideomaker.common.util.StringUtils;
import com.dallavan.musicvideomaker.iap.InAppPurchaseActivity;
import com.dallavan.musicvideomaker.service.ImageCreatorService2;
import com.music.slideshow.videoeditor.videomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.adapter.EditPagerAdapter;
import app.adapter.ViewControlAdapter;
import app.background.ViewControlItem;
import app.base.BaseFragment;
import app.control.StickerControlFragment;
import app.editor.control.InputTextStickerFragment;
import app.editor.control.StickerTabFragment;
import app.editor.control.TextStickerEditFragment;
import app.sticker.util.GradientHelper;
import app.media.query.TaskRunner;
import app.music.task.AudioSpeedTask;
import app.sticker2.DrawableSticker;
import app.sticker2.TextSticker;
import app.editor.EditorHelper;
import app.editor.ClipPathStore;
import app.editor.EditorSettings;
import app.editor.ExportResolution;
import app.editor.FrameCatalog;
import app.editor.ImageList;
import app.editor.SelectionState;
import app.editor.StickerStore;
import app.editor.TextDataLoader;
import app.paint.FrameRateConfig;
import app.ui.binding.ControlLayoutBinding;
import app.ui.binding.ProjectMainBinding;
import editor.EffectVipHelper;
import kotlin.Unit;
import ui.dialog.ResolutionDialog;
import viewmodel.EditorSharedViewModel;
import viewmodel.EditorViewModel;

/**
 * The slideshow editor: a preview of the rendered slideshow (frames made by ImageCreatorService2
 * in preview mode, played from ClipPathStore) over the control pages of EditPagerAdapter
 * (transition, effect, frame, music, sticker, text, photos). Export fills EditorSettings from the
 * choices and opens ExportResultFragment.
 */
public class ProjectMainFragment extends BaseFragment implements EditPagerAdapter.EditListener,
        EditPagerAdapter.MusicListener, EditPagerAdapter.StickerListener {
    /**
     * Broadcast action that previewReceiver answers with onPreviewReady.
     */
    public static final String ACTION_DONE_PREVIEW = "com.action.ACTION_DONE_GENERATE_PREVIEW";
    public static final String ACTION_LOADED_PROGRESS = "ACTION_UPDATE_LOADED_PROGRESS";

    /** Preview frames are rendered at this fraction of the export size. */
    public static final int PREVIEW_DIVISOR = 2;

    public ProjectMainBinding binding;
    public ControlLayoutBinding controlBinding;
    public EditorViewModel viewModel;
    public EditorSharedViewModel sharedViewModel;
    public EditPagerAdapter pagerAdapter;
    /**
     * Starts at 1:1; newInstanceWithRatio may replace it, and onCreate may then replace it with
     * the view model's ratio.
     */
    public String ratio = ExportResolution.RATIO_1_1;
    /**
     * Run once at the end of onViewCreated, after the first preview render has been started.
     */
    public Runnable onShown;
    /**
     * The song used for export: set from the current selection's default, then replaced by the
     * music page's pick.
     */
    public Music music;
    /**
     * False from each regeneratePreview until the done broadcast; setPlaying refuses to play while
     * it is false.
     */
    public boolean previewReady = false;
    public boolean playing = false;
    /**
     * Index of the next frame to show, shared by the play loop and the seek bar.
     */
    public int position = 0;
    /**
     * Main-looper handler, so the play loop and its view updates run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static ProjectMainFragment newInstanceWithRatio(String ratio, Runnable onShown) {
        ProjectMainFragment fragment = new ProjectMainFragment();
        fragment.ratio = ratio;
        fragment.onShown = onShown;
        return fragment;
    }

    /**
     * Each tick shows the frame at position, advances it and reschedules itself. Past the last
     * frame it stops, rewinds to 0 and shows the first frame.
     */
    public final Runnable playTick = new Runnable() {
        @Override
        public void run() {
            if (!playing || binding == null) {
                return;
            }
            if (position >= getTotalFrames()) {
                setPlaying(false);
                position = 0;
                showFrame(position);
                return;
            }
            showFrame(position++);
            // Integer division sets the tick: at a frameRate of 30 the delay is 1000 / 30 = 33 ms.
            handler.postDelayed(this, 1000L / FrameRateConfig.frameRate);
        }
    };

    public final BroadcastReceiver previewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // After onDestroyView binding is null, so a late broadcast is dropped; only
            // ACTION_DONE_PREVIEW reaches onPreviewReady.
            if (binding == null || intent.getAction() == null) {
                return;
            }
            if (ACTION_DONE_PREVIEW.equals(intent.getAction())) {
                onPreviewReady();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(EditorViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(EditorSharedViewModel.class);
        // A ratio already stored in the shared view model wins over the one given to
        // newInstanceWithRatio.
        if (viewModel.getRatio().getValue() != null) {
            ratio = viewModel.getRatio().getValue();
        }
        // The ratio is stored in EditorSettings here, before onViewCreated starts the first
        // preview.
        EditorSettings.getInstance().setAspectRatio(ratio);
        // Clearing the shared selection, catalog and sticker store keeps a previous session's
        // choices out of this project.
        SelectionState.getInstance().reset();
        FrameCatalog.getInstance().reset();
        StickerStore.getInstance().clear();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ProjectMainBinding.inflate(inflater, container, false);
        // The control layout is inflated straight into frameLayoutControl (attach true), so only
        // the project layout's root is returned.
        controlBinding = ControlLayoutBinding.inflate(inflater, binding.frameLayoutControl, true);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pagerAdapter = new EditPagerAdapter(getChildFragmentManager())
                .setEditListener(this)
                .setMusicListener(this)
                .setStickerListener(this);
        controlBinding.viewPager.setAdapter(pagerAdapter);
        // An offscreen limit of TAB_COUNT keeps the control pages created, so refreshStickerPages
        // and onRemoveSticker can reach sticker pages that are not on screen.
        controlBinding.viewPager.setOffscreenPageLimit(EditPagerAdapter.TAB_COUNT);

        // A tap on a tab entry switches both the pager page and the highlighted tab through
        // selectPage.
        ViewControlAdapter tabs = new ViewControlAdapter(requireContext(), getControls(), true,
                (itemView, index) -> {
                    selectPage(index);
                    return Unit.INSTANCE;
                });
        controlBinding.recyclerViewControl.setLayoutManager(
                new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        controlBinding.recyclerViewControl.setAdapter(tabs);

        // Without a current selection, music stays null, and the export has no audio unless the
        // music page supplies a song.
        if (SelectionState.getInstance().getCurrent() != null) {
            music = FileStorage.buildDefaultMusic(requireContext(), SelectionState.getInstance().getCurrent().getPosition());
        }
        binding.btnBack.setOnClickListener(v -> onBack());
        binding.btnExport.setOnClickListener(v -> startExport());
        binding.btnResolution.setOnClickListener(v -> new ResolutionDialog()
                .show(getChildFragmentManager(), ResolutionDialog.class.getName()));
        binding.tvResolution.setText(ExportResolution.qualityLabel(ExportResolution.getQuality()));
        binding.layoutJoinVip.getRoot().setOnClickListener(v -> InAppPurchaseActivity.Companion.launch(requireContext()));
        refreshRequiredVip();
        // Toggles playback; setPlaying keeps it off while the preview is not ready.
        controlBinding.ivPlayPause.setOnClickListener(v -> setPlaying(!playing));
        controlBinding.seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags move the preview; showFrame sets the progress itself and would
                // otherwise feed back here.
                if (fromUser) {
                    position = progress;
                    showFrame(position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the bar pauses playback, so the loop does not move the thumb under the
                // finger.
                setPlaying(false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Transition and duration change the frame count, so they rebuild the preview; transition
        // and effect can both change whether the VIP panel is needed.
        viewModel.getTransition().observe(getViewLifecycleOwner(), index -> {
            regeneratePreview();
            refreshRequiredVip();
        });
        viewModel.getDuration().observe(getViewLifecycleOwner(), seconds -> regeneratePreview());
        viewModel.getEffectSelected().observe(getViewLifecycleOwner(), pair -> {
            showOverlays();
            refreshRequiredVip();
        });
        // Frame and opacity only redraw the overlay views; the rendered frames stay as they are.
        viewModel.getFrameSelected().observe(getViewLifecycleOwner(), item -> showOverlays());
        viewModel.getOpacity().observe(getViewLifecycleOwner(), value -> showOverlays());
        viewModel.getResolution().observe(getViewLifecycleOwner(), level ->
                binding.tvResolution.setText(ExportResolution.qualityLabel(level)));

        // Both actions are registered, but the receiver acts only on ACTION_DONE_PREVIEW.
        IntentFilter filter = new IntentFilter(ACTION_DONE_PREVIEW);
        filter.addAction(ACTION_LOADED_PROGRESS);
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(previewReceiver, filter);
        // Starts the first render; with fewer than two photos in ImageList, getTotalFrames gives 0
        // frames.
        regeneratePreview();
        if (onShown != null) {
            onShown.run();
        }
    }

    /** Tab entries of the control pages, in page order; the last page has no tab. */
    public ViewControlItem[] getControls() {
        // Each entry's index is the pager page it selects, so this order must match
        // EditPagerAdapter's pages.
        return new ViewControlItem[]{
                new ViewControlItem(R.id.project_control_transition, R.string.project_control_transition, R.drawable.ic_project_transition, false),
                new ViewControlItem(R.id.project_control_effect, R.string.project_control_effect, R.drawable.ic_project_effect, false),
                new ViewControlItem(R.id.project_control_frame, R.string.project_control_frame, R.drawable.ic_project_frame, false),
                new ViewControlItem(R.id.project_control_music, R.string.project_control_music, R.drawable.ic_project_music, false),
                new ViewControlItem(R.id.project_control_sticker, R.string.project_control_sticker, R.drawable.ic_project_sticker, false),
                new ViewControlItem(R.id.project_control_text, R.string.project_control_text, R.drawable.ic_project_text, false),
                new ViewControlItem(R.id.project_control_photos, R.string.project_control_photos, R.drawable.ic_project_photos, false),
                new ViewControlItem(R.id.project_control_extra, R.string.project_control_photos, R.drawable.ic_project_photos, true),
        };
    }

    public void selectPage(int index) {
        // The page switch is immediate, without a scroll animation.
        controlBinding.viewPager.setCurrentItem(index, false);
        if (controlBinding.recyclerViewControl.getAdapter() instanceof ViewControlAdapter) {
            ViewControlAdapter adapter = (ViewControlAdapter) controlBinding.recyclerViewControl.getAdapter();
            adapter.setSelectedPosition(index);
            // The whole tab list is rebound so both the old and the new highlight update.
            adapter.notifyDataSetChanged();
        }
    }

    // ---- preview ----

    /** Frames of the whole slideshow: every still and transition frame, as buildSequence lays out. */
    public int getTotalFrames() {
        int photos = ImageList.getInstance().getImageCount();
        // Fewer than two photos make no slideshow: 0 frames.
        if (photos < 2) {
            return 0;
        }
        int still = SelectionState.getInstance().getCount() * FrameRateConfig.frameCount;
        // Every photo but the last holds still and then transitions, while the last only holds.
        // With 3 photos, a count of 2 and frameCount 30, still is 60 and the total is 2 × (60 +
        // 30) + 60 = 240.
        return (photos - 1) * (still + FrameRateConfig.frameCount) + still;
    }

    public void regeneratePreview() {
        // Playback stops and the position rewinds before rendering restarts, because the old
        // frames are being replaced.
        setPlaying(false);
        previewReady = false;
        position = 0;
        ClipPathStore.getInstance().setIndex(getTotalFrames());
        if (binding != null) {
            binding.viewProgressOnlyPreview.setVisibility(View.VISIBLE);
        }
        EditorSettings settings = EditorSettings.getInstance();
        // The preview is half the output size, each side rounded up to even: an output side of
        // 1366 gives 683, then 684.
        int width = settings.getOutputHeight() / PREVIEW_DIVISOR;
        int height = settings.getOutputWidth() / PREVIEW_DIVISOR;
        // Any render in progress is cancelled before a new one starts; the true argument asks for
        // preview mode.
        ImageCreatorService2.cancelGenerate(requireContext());
        ImageCreatorService2.startGenerate(requireContext(), width + width % 2, height + height % 2, true);
    }

    public void onPreviewReady() {
        previewReady = true;
        binding.viewProgressOnlyPreview.setVisibility(View.GONE);
        int total = getTotalFrames();
        // The bar spans frames 0 to total - 1; with no frames it is clamped to 0.
        controlBinding.seekBarProgress.setMax(Math.max(0, total - 1));
        // The total time is frames over frame rate: 240 frames at 30 per second give 8000 ms.
        controlBinding.tvTotal.setText(DurationFormatter.formatShortTime(total * 1000L / FrameRateConfig.frameRate));
        showFrame(0);
    }

    public void showFrame(int index) {
        if (binding == null) {
            return;
        }
        String path = ClipPathStore.getInstance().getPath(index);
        // A missing file or a failed decode keeps the previous picture, but the bar and time label
        // still move to index.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                binding.ivPreview.setImageBitmap(bitmap);
            }
        }
        controlBinding.seekBarProgress.setProgress(index);
        controlBinding.tvCurrent.setText(DurationFormatter.formatShortTime(index * 1000L / FrameRateConfig.frameRate));
    }

    public void setPlaying(boolean play) {
        // Any pending tick is removed first, so two play loops never run together.
        handler.removeCallbacks(playTick);
        // A request to play before the preview is ready leaves playing false.
        playing = play && previewReady;
        if (controlBinding != null) {
            controlBinding.ivPlayPause.setSelected(playing);
        }
        if (playing) {
            handler.post(playTick);
        }
    }

    /** Effect over the preview at the chosen opacity, frame over both. */
    public void showOverlays() {
        if (binding == null) {
            return;
        }
        FrameCatalog catalog = FrameCatalog.getInstance();
        // The effect image takes the catalog's opacity as its alpha; the frame image is drawn at
        // full alpha.
        if (catalog.hasEffect()) {
            binding.ivEffect.setVisibility(View.VISIBLE);
            showItem(binding.ivEffect, catalog.getEffect());
            binding.ivEffect.setAlpha(catalog.getOpacity());
        } else {
            binding.ivEffect.setVisibility(View.GONE);
        }
        if (catalog.hasFrame()) {
            binding.ivFrame.setVisibility(View.VISIBLE);
            showItem(binding.ivFrame, catalog.getFrame());
        } else {
            binding.ivFrame.setVisibility(View.GONE);
        }
    }

    /** An online item shows its downloaded file, as the export draws it; a bundled one its drawable. */
    private void showItem(ImageView view, EFrameItem item) {
        // Online items are decoded from the file path the item gives for this context.
        if (item.isOnline()) {
            view.setImageBitmap(BitmapFactory.decodeFile(item.getPath(requireContext())));
        } else {
            view.setImageResource(item.getDrawableId());
        }
    }

    // ---- export ----

    /** Copies the editor's choices into EditorSettings, which the export services read. */
    public void fillExportSettings() {
        EditorSettings settings = EditorSettings.getInstance();
        FrameCatalog catalog = FrameCatalog.getInstance();
        settings.setAspectRatio(ratio);
        settings.setResolution(ExportResolution.defaultResolution());
        // An effect or frame that was not chosen is passed as null, and the matching flag follows
        // it.
        EFrameItem effect = catalog.hasEffect() ? catalog.getEffect() : null;
        EFrameItem frame = catalog.hasFrame() ? catalog.getFrame() : null;
        settings.setFrame(effect);
        settings.setVolume(catalog.getOpacity());
        settings.setOverlayFrame(frame);
        settings.hasVideo = effect != null;
        settings.hasImages = frame != null;
        // The list is a copy, but its stickers are the store's own objects, so updateTime below
        // changes the stored stickers too.
        List<XSticker> stickers = new ArrayList<>(StickerStore.getInstance().getStickers());
        long videoMs = getVideoDurationMs();
        for (XSticker sticker : stickers) {
            // times are kept as fractions of the video, which photos and duration may have changed
            sticker.updateTime(sticker.startTime, sticker.endTime, videoMs);
        }
        settings.setStickers(stickers);
        settings.hasStickers = !stickers.isEmpty();
        View preview = binding.ivPreview;
        // The scale is set only once the preview has been laid out. Each entry is an output side
        // over a preview side, for example 1080 / 540 = 2.0.
        if (preview.getWidth() > 0 && preview.getHeight() > 0) {
            settings.setScale(new float[]{settings.getOutputHeight() / (float) preview.getWidth(),
                    settings.getOutputWidth() / (float) preview.getHeight()});
        }
        // A song whose path is empty or whose file is gone is left out, and the export is marked
        // as having no audio.
        if (music != null && !TextUtils.isEmpty(music.getPath()) && new File(music.getPath()).exists()) {
            settings.setMedia(new HMedia(music));
            settings.hasAudio = true;
        } else {
            settings.setMedia(null);
            settings.hasAudio = false;
        }
    }

    public void startExport() {
        // Playback stops first, whether or not the export goes ahead.
        setPlaying(false);
        // Fewer than two photos export nothing and show no message.
        if (ImageList.getInstance().getImageCount() < 2) {
            return;
        }
        // A visible required-VIP panel blocks the export and is shaken, as in the video editor.
        if (isRequiredVipShowing()) {
            shakeVipButton();
            return;
        }
        // The quota is spent before the settings are filled; a false result means the purchase
        // screen was opened.
        if (!spendExportQuota()) {
            return;
        }
        fillExportSettings();
        // The result screen opens only from mixMusic's callback, which runs on success and failure
        // alike.
        mixMusic(this::showExportResult);
    }

    public void showExportResult() {
        // This runs after the audio task finishes, when the fragment may already be gone;
        // commitAllowingStateLoss keeps the add from throwing after state was saved.
        if (!isAdded()) {
            return;
        }
        requireActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_layout_full_ac, ExportResultFragment.newInstance(ExportResultFragment.TYPE_PROJECT, null))
                .commitAllowingStateLoss();
    }

    /**
     * 1080p is free for an unpaid user only while the quota FileStorage keeps lasts (ResolutionDialog
     * shows it): each such export spends one; with none left the purchase screen opens instead.
     */
    public boolean spendExportQuota() {
        // Only high quality spends quota, and only while isAppInForeground() is false; every other
        // case passes without any change.
        if (ExportResolution.getQuality() != ExportResolution.QUALITY_HIGH || MyApplication.isAppInForeground()) {
            return true;
        }
        // With 0 or fewer left, the purchase screen opens and the export stops. Otherwise one is
        // taken off before continuing, so a count of 1 allows exactly one more export.
        if (FileStorage.getRemainExportTime(requireContext()) <= 0) {
            InAppPurchaseActivity.Companion.launch(requireContext());
            return false;
        }
        FileStorage.decrementRemainExportTime(requireContext());
        return true;
    }

    /** The music page's volume and speed (shared view model) are applied to the song before the export. */
    public void mixMusic(Runnable then) {
        // A volume or speed the view model has never set counts as 1.
        float volume = valueOf(sharedViewModel.getVolume().getValue());
        float speed = valueOf(sharedViewModel.getSpeed().getValue());
        HMedia media = EditorSettings.getInstance().getMedia();
        // With no song, or with both values exactly 1, the original file is kept and then runs at
        // once.
        if (media == null || (Float.compare(volume, 1f) == 0 && Float.compare(speed, 1f) == 0)) {
            then.run();
            return;
        }
        String mixed = FileStorage.getDefaultCutMusic2Path(requireContext());
        // The remixed song is written to FileStorage's second cut path. On success it replaces
        // media.path in EditorSettings' media; on failure the original path stays and the export
        // still continues.
        getTaskRunner().submit(new AudioSpeedTask(requireContext(), media.path, mixed, 0L, -1L, speed, volume),
                new TaskRunner.Callback<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        media.path = mixed;
                        then.run();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        then.run();
                    }
                });
    }

    private static float valueOf(Float value) {
        return value == null ? 1f : value;
    }

    /** The slideshow's length as the export lays it out. */
    public long getVideoDurationMs() {
        // Same formula as the preview's total label: total frames times 1000 over frameRate, in
        // whole milliseconds.
        return getTotalFrames() * 1000L / FrameRateConfig.frameRate;
    }

    /** The panel rocks 2 degrees either way about its centre, three 50 ms swings. */
    public void shakeVipButton() {
        RotateAnimation shake = new RotateAnimation(-2f, 2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shake.setRepeatMode(Animation.REVERSE);
        // REVERSE with two repeats gives three 50 ms swings, 150 ms in all; clearAnimation first
        // restarts a shake that is already running.
        shake.setRepeatCount(2);
        shake.setDuration(50L);
        binding.layoutJoinVip.getRoot().clearAnimation();
        binding.layoutJoinVip.getRoot().startAnimation(shake);
    }

    public boolean isRequiredVipShowing() {
        // False once the view is destroyed.
        return binding != null && binding.layoutJoinVip.getRoot().getVisibility() == View.VISIBLE;
    }

    /** The required-VIP panel shows while an unpaid project holds a badged transition or effect. */
    public void refreshRequiredVip() {
        if (binding == null) {
            return;
        }
        android.util.Pair<EFrameItem, Integer> effect = viewModel.getEffectSelected().getValue();
        // Required only when isAppInForeground() is false and either the selected transition index
        // is a VIP one or an active effect's pair holds a VIP effect index as its second value.
        boolean required = !MyApplication.isAppInForeground()
                && (EditorHelper.isVip(SelectionState.getInstance().getIndex())
                || (FrameCatalog.getInstance().hasEffect() && effect != null && EffectVipHelper.isVip(effect.second)));
        // The overlay, join panel and crown share one visibility, so isRequiredVipShowing can read
        // the panel alone.
        int visibility = required ? View.VISIBLE : View.GONE;
        binding.flRequiredVip.setVisibility(visibility);
        binding.layoutJoinVip.getRoot().setVisibility(visibility);
        binding.ivCrown.setVisibility(visibility);
    }

    // ---- back and child screens ----

    public void onBack() {
        // One press closes at most one child, checked in this order: text editor, sticker panel,
        // full-screen input. The activity finishes only when none is open.
        if (closeChild(R.id.frame_layout_text_sticker) || closeChild(R.id.frame_layout_sticker)
                || closeChild(R.id.frame_layout_full)) {
            return;
        }
        setPlaying(false);
        // Any running render is cancelled before the activity finishes.
        ImageCreatorService2.cancelGenerate(requireContext());
        requireActivity().finish();
    }

    private boolean closeChild(int containerId) {
        Fragment child = getChildFragmentManager().findFragmentById(containerId);
        if (child == null) {
            return false;
        }
        // Returns true only when a fragment was in the container and its removal was committed.
        getChildFragmentManager().beginTransaction().remove(child).commitAllowingStateLoss();
        return true;
    }

    /** Called by TextStickerEditFragment when text editing ends. */
    public void exitEditMode() {
        closeChild(R.id.frame_layout_text_sticker);
        // Redraws the sticker view after the panel closes, so changes made in it appear.
        binding.viewSticker.invalidate();
    }

    /** Called by EditTimeStickerFragment when the sticker time range is set. */
    public void exitStickerEdit() {
        closeChild(R.id.frame_layout_sticker);
        binding.viewSticker.invalidate();
    }

    /** Back from the purchase screen the panel follows the premium state. */
    @Override
    public void onResume() {
        super.onResume();
        refreshRequiredVip();
    }

    @Override
    public void onDestroyView() {
        // Stopping playback removes the pending tick, and the receiver is unregistered before
        // binding is cleared; the null binding makes any later tick or callback return early.
        setPlaying(false);
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(previewReceiver);
        binding = null;
        super.onDestroyView();
    }

    // ---- page listeners ----

    @Override
    public void onImageRemoved() {
        // Removing or changing photos changes the frame count, so the preview is rendered again.
        regeneratePreview();
    }

    @Override
    public void onImageChanged() {
        regeneratePreview();
    }

    @Override
    public void onGalleryOpened() {
        setPlaying(false);
    }

    @Override
    public void onRemoveCancelled() {
    }

    @Override
    public void onRemoveDialogShown() {
        setPlaying(false);
    }

    @Override
    public void onEditStarted() {
        setPlaying(false);
    }

    @Override
    public void onEditAction7() {
    }

    @Override
    public void onEditAction8() {
    }

    @Override
    public void onMusicSelected(Music music) {
        // Only the reference is kept; fillExportSettings checks the file when the export starts.
        this.music = music;
    }

    @Override
    public void onCancel() {
        setPlaying(false);
    }

    /**
     * The sticker page's add opens the sticker picker; the text page's add asks for a text. Either
     * becomes a sticker over the whole slideshow.
     */
    @Override
    public void onAddSticker(int type) {
        setPlaying(false);
        // Every type other than TYPE_TEXT goes to the picture sticker picker.
        if (type != XSticker.TYPE_TEXT) {
            openStickerPicker();
            return;
        }
        InputTextStickerFragment input = InputTextStickerFragment.newInstance("", null);
        input.setListener(new InputTextStickerFragment.InputTextListener() {
            @Override
            public void onCancel(TextSticker sticker) {
                closeChild(R.id.frame_layout_full);
            }

            @Override
            public void onDone(String text, TextSticker editing) {
                closeChild(R.id.frame_layout_full);
                // A blank text closes the input and adds nothing.
                if (StringUtils.isBlank(text)) {
                    return;
                }
                // The text box is the sticker view's width less 100 pixels; it starts with the
                // default gradient and centred alignment.
                TextSticker sticker = new TextSticker(requireContext(), binding.viewSticker.getWidth() - 100, text);
                sticker.setText(text);
                sticker.setTextGradient(GradientHelper.createDefaultColorItem(), 0);
                sticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
                sticker.rebuildLayout();
                XSticker item = addStickerItem(text, sticker, XSticker.TYPE_TEXT);
                // The new text opens its style editor straight away.
                openTextEditor(item);
            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.frame_layout_full, input).commitAllowingStateLoss();
    }

    public void openStickerPicker() {
        StickerTabFragment picker = new StickerTabFragment().setListener(new StickerTabFragment.StickerListener() {
            @Override
            public void onDismiss() {
                closeChild(R.id.frame_layout_sticker);
            }

            @Override
            public void onStickerSelected(String assetPath) {
                // An asset that fails to decode adds nothing; after a pick the picker stays open
                // for more.
                Bitmap bitmap = BitmapUtils.loadAssetBitmap(requireContext(), assetPath);
                if (bitmap == null) {
                    return;
                }
                DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(getResources(), bitmap));
                addStickerItem(assetPath, sticker, XSticker.TYPE_ICON);
            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.frame_layout_sticker, picker).commitAllowingStateLoss();
    }

    /** Puts the sticker on the preview and in the store, from the video's start to its end. */
    public XSticker addStickerItem(String name, BaseSticker sticker, int type) {
        binding.viewSticker.addSticker(sticker);
        // Start and end are fractions of the video, 0 to 1, so the sticker covers the whole
        // slideshow; updateTime is given the current length.
        XSticker item = new XSticker(name, sticker, 0f, 1f, type);
        item.updateTime(0f, 1f, getVideoDurationMs());
        StickerStore.getInstance().addSticker(item);
        // Sticker pages that have a view are told to reload, so the new item shows in their lists.
        refreshStickerPages();
        return item;
    }

    public void refreshStickerPages() {
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (page instanceof StickerControlFragment && page.getView() != null) {
                ((StickerControlFragment) page).refreshStickers();
            }
        }
    }

    /** Seconds the time editors lay the video out over (the whole video, rounded up). */
    public int getVideoSeconds() {
        // Adding 999 before dividing rounds up: 8000 ms gives 8 seconds and 8001 ms gives 9.
        return (int) ((getVideoDurationMs() + 999) / 1000);
    }

    /** The text's style and time range panel; its Apply closes it. */
    public void openTextEditor(XSticker item) {
        TextStickerEditFragment editor = TextStickerEditFragment.newInstanceForSticker(ProjectMainFragment.this,
                binding.viewSticker, item, getVideoSeconds(), new ArrayList<>());
        editor.setCallback(new TextStickerEditFragment.StickerEditCallback() {
            @Override
            public void applyAction(int actionId, TextSticker sticker, StickerParams params) {
                // The base handling runs first; the art pick is then applied on top of it.
                super.applyAction(actionId, sticker, params);
                // The art page's pick is applied here, as the other text editors' callbacks do.
                if (actionId == ACTION_ART) {
                    ListTextArt art = params.getArt();
                    // Clearing the art also resets the gradient to the first colour item, and the
                    // layout is rebuilt in both cases.
                    if (art == null) {
                        sticker.resetTextArt();
                        sticker.setTextGradient(TextDataLoader.getInstance().getColorItems().get(0), 0);
                    } else {
                        sticker.applyTextArt(art);
                    }
                    sticker.rebuildLayout();
                }
                // binding may be null if the editor acts after the view is gone.
                if (binding != null) {
                    binding.viewSticker.invalidate();
                }
            }

            @Override
            public void onApply(TextSticker sticker) {
                exitEditMode();
            }

            @Override
            public void onKeyboardClick(TextSticker sticker) {
                openTextInput(item, sticker);
            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.frame_layout_text_sticker, editor)
                .commitAllowingStateLoss();
    }

    /** Retypes a text shown on the slideshow. */
    public void openTextInput(XSticker item, TextSticker sticker) {
        InputTextStickerFragment input = InputTextStickerFragment.newInstance(sticker.getText(), sticker);
        input.setListener(new InputTextStickerFragment.InputTextListener() {
            @Override
            public void onCancel(TextSticker editing) {
                closeChild(R.id.frame_layout_full);
            }

            @Override
            public void onDone(String text, TextSticker editing) {
                closeChild(R.id.frame_layout_full);
                if (StringUtils.isBlank(text)) {
                    return;
                }
                // The sticker and the item's name both take the new text, so the refreshed sticker
                // pages list the new wording.
                sticker.setText(text);
                sticker.rebuildLayout();
                item.name = text;
                refreshStickerPages();
                binding.viewSticker.invalidate();
            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.frame_layout_full, input).commitAllowingStateLoss();
    }

    /** A text opens its editor; a picture sticker opens the time range editor. */
    @Override
    public void onEditSticker(XSticker sticker) {
        setPlaying(false);
        // Text stickers open the style editor; every other type opens the time editor in
        // MODE_START.
        if (sticker.type == XSticker.TYPE_TEXT) {
            openTextEditor(sticker);
            return;
        }
        EditTimeStickerFragment timeEditor = EditTimeStickerFragment.newInstance(this,
                EditTimeStickerFragment.MODE_START, sticker, getVideoSeconds(), new ArrayList<>());
        timeEditor.setListener(new EditTimeStickerFragment.TimeStickerListener() {
            @Override
            public void onCancel() {
                exitStickerEdit();
            }

            @Override
            public void onApply(float startGg, float endGg) {
                // The new start and end are passed with the current video length, as when the
                // sticker was added.
                sticker.updateTime(startGg, endGg, getVideoDurationMs());
                exitStickerEdit();
            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.frame_layout_sticker, timeEditor)
                .commitAllowingStateLoss();
    }

    @Override
    public void onSelectSticker(BaseSticker sticker, int index) {
        binding.viewSticker.invalidate();
    }

    @Override
    public void onRemoveSticker(XSticker sticker) {
        // The sticker is removed from the store, then the preview view, then every live sticker
        // page, and the view is redrawn last.
        StickerStore.getInstance().removeStickerItem(sticker);
        binding.viewSticker.remove(sticker.sticker);
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (page instanceof StickerControlFragment && page.getView() != null) {
                ((StickerControlFragment) page).onStickerRemoved(sticker.sticker);
            }
        }
        binding.viewSticker.invalidate();
    }
}
