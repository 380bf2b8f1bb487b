/*
 * Wires the home screen's buttons to the editors and hosts a short preview of the studio's video
 * and music lists. A function button calls openFunction, which requests the Android 13+ media
 * permissions that function needs. In the permission callback, startEditor picks the activity and
 * passes the function code under EXTRA_FUNCTION_TYPE. The preview is a two-page ViewPager2 fed by
 * StudioPagerAdapter, which StudioFragment also uses; every page gets the same selectedPositions
 * set and this fragment as its row listener. refreshAll and selectTabDelayed reach the pages
 * through the tags ViewPager2 gives them.
 */
package com.dallavan.musicvideomaker.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dallavan.musicvideomaker.MyApplication;
import com.dallavan.musicvideomaker.activity.ExtraEditorActivity;
import com.dallavan.musicvideomaker.activity.VideoEditorActivity;
import com.dallavan.musicvideomaker.activity.ProjectMainEditorActivity;
import com.dallavan.musicvideomaker.activity.ToolboxEditorActivity;
import com.dallavan.musicvideomaker.base.BaseActivity;
import com.dallavan.musicvideomaker.bean.BaseGalleryMedia;
import com.dallavan.musicvideomaker.common.util.AdUtils;
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker;
import com.dallavan.musicvideomaker.common.util.AppRemoteConfig;
import com.dallavan.musicvideomaker.iap.InAppPurchaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.music.slideshow.videoeditor.videomaker.R;
import com.soltara.core.bmedia.CoreMediaUtils;
import com.soltara.core.bmedia.ui.custom.ThemeManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import adapter.MediaAdapter;
import app.base.MediaFragment;
import app.toolbox.ToolboxFragment;
import app.ui.binding.LayoutAdapterTabStudioBinding;
import app.ui.binding.MainBinding;
import app.videoplayer.MediaPickerFragment;
import kotlin.Unit;
import ui.dialog.MediaPlayerDialog;

/**
 * The home screen: the new-project button, the tool buttons, remove-ads, the theme switch and a
 * preview of the studio (video / music tabs, "more" opens the studio).
 */
public class MainFragment extends MediaFragment<MainBinding> implements MediaAdapter.Listener {
    /** Function-type codes passed to the editors as "com.extra.EXTRA_FUNCTION_TYPE". */
    @IntDef({0, 1, 2, 3, 4, 5, 7, 8, 9, 10})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FunctionType {
    }

    /**
     * Key of the int extra that tells each editor activity which function it was opened for.
     */
    public static final String EXTRA_FUNCTION_TYPE = "com.extra.EXTRA_FUNCTION_TYPE";
    /** Rows shown per tab in the home preview (the studio shows all). */
    public static final int PREVIEW_LIMIT = 5;

    /**
     * Shared by reference with both studio pages through StudioPagerAdapter; this class itself
     * only hands it over.
     */
    public final Set<Integer> selectedPositions = new HashSet<>();
    public StudioPagerAdapter pagerAdapter;

