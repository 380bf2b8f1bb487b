/*
 * Edits one image: the image file is decoded into bitmaps on a background thread, shown scaled to
 * fit a container, and then cropped, filtered, adjusted and covered with drawable or text stickers
 * before it is saved as a JPEG. Three bitmaps are shared. originalBitmap keeps the decoded image
 * and feeds the crop panel. sourceBitmap holds the cropped, unfiltered image that filters run on.
 * previewBitmap is what is shown and saved. Each tool opens as a child fragment in one of four
 * frames; its callback replaces bitmaps, updates editorItem or changes stickers, then closes its
 * panel. The busy flag blocks tools, saving and container taps until the load completes, and the
 * result goes to an ImageEditListener as a saved Image or a cancel.
 */
package app.toolbox;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ViewControlAdapter;
import app.background.EditControlsKt;
import app.base.BaseFragment;
import app.editor.TextDataLoader;
import app.editor.control.CropFragment;
import app.editor.control.FilterAdjustFragment;
import app.editor.control.InputTextStickerFragment;
import app.editor.control.ShortEditStickerFragment;
import app.editor.control.StickerTabFragment;
import app.editor.control.TextStickerEditFragment;
import app.media.query.TaskRunner;
import app.music.task.BitmapFilterTask;
import app.sticker.util.GradientHelper;
import app.sticker2.DeleteIconEvent;
import app.sticker2.DrawableSticker;
import app.sticker2.FlipIconEvent;
import app.sticker2.StickerIcon;
import app.sticker2.TextSticker;
import app.toast.ToastUtils;

import com.bs.tech.hsticker.BaseSticker;
import com.bs.tech.hsticker.ScaleIconEvent;
import com.bs.tech.hsticker.StickerView;
import com.bs.tech.hsticker.text.ListTextArt;
import com.dallavan.musicvideomaker.bean.EditorItem;
import com.dallavan.musicvideomaker.bean.Image;
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker;
import com.dallavan.musicvideomaker.common.util.BitmapLoader;
import com.dallavan.musicvideomaker.common.util.BitmapUtils;
import com.dallavan.musicvideomaker.common.util.DurationFormatter;
import com.dallavan.musicvideomaker.common.util.FileStorage;
import com.dallavan.musicvideomaker.common.util.StringUtils;
import com.dallavan.musicvideomaker.common.util.UriFileUtils;
import com.music.slideshow.videoeditor.videomaker.R;

import gl.filter.AdjustSet;
import gl.filter.FilterSet;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import kotlin.Unit;

import ui.dialog.ExitConfirmDialog;
import ui.dialog.LoadingDialog;

/**
 * Implements the filter panel's callback itself, so the filter and adjust panels opened from
 * onEffectClicked both report to onApply below.
 */
public class TransitionFragment extends BaseFragment implements View.OnClickListener, FilterAdjustFragment.FilterApplyListener {
    public Image image;
    public int position;
    public EditorItem editorItem;
    /**
     * Decoded image, requested to fit within 1920 by 1920; it is assigned only in
     * loadPreviewBitmap, so every crop starts from it.
     */
    public Bitmap originalBitmap;
    /**
     * Cropped but unfiltered image; the input of applyFilterAdjust and of the filter panels. Each
     * crop recycles the old one and replaces it.
     */
    public Bitmap sourceBitmap;
    /**
     * Bitmap shown in previewImage and drawn under the stickers when saving; crop, the filter task
     * and onApply each recycle the previous one before replacing it.
     */
    public Bitmap previewBitmap;
    public View loadingView;
    public View hiddenLayout;
    public View topCompleteLayout;
    public View backButton;
    public View containerView;
    public ImageView previewImage;
    public StickerView stickerView;
    public StickerIcon stickerDeleteIcon;
    public StickerIcon textDeleteIcon;
    public StickerIcon flipIcon;
    public StickerIcon scaleIcon;
    public StickerIcon stickerIcon;
    /**
     * Subscription of the background load, kept so onDestroyView can dispose of a load that is
     * still running.
     */
    public Disposable loadingTask;
    /**
     * True from the start of a load until its onComplete; while true, tools, Done and container
     * taps are ignored, and deselecting a sticker leaves the panels open.
     */
    public boolean busy = true;
    public static final String ARG_IMAGE = "arg_image";
    public static final String ARG_POSITION = "arg_position";
    /**
     * Static copies of the tool ids, matched against the tapped item's view id in
     * onEffectClicked's switch.
     */
    public static final int cropId = R.id.crop_id;
    public static final int filterId = R.id.filter_id;
    public static final int adjustId = R.id.adjust_id;
    public static final int textId = R.id.text_id;
    public static final int stickerId = R.id.sticker_id;
    /**
     * Held by onBackPressed while it inspects and closes panels.
     */
    public final Object lock = new Object();

