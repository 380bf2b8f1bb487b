/*
 * Shows the user's saved videos and music in a tabbed ViewPager2, with one MediaPickerFragment per
 * page found by its tag, and runs per-item actions such as play, trim, speed change, rename,
 * share, delete and set-as-ringtone. Item taps arrive through the MediaAdapter.Listener callbacks.
 * The overflow menu goes through mediaActionListener, which first secures storage or media
 * permissions and then opens an editor activity from an interstitial ad callback. A multi-select
 * mode, held in selectMode and selectedPositions, lets the user pick items on the current page and
 * delete them together, and it locks tabs and paging while on. A delete removes the file, then its
 * StudioDao row, then the page item, and finally asks MainActivity to refresh.
 */
package com.dallavan.musicvideomaker.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import adapter.MediaAdapter;
import app.base.BaseFragment;
import app.db2.StudioDao;
import app.videoplayer.MediaPickerFragment;

import com.dallavan.musicvideomaker.activity.ExtraEditorActivity;
import com.dallavan.musicvideomaker.activity.MainActivity;
import com.dallavan.musicvideomaker.activity.ToolboxEditorActivity;
import com.dallavan.musicvideomaker.activity.VideoEditorActivity;
import com.dallavan.musicvideomaker.activity.exoplayer.ExoPlayerActivityKt;
import com.dallavan.musicvideomaker.base.BaseActivity;
import com.dallavan.musicvideomaker.bean.BaseGalleryMedia;
import com.dallavan.musicvideomaker.bean.Video;
import com.dallavan.musicvideomaker.common.util.AdUtils;
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker;
import com.dallavan.musicvideomaker.common.util.AppRemoteConfig;
import com.dallavan.musicvideomaker.common.util.FileStorage;
import com.dallavan.musicvideomaker.common.util.UriFileUtils;
import com.dallavan.musicvideomaker.common.util.RingtoneUtils;
import com.dallavan.musicvideomaker.common.util.ImageLoader;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.music.slideshow.videoeditor.videomaker.R;

import toast.ToastUtils;

import java.util.Optional;

import com.dallavan.musicvideomaker.common.util.FileDeleter;

import app.editor.MediaLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ui.dialog.MediaOptionDialog;
import ui.dialog.MediaPlayerDialog;
import ui.dialog.PermissionDialog;
import ui.dialog.RenameDialog;
import ui.dialog.VideoInfoDialog;
import ui.dialog.ConfirmDialog3;

import helper.AppHelper;

import helper.DialogHelper;

public class StudioFragment extends BaseFragment implements MediaAdapter.Listener {

