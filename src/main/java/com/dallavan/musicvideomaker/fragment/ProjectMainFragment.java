package com.dallavan.musicvideomaker.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bs.tech.hsticker.BaseSticker;
import com.dallavan.musicvideomaker.bean.EFrameItem;
import com.dallavan.musicvideomaker.bean.HMedia;
import com.dallavan.musicvideomaker.bean.Music;
import com.dallavan.musicvideomaker.bean.XSticker;
import com.dallavan.musicvideomaker.common.util.DurationFormatter;
import com.dallavan.musicvideomaker.common.util.FileStorage;
import com.dallavan.musicvideomaker.common.util.StringUtils;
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
import app.editor.control.TextStickerEditFragment;
import app.sticker.util.GradientHelper;
import app.sticker2.TextSticker;
import app.editor.ClipPathStore;
import app.editor.EditorSettings;
import app.editor.ExportResolution;
import app.editor.FrameCatalog;
import app.editor.ImageList;
import app.editor.SelectionState;
import app.editor.StickerStore;
import app.paint.FrameRateConfig;
import app.ui.binding.ControlLayoutBinding;
import app.ui.binding.ProjectMainBinding;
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
    public static final String ACTION_DONE_PREVIEW = "com.action.ACTION_DONE_GENERATE_PREVIEW";
    public static final String ACTION_LOADED_PROGRESS = "ACTION_UPDATE_LOADED_PROGRESS";

    /** Preview frames are rendered at this fraction of the export size. */
    public static final int PREVIEW_DIVISOR = 2;

    public ProjectMainBinding binding;
    public ControlLayoutBinding controlBinding;
    public EditorViewModel viewModel;
    public EditorSharedViewModel sharedViewModel;
    public EditPagerAdapter pagerAdapter;
    public String ratio = ExportResolution.RATIO_1_1;
    public Runnable onShown;
    public Music music;
    public boolean previewReady = false;
    public boolean playing = false;
    public int position = 0;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static ProjectMainFragment newInstanceWithRatio(String ratio, Runnable onShown) {
        ProjectMainFragment fragment = new ProjectMainFragment();
        fragment.ratio = ratio;
        fragment.onShown = onShown;
        return fragment;
    }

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
            handler.postDelayed(this, 1000L / FrameRateConfig.frameRate);
        }
    };

    public final BroadcastReceiver previewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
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
        if (viewModel.getRatio().getValue() != null) {
            ratio = viewModel.getRatio().getValue();
        }
        EditorSettings.getInstance().setAspectRatio(ratio);
        SelectionState.getInstance().reset();
        FrameCatalog.getInstance().reset();
        StickerStore.getInstance().clear();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ProjectMainBinding.inflate(inflater, container, false);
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
        controlBinding.viewPager.setOffscreenPageLimit(EditPagerAdapter.TAB_COUNT);

        ViewControlAdapter tabs = new ViewControlAdapter(requireContext(), getControls(), true,
                (itemView, index) -> {
                    selectPage(index);
                    return Unit.INSTANCE;
                });
        controlBinding.recyclerViewControl.setLayoutManager(
                new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        controlBinding.recyclerViewControl.setAdapter(tabs);

        if (SelectionState.getInstance().getCurrent() != null) {
            music = FileStorage.buildDefaultMusic(requireContext(), SelectionState.getInstance().getCurrent().getPosition());
        }
        binding.btnBack.setOnClickListener(v -> onBack());
        binding.btnExport.setOnClickListener(v -> startExport());
        binding.btnResolution.setOnClickListener(v -> new ResolutionDialog()
                .show(getChildFragmentManager(), ResolutionDialog.class.getName()));
        binding.tvResolution.setText(ExportResolution.qualityLabel(ExportResolution.getQuality()));
        controlBinding.ivPlayPause.setOnClickListener(v -> setPlaying(!playing));
        controlBinding.seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    position = progress;
                    showFrame(position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                setPlaying(false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        viewModel.getTransition().observe(getViewLifecycleOwner(), index -> regeneratePreview());
        viewModel.getDuration().observe(getViewLifecycleOwner(), seconds -> regeneratePreview());
        viewModel.getEffectSelected().observe(getViewLifecycleOwner(), pair -> showOverlays());
        viewModel.getFrameSelected().observe(getViewLifecycleOwner(), item -> showOverlays());
        viewModel.getOpacity().observe(getViewLifecycleOwner(), value -> showOverlays());
        viewModel.getResolution().observe(getViewLifecycleOwner(), level ->
                binding.tvResolution.setText(ExportResolution.qualityLabel(level)));

        IntentFilter filter = new IntentFilter(ACTION_DONE_PREVIEW);
        filter.addAction(ACTION_LOADED_PROGRESS);
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(previewReceiver, filter);
        regeneratePreview();
        if (onShown != null) {
            onShown.run();
        }
    }

    /** Tab entries of the control pages, in page order; the last page has no tab. */
    public ViewControlItem[] getControls() {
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
        controlBinding.viewPager.setCurrentItem(index, false);
        if (controlBinding.recyclerViewControl.getAdapter() instanceof ViewControlAdapter) {
            ViewControlAdapter adapter = (ViewControlAdapter) controlBinding.recyclerViewControl.getAdapter();
            adapter.setSelectedPosition(index);
            adapter.notifyDataSetChanged();
        }
    }

    // ---- preview ----

    /** Frames of the whole slideshow: every still and transition frame, as buildSequence lays out. */
    public int getTotalFrames() {
        int photos = ImageList.getInstance().getImageCount();
        if (photos < 2) {
            return 0;
        }
        int still = SelectionState.getInstance().getCount() * FrameRateConfig.frameCount;
        return (photos - 1) * (still + FrameRateConfig.frameCount) + still;
    }

    public void regeneratePreview() {
        setPlaying(false);
        previewReady = false;
        position = 0;
        ClipPathStore.getInstance().setIndex(getTotalFrames());
        if (binding != null) {
            binding.viewProgressOnlyPreview.setVisibility(View.VISIBLE);
        }
        EditorSettings settings = EditorSettings.getInstance();
        int width = settings.getOutputHeight() / PREVIEW_DIVISOR;
        int height = settings.getOutputWidth() / PREVIEW_DIVISOR;
        ImageCreatorService2.cancelGenerate(requireContext());
        ImageCreatorService2.startGenerate(requireContext(), width + width % 2, height + height % 2, true);
    }

    public void onPreviewReady() {
        previewReady = true;
        binding.viewProgressOnlyPreview.setVisibility(View.GONE);
        int total = getTotalFrames();
        controlBinding.seekBarProgress.setMax(Math.max(0, total - 1));
        controlBinding.tvTotal.setText(DurationFormatter.formatShortTime(total * 1000L / FrameRateConfig.frameRate));
        showFrame(0);
    }

    public void showFrame(int index) {
        if (binding == null) {
            return;
        }
        String path = ClipPathStore.getInstance().getPath(index);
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
        handler.removeCallbacks(playTick);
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
        EFrameItem effect = catalog.hasEffect() ? catalog.getEffect() : null;
        EFrameItem frame = catalog.hasFrame() ? catalog.getFrame() : null;
        settings.setFrame(effect);
        settings.setVolume(catalog.getOpacity());
        settings.setOverlayFrame(frame);
        settings.hasVideo = effect != null;
        settings.hasImages = frame != null;
        List<XSticker> stickers = new ArrayList<>(StickerStore.getInstance().getStickers());
        settings.setStickers(stickers);
        settings.hasStickers = !stickers.isEmpty();
        View preview = binding.ivPreview;
        if (preview.getWidth() > 0 && preview.getHeight() > 0) {
            settings.setScale(new float[]{settings.getOutputHeight() / (float) preview.getWidth(),
                    settings.getOutputWidth() / (float) preview.getHeight()});
        }
        if (music != null && !TextUtils.isEmpty(music.getPath()) && new File(music.getPath()).exists()) {
            settings.setMedia(new HMedia(music));
            settings.hasAudio = true;
        } else {
            settings.setMedia(null);
            settings.hasAudio = false;
        }
    }

    public void startExport() {
        setPlaying(false);
        if (ImageList.getInstance().getImageCount() < 2) {
            return;
        }
        fillExportSettings();
        requireActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_layout_full_ac, ExportResultFragment.newInstance(ExportResultFragment.TYPE_PROJECT, null))
                .commitAllowingStateLoss();
    }

    // ---- back and child screens ----

    public void onBack() {
        if (closeChild(R.id.frame_layout_text_sticker) || closeChild(R.id.frame_layout_sticker)
                || closeChild(R.id.frame_layout_full)) {
            return;
        }
        setPlaying(false);
        ImageCreatorService2.cancelGenerate(requireContext());
        requireActivity().finish();
    }

    private boolean closeChild(int containerId) {
        Fragment child = getChildFragmentManager().findFragmentById(containerId);
        if (child == null) {
            return false;
        }
        getChildFragmentManager().beginTransaction().remove(child).commitAllowingStateLoss();
        return true;
    }

    /** Called by TextStickerEditFragment when text editing ends. */
    public void exitEditMode() {
        closeChild(R.id.frame_layout_text_sticker);
        binding.viewSticker.invalidate();
    }

    /** Called by EditTimeStickerFragment when the sticker time range is set. */
    public void exitStickerEdit() {
        closeChild(R.id.frame_layout_sticker);
        binding.viewSticker.invalidate();
    }

    @Override
    public void onDestroyView() {
        setPlaying(false);
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(previewReceiver);
        binding = null;
        super.onDestroyView();
    }

    // ---- page listeners ----

    @Override
    public void onImageRemoved() {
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
        this.music = music;
    }

    @Override
    public void onCancel() {
        setPlaying(false);
    }

    /** The text page's add: the typed text becomes a sticker over the whole slideshow, then its edit panel opens. */
    @Override
    public void onAddSticker(int type) {
        setPlaying(false);
        if (type != XSticker.TYPE_TEXT) {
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
                if (StringUtils.isBlank(text)) {
                    return;
                }
                TextSticker sticker = new TextSticker(requireContext(), binding.viewSticker.getWidth() - 100, text);
                sticker.setText(text);
                sticker.setTextGradient(GradientHelper.createDefaultColorItem(), 0);
                sticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
                sticker.rebuildLayout();
                binding.viewSticker.addSticker(sticker);
                XSticker item = new XSticker(text, sticker, 0f, 1f, XSticker.TYPE_TEXT);
                StickerStore.getInstance().addSticker(item);
                for (Fragment page : getChildFragmentManager().getFragments()) {
                    if (page instanceof StickerControlFragment && page.getView() != null) {
                        ((StickerControlFragment) page).refreshStickers();
                    }
                }
                int seconds = ImageList.getInstance().getImageCount() * SelectionState.getInstance().getCount();
                getChildFragmentManager().beginTransaction().replace(R.id.frame_layout_text_sticker,
                        TextStickerEditFragment.newInstanceForSticker(ProjectMainFragment.this,
                                binding.viewSticker, item, seconds, new ArrayList<>()))
                        .commitAllowingStateLoss();
            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.frame_layout_full, input).commitAllowingStateLoss();
    }

    @Override
    public void onEditSticker(XSticker sticker) {
        setPlaying(false);
    }

    @Override
    public void onSelectSticker(BaseSticker sticker, int index) {
        binding.viewSticker.invalidate();
    }

    @Override
    public void onRemoveSticker(XSticker sticker) {
        binding.viewSticker.invalidate();
    }
}
