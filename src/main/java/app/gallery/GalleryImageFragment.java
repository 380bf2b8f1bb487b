/*
 * Lets the user pick device images for a slideshow project in one of three modes. The images are
 * loaded off the main thread into allImages, grouped by bucket name into albums (newest first,
 * with an all-images entry on top) and shown in a grid. In create and add modes, taps append to
 * selectedMedia, which backs a horizontal, draggable strip, and selectionCounts tracks how often
 * each path is selected. Replace mode returns a single tapped image through callback, and add mode
 * returns the selection on Next. Create mode needs at least three images on Next and then opens a
 * ratio picker; the chosen ratio, possibly unlocked by a rewarded ad, goes into the activity's
 * EditorViewModel, the selection fills ImageList and the project editor opens. albumListShowing
 * and the album and ratio child fragments decide what back navigation closes first.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.GalleryCallback;
import app.adapter.GalleryImageAdapter;
import app.adapter.GallerySelectionListener;
import app.adapter.MediaAdapter;
import app.base.MediaFragment;
import ui.dialog.ClaimRewardDialog;
import ui.dialog.DialogActionListener;
import ui.dialog.NonCancelableDialog;
import app.editor.ImageList;
import app.editor.MediaLoader;
import app.media.query.TaskRunner;
import app.touch.ItemMoveListener;
import app.touch.ItemTouchCallback;
import app.ui.binding.FragmentGalleryImageBinding;
import app.util.ToastUtils;
import viewmodel.EditorViewModel;

import app.toolbox.RatioSelectFragment;

import com.dallavan.musicvideomaker.MyApplication;
import com.dallavan.musicvideomaker.bean.BaseGalleryMedia;
import com.dallavan.musicvideomaker.bean.GalleryAlbumItem;
import com.dallavan.musicvideomaker.bean.Image;
import com.dallavan.musicvideomaker.bean.RatioItem;
import com.dallavan.musicvideomaker.common.util.AdUtils;
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker;
import com.dallavan.musicvideomaker.common.util.AppRemoteConfig;
import com.dallavan.musicvideomaker.common.util.DurationFormatter;
import com.dallavan.musicvideomaker.fragment.ProjectMainFragment;
import com.google.common.base.Strings;
import com.music.slideshow.videoeditor.videomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

public class GalleryImageFragment extends MediaFragment<FragmentGalleryImageBinding>
        implements View.OnClickListener, GalleryAlbumFragment.OnAlbumClickListener,
        GallerySelectionListener {
    /**
     * Values for mode. Create leads to the ratio picker and editor, replace returns one tapped
     * image, and add returns the whole selection on Next.
     */
    public static final int MODE_CREATE = 1;
    public static final int MODE_REPLACE = 2;
    public static final int MODE_ADD = 3;
    public static final boolean IS_ENABLED = true;
    /**
     * Fewest selected images onNextClicked accepts before opening the ratio picker when the mode
     * is not add.
     */
    public static final int MIN_IMAGE_COUNT = 3;
    public static final int DEFAULT_IMAGE_LIMIT = 50;
    /**
     * Selection cap that onMediaClick checks before each append; newInstance replaces the default
     * of 50.
     */
    public int maxImageCount = DEFAULT_IMAGE_LIMIT;
    public AtomicBoolean loadingInProgress = new AtomicBoolean(false);
    public View noImageLayout;
    public RecyclerView galleryRecycler;
    public GalleryImageAdapter galleryAdapter;

    public TextView selectedCountText;
    public RecyclerView selectedImagesRecycler;
    public MediaAdapter selectedAdapter;
    public ItemTouchHelper itemTouchHelper;
    public TextView albumNameText;
    public View progressLayout;
    public View loadingLayout;

    @GalleryMode
    public int mode = MODE_CREATE;
    public View arrowDownIcon;
    public View ratioView;
    /**
     * Last ratio passed to applyRatio; copyCompleteReceiver reads it when the raw-copy broadcast
     * arrives later.
     */
    public String ratioName = "1:1";

    /**
     * Writes mode, cap and callback straight into fields rather than arguments, so the caller must
     * configure the instance here before it is attached and bindViews reads mode.
     */
    public static GalleryImageFragment newInstance(@GalleryMode int mode, int maxImage,
                                                   GalleryCallback callback) {
        GalleryImageFragment fragment = new GalleryImageFragment();
        fragment.mode = mode;
        fragment.maxImageCount = maxImage;
        fragment.callback = callback;
        return fragment;
    }

    /**
     * Recounts selectionCounts from scratch out of selectedMedia, which may hold the same path
     * more than once. For example, selected [a, b, a] yields a→2 and b→1.
     */
    public final void rebuildSelectionCounts() {
        clearSelectionCounts();
        for (int i = 0; i < selectedMedia.size(); i++) {
            String key = selectedMedia.get(i).getPath();
            int val = getSelectionCount(key);
            putSelectionCount(key, val + 1);
        }
    }

    /**
     * Returns 0 for any path that was never counted, so callers can add or subtract without
     * seeding the map first.
     */
    public int getSelectionCount(String imagePath) {
        if (!selectionCounts.containsKey(imagePath)) {
            return 0;
        }
        return selectionCounts.get(imagePath);
    }

    public void clearSelectionCounts() {
        selectionCounts.clear();
    }


    public void putSelectionCount(String imagePath, int count) {
        selectionCounts.put(imagePath, count);
    }

    /**
     * Not read or written anywhere in this class.
     */
    public List<Uri> selectedUris = new ArrayList<>();
    /**
     * Album index 0 is always the all-images entry that loadImages inserts after sorting.
     */
    public List<GalleryAlbumItem> albums = new ArrayList<>();
    /**
     * Images currently in the grid. bindViews hands this same list to galleryAdapter, so the code
     * always clears and refills it in place instead of reassigning it.
     */
    public List<Image> allImages = new ArrayList<>();
    /**
     * Ordered selection shared with selectedAdapter; the order is what openEditorWithRatio copies
     * into ImageList, and duplicates are allowed.
     */
    public List<BaseGalleryMedia> selectedMedia = new ArrayList<>();
    // How many times each image path is currently selected
    public Map<String, Integer> selectionCounts = new HashMap<>();
    /**
     * Set by showAlbumList and cleared by hideAlbumFragment; onBackPressed checks it before
     * anything else.
     */
    public boolean albumListShowing = false;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refreshViews(View view) {
        refreshRatioFragments();
    }

    /**
     * Only attached RatioSelectFragment children are refreshed, each with its own root view.
     */
    public final void refreshRatioFragments() {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof RatioSelectFragment) {
                if (f.isAdded()) {
                    RatioSelectFragment ratioSelectFragment = (RatioSelectFragment) f;
                    ratioSelectFragment.refreshViews(f.getView());
                }
            }
        }
    }


    /**
     * Shows an interstitial before finishing, so leaving the standalone gallery can trigger an ad.
     */
    public static void finishActivity(FragmentActivity activity) {
        AdUtils.showInterstitial(activity);
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        if (albumListShowing) {
            hideAlbumFragment();
            return;
        }
        if (isDialogShowing(getChildFragmentManager(), RatioSelectFragment.class)) {
            hideRatioSelector();
            return;
        }
        if (callback != null) {
            callback.onSelectionCleared();
        } else {
            Optional.ofNullable(getActivity()).ifPresent(GalleryImageFragment::finishActivity);
        }
    }

    /**
     * The flag is cleared first so onBackPressed stops routing to the album list even when no
     * album fragment is attached.
     */
    public final void hideAlbumFragment() {
        albumListShowing = false;
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.frame_layout_album);
        if (fragment instanceof GalleryAlbumFragment && fragment.isAdded()) {
            String GALLERY_TAG = fragment.getClass().getName();
            // Pops by the class-name entry name that showAlbumList used in addToBackStack;
            // INCLUSIVE removes that entry as well as anything above it.
            getChildFragmentManager().popBackStack(GALLERY_TAG,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // Restores the arrow that showAlbumList rotated by -180.
        arrowDownIcon.setRotation(0);
    }


    @NonNull
    @Override
    public FragmentGalleryImageBinding createBinding(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup container) {
        // Inflates without the container, so the root view takes its layout parameters from the
        // binding layout alone.
        return FragmentGalleryImageBinding.inflate(inflater);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and adapters must exist before loadImages, because its callback notifies both
        // adapters and updates the count and album label.
        bindViews(view);
        loadImages();
        // Logs one screen event per mode; an unknown mode logs nothing.
        switch (mode) {
            case MODE_CREATE:
                AnalyticsTracker.logEvent("screen_new_prj_select_img");
                break;
            case MODE_REPLACE:
                AnalyticsTracker.logEvent("screen_new_prj_select_img_replace");
                break;
            case MODE_ADD:
                AnalyticsTracker.logEvent("screen_new_prj_select_img_add");
                break;
        }
    }

    /**
     * Null means the gallery runs standalone, so back finishes the activity. Replace and add modes
     * deliver their results only through this object.
     */
    public GalleryCallback callback = null;


    /**
     * Wires the grid to allImages and the strip to selectedMedia, then attaches drag support to
     * the strip. Replace mode never builds a multi-image selection, so it hides the strip and
     * drops the grid padding kept for it.
     */
    public final void bindViews(View view) {
        ratioView = view.findViewById(R.id.view_show_ratio);

        noImageLayout = view.findViewById(R.id.layout_no_image);
        progressLayout = view.findViewById(R.id.layout_progress);
        loadingLayout = view.findViewById(R.id.loading_next_scene);
        albumNameText = view.findViewById(R.id.tv_album_name);
        selectedCountText = view.findViewById(R.id.tv_image_selected);
        galleryRecycler = view.findViewById(R.id.recycler_view);
        selectedImagesRecycler = view.findViewById(R.id.recycler_view_selected_images);
        arrowDownIcon = view.findViewById(R.id.ic_arrow_down);
        galleryAdapter = new GalleryImageAdapter(hostActivity, this, allImages, mode, this);
        int spanCount = getResources().getInteger(R.integer.span_count_gallery);
        galleryRecycler.setLayoutManager(new GridLayoutManager(hostActivity, spanCount));
        galleryRecycler.setAdapter(galleryAdapter);
        view.findViewById(R.id.layout_selected_images).setVisibility(
                mode == MODE_REPLACE ? View.GONE : View.VISIBLE);
        selectedAdapter = new MediaAdapter(hostActivity,
                selectedMedia, this);
        // The move listener routes drag starts from strip items to itemTouchHelper, which is
        // assigned a few steps below and before any user interaction.
        selectedAdapter.setMoveListener(new SelectedImageTouchCallback());
        selectedImagesRecycler.setLayoutManager(new LinearLayoutManager(
                hostActivity, RecyclerView.HORIZONTAL, false));
        selectedImagesRecycler.setAdapter(selectedAdapter);
        if (mode == MODE_REPLACE) {
            galleryRecycler.setPadding(0, 0, 0, 0);
        }
        // This local shadows the callback field; the GalleryCallback is untouched here.
        ItemTouchCallback callback = new ItemTouchCallback(selectedAdapter, 2);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(selectedImagesRecycler);
        // Shows "0" at once, before any images have loaded.
        updateSelectedCount();
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.btn_next).setOnClickListener(this);
        view.findViewById(R.id.btn_clear_selected_photos).setOnClickListener(this);
        view.findViewById(R.id.btn_select_album).setOnClickListener(this);
    }


    @SuppressLint("NotifyDataSetChanged")
    public final void loadImages() {
        showView(progressLayout);
        getTaskRunner().submit(
                new MediaLoader.ImageQueryTask(getContext()),
                new TaskRunner.Callback<List<Image>>() {
                    @Override
                    public void onSuccess(List<Image> result) {
                        if (isAdded()) {
                            allImages.clear();
                            allImages.addAll(result);
                            if (allImages.size() == 0) {
                                showView(noImageLayout);
                            } else {
                                hideView(noImageLayout);
                            }
                            // Groups the loaded images by bucket name. A group list is created
                            // when its first image arrives, so every group ends up non-empty.
                            Map<String, List<Image>> imageFolders = new HashMap<>();
                            for (int i = 0; i < allImages.size(); i++) {
                                String albumName = allImages.get(i).getBucketName();
                                if (!imageFolders.containsKey(albumName) || (
                                        imageFolders.containsKey(albumName) &&
                                                imageFolders.get(albumName) == null)) {
                                    imageFolders.put(albumName, new ArrayList<>());
                                }
                                List<Image> list = imageFolders.get(albumName);
                                if (list != null) {
                                    list.add(allImages.get(i));
                                }
                            }
                            albums.clear();
                            for (String key : imageFolders.keySet()) {
                                // Each album gets its group list itself rather than a copy; the
                                // cast widens List<Image> to the album's raw list type.
                                albums.add(new GalleryAlbumItem(key, (List) imageFolders.get(key)));
                            }
                            // Newest album first, by the creation time of its first item
                            Collections.sort(albums, (albumItem, t1)
                                    -> Long.compare(t1.getListItem().get(0).createdTime,
                                    albumItem.getListItem().get(0).createdTime)
                            );
                            // Inserted after sorting so it stays at index 0. It holds a copy
                            // because onAlbumClick later clears and refills allImages in place,
                            // which would otherwise empty this album too.
                            albums.add(0, new GalleryAlbumItem(getString(R.string.gallery_all_images),
                                    new ArrayList<>(allImages)));
                            // Only create mode keeps counts; this re-derives them for the fresh
                            // list against whatever selection already exists.
                            if(mode==MODE_CREATE) {
                                rebuildSelectionCounts();
                            }
                            hideView(progressLayout);
                            // The strip is refreshed here only when the selection is non-empty.
                            if(selectedMedia.size()>0) {
                                if (selectedAdapter != null) {
                                    selectedAdapter.notifyDataSetChanged();
                                }
                            }
                            updateSelectedCount();
                            if (albumNameText != null) {
                                // A fresh load always shows all images, so the label is reset to
                                // match.
                                albumNameText.setText(getString(R.string.gallery_all_images));
                            }
                            if (galleryAdapter != null) {
                                galleryAdapter.notifyDataSetChanged();
                            }
                            AnalyticsTracker.logSizeEvent("load_image_done",allImages.size());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (isAdded()) {
                            hideView(progressLayout);
                            if (allImages.size() == 0) {
                                showView(noImageLayout);
                            } else {
                                hideView(noImageLayout);
                            }
                            AnalyticsTracker.logSizeEvent("load_image_fail",allImages.size());
                        }
                    }
                });
    }

    /**
     * Appended to the class name to form the ratio picker's fragment tag in addChildFragment.
     */
    private static final int REQUEST_RATIO_CODE = 5;


    /**
     * Refuses with a toast when no images are loaded, so the album list never opens empty.
     * Otherwise it sets the flag, replaces the album frame and names the back-stack entry by class
     * name for hideAlbumFragment to pop.
     */
    public final void showAlbumList() {
        if (isAdded()) {
            if (allImages.size() == 0) {
                ToastUtils.cancel();
                ToastUtils.showMessage(hostActivity, R.string.there_is_no_album);
                return;
            }
            albumListShowing = true;
            albums.size();
            GalleryAlbumFragment fragment = GalleryAlbumFragment.newInstance(albums).setListener(this);
            String GALLERY_TAG = fragment.getClass().getName();
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_layout_album, fragment)
                    .addToBackStack(GALLERY_TAG)
                    .commit();
            arrowDownIcon.setRotation(-180);
        }
    }


    /** Shows a child screen in the given container of this screen; code tags the transaction. */
    private void addChildFragment(Fragment fragment, int containerId, int code) {
        // commitAllowingStateLoss lets the transaction go through even after the host's state has
        // been saved, instead of throwing.
        getChildFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName() + code)
                .commitAllowingStateLoss();
    }

    /**
     * Removes whatever child occupies the ratio frame, if any, and always hides ratioView, so
     * calling it twice is harmless.
     */
    public final void hideRatioSelector() {
        Fragment ratioFragment = getChildFragmentManager().findFragmentById(R.id.frame_layout_select_ratio);
        if (ratioFragment != null) getChildFragmentManager().beginTransaction().remove(ratioFragment).commitAllowingStateLoss();
        hideView(ratioView);
    }

    /**
     * Reused across rewarded-ad attempts; the isAdded checks keep show and dismiss from stacking
     * or failing.
     */
    public NonCancelableDialog progressDialog;

    /**
     * Does nothing while a previous instance is still attached, so repeated ad requests show one
     * dialog.
     */
    public final void showProgressDialog() {
        if (progressDialog != null && progressDialog.isAdded()) return;
        progressDialog = new NonCancelableDialog();
        progressDialog.show(getChildFragmentManager(),
                NonCancelableDialog.class.getSimpleName());
    }

    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isAdded()) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Returns early if a picker is already showing. Otherwise it adds a new picker to the ratio
     * frame and reveals ratioView, and the anonymous listener handles the choice.
     */
    public final void showRatioPicker() {
        if (isDialogShowing(getChildFragmentManager(), RatioSelectFragment.class)) {
            return;
        }
        addChildFragment(RatioSelectFragment.newInstance(new RatioSelectFragment.RatioSelectListener() {
                    @Override
                    public void onRatioSelected(RatioItem ratioItem) {
                        String ratio = ratioItem.getName();
                        // A VIP ratio takes the reward-dialog path when
                        // MyApplication.isAppInForeground() returns false; every other choice is
                        // applied at once, followed by an interstitial if remote config enables
                        // it.
                        if (ratioItem.isVip() && !MyApplication.isAppInForeground()) {
                            showRewardDialog(ratio);
                            return;
                        }
                        applyRatio(ratio);
                        if (AppRemoteConfig.isShowAdWhenSelectImageDone()) {
                            AdUtils.showInterstitial(getActivity());
                        }
                    }

                    // Only one reward dialog at a time. The message puts the ratio name in bold
                    // amber after the localized prompt, and confirming starts the rewarded ad
                    // while cancelling does nothing.
                    public final void showRewardDialog(String ratio) {
                        if (isDialogShowing(getChildFragmentManager(),
                                ClaimRewardDialog.class)) {
                            return;
                        }
                        ClaimRewardDialog dialog = ClaimRewardDialog.newInstance(
                                getString(R.string.advanced_ratio),
                                Html.fromHtml(String.format(Locale.US,
                                        "%s <b><font color=#ffbf00>%s</font></b>"
                                        , getString(R.string.watch_a_short_video_with_ratio), ratio)));
                        dialog.setActionListener(new DialogActionListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                showRewardedAd(ratio);
                            }
                        });
                        dialog.show(getChildFragmentManager(), dialog.getClass().getName());
                    }

                    // Shows the progress dialog while the ad loads. It is dismissed on ready, on
                    // either error callback, or right away when showRewarded returns false, and
                    // each failure path shows the same load-failure toast.
                    public final void showRewardedAd(String ratio) {
                        if (getActivity() == null) {
                            return;
                        }
                        showProgressDialog();
                        boolean isAdPrepared = AdUtils.showRewarded(getActivity(),
                                new AdUtils.AdCallbackAdapter() {
                                    @Override
                                    public void onAdReady(Object ad) {
                                        dismissProgressDialog();
                                    }
                                    @Override
                                    public void onAdPrepared(Object ad) {
                                        // Apply the ratio only once per earned reward
                                        if (adShown.compareAndSet(true, false)) {
                                            applyRatio(ratio);
                                            AnalyticsTracker.logWatchAdsSuccess();
                                        }
                                    }

                                    @Override
                                    public void onAdError(Object ad, int error) {
                                        dismissProgressDialog();
                                        ToastUtils.showError(getContext(),
                                                R.string.load_video_ads_fail);
                                    }

                                    @Override
                                    public void onAdFailed(String error) {
                                        dismissProgressDialog();
                                        ToastUtils.showError(getContext(),
                                                R.string.load_video_ads_fail);
                                    }
                                });
                        // A false return means no ad could be shown, so no callback will dismiss
                        // the dialog; this branch does it directly.
                        if (!isAdPrepared) {
                            progressDialog.dismissAllowingStateLoss();
                            ToastUtils.showError(getContext(),
                                    R.string.load_video_ads_fail);
                        }
                    }

                    @Override
                    public void onCancel() {
                        hideRatioSelector();
                    }
                }), R.id.frame_layout_select_ratio,
                REQUEST_RATIO_CODE);
        showView(ratioView);
        AnalyticsTracker.logDialogRatio();
    }

    /**
     * ratioName is stored first because the receiver opens the editor from it. If MediaLoader is
     * still copying raw resources, opening waits for the completion broadcast; otherwise it
     * happens immediately.
     */
    public final void applyRatio(String ratio) {
        ratioName = ratio;
        showView(binding.loadingNextScene);
        if (MediaLoader.getInstance().isCopyingRaw()) {
            registerLocalReceiver(copyCompleteReceiver, "NOTIFICATION_COPY_RAW_COMPLETE");
        } else {
            openEditorWithRatio(ratio);
        }
        AnalyticsTracker.logRatioEvent(ratio);
    }

    // Opens the editor once the raw resources have finished copying
    public final BroadcastReceiver copyCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Returns only when both are null.
            if (context == null && intent == null) {
                return;
            }
            if (intent.getAction() == null) {
                return;
            }
            // The action string matches the one applyRatio registers the receiver for.
            switch (intent.getAction()) {
                case "NOTIFICATION_COPY_RAW_COMPLETE":
                    openEditorWithRatio(ratioName);
                default:
                    break;
            }

        }
    };

    /**
     * Puts the ratio into the activity-scoped EditorViewModel so the editor sees the same
     * instance. In create mode it replaces ImageList's contents with the selection in strip order,
     * casting each item to Image, which is the only type onMediaClick adds. Then it adds the
     * editor into frame_layout and hides the picker.
     */
    public final void openEditorWithRatio(String ratio) {
        showView(loadingLayout);
        EditorViewModel editorViewModel = new ViewModelProvider(hostActivity)
                .get(EditorViewModel.class);
        editorViewModel.setRatio(ratio);
        if (mode == MODE_CREATE) {
            ImageList.getInstance().clear();
            ImageList.getInstance().addImages(new ArrayList<>(selectedMedia.stream()
                    .map(media -> (Image) media)
                    .collect(Collectors.toList())));
        }
        ProjectMainFragment fragment = ProjectMainFragment.
                newInstanceWithRatio(ratio, this::showLoadingAfterDone);
        addFragment(fragment, R.id.frame_layout, 0, false);
        hideRatioSelector();
        AnalyticsTracker.logRatioEvent(ratio);
    }


    /**
     * Callback target for ProjectMainFragment; it hides loadingLayout.
     */
    private void showLoadingAfterDone() {
        hideView(loadingLayout);
    }

    private void showLoading() {
        hideView(loadingLayout);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                onNextClicked(v);
                break;
            case R.id.btn_select_album:
                try {
                    Fragment fragment = getChildFragmentManager().findFragmentById(R.id.frame_layout_album);
                    if (fragment != null && fragment.isAdded()) {
                        hideAlbumFragment();
                    } else {
                        showAlbumList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_clear_selected_photos:
                clearSelection();
                break;
        }
    }

    /**
     * Ignores rapid repeat taps. Add mode returns the selection through callback even when it is
     * empty. Other modes need at least MIN_IMAGE_COUNT: with 2 selected, the user gets a toast and
     * the loading layout is hidden.
     */
    public final void onNextClicked(View view) {
        if (DurationFormatter.isRapidClick()) {
            return;
        }
        if (mode == MODE_ADD) {
            if (callback != null) {
                callback.onMediaSelected(selectedMedia);
            }
            return;
        }
        if (selectedMedia.size() >= MIN_IMAGE_COUNT) {
            showRatioPicker();
            return;
        }
        ToastUtils.cancel();
        ToastUtils.showMessage(hostActivity, R.string.you_must_select_at_least_3_images);
        hideView(loadingLayout);
    }

    /**
     * Pads to two digits for non-zero counts. For example, 5 shows "05" and 12 shows "12", while
     * an empty selection shows a single "0".
     */
    public final void updateSelectedCount() {
        if (selectedCountText != null) {
            selectedCountText.setText(selectedMedia.size() > 0
                    ? Strings.padStart(String.valueOf(selectedMedia.size()), 2, '0') : "0");
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void clearSelection() {
        if (DurationFormatter.isRapidClick()) {
            return;
        }
        for (BaseGalleryMedia imageItem : selectedMedia) {
            putSelectionCount(imageItem.getPath(), 0);
            for (int i = 0; i < allImages.size(); i++) {
                if (imageItem.getPath().equals(allImages.get(i).getPath())) {
                    galleryAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
        selectedMedia.clear();
        if (selectedAdapter != null) {
            selectedAdapter.notifyDataSetChanged();
        }
        updateSelectedCount();
    }

    @Override
    public void onMediaClick(BaseGalleryMedia mediaItem, int position, List<BaseGalleryMedia> allItems) {
        if (!(mediaItem instanceof Image)) {
            return;
        }
        if (((Image) mediaItem).isError()) {
            ToastUtils.showError(hostActivity,
                    R.string.error_file);
            return;
        }
        File file = new File(mediaItem.getPath());
        if (!file.exists()) {
            ToastUtils.showError(hostActivity,
                    R.string.error);
            return;
        }
        if (mode == MODE_REPLACE) {
            if (callback != null) {
                callback.onMediaSelected(Collections.singletonList(mediaItem));
            }
            return;
        }
        // With the default cap, 50 selected images make the toast end with "(50 images)" and
        // nothing is added.
        if (selectedMedia.size() == maxImageCount) {
            ToastUtils.cancel();
            ToastUtils.showText(hostActivity, getString(R.string.you_have_reached_your_image_limit)
                    + String.format(Locale.US, " (%d %s)", maxImageCount
                    , getString(R.string.images)));
            return;
        }
        // The count and the grid row are updated only when position is inside allImages, but the
        // image is appended to the strip either way.
        if (position >= 0 && position < allImages.size()) {
            int val = getSelectionCount(mediaItem.getPath());
            putSelectionCount(mediaItem.getPath(), val + 1);
            if (galleryAdapter != null) {
                galleryAdapter.notifyItemChanged(position);
            }
        }
        selectedMedia.add((Image) mediaItem);
        if (selectedMedia.size() > 0) {
            // Notifies only the new last slot, so the strip does not rebind its existing items.
            selectedAdapter.notifyItemInserted(selectedMedia.size() - 1);
        }
        updateSelectedCount();
        // Scrolls the strip so the newest item stays in view once there is more than one.
        if (selectedMedia.size() > 1) {
            selectedImagesRecycler.scrollToPosition(selectedMedia.size() - 1);
        }
    }

    @Override
    public void onMediaPreview(BaseGalleryMedia mediaItem, int position, List<BaseGalleryMedia> allItems) {
        if (DurationFormatter.isRapidClick()) {
            return;
        }
        if (mediaItem == null) {
            return;
        }
        // Positions outside the strip are ignored, so stale or repeated callbacks cannot remove
        // the wrong item.
        if (position < 0 || position >= selectedMedia.size()) {
            return;
        }
        int val = getSelectionCount(mediaItem.getPath());
        putSelectionCount(mediaItem.getPath(), val - 1);
        if (galleryAdapter != null) {
            for (int i = 0; i < allImages.size(); i++) {
                if (mediaItem.getPath().equals(allImages.get(i).getPath())) {
                    galleryAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }

        selectedMedia.remove(position);
        if (selectedAdapter != null) {
            selectedAdapter.notifyItemRemoved(position);
        }
        updateSelectedCount();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onAlbumClick(GalleryAlbumItem albumItem, int position) {
        if (DurationFormatter.isRapidClick()) {
            return;
        }
        if (albumItem == null) {
            return;
        }
        if (albumItem.getListItem() == null) {
            return;
        }
        if (albumItem.getListItem().size() == 0) {
            return;
        }
        albumNameText.setText(albumItem.getBucketName());
        allImages.clear();
        allImages.addAll((Collection<? extends Image>) albumItem.getListItem());
        if (mode == MODE_CREATE) {
            rebuildSelectionCounts();
        }
        albumNameText.setText(albumItem.getBucketName());
        if (galleryAdapter != null) {
            galleryAdapter.notifyDataSetChanged();
        }
        if (allImages.size() > 0) {
            galleryRecycler.scrollToPosition(0);
        }
        hideAlbumFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("zzPMLife", "onCreate: GalleryImageFragment");
    }

    @Override
    public void onDestroy() {
        Log.d("zzPMLife", "onDestroy: GalleryImageFragment");
        super.onDestroy();
    }

    /**
     * Unregisters with LocalBroadcastManager, matching the local registration that applyRatio
     * makes through registerLocalReceiver.
     */
    private void unregisterCopyReceiver(FragmentActivity activity) {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).unregisterReceiver(copyCompleteReceiver);
    }

    @Override
    public void onDestroyView() {
        // Unregistered with the view so a copy-complete broadcast arriving later cannot call
        // openEditorWithRatio without views.
        Optional.ofNullable(getActivity()).ifPresent(this::unregisterCopyReceiver);
        super.onDestroyView();
    }

    /**
     * Installed as selectedAdapter's move listener. startDrag forwards to itemTouchHelper, while
     * onItemMove does no work in this class.
     */
    public class SelectedImageTouchCallback implements ItemMoveListener {

        @Override
        public void onItemMove(int fromPosition, int toPosition) {
        }

        @Override
        public void startDrag(RecyclerView.ViewHolder viewHolder) {
            itemTouchHelper.startDrag(viewHolder);
        }
    }

    /**
     * Marks the mode field and the newInstance parameter; it declares no members or value list.
     */
    public @interface GalleryMode {
    }
}