    /**
     * Tab indexes in pager order; one of these can be passed to newInstance so the fragment opens
     * on that page.
     */
    public static final int TAB_VIDEO = 0;
    public static final int TAB_MUSIC = 1;
    public static final int TAB_ALL = 2;
    public static final int TAB_EXTRA = 3;
    /**
     * Opened and closed around each delete in removeMedia; it is created in onViewCreated, so it
     * is null before the view exists.
     */
    public StudioDao recentMediaStore;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public int startPosition = 0;
    public ImageView multiSelectButton;
    public View deleteButton;
    public View preventChangeTabView;
    public com.tbruyelle.rxpermissions3.RxPermissions permissions;
    /**
     * Positions selected on the current page during multi-select. The same set instance is handed
     * to the pager adapter, and it is cleared whenever select mode is entered or exited and after
     * a batch delete, so positions never carry over between pages.
     */
    public Set<Integer> selectedPositions = new HashSet<>();
    /**
     * Holds only the latest permission request subscription; onDestroy disposes it if it is still
     * active.
     */
    public io.reactivex.rxjava3.disposables.Disposable disposable = null;
    /**
     * Path waiting for the write-settings grant; it is set just before the system screen is
     * launched and cleared in onRingtonePermissionResult whatever the outcome.
     */
    private String pendingRingtonePath;
    public boolean selectMode = false;
    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires
     * registration before the fragment reaches STARTED.
     */
    public final ActivityResultLauncher<Intent> writeSettingsLauncher = registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            this::onRingtonePermissionResult
    );

    /**
     * Stores the position both in the arguments bundle and in the field. Only the bundle survives
     * when the system recreates the fragment through its no-argument constructor.
     */
    public static StudioFragment newInstance(int startPosition) {
        Bundle args = new Bundle();
        StudioFragment studioFragment = new StudioFragment();
        args.putInt("start_position", startPosition);
        studioFragment.setArguments(args);
        studioFragment.startPosition = startPosition;
        return studioFragment;
    }

    /**
     * Each editing action calls requestPermissionFrom with a function type number and, once access
     * is granted, calls openEditor with that same number, so the permission set and the editor
     * mode stay matched. onChangeMusic picks between two such pairs.
     */
    public final MediaOptionDialog.Listener mediaActionListener = new MediaOptionDialog.Listener() {

        @Override
        public void onCut(BaseGalleryMedia media) {
            requestPermissionFrom(true, 2, () -> openExtraEditorType2(media));
        }

        @Override
        public void onShare(BaseGalleryMedia media) {
            FileStorage.shareVideo(getAppContextActivity(StudioFragment.this).getApplicationContext(), null,
                    new File(media.path));
        }

        @Override
        public void onChangeSpeed(BaseGalleryMedia media) {
            requestPermissionFrom(true, 3, () -> openExtraEditorType3(media));
        }

        @Override
        public void onExtractMp3(BaseGalleryMedia media) {
            requestPermissionFrom(true, 5, () -> openExtraEditorType5(media));
        }

        @Override
        public void onDelete(BaseGalleryMedia media, int index) {
            confirmDeleteFrom(StudioFragment.this, media, index);
        }

        @Override
        public void onInfo(BaseGalleryMedia media) {
            // Returns early if a VideoInfoDialog is already showing, so rapid taps cannot stack
            // two copies.
            if (isDialogShowing(getChildFragmentManager(), VideoInfoDialog.class))
                return;

            VideoInfoDialog dialog = VideoInfoDialog.newInstance(getMediaActivity(StudioFragment.this), media);
            dialog.show(getChildFragmentManager(), VideoInfoDialog.class.getSimpleName());
        }

        @Override
        public void onRename(BaseGalleryMedia media) {
            if (isDialogShowing(getChildFragmentManager(), RenameDialog.class))
                return;

            RenameDialog.show2(getChildFragmentManager(), media, getActivity());
        }

        @Override
        public void onOpenWith(BaseGalleryMedia media) {
            // A media item that is neither video nor audio gets an empty MIME type.
            String mimeType = media.isVideo() ? "video/*" : media.isAudio() ? "audio/*" : "";
            File videoFile = new File(media.path);
            FileStorage.openFile(getShareActivity(StudioFragment.this), videoFile, mimeType);
        }

        @Override
        public void onSetAsRingtone(BaseGalleryMedia media) {
            // From API 23, writing system settings needs the special WRITE_SETTINGS grant, which
            // the normal runtime permission dialog cannot give. This flow sends the user to the
            // system settings screen instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(getContext())) {
                    // The callback stores the path in pendingRingtonePath before launching, so
                    // onRingtonePermissionResult knows which file to apply when the user returns.
                    // It returns null to satisfy the callback's return type.
                    PermissionDialog.newInstance(() -> {
                        Uri intentUri = Uri.parse("package:com.music.slideshow.videoeditor.videomaker");
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, intentUri);
                        intent.putExtra("INTENT_EXTRA_MUSIC_PATH", media.path);
                        pendingRingtonePath = media.path;
                        writeSettingsLauncher.launch(intent);
                        return null;
                    }).show(getChildFragmentManager(), PermissionDialog.class.getSimpleName());
                } else {
                    RingtoneUtils.applyRingtone(getContext(), media.path);
                }

            }
        }

        @Override
        public void onChangeMusic(BaseGalleryMedia media) {
            // With the remote flag on, the change-music entry opens the toolbox editor as function
            // type 7; otherwise it opens the extra editor as type 1.
            if (AppRemoteConfig.isSwapChangeMusicAndCompress()) {
                requestPermissionFrom(true, 7, () -> openToolboxEditor(media));
            } else {
                requestPermissionFrom(true, 1, () -> openExtraEditorType1(media));
            }
        }

        @Override
        public void onEditVideo(BaseGalleryMedia media) {
            requestPermissionFrom(true, 4, () -> openVideoEditor(media));
        }

        private void openToolboxEditor(BaseGalleryMedia media) {
            openEditor(ToolboxEditorActivity.class, 7, media);
        }

        private void openExtraEditorType1(BaseGalleryMedia media) {
            openEditor(ExtraEditorActivity.class, 1, media);
        }

        private void openExtraEditorType2(BaseGalleryMedia media) {
            openEditor(ExtraEditorActivity.class, 2, media);
        }

        private void openExtraEditorType3(BaseGalleryMedia media) {
            openEditor(ExtraEditorActivity.class, 3, media);
        }

        private void openExtraEditorType5(BaseGalleryMedia media) {
            openEditor(ExtraEditorActivity.class, 5, media);
        }

        private void openVideoEditor(BaseGalleryMedia media) {
            openEditor(VideoEditorActivity.class, 4, media);
        }

        // Only video items can be edited; audio and other items return silently. Missing files and
        // videos whose duration is below 1000 are rejected with a toast, so 999 fails and 1000
        // passes. The intent carries the function type and the Video as a serializable extra. It
        // is started only inside the callback given to AdUtils.showInterstitialWithCallback.
        public final void openEditor(Class<?> activityClass, @MainFragment.FunctionType int functionType, BaseGalleryMedia media) {
            if (!media.isVideo()) return;

            Video video = (Video) media;

            if (!UriFileUtils.fileExists(video.path)) {
                ToastUtils.showToast(getMissingFileActivity(StudioFragment.this), R.string.video_file_does_not_exist);
                return;
            }

            if (video.duration < 1000) {
                ToastUtils.showToast(getDurationActivity(StudioFragment.this), R.string.duration_too_short);
                return;
            }

            Intent editIntent = new Intent(getEditorActivity(StudioFragment.this), activityClass);
            editIntent.putExtra("com.extra.EXTRA_FUNCTION_TYPE", functionType);
            editIntent.putExtra("com.extra.EXTRA_SERIALIZABLE_VIDEO", video);

            AdUtils.showInterstitialWithCallback(hostActivity, new DialogHelper.DialogCallback() {
                @Override
                public void onAction() {
                    startActivity(editIntent);
                }
            });
        }
    };

    /**
     * Ignores the request when an options dialog is already showing or the position is outside the
     * list, for example position 5 in a five-item list.
     */
    public final void showMediaOptions(View anchor, @NonNull List<? extends BaseGalleryMedia> mediaList, int position) {
        if (isDialogShowing(getChildFragmentManager(), MediaOptionDialog.class)
            || position < 0 || position >= mediaList.size())
            return;

        MediaOptionDialog dialog = MediaOptionDialog.newInstance(anchor, mediaList.get(position), position);
        dialog.setListener(mediaActionListener);
        dialog.show(getChildFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_studio, container, false);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            startPosition = getArguments().getInt("start_position", startPosition);

        // Axis 2 is the Z axis of MaterialSharedAxis. The forward flag is true for entering and
        // false for returning, so the motion reverses on the way back.
        com.google.android.material.transition.MaterialSharedAxis transition = new com.google.android.material.transition.MaterialSharedAxis(2, true);
        setEnterTransition(transition);
        transition = new com.google.android.material.transition.MaterialSharedAxis(2, false);
        setReturnTransition(transition);
    }

    @Override
    public void onDestroy() {
        // Disposing stops a pending permission request whose result would otherwise arrive after
        // the fragment is destroyed.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();

        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // RxPermissions and StudioDao are created here, so requestPermissionFrom and removeMedia
        // depend on onViewCreated having run.
        permissions = new com.tbruyelle.rxpermissions3.RxPermissions(this);
        recentMediaStore = new StudioDao(hostActivity);

        // setupButtons runs first so that preventChangeTabView, deleteButton and multiSelectButton
        // are bound before any tab selection triggered by the pager setup reaches exitSelectMode
        // and setSelectModeVisible.
        setupButtons(view);
        setupViewPager(view);
        loadBannerAd(view);

        AnalyticsTracker.logEvent("screen_studio");
    }

    public final void setupViewPager(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);

        // The adapter is handed the same selectedPositions set this fragment mutates.
        MainFragment.StudioPagerAdapter pagerAdapter = new MainFragment.StudioPagerAdapter(this, selectedPositions);
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side alive, so a neighbouring page's fragment can exist by tag
        // even when it is not current.
        viewPager.setOffscreenPageLimit(1);

        TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A selected tab view is drawn fully opaque and an unselected one at half alpha.
                // Switching tabs also leaves select mode, because selectedPositions refer to the
                // page being left.
                Optional.ofNullable(tab.getCustomView()).ifPresent(tabView -> tabView.setAlpha(1.0F));

                exitSelectModeOf(StudioFragment.this);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Optional.ofNullable(tab.getCustomView()).ifPresent(tabView -> tabView.setAlpha(0.5F));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };

        tabLayout.addOnTabSelectedListener(onTabSelectedListener);

        // The mediator's autoRefresh flag is true, so tabs are rebuilt when the adapter's data
        // changes, and each tab is configured through selectTab.
        new TabLayoutMediator(tabLayout, viewPager, true,
                (tab, position) -> selectTab(pagerAdapter, tab, position)).attach();
        // Posting defers setCurrentItem to a later message on the view's queue, after the adapter
        // and mediator set up here are in place.
        viewPager.post(this::restoreCurrentItem);
    }

    public static void selectTab(MainFragment.StudioPagerAdapter pagerAdapter, TabLayout.Tab tab, int position) {
        pagerAdapter.bindTabView(tab, position, true);
    }

    /**
     * startPosition is set by newInstance and read back from the arguments bundle in onCreate.
     */
    private void restoreCurrentItem() {
        viewPager.setCurrentItem(startPosition);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupButtons(View view) {
        preventChangeTabView = view.findViewById(R.id.view_prevent_change_tab);
        multiSelectButton = view.findViewById(R.id.btn_multi_select);
        deleteButton = view.findViewById(R.id.btn_multi_select_delete);

        multiSelectButton.setOnClickListener(this::onMultiSelectClick);
        deleteButton.setOnClickListener(this::onDeleteSelectedClick);
        view.findViewById(R.id.btn_back).setOnClickListener(this::onBackClick);
        // Blocks tab switching while in delete mode
        preventChangeTabView.setOnTouchListener(this::onTouchBlocked);
        // Draws the initial state. selectMode starts false, so the delete button slides out and is
        // set to GONE.
        animateSelectMode(selectMode);
    }

    private void onMultiSelectClick(View view) {
        toggleSelectModeSafely();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void onDeleteSelectedClick(View view) {
        // While ImageLoader.isRetained reports true for this class, delete clicks are ignored, as
        // are select-mode toggles and item selection.
        if (ImageLoader.isRetained(StudioFragment.class))
            return;

        // Deletes only on the page currently shown; nothing happens if that page's fragment is not
        // found.
        getCurrentFragment().ifPresent(StudioFragment.this::deleteSelectedItems);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Touches on the overlay, which is visible only in select mode, show a toast explaining why
     * tabs cannot change. Returning false leaves the event unconsumed.
     */
    private boolean onTouchBlocked(View v, MotionEvent event) {
        ToastUtils.showToast(getContext(), R.string.cannot_change_tab_in_delete_mode);

        return false;
    }

    @Override
    public void onBackPressed() {
        // In select mode the back action only leaves that mode; a second back then pops the
        // fragment from frame_layout.
        if (selectMode) {
            toggleSelectModeSafely();
        } else {
            popFragment(R.id.frame_layout);
        }
    }

    /**
     * The result code is ignored; the grant is judged by checking canWrite again after the user
     * returns from the settings screen.
     */
    private void onRingtonePermissionResult(ActivityResult result) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(getContext())) {
            ToastUtils.showToast(getContext(), R.string.ringtone_permission_granted);
            if (pendingRingtonePath != null)
                RingtoneUtils.applyRingtone(getContext(), pendingRingtonePath);
        } else {
            ToastUtils.showToast(getContext(), R.string.msg_need_permission);
        }
        pendingRingtonePath = null;
    }

    public synchronized void refreshChildFragments() {
        // Returns when the fragment is not added, because getChildFragmentManager throws without a
        // host. Each added MediaPickerFragment among the children then reloads its media, so every
        // page kept alive reflects newly granted access.
        if (!isAdded()) return;

        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof MediaPickerFragment) {
                if (fragment.isAdded()) {
                    ((MediaPickerFragment) fragment).reloadMedia();
                }
            }
        }
    }

    /**
     * The overlay view takes the touches that onTouchBlocked answers, and disabling user input
     * stops swiping, so together they pin the current page while positions are selected.
     */
    public final void setSelectModeVisible(boolean inSelectMode) {
        if (inSelectMode) {
            preventChangeTabView.setVisibility(View.VISIBLE);
            viewPager.setUserInputEnabled(false);
        } else {
            preventChangeTabView.setVisibility(View.GONE);
            viewPager.setUserInputEnabled(true);
        }
    }

    /**
     * Picks the permission set by API level: from 33 it asks MainFragment for a set based on the
     * function type, from 30 to 32 only read storage, and up to 29 both write and read. When all
     * of them are already held, it refreshes the child pages and runs the callback at once;
     * otherwise it requests them and runs the callback only on a grant. For example, on API 31
     * with read storage already granted, the callback runs synchronously and no dialog appears.
     */
    public final void requestPermissionFrom(boolean showDialog, int type, Runnable permissionsGranted) {
        // storage permission
        String[] accessPermissions;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            accessPermissions = MainFragment.getMediaPermissions(type);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            accessPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            accessPermissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };
        }

        if (BaseActivity.hasPermissions(hostActivity, accessPermissions)) {
            // Child pages reload before the callback, so they are refreshed before the action
            // starts.
            refreshChildFragments();

            permissionsGranted.run();

            return;
        }

        permissions
                .request(accessPermissions)
                .subscribe(new io.reactivex.rxjava3.core.Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull io.reactivex.rxjava3.disposables.Disposable d) {
                        // Stored so onDestroy can dispose it.
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Boolean granted) {
                        // RxPermissions emits a single Boolean for the whole array, true only when
                        // every permission in it was granted.
                        if (granted) {
                            refreshChildFragments();

                            permissionsGranted.run();
                        } else {
                            // showDialog chooses between an explanatory dialog, whose button also
                            // shows the need-permission toast, and a plain toast. Every direct
                            // call in this class passes true.
                            if (showDialog) {
                                AppHelper.showPermissionDeniedDialog(getDialogActivity(StudioFragment.this), R.style.AppCompatAlertDialogStyle,
                                        19000,
                                        (dialog, which) -> ToastUtils.showToast(getDeniedActivity(StudioFragment.this), R.string.msg_need_permission));
                            } else {
                                ToastUtils.showToast(getPermissionToastActivity(StudioFragment.this), R.string.msg_need_permission);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Dismisses any progress indicator ToastUtils is showing, then reports a
                        // generic error.
                        ToastUtils.dismissProgress();

                        ToastUtils.showError(getErrorActivity(StudioFragment.this), R.string.error_occurred);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Single-item delete path from the confirm dialog. removeMedia is asked to refresh the page
     * itself, and MainActivity is refreshed here only if the removal returned true.
     */
    private void deleteMedia(BaseGalleryMedia media, int position) {
        boolean deleted = removeMedia(media, position, true);

        if (deleted)
            Optional.ofNullable((MainActivity) getActivity()).ifPresent(MainActivity::refreshFragments);
    }

    public final void confirmDelete(BaseGalleryMedia media, int position) {
        // Blocks duplicate confirm dialogs. The message says video for video items; anything else,
        // audio included, gets the music wording.
        if (isDialogShowing(getChildFragmentManager(), ConfirmDialog3.class))
            return;

        String content = getString(media.isVideo() ? R.string.do_you_want_to_delete_this_video : R.string.do_you_want_to_delete_this_music);
        String cancel = getString(R.string.cancel);
        String delete = getString(R.string.delete);
        ConfirmDialog3 confirmDialog = ConfirmDialog3.newInstance(content, cancel, delete);
        confirmDialog.setListener(() -> StudioFragment.this.deleteMedia(media, position));
        confirmDialog.show(getChildFragmentManager(), confirmDialog.getClass().getSimpleName());
    }

    public final void toggleSelectModeSafely() {
        // Any exception while toggling is printed and swallowed, so a missing or half-built page
        // fragment cannot crash the click.
        try {
            Optional<MediaPickerFragment> fragmentOptional = getCurrentFragment();
            fragmentOptional.ifPresent(StudioFragment.this::toggleSelectMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cast assumes each page fragment is a MediaPickerFragment. An empty Optional means no
     * fragment with that tag exists yet.
     */
    public final Optional<MediaPickerFragment> getFragmentAt(int position) {
        return Optional.ofNullable((MediaPickerFragment) findFragmentAt(position));
    }

    public final void exitSelectModeSafely() {
        Optional<MediaPickerFragment> fragmentOptional = getCurrentFragment();
        fragmentOptional.ifPresent(StudioFragment.this::exitSelectMode);
    }

    /**
     * Resolves against the pager's current item, so selection and deletion act on the visible page
     * only.
     */
    public final Optional<MediaPickerFragment> getCurrentFragment() {
        return getFragmentAt(viewPager.getCurrentItem());
    }

    /**
     * Entering select mode on an empty page is refused with a toast: type 0 shows the no-video
     * text, type 1 the no-music text, and other types show nothing. That check applies only when
     * entering. Flipping the mode clears selectedPositions, tells the page whether items are
     * selectable, and re-binds items 0 through the adapter count with the select-mode payload. It
     * then animates the delete button and toggles the tab lock.
     */
    private void toggleSelectMode(@NonNull MediaPickerFragment pickerFragment) {
        List<? extends BaseGalleryMedia> mediaList = pickerFragment.getMedia();

        if (!selectMode && mediaList.size() == 0) {
            int mediaType = pickerFragment.getMediaType();

            if (mediaType == 0) {
                ToastUtils.showToast(hostActivity, R.string.there_is_no_video_in_studio);
            } else if (mediaType == 1) {
                ToastUtils.showToast(hostActivity, R.string.there_is_no_music_in_studio);
            }

            return;
        }

        if (ImageLoader.isRetained(StudioFragment.class))
            return;

        selectMode = !selectMode;
        selectedPositions.clear();
        pickerFragment.setSelectable(selectMode);
        pickerFragment.updateItemsRange(0, pickerFragment.getAdapterItemCount(), "PAYLOAD_CHANGE_SELECT_MODE");
        animateSelectMode(selectMode);

        setSelectModeVisible(selectMode);
    }

    /**
     * Unlike toggleSelectMode, this always ends with select mode off. The previous value is kept
     * so the delete button animates away only if it was showing. Items are re-bound only when the
     * page's hasSelection() returns true, because selectMode is already false when compared.
     */
    private void exitSelectMode(MediaPickerFragment pickerFragment) {
        boolean exitMode = selectMode;

        selectMode = false;
        selectedPositions.clear();

        if (pickerFragment.hasSelection() != selectMode) {
            pickerFragment.setSelectable(selectMode);
            pickerFragment.updateItemsRange(0, pickerFragment.getAdapterItemCount(), "PAYLOAD_CHANGE_SELECT_MODE");
        }

        if (exitMode)
            animateSelectMode(selectMode);

        setSelectModeVisible(selectMode);
    }

    /**
     * When shown, the delete button slides up from _90sdp below its place to its place; when
     * hidden, it slides back down, with a duration argument of 250. Its selected state is reset
     * because selectedPositions is cleared on every mode change. Visibility is set right after the
     * animation starts.
     */
    public final void animateSelectMode(boolean isVisible) {
        float fromY;
        float toY;

        if (isVisible) {
            fromY = getResources().getDimension(R.dimen._90sdp);
            toY = 0;
        } else {
            fromY = 0;
            toY = getResources().getDimension(R.dimen._90sdp);
        }

        Animation animation = ImageLoader.createTranslateAnimation(0, 0, fromY, toY, 250);
        deleteButton.setSelected(false);
        deleteButton.startAnimation(animation);
        updateSelectIcon(isVisible);
        deleteButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes an animated drawable and a static fallback for each direction: the close icon when
     * entering select mode and the multi-select icon when leaving it.
     */
    public final void updateSelectIcon(boolean isVisible) {
        if (isVisible) {
            ImageLoader.loadDrawableForClass(hostActivity, StudioFragment.class, multiSelectButton, R.drawable.avd_multi_to_close,
                    R.drawable.ic_close_multi_select);
        } else {
            ImageLoader.loadDrawableForClass(hostActivity, StudioFragment.class, multiSelectButton, R.drawable.avd_close_to_multi,
                    R.drawable.ic_multi_select);
        }
    }

    /**
     * Removes from the highest index down, so earlier removals never shift the positions still
     * waiting. For selected {1, 3} in a five-item list, index 3 goes first and then 1; ascending
     * order would move the old item 3 to index 2 after removing 1. Each removeMedia call skips
     * per-item refreshes. The page is refreshed once afterwards, and MainActivity only if at least
     * one removeMedia call returned true.
     */
    private void deleteSelectedItems(@NonNull MediaPickerFragment pickerFragment) {
        if (selectedPositions.size() > 0) {
            List<? extends BaseGalleryMedia> mediaList = pickerFragment.getMedia();

            boolean hasItemDeleted = false;
            boolean success;

            for (int i = mediaList.size() - 1; i >= 0; i--) {
                if (selectedPositions.contains(i)) {
                    success = removeMedia(mediaList.get(i), i, false);
                    hasItemDeleted = hasItemDeleted || success;
                }
            }

            selectedPositions.clear();

            // Flips select mode, which ends it when the delete came from select mode;
            // selectedPositions is already empty at this point.
            toggleSelectModeSafely();

            pickerFragment.refreshAdapter();
            pickerFragment.updateEmptyView();

            if (hasItemDeleted) {
                Optional.ofNullable((MainActivity) getActivity()).ifPresent(MainActivity::refreshFragments);
            }
        } else {
            ToastUtils.showToast(hostActivity, R.string.you_have_not_selected_any_item);
        }
    }

    public final Fragment findFragmentAt(int position) {
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" followed by its item id,
        // which equals the position under default ids. Lookup errors are printed and give null.
        String tag = "f" + position;

        try {
            return getChildFragmentManager().findFragmentByTag(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final boolean removeMedia(BaseGalleryMedia media, int position, boolean shouldRefresh) {
        File mediaFile = new File(media.path);

        // If the file exists and is still there after recursive deletion, the method returns false
        // before touching the database or the list. A file that was already missing counts as
        // deleted: its row and list item are still removed and true is returned.
        if (mediaFile.exists()) {
            FileDeleter.deleteRecursively(mediaFile);
            if (mediaFile.exists()) return false;
        }

        recentMediaStore.open();

        if (media.isVideo()) {
            recentMediaStore.deleteVideoByPath(media.path);
        } else if (media.isAudio()) {
            recentMediaStore.deleteAudioByPath(media.path);
        }

        recentMediaStore.close();

        getCurrentFragment().ifPresent(fragment -> removeItem(position, fragment));

        // Batch deletes pass false, so the page and MainActivity refresh once after the loop
        // instead of once per item. The MediaLoader notification runs only on this path, with a
        // different call for video and audio.
        if (shouldRefresh) {
            getCurrentFragment().ifPresent(MediaPickerFragment::refreshAdapter);

            Optional.ofNullable((MainActivity) getActivity()).ifPresent(MainActivity::refreshFragments);


            if (media.isVideo()) {
                MediaLoader.getInstance().onOnlineLoadDone(getActivity(), media.path);
            } else if (media.isAudio()) {
                MediaLoader.getInstance().onRawCopyDone(getActivity(), media.path);
            }
        }

        return true;
    }

    public static void removeItem(int position, MediaPickerFragment pickerFragment) {
        // Removes the item from the page and updates the empty-state view, which matters when the
        // last item goes.
        pickerFragment.removeMediaAt(position);
        pickerFragment.updateEmptyView();
    }

    @Override
    public void onBannerReady(View bannerView) {
        FrameLayout container = bannerView.findViewById(R.id.fl_banner_ads);
        // Shows the banner, then refreshes the current page's adapter.
        showBanner(container);
        getCurrentFragment().ifPresent(MediaPickerFragment::refreshAdapter);
    }

    @Override
    public void onBannerInflated(View bannerView) {
        loadBannerAd(bannerView);
    }

    public static void exitSelectModeOf(StudioFragment studioFragment) {
        studioFragment.exitSelectModeSafely();
    }

    @Override
    public void onItemClick(@NonNull List<? extends BaseGalleryMedia> mediaList, int position) {
        // Ignores out-of-range positions. Videos open in the player activity with SINGLE_TOP, so
        // an instance already on top receives the new intent instead of a second one stacking.
        // Audio opens MediaPlayerDialog with the whole list and the tapped index, and the raw cast
        // needs that list to be an ArrayList. An item whose path is null or empty only gets a
        // toast.
        if (position < 0 || position >= mediaList.size()) return;

        BaseGalleryMedia media = mediaList.get(position);

        if (!TextUtils.isEmpty(media.path)) {
            if (media.isVideo()) {
                Intent intent = new Intent(hostActivity, ExoPlayerActivityKt.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("INTENT_EXTRA_VIDEO_PATH", media.path);
                startActivity(intent);
            } else if (media.isAudio()) {
                MediaPlayerDialog.newInstance(position, (ArrayList) mediaList)
                        .show(getChildFragmentManager(), MediaPlayerDialog.class.getSimpleName());
            }
        } else {
            if (media.isVideo()) {
                ToastUtils.showToast(hostActivity, R.string.cant_play_video);
            } else if (media.isAudio()) {
                ToastUtils.showToast(hostActivity, R.string.cant_play_music);
            }
        }
    }

    @Override
    public void onItemMoreClick(@Nullable View ivMore, @NonNull List<? extends BaseGalleryMedia> mediaList, int position) {
        showMediaOptions(ivMore, mediaList, position);
    }

    @Override
    public void onItemSelect(@NonNull List<? extends BaseGalleryMedia> mediaList, int position) {
        // Uses the same retain guard as delete clicks. Each call toggles membership, so selecting
        // position 2 twice leaves it unselected. The delete button shows as selected while at
        // least one position remains.
        if (ImageLoader.isRetained(StudioFragment.class))
            return;

        if (selectedPositions.contains(position)) {
            // Set<Integer> has only remove(Object), so position is boxed and removed by value, not
            // by index.
            selectedPositions.remove(position);
        } else {
            selectedPositions.add(position);
        }

        getCurrentFragment().ifPresent(fragment -> fragment.selectItemAt(position));
        deleteButton.setSelected(selectedPositions.size() > 0);
    }

    public static void notifyItemChanged(int position, MediaPickerFragment pickerFragment) {
        // Applies the same per-item selection update that onItemSelect performs, without touching
        // selectedPositions.
        pickerFragment.selectItemAt(position);
    }

    public static void sendUpdateBroadcast(Context context) {
        // Sent through LocalBroadcastManager, so only receivers registered in this process for
        // ACTION_UPDATE_STUDIO get it.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_UPDATE_STUDIO"));
    }

    /**
     * This and each other static get...Activity accessor below return the given fragment's
     * hostActivity unchanged; they differ only in name.
     */
    public static FragmentActivity getDialogActivity(StudioFragment value) {
        return value.hostActivity;
    }

    public static FragmentActivity getEditorActivity(StudioFragment value) {
        return value.hostActivity;
    }

    public static FragmentActivity getStudioActivity(StudioFragment value) {
        return value.hostActivity;
    }

    public static FragmentActivity getMediaActivity(StudioFragment value) {
        return value.hostActivity;
    }

    public static void confirmDeleteFrom(StudioFragment value, BaseGalleryMedia media, int index) {
        // Forwards to confirmDelete, which the listener uses to start the confirmation flow.
        value.confirmDelete(media, index);
    }

    public static FragmentActivity getPermissionToastActivity(StudioFragment value) {
        return value.hostActivity;
    }

    public static FragmentActivity getErrorActivity(StudioFragment value) {
        return value.hostActivity;
    }

    public static FragmentActivity getDeniedActivity(StudioFragment value) {
        return value.hostActivity;
    }

    public static FragmentActivity getShareActivity(StudioFragment value) {
        return value.hostActivity;
    }

    public static void requestPermissionFrom(StudioFragment value, boolean b, int functionType, Runnable runnable) {
        // Static form that forwards all its arguments to the instance requestPermissionFrom.
        value.requestPermissionFrom(b, functionType, runnable);
    }

    public static FragmentActivity getAppContextActivity(StudioFragment value) {
        return value.hostActivity;
    }

    public static FragmentActivity getMissingFileActivity(StudioFragment value) {
        return value.hostActivity;
    }

    public static FragmentActivity getDurationActivity(StudioFragment value) {
        return value.hostActivity;
    }

    /**
     * Called from onViewCreated with the fragment's root view and from onBannerInflated with the
     * banner view; either view has to contain fl_banner_ads.
     */
    public final void loadBannerAd(View view) {
        FrameLayout container;
        container = view.findViewById(R.id.fl_banner_ads);
        AdUtils.showBottomBanner(hostActivity, container);
    }
}