    @NonNull
    @Override
    public MainBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return MainBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainBinding b = getBinding();
        // The three new-project entry points all open function 0, which starts
        // ProjectMainEditorActivity.
        b.newProject.setOnClickListener(v -> openFunction(0));
        b.createNewProject.setOnClickListener(v -> openFunction(0));
        b.icPlus.setOnClickListener(v -> openFunction(0));
        // With AppRemoteConfig's swap flag on, this first tool slot opens compress (7) instead of
        // change music (1); the block below relabels the same slot to match.
        b.subFunction.btnChangeMusic.setOnClickListener(v -> openFunction(AppRemoteConfig.INSTANCE.isSwapChangeMusicAndCompress() ? 7 : 1));
        b.subFunction.btnCutVideo.setOnClickListener(v -> openFunction(2));
        b.subFunction.btnSpeedVideo.setOnClickListener(v -> openFunction(3));
        b.subFunction.btnEditVideo.setOnClickListener(v -> openFunction(4));
        b.subFunction.btnConvertToMp3.setOnClickListener(v -> openFunction(5));
        b.subFunction.btnToolbox.setOnClickListener(v -> openToolbox());
        b.tvMore.setOnClickListener(v -> openStudio());
        b.layoutStudio.setOnClickListener(v -> openStudio());
        b.btnRemoveAds.setOnClickListener(v -> InAppPurchaseActivity.Companion.launch(requireContext()));
        b.btnSwitchTheme.setOnClickListener(v -> switchTheme());
        // The switch shows as selected while theme mode 1 is active.
        b.btnSwitchTheme.setSelected(ThemeManager.getInstance().getThemeMode() == 1);
        if (AppRemoteConfig.INSTANCE.isSwapChangeMusicAndCompress()) {
            b.subFunction.tvName1.setText(R.string.compress_video);
            b.subFunction.ivIcon1.setImageResource(R.drawable.ic_main_compress_video);
        }
        b.dwAppBanner.setVisibility(View.GONE);
        // When isAppInForeground() returns true, the remove-ads button and banner area are hidden
        // and no banner is requested; otherwise a bottom banner is loaded into flBannerAds.
        if (MyApplication.isAppInForeground()) {
            b.btnRemoveAds.setVisibility(View.GONE);
            b.flBannerAds.setVisibility(View.GONE);
        } else {
            AdUtils.showBottomBanner(requireActivity(), b.flBannerAds);
        }
        setupStudio();
        AnalyticsTracker.logEvent("screen_home");
    }

    private void setupStudio() {
        MainBinding b = getBinding();
        pagerAdapter = new StudioPagerAdapter(this, selectedPositions);
        b.viewPager.setAdapter(pagerAdapter);
        // With two pages and a limit of 1, the page next to the current one is also created and
        // kept, so both lists stay alive while switching tabs.
        b.viewPager.setOffscreenPageLimit(1);
        // Each tab gets its custom view from bindTabView. Tab 0 starts at full alpha because the
        // pager opens on page 0; the other tab starts at half.
        new TabLayoutMediator(b.tabLayout, b.viewPager, true,
                (tab, position) -> pagerAdapter.bindTabView(tab, position, position == 0)).attach();
        // Applies bindTabView's alpha rule as the selection moves: 1 for the selected tab, 0.5 for
        // the rest.
        b.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) tab.getCustomView().setAlpha(1f);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) tab.getCustomView().setAlpha(0.5f);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Asks the media permissions the function needs, then opens its editor: 0 new project, 1 change
     * music, 2 cut, 3 speed, 5 mp3, 4 edit video, 7 compress (when it takes the change-music slot).
     */
    public void openFunction(@FunctionType int type) {
        // Below API 33 an empty array is passed, so no runtime media permission is asked for.
        String[] permissions = Build.VERSION.SDK_INT >= 33 ? getMediaPermissions(type) : new String[0];
        // The callback returns Unit because requestPermissionThen takes a Kotlin function; the
        // editor opens only from inside it.
        requestPermissionThen(true, permissions, null, () -> {
            startEditor(type);
            return Unit.INSTANCE;
        });
    }

    private void startEditor(@FunctionType int type) {
        // requireContext below throws once the fragment is detached, so a callback arriving after
        // that opens nothing.
        if (getActivity() == null) return;
        Class<?> target;
        // 0 goes to the project editor, 4 to the video editor and 7 to the toolbox editor; every
        // other code, such as 1, 2, 3 or 5, goes to ExtraEditorActivity with its code in the
        // extra.
        switch (type) {
            case 0:
                target = ProjectMainEditorActivity.class;
                break;
            case 4:
                target = VideoEditorActivity.class;
                break;
            case 7:
                target = ToolboxEditorActivity.class;
                break;
            default:
                target = ExtraEditorActivity.class;
                break;
        }
        AnalyticsTracker.logTypeEvent("home_open_function", type);
        startActivity(new Intent(requireContext(), target).putExtra(EXTRA_FUNCTION_TYPE, type));
    }

    private void openToolbox() {
        // addFragment belongs to BaseActivity, so under any other host activity the toolbox does
        // not open.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).addFragment(new ToolboxFragment(), R.id.frame_layout);
        }
    }

    private void openStudio() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).addFragment(StudioFragment.newInstance(getBinding().viewPager.getCurrentItem()), R.id.frame_layout);
        }
    }

    /** Toggles dark (0) / light (1), saves the choice and recreates the screen in it. */
    public void switchTheme() {
        // Mode 0 becomes 1 and any other mode becomes 0.
        int theme = ThemeManager.getInstance().getThemeMode() == 0 ? 1 : 0;
        CoreMediaUtils.saveTheme(requireContext(), theme);
        ThemeManager.getInstance().setTheme(theme);
        // The saved value and ThemeManager are both updated before the activity is recreated in
        // the new mode.
        requireActivity().recreate();
    }

    /**
     * Media permissions (Android 13+) a function needs: photos and music for a new project, videos
     * and music where music is added to a video, videos otherwise.
     */
    public static String[] getMediaPermissions(int functionType) {
        // For example, cut (2) or speed (3) needs only READ_MEDIA_VIDEO, while change music (1)
        // and edit video (4) also need READ_MEDIA_AUDIO.
        switch (functionType) {
            case 0:
                return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO};
            case 1:
            case 4:
                return new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};
            default:
                return new String[]{Manifest.permission.READ_MEDIA_VIDEO};
        }
    }

    /** Shows the studio tab (0 video, 1 music); posted so it also works right after creation. */
    public void selectTabDelayed(int tab) {
        View view = getView();
        // Without a view, nothing is posted and refreshAll is not called either.
        if (view == null) return;
        view.post(() -> {
            // The check runs again at post time because the fragment may have been removed in
            // between; a tab outside 0..1 is ignored.
            if (isAdded() && pagerAdapter != null && tab >= 0 && tab < pagerAdapter.getItemCount()) {
                getBinding().viewPager.setCurrentItem(tab, false);
            }
        });
        // The reload runs at once, before the posted tab switch.
        refreshAll();
    }

    /** Reloads the studio pages shown in the preview. */
    public void refreshAll() {
        if (!isAdded()) return;
        for (int i = 0; pagerAdapter != null && i < pagerAdapter.getItemCount(); i++) {
            // FragmentStateAdapter tags each page "f" plus its item id. Here that id is the
            // position, since getItemId is not overridden, so page 0 is "f0".
            Fragment page = getChildFragmentManager().findFragmentByTag("f" + i);
            // Pages not created yet, or without a view, are skipped rather than reloaded.
            if (page instanceof MediaPickerFragment && page.getView() != null) {
                ((MediaPickerFragment) page).reloadMedia();
            }
        }
    }

    @Override
    public void onItemClick(@NonNull List<? extends BaseGalleryMedia> mediaList, int position) {
        // An out-of-range position or an item with an empty path does nothing.
        if (position < 0 || position >= mediaList.size()) return;
        BaseGalleryMedia media = mediaList.get(position);
        if (TextUtils.isEmpty(media.path)) return;
        // Videos open in the player, and audio opens the dialog over a copy of the whole list at
        // the tapped row; any other kind is ignored.
        if (media.isVideo()) {
            openVideoPlayer(media.path);
        } else if (media.isAudio()) {
            MediaPlayerDialog.Companion.newInstance(position, new ArrayList<>(mediaList))
                    .show(getChildFragmentManager(), MediaPlayerDialog.class.getSimpleName());
        }
    }

    /** Item actions live in the studio: "more" on a preview row opens it. */
    @Override
    public void onItemMoreClick(@Nullable View ivMore, @NonNull List<? extends BaseGalleryMedia> mediaList, int position) {
        openStudio();
    }

    @Override
    public void onItemSelect(@NonNull List<? extends BaseGalleryMedia> mediaList, int position) {
    }

    /**
     * The studio's two pages (0 video, 1 music) for the home preview and for StudioFragment; the
     * host gets the rows' clicks. Pages keep ViewPager2's tags "f0" / "f1".
     */
    public static class StudioPagerAdapter extends FragmentStateAdapter {
        /**
         * The fragment hosting the pager: its type picks the row limit and its interface the click
         * listener.
         */
        private final Fragment host;
        /**
         * Held as given, not copied, so every page created shares the caller's set.
         */
        private final Set<Integer> selectedPositions;

        public StudioPagerAdapter(@NonNull Fragment host, Set<Integer> selectedPositions) {
            super(host);
            this.host = host;
            this.selectedPositions = selectedPositions;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Under MainFragment each page shows PREVIEW_LIMIT rows; under any other host, such as
            // StudioFragment, -1 is passed.
            int limit = host instanceof MainFragment ? PREVIEW_LIMIT : -1;
            // A host that does not implement MediaAdapter.Listener gives the pages a null
            // listener.
            MediaAdapter.Listener listener = host instanceof MediaAdapter.Listener ? (MediaAdapter.Listener) host : null;
            return MediaPickerFragment.create(position, limit, selectedPositions, listener);
        }

        @Override
        public int getItemCount() {
            // Fixed at two pages, video then music; the tab code relies on positions 0 and 1.
            return 2;
        }

        /** Puts the tab's icon and name (Video / Music) in its custom view. */
        public void bindTabView(TabLayout.Tab tab, int position, boolean selected) {
            // A fresh view is inflated on every call, with no parent, and handed to the tab.
            LayoutAdapterTabStudioBinding tabBinding = LayoutAdapterTabStudioBinding.inflate(LayoutInflater.from(host.requireContext()));
            tabBinding.tvName.setText(position == 0 ? R.string.video : R.string.music);
            tabBinding.ivIcon.setImageResource(position == 0 ? R.drawable.ic_studio_video : R.drawable.ic_studio_audio);
            // Only the starting alpha is set here; in the home preview, setupStudio's tab listener
            // changes it afterwards.
            tabBinding.getRoot().setAlpha(selected ? 1f : 0.5f);
            tab.setCustomView(tabBinding.getRoot());
        }
    }
}