    /**
     * Runs on a computation thread. It makes two mutable ARGB_8888 copies of the decoded bitmap,
     * so the preview and the source can be changed or recycled apart from the original. The
     * returned string only completes the Observable. A null path returns before anything is
     * assigned, and a failed decode leaves the bitmaps null while editorItem is still reset to the
     * default.
     */
    private String loadPreviewBitmap() throws Exception {
        String path = image.getPath();
        if (path == null) {
            return "null";
        }
        BitmapLoader bitmapLoader = new BitmapLoader(hostActivity);
        originalBitmap = bitmapLoader.loadFitBitmap(path, 1920, 1920);
        if (originalBitmap != null) {
            previewBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            sourceBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        editorItem = EditorItem.getDefaultEditorItem();
        return "Load Image";
    }

    /**
     * Runs on the task runner: it composes the preview with the stickers and writes a JPEG with a
     * timestamp name into the edit-image folder. It returns the absolute path, or an empty string
     * when saveBitmap reports failure, which saveImage treats as a failed save.
     */
    private String saveEditedImage() throws Exception {
        Bitmap bitmap = composeBitmapWithStickers();
        String filename = FileStorage.buildTimestampNameWithExt("Image", "jpg");
        File file = new File(FileStorage.getEditImagePath(hostActivity), filename);
        boolean result = UriFileUtils.saveBitmap(bitmap, file.getAbsolutePath(), Bitmap.CompressFormat.JPEG);
        return result ? file.getAbsolutePath() : "";
    }

    /**
     * Resizes previewImage to the largest rectangle with the bitmap's aspect ratio that fits the
     * container. Example: a 1000x600 container and a 2000x1000 bitmap give scaleX 0.5 and scaleY
     * 0.6; the smaller, 0.5, yields 1000x500. The container must already be measured, which is why
     * callers go through schedulePreviewFit.
     */
    private void fitPreviewToContainer() {
        if (previewBitmap == null) return;
        int containerW = containerView.getWidth();
        int containerH = containerView.getHeight();
        // Multiplying by 1.0f forces float division; integer division would truncate any downscale
        // below 1 to 0.
        float scaleX = (containerW * 1.0f) / previewBitmap.getWidth();
        float scaleY = (containerH * 1.0f) / previewBitmap.getHeight();
        float scale = Math.min(scaleX, scaleY);
        int finalW = (int) (previewBitmap.getWidth() * scale);
        int finalH = (int) (previewBitmap.getHeight() * scale);
        ViewGroup.LayoutParams layoutParams = previewImage.getLayoutParams();
        layoutParams.width = finalW;
        layoutParams.height = finalH;
        previewImage.setLayoutParams(layoutParams);
    }

    /**
     * Listener target for BitmapFilterTask; editTag is not used. A null result keeps the current
     * preview. Otherwise the old preview is recycled before the swap, and the view is refitted
     * because the new bitmap may have a different size.
     */
    private void setPreviewBitmap(Bitmap newBitmap, int editTag) {
        if (newBitmap == null) return;
        BitmapUtils.recycleBitmap(previewBitmap);
        previewBitmap = newBitmap;
        if (previewImage != null) {
            previewImage.setImageBitmap(previewBitmap);
        }
        schedulePreviewFit();
    }

    /**
     * Packs the image and its position into the arguments bundle that onViewCreated reads back.
     */
    public static TransitionFragment newInstance(Image image, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_IMAGE, image);
        bundle.putInt(ARG_POSITION, position);
        TransitionFragment fragment = new TransitionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a new bitmap at the preview's full size, draws the preview, then draws each sticker
     * in list order, so later stickers cover earlier ones. Example: a 2000 px wide bitmap shown
     * 1000 px wide gives scale 2, so a sticker at view x 100 lands at bitmap x 200.
     */
    public final Bitmap composeBitmapWithStickers() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Stickers are laid out in view coordinates; scale them up to the bitmap's size.
        float scale = previewBitmap.getWidth() / (float) previewImage.getWidth();
        Bitmap composedBitmap = Bitmap.createBitmap(previewBitmap.getWidth(), previewBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(composedBitmap);
        canvas.drawBitmap(previewBitmap, 0, 0, paint);
        if (stickerView != null) {
            List<BaseSticker> stickerList = stickerView.getStickersList();
            if (stickerList != null) {
                for (BaseSticker sticker : stickerList) {
                    // Works on a copy of the sticker's matrix, so scaling for output does not move
                    // the sticker on screen.
                    Matrix matrix = new Matrix();
                    matrix.set(sticker.getMatrix());
                    matrix.postScale(scale, scale);
                    sticker.draw(canvas, matrix);
                }
            }
        }
        return composedBitmap;
    }

    /**
     * For each added child, pops the back stack down to and including the entry named after its
     * class, which is how addChildFragment names entries. An inclusive pop also removes every
     * later entry, so later iterations may find nothing to pop.
     */
    public final void popAllChildFragments() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                getChildFragmentManager().popBackStackImmediate(fragment.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    /**
     * Restores the top bars, closes the panel in frame_layout_normal, then clears the sticker
     * view's selected state.
     */
    public final void deselectSticker() {
        setToolPanelVisible(true);
        removeChildFragment(R.id.frame_layout_normal);
        stickerView.setSelected(false);
    }

    /**
     * true shows the back button and top bar and hides hiddenLayout; false does the reverse.
     */
    public final void setToolPanelVisible(boolean visible) {
        if (visible) {
            showView(topCompleteLayout);
            showView(backButton);
            hideView(hiddenLayout);
        } else {
            hideView(backButton);
            hideView(topCompleteLayout);
            showView(hiddenLayout);
        }
    }

    // Closes the topmost open panel; with none open, asks whether to leave the editor.
    @Override
    public void onBackPressed() {
        if (DurationFormatter.isRapidClick()) {
            return;
        }
        // Checks run in a fixed order: sticker picker, text panels in the normal frame, the short
        // panel in the small frame, then full-size panels. Each press closes only the first panel
        // found, and the exit dialog appears only when none is open.
        synchronized (lock) {
            Fragment stickerFragment2 = getChildFragmentManager().findFragmentById(R.id.frame_layout_sticker);
            if (stickerFragment2 instanceof StickerTabFragment && stickerFragment2.isAdded()) {
                hideStickerFragment();
                return;
            }
            Fragment smallFragment = getChildFragmentManager().findFragmentById(R.id.frame_layout_normal);
            if ((smallFragment instanceof TextStickerEditFragment || smallFragment instanceof ShortEditStickerFragment) && smallFragment.isAdded()) {
                if (stickerView != null) {
                    stickerView.setShowIcons(false);
                }
                // Only TextStickerEditFragment is opened with the tool panel hidden, so only
                // closing it restores the panel.
                if (smallFragment instanceof TextStickerEditFragment) {
                    setToolPanelVisible(true);
                }
                removeChildFragment(R.id.frame_layout_normal);
                return;
            }
            smallFragment = getChildFragmentManager().findFragmentById(R.id.frame_layout_small);
            if (smallFragment instanceof ShortEditStickerFragment && smallFragment.isAdded()) {
                if (stickerView != null) {
                    stickerView.setShowIcons(false);
                }
                removeChildFragment(R.id.frame_layout_small);
                return;
            }
            Fragment bigFragment = getChildFragmentManager().findFragmentById(R.id.frame_layout_fullsize);
            // Text input, crop and filter/adjust panels all share the full-size frame; closing any
            // of them brings the tool panel back.
            if ((bigFragment instanceof InputTextStickerFragment || bigFragment instanceof CropFragment || bigFragment instanceof FilterAdjustFragment) && bigFragment.isAdded()) {
                Log.d("xxxxxxa", "2");
                setToolPanelVisible(true);
                removeChildFragment(R.id.frame_layout_fullsize);
                return;
            }
            confirmExit();
        }
    }

    /**
     * Shows the main controls in a horizontal list. A tap is passed to onEffectClicked, which
     * picks the tool by the tapped view's id rather than by the index.
     */
    public final void setupToolsRecycler(View view) {
        RecyclerView toolRecycler = view.findViewById(R.id.rv_control);
        ViewControlAdapter adapter = new ViewControlAdapter(hostActivity, EditControlsKt.getMainControls(), false, (itemView, index) -> onEffectClicked(itemView, (int) index));
        toolRecycler.setAdapter(adapter);
        toolRecycler.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Creates two separate delete icons: one is shown with drawable stickers and the other with
     * text stickers, as StickerEventListener picks the icon sets. All icons are created here
     * before any sticker event can ask for them.
     */
    public final void setupStickerView(View view) {
        stickerView = view.findViewById(R.id.sticker_view);
        stickerDeleteIcon = new StickerIcon(ContextCompat.getDrawable(hostActivity, R.drawable.ic_delete_sticker), 0);
        textDeleteIcon = new StickerIcon(ContextCompat.getDrawable(hostActivity, R.drawable.ic_delete_sticker), 0);
        scaleIcon = new StickerIcon(ContextCompat.getDrawable(hostActivity, R.drawable.ic_scale_sticker), 3);
        flipIcon = new StickerIcon(ContextCompat.getDrawable(hostActivity, R.drawable.ic_flip_sticker), 1);
        textDeleteIcon.setIconEvent(new DeleteIconEvent());
        stickerDeleteIcon.setIconEvent(new DeleteIconEvent());
        scaleIcon.setIconEvent(new ScaleIconEvent());
        flipIcon.setIconEvent(new FlipIconEvent());
        textDeleteIcon.setPosition(0);
        stickerDeleteIcon.setPosition(1);
        scaleIcon.setPosition(3);
        flipIcon.setPosition(2);
        stickerView.setOnStickerEventListener(new StickerEventListener());
    }

    /**
     * Routes Back, Done and taps on the image container to onClick.
     */
    public final void bindViews(View view) {
        loadingView = view.findViewById(R.id.loading_view);
        hiddenLayout = view.findViewById(R.id.layout_hidden);
        topCompleteLayout = view.findViewById(R.id.layout_top_complete);
        backButton = view.findViewById(R.id.btn_back);
        previewImage = view.findViewById(R.id.iv_preview);
        containerView = view.findViewById(R.id.layout_container);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.btn_done).setOnClickListener(this);
        view.findViewById(R.id.layout_container).setOnClickListener(this);
    }

    /**
     * INVISIBLE keeps the bars' layout space; hiddenLayout is left as it is.
     */
    public final void hideTopBars() {
        backButton.setVisibility(View.INVISIBLE);
        topCompleteLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Used by textCallback.onCancel to decide whether the tool panel must be restored.
     */
    public final boolean isStickerNormalShown() {
        return getChildFragmentManager().findFragmentById(R.id.frame_layout_normal) instanceof TextStickerEditFragment;
    }

    @SuppressLint("CheckResult")
    public final void loadPreviewInBackground() {
        // The loader runs on a computation thread and its callbacks on the main thread. On
        // completion the preview is shown, fitted and busy cleared. On error only a toast is
        // shown, so loadingView and busy stay as they were.
        busy = true;
        showView(loadingView);
        Observable.fromCallable(this::loadPreviewBitmap)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // Kept so onDestroyView can cancel a load that is still running.
                        loadingTask = disposable;
                    }
                    @Override
                    public void onNext(@NonNull String s) {
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (loadingTask != null && loadingTask.isDisposed()) {
                            loadingTask.dispose();
                        }
                        ToastUtils.cancel();
                        ToastUtils.showText(hostActivity, getString(R.string.error));
                    }
                    @Override
                    public void onComplete() {
                        hideView(loadingView);
                        if (previewImage != null) {
                            previewImage.setImageBitmap(previewBitmap);
                        }
                        // Posted, since on first load the container may not be measured yet.
                        schedulePreviewFit();
                        busy = false;
                        if (loadingTask != null && loadingTask.isDisposed()) {
                            loadingTask.dispose();
                        }
                    }
                });
    }

    /**
     * Shows a loading dialog and runs saveEditedImage on the task runner; each callback dismisses
     * the dialog only if it is still added. A blank path counts as failure. Otherwise the path is
     * wrapped in a new Image stamped with the current time and handed to editImageListener;
     * without a listener nothing more happens.
     */
    public final void saveImage() {
        if (DurationFormatter.isRapidClick()) {
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(getParentFragmentManager(), LoadingDialog.class.getName());
        getTaskRunner().submit(this::saveEditedImage, new TaskRunner.Callback<String>() {
            @Override
            public void onSuccess(String filePath) {
                if (loadingDialog.isAdded()) {
                    loadingDialog.dismissAllowingStateLoss();
                }
                if (StringUtils.isBlank(filePath)) {
                    ToastUtils.cancel();
                    ToastUtils.showTextRes(hostActivity, R.string.save_image_failed);
                } else {
                    new File(filePath);
                    Image newImage = new Image(0L, filePath, "MusicVideoMaker", System.currentTimeMillis(), false);
                    if (editImageListener != null) {
                        editImageListener.onImageEdited(newImage);
                    }
                }
            }
            @Override
            public void onFailure(Exception e) {
                if (loadingDialog.isAdded()) {
                    loadingDialog.dismissAllowingStateLoss();
                }
                ToastUtils.cancel();
                ToastUtils.showTextRes(hostActivity, R.string.save_image_failed);
            }
        });
    }

    /**
     * Returns early if an ExitConfirmDialog is already among the children, so repeated back
     * presses do not stack dialogs. Accepting reports a cancel to the listener or, with none set,
     * removes the fragment in frame_layout. showNow commits at once, so the next press's duplicate
     * check already finds the dialog.
     */
    public final void confirmExit() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof ExitConfirmDialog && fragment.isAdded()) {
                return;
            }
        }
        ExitConfirmDialog dialog = ExitConfirmDialog.newInstance(
                getString(R.string.are_you_sure_to_exit),
                getString(R.string.cancel),
                getString(R.string.exit)
        );
        dialog.setListener(new ExitConfirmDialog.ExitListener() {
            @Override
            public void onAccept() {
                if (editImageListener != null) {
                    editImageListener.onEditCancelled();
                } else {
                    removeFragment(R.id.frame_layout);
                }
            }
            @Override
            public void onCancel() {
            }
        });
        dialog.showNow(getChildFragmentManager(), dialog.getClass().getName());
    }

    /**
     * Opens the full text editor in the normal frame, or refreshes the open one with this sticker
     * instead of adding a second. The tool panel is hidden 200 ms later by a Handler on the
     * calling thread's looper.
     */
    public final void editTextSticker(TextSticker textSticker) {
        new Handler().postDelayed(() -> setToolPanelVisible(false), 200);
        Fragment smallFragment = getChildFragmentManager().findFragmentById(R.id.frame_layout_normal);
        if (smallFragment instanceof TextStickerEditFragment) {
            ((TextStickerEditFragment) smallFragment).updateSticker(textSticker);
        } else {
            TextStickerEditFragment fragment = TextStickerEditFragment.newInstance(stickerView, textSticker)
                    .setCallback(new TextStickerCallback());
            addChildFragment(fragment, R.id.frame_layout_normal, 5);
        }
    }

    /**
     * Opens the input panel with empty text and no sticker, so textCallback.onDone will create a
     * new sticker.
     */
    public final void addTextSticker() {
        InputTextStickerFragment fragment = InputTextStickerFragment.newInstance("", null);
        fragment.setListener(textCallback);
        hideTopBars();
        addChildFragment(fragment, R.id.frame_layout_fullsize, 0);
    }

    /**
     * If the full editor is open it takes the sticker and nothing else changes. Otherwise the tool
     * panel is shown and the short panel in the small frame is updated, or opened if absent.
     */
    public final void openTextPanel(TextSticker textSticker) {
        Fragment smallFragment = getChildFragmentManager().findFragmentById(R.id.frame_layout_normal);
        if (smallFragment instanceof TextStickerEditFragment) {
            ((TextStickerEditFragment) smallFragment).updateSticker(textSticker);
            return;
        }
        setToolPanelVisible(true);
        smallFragment = getChildFragmentManager().findFragmentById(R.id.frame_layout_small);
        if (smallFragment instanceof ShortEditStickerFragment) {
            ((ShortEditStickerFragment) smallFragment).setSticker(textSticker);
            return;
        }
        ShortEditStickerFragment fragment = ShortEditStickerFragment.newInstance(textSticker)
                .setListener(stickerCallback);
        addChildFragment(fragment, R.id.frame_layout_small, 5);
    }

    public final void hideStickerFragment() {
        removeChildFragment(R.id.frame_layout_sticker);
    }

    /**
     * Receives edits from the full text editor; super.applyAction runs first for every action.
     */
    public class TextStickerCallback extends TextStickerEditFragment.StickerEditCallback {
        public TextStickerCallback() {
        }

        @Override
        public void applyAction(int actionId, TextSticker sticker, TextStickerEditFragment.StickerEditCallback.StickerParams params) {
            super.applyAction(actionId, sticker, params);
            // Action 16 changes the sticker's text art.
            if (actionId == 16) {
                ListTextArt art = params.getArt();
                // Read before the art changes, so switching from a label art to a plain one also
                // recenters the sticker.
                boolean wasLabel = sticker.getTextArt() != null && sticker.getTextArt().is_label;
                if (art == null) {
                    sticker.resetTextArt();
                    // With no art chosen, the sticker is reset and falls back to the first colour
                    // item from TextDataLoader.
                    sticker.setTextGradient(TextDataLoader.getInstance().getColorItems().get(0), 0);
                } else {
                    sticker.applyTextArt(art);
                }
                sticker.rebuildLayout();
                if ((art != null && art.is_label) || wasLabel) {
                    // Label stickers are kept at most half the sticker view's width. Example: view
                    // 1080, sticker 800 gives 540 / 800 = 0.675, and the sticker is scaled by that
                    // and centered. A 400 wide sticker is only centered.
                    if (sticker.getWidth() > stickerView.getWidth() * 0.5f) {
                        float scale = stickerView.getWidth() * 0.5f / sticker.getWidth();
                        stickerView.centerAndScaleSticker(sticker, scale);
                    } else {
                        stickerView.centerSticker(sticker);
                    }
                }
                // Passes the changed sticker back to every open editor panel so its controls show
                // the new state.
                refreshTextSticker(sticker);
            }
            stickerView.invalidate();
        }

        @Override
        public void onKeyboardClick(TextSticker sticker) {
            setToolPanelVisible(false);
            InputTextStickerFragment fragment = InputTextStickerFragment.newInstance(sticker.getText(), sticker)
                    .setListener(textCallback);
            addChildFragment(fragment, R.id.frame_layout_fullsize, 0);
        }

        @Override
        public void onApply(TextSticker sticker) {
            deselectSticker();
            if (stickerView != null) {
                stickerView.setShowIcons(false);
            }
        }
    }

    /**
     * Receives the text input panel's result. With no sticker being edited, blank text is ignored,
     * and any other text creates a centered sticker with the default gradient, adds it and opens
     * the full editor. For an existing sticker, blank text removes it and other text replaces its
     * content.
     */
    public final InputTextStickerFragment.InputTextListener textCallback = new InputTextStickerFragment.InputTextListener() {
        @Override
        public void onDone(String text, TextSticker editingSticker) {
            removeChildFragment(R.id.frame_layout_fullsize);
            boolean empty = StringUtils.isBlank(text);
            if (editingSticker == null) {
                if (empty) return;
                TextSticker textSticker = new TextSticker(hostActivity, previewImage.getWidth() - 100, text);
                textSticker.setText(text);
                textSticker.setTextGradient(GradientHelper.createDefaultColorItem(), 0);
                textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
                textSticker.rebuildLayout();
                stickerView.addSticker(textSticker);
                editTextSticker(textSticker);
            } else if (empty) {
                if (stickerView != null) {
                    stickerView.removeSticker(editingSticker);
                }
            } else {
                // Example: the center is at (300, 200) before a longer text and at (350, 200)
                // after; posting (-50, 0) puts it back at (300, 200).
                PointF oldPos = editingSticker.getCenterPoint();
                editingSticker.setText(text);
                PointF newPos = editingSticker.getCenterPoint();
                // Keep the sticker's center in place after the text changes size.
                float tx = oldPos.x - newPos.x;
                float ty = oldPos.y - newPos.y;
                editingSticker.getMatrix().postTranslate(tx, ty);
                stickerView.invalidate();
                editTextSticker(editingSticker);
            }
        }

        @Override
        public void onCancel(TextSticker editingSticker) {
            // Closes the input panel and restores the tool panel unless the full editor is still
            // open beneath it. An existing sticker with text gets its panel back through
            // openTextPanel; a blank one gets none.
            removeChildFragment(R.id.frame_layout_fullsize);
            boolean normalShowing = isStickerNormalShown();
            if (!normalShowing) {
                setToolPanelVisible(true);
            }
            if (editingSticker != null) {
                boolean blankText = StringUtils.isBlank(editingSticker.getText());
                if (!blankText) {
                    openTextPanel(editingSticker);
                }
            }
        }
    };

    /**
     * Receives the short panel's buttons. Font, background and art each close the short panel,
     * hide the tool panel and open the full editor on tab 1, 2 or 0.
     */
    public final ShortEditStickerFragment.ShortEditListener stickerCallback = new ShortEditStickerFragment.ShortEditListener() {
        @Override
        public void onFontClick(TextSticker sticker) {
            removeChildFragment(R.id.frame_layout_small);
            setToolPanelVisible(false);
            TextStickerEditFragment fragment = TextStickerEditFragment.newInstanceWithTab(stickerView, sticker, 1)
                    .setCallback(new TextStickerCallback());
            addChildFragment(fragment, R.id.frame_layout_normal, 5);
        }

        @Override
        public void onBackgroundClick(TextSticker sticker) {
            removeChildFragment(R.id.frame_layout_small);
            setToolPanelVisible(false);
            TextStickerEditFragment fragment = TextStickerEditFragment.newInstanceWithTab(stickerView, sticker, 2)
                    .setCallback(new TextStickerCallback());
            addChildFragment(fragment, R.id.frame_layout_normal, 5);
        }

        @Override
        public void onArtClick(TextSticker sticker) {
            removeChildFragment(R.id.frame_layout_small);
            setToolPanelVisible(false);
            TextStickerEditFragment fragment = TextStickerEditFragment.newInstanceWithTab(stickerView, sticker, 0)
                    .setCallback(new TextStickerCallback());
            addChildFragment(fragment, R.id.frame_layout_normal, 5);
        }

        @Override
        public void onDoneClick(TextSticker sticker) {
            if (stickerView != null) {
                stickerView.setShowIcons(false);
            }
            removeChildFragment(R.id.frame_layout_small);
        }

        @Override
        public void onKeyboardClick(TextSticker sticker) {
            removeChildFragment(R.id.frame_layout_small);
            InputTextStickerFragment fragment = InputTextStickerFragment.newInstance(sticker.getText(), sticker)
                    .setListener(textCallback);
            setToolPanelVisible(false);
            addChildFragment(fragment, R.id.frame_layout_fullsize, 0);
        }
    };

    public final void refreshTextSticker(TextSticker sticker) {
        // Updates each added TextStickerEditFragment among the children.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof TextStickerEditFragment) {
                if (fragment.isAdded()) {
                    ((TextStickerEditFragment) fragment).updateSticker(sticker);
                }
            }
        }
    }

    /**
     * Opens the picker in the sticker frame with a fade; choices go to StickerSelectCallback.
     */
    public final void openStickerPicker() {
        StickerTabFragment fragment = new StickerTabFragment();
        fragment.listener = new StickerSelectCallback();
        addChildFragment(fragment, R.id.frame_layout_sticker, 5);
    }

    public class StickerSelectCallback implements StickerTabFragment.StickerListener {
        public StickerSelectCallback() {
        }

        /**
         * Loads the asset bitmap and does nothing if that fails. The picker stays open, so several
         * stickers can be added in a row.
         */
        @Override
        public void onStickerSelected(String assetPath) {
            Bitmap bitmap = BitmapUtils.loadAssetBitmap(hostActivity, assetPath);
            if (bitmap == null) return;
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            DrawableSticker sticker = new DrawableSticker(drawable);
            // Halves the sticker around its own center. Example: a 400x300 sticker scales about
            // (200, 150), since >> 1 halves the int size, and ends 200x150 in the same spot.
            sticker.matrix.postScale(0.5f, 0.5f, sticker.getWidth() >> 1, sticker.getHeight() >> 1);
            stickerView.addSticker(sticker);
        }

        @Override
        public void onDismiss() {
            hideStickerFragment();
        }
    }

    /**
     * Receives the crop panel's result; the panel is closed first in both outcomes, even when the
     * new bitmap is null.
     */
    public class CropCallback implements CropFragment.CropListener {
        public CropCallback() {
        }

        @Override
        public void onCropped(Bitmap newBitmap, int posCrop, RectF frameRect, float angle, boolean isFlipHorizontally) {
            removeChildFragment(R.id.frame_layout_fullsize);
            if (newBitmap == null) {
                return;
            }
            // Detached from the view before any recycling, so the view never draws a recycled
            // bitmap.
            if (previewImage != null) {
                previewImage.setImageBitmap(null);
            }
            long start = System.currentTimeMillis();
            Log.d("zzCrop", "onCropImageSuccess: " + start);
            BitmapUtils.recycleBitmap(sourceBitmap);
            sourceBitmap = newBitmap;
            // If a filter or adjustment is stored, it is run again on the new crop; the task
            // recycles the old preview when its result arrives. Otherwise the preview becomes a
            // mutable copy, so sourceBitmap stays a separate, unfiltered object.
            if (TransitionFragment.this.editorItem.getGpuFilter() != null || TransitionFragment.this.editorItem.getGpuAdjust() != null) {
                applyFilterAdjust(editorItem.getGpuFilter(), editorItem.getGpuAdjust());
            } else {
                BitmapUtils.recycleBitmap(previewBitmap);
                previewBitmap = newBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (previewImage != null) {
                    previewImage.setImageBitmap(previewBitmap);
                }
                schedulePreviewFit();
            }
            // Crop settings are stored in editorItem, which the next crop panel receives along
            // with originalBitmap.
            editorItem.setPosCrop(posCrop);
            editorItem.setFrameRect(frameRect);
            editorItem.setAngle(angle);
            editorItem.setFlipHorizontal(isFlipHorizontally);
            Log.d("zzCrop", "onCropImageSuccess: dis = " + (System.currentTimeMillis() - start));
        }

        @Override
        public void onCancel() {
            removeChildFragment(R.id.frame_layout_fullsize);
        }
    }

    /**
     * Filters sourceBitmap asynchronously, delivering the result to setPreviewBitmap; without a
     * source nothing runs.
     */
    public final void applyFilterAdjust(FilterSet filter, AdjustSet adjust) {
        if (sourceBitmap == null) {
            return;
        }
        BitmapFilterTask filterTask = new BitmapFilterTask(hostActivity, filter, adjust, sourceBitmap, 0);
        filterTask.execute();
        filterTask.listener = this::setPreviewBitmap;
    }

    @Override
    public void onApply(boolean isChange, Bitmap resultBitmap, FilterSet filterSet, int indexFilter, AdjustSet adjustSet, int brightness, int contrast, int saturation, int vibrance, int exposure, int vignette, int highlight) {
        removeChildFragment(R.id.frame_layout_fullsize);
        if (isChange && resultBitmap != null) {
            BitmapUtils.recycleBitmap(previewBitmap);
            previewBitmap = resultBitmap;
            if (previewImage != null) {
                previewImage.setImageBitmap(previewBitmap);
            }
            editorItem.setFilterAdjustProperties(filterSet, adjustSet, indexFilter, brightness, contrast, saturation, vibrance, exposure, vignette, highlight);
        }
    }

    /**
     * Reacts to sticker view events; zoom, touch-down, drag, delete and double-tap are ignored.
     */
    public class StickerEventListener implements StickerView.OnStickerEventListener {
        public StickerEventListener() {
        }

        @Override
        public void onStickerZoomed(@NonNull BaseSticker sticker, int index) {

        }

        @Override
        public void onStickerTouchedDown(@NonNull BaseSticker sticker) {

        }

        @Override
        public void onStickerClicked(@NonNull BaseSticker sticker) {
            // Clicking any sticker closes the picker. Drawable stickers get delete, scale and flip
            // handles, and one back-stack entry is popped for each open text panel. Text stickers
            // get delete and scale handles and open a text panel.
            hideStickerFragment();
            if (sticker instanceof DrawableSticker) {
                stickerView.setShowIcons(true);
                stickerView.setIcons(Arrays.asList(stickerDeleteIcon, scaleIcon, flipIcon));
                if (getChildFragmentManager().findFragmentById(R.id.frame_layout_normal) instanceof TextStickerEditFragment) {
                    getChildFragmentManager().popBackStack();
                }
                if (getChildFragmentManager().findFragmentById(R.id.frame_layout_small) instanceof ShortEditStickerFragment) {
                    getChildFragmentManager().popBackStack();
                }
            } else if (sticker instanceof TextSticker) {
                stickerView.setShowIcons(true);
                stickerView.setIcons(Arrays.asList(textDeleteIcon, scaleIcon));
                openTextPanel((TextSticker) sticker);
            }
        }

        @Override
        public void onStickerAdded(@NonNull BaseSticker sticker) {
            // A new sticker gets the same handle set that a click on it would show.
            if (sticker instanceof DrawableSticker) {
                stickerView.setShowIcons(true);
                stickerView.setIcons(Arrays.asList(stickerDeleteIcon, scaleIcon, flipIcon));
            } else if (sticker instanceof TextSticker) {
                stickerView.setShowIcons(true);
                stickerView.setIcons(Arrays.asList(textDeleteIcon, scaleIcon));
            }
        }

        @Override
        public void onStickerDragFinished(@NonNull BaseSticker sticker) {

        }

        @Override
        public void onStickerDeleted(@NonNull BaseSticker sticker) {
        }

        @Override
        public void onStickerDoubleTapped(@NonNull BaseSticker sticker) {
        }

        @Override
        public void onStickerDeselected(@NonNull BaseSticker sticker, int lastMotionEvent) {
            // Handles are always hidden; once loading is done, all panels close and the tool panel
            // returns.
            if (stickerView != null) {
                stickerView.setShowIcons(false);
            }
            if (busy) {
                return;
            }
            popAllChildFragments();
            setToolPanelVisible(true);
        }
    }

    /**
     * post runs after pending layout, so fitPreviewToContainer sees the container's measured size.
     */
    public final void schedulePreviewFit() {
        containerView.post(this::fitPreviewToContainer);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            image = args.getParcelable(ARG_IMAGE);
            position = args.getInt(ARG_POSITION);
        }
        setupToolsRecycler(view);
        setupStickerView(view);
        // bindViews must run before loading, since loadPreviewInBackground shows loadingView at
        // once and its completion uses previewImage and containerView.
        bindViews(view);
        loadPreviewInBackground();
        AnalyticsTracker.logEvent("screen_edit_image");
    }

    /**
     * Optional receiver of the outcome; with none, exit removes the fragment in frame_layout and a
     * successful save reports nothing.
     */
    public ImageEditListener editImageListener = null;

    public interface ImageEditListener {
        void onEditCancelled();

        void onImageEdited(Image newImage);
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public TransitionFragment setListener(ImageEditListener listener) {
        this.editImageListener = listener;
        return this;
    }

    /**
     * Disposes of a running load so its callbacks do not touch views that are gone, then recycles
     * all three bitmaps.
     */
    @Override
    public void onDestroyView() {
        if (loadingTask != null && !loadingTask.isDisposed()) {
            loadingTask.dispose();
        }
        BitmapUtils.recycleBitmap(originalBitmap);
        BitmapUtils.recycleBitmap(sourceBitmap);
        BitmapUtils.recycleBitmap(previewBitmap);
        super.onDestroyView();
    }

    /**
     * Done saves only once loading has finished. A tap on the empty container works like
     * deselecting a sticker: handles hide, all panels close and the tool panel returns.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_back) {
            onBackPressed();
        } else if (viewId == R.id.btn_done) {
            if (busy) {
                return;
            }
            saveImage();
        } else if (viewId == R.id.layout_container) {
            if (busy) {
                return;
            }
            if (stickerView != null) {
                stickerView.setShowIcons(false);
            }
            popAllChildFragments();
            setToolPanelVisible(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_image, container, false);
    }

    private void hideToolPanel() {
        setToolPanelVisible(false);
    }

    /**
     * Returns null for the Kotlin Unit the adapter's lambda expects. The filter and adjust panels
     * use modes 0 and 1 and get both the source and the preview. Crop gets originalBitmap plus
     * editorItem, so every crop starts from the uncropped image with the previous crop settings.
     */
    public final Unit onEffectClicked(View v, int id) {
        if (busy) {
            return null;
        }
        switch (v.getId()) {
            case adjustId: {
                FilterAdjustFragment fragment = FilterAdjustFragment.newInstance(1, editorItem, sourceBitmap, previewBitmap);
                fragment.setApplyCallback(this);
                addChildFragment(fragment, R.id.frame_layout_fullsize, 0);
                break;
            }
            case cropId: {
                CropFragment fragment = CropFragment.newInstance(originalBitmap, editorItem);
                fragment.setListener(new CropCallback());
                addChildFragment(fragment, R.id.frame_layout_fullsize, 0);
                break;
            }
            case filterId: {
                FilterAdjustFragment fragment = FilterAdjustFragment.newInstance(0, editorItem, sourceBitmap, previewBitmap);
                fragment.setApplyCallback(this);
                addChildFragment(fragment, R.id.frame_layout_fullsize, 0);
                break;
            }
            case stickerId:
                openStickerPicker();
                break;
            case textId:
                addTextSticker();
                break;
            default:
                break;
        }
        return null;
    }


    /** Shows a tool panel in one of this screen's frames (anim 0: none, else a fade). */
    public void addChildFragment(androidx.fragment.app.Fragment fragment, int containerId, int anim) {
        if (!isAdded() || fragment == null) return;
        // Named after its class on the back stack, as popAllChildFragments pops them.
        String name = fragment.getClass().getName();
        androidx.fragment.app.FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (anim != 0) ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        ft.add(containerId, fragment, name).addToBackStack(name).commitAllowingStateLoss();
        // Runs the commit now, so findFragmentById sees the new panel at once, as onBackPressed,
        // openTextPanel and editTextSticker rely on.
        getChildFragmentManager().executePendingTransactions();
    }

    /** Removes the tool panel shown in one of this screen's frames, if any. */
    public void removeChildFragment(int containerId) {
        if (!isAdded()) return;
        androidx.fragment.app.Fragment shown = getChildFragmentManager().findFragmentById(containerId);
        // Pops the back stack to the entry named after the shown panel's class, inclusive, which
        // also removes panels added after it. If no such entry exists and the pop returns false,
        // the panel is removed directly.
        if (shown != null && !getChildFragmentManager().popBackStackImmediate(shown.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
            getChildFragmentManager().beginTransaction().remove(shown).commitNowAllowingStateLoss();
        }
    }
}
