/*
 * Hosts the single-video tools in one activity, choosing a fragment from an integer function type
 * and an optional video in the launching intent. onCreate sets the layout, keeps the screen on,
 * creates the shared view model, shows the bottom banner and then calls handleIntent. Back presses
 * go first to an export-result fragment in the full-screen container, then to the current tool or
 * picker fragment. If neither handles the press, a BaseFragment is popped off the back stack;
 * otherwise the default back handling runs.
 */
package com.dallavan.musicvideomaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.gallery.CutMusicFragment;
import app.gallery.VideoPickerFragment;
import app.toolbox.ChangeMusicFragment;
import app.toolbox.SpeedVideoFragment;
import app.toolbox.VideoCutFragment;
import com.dallavan.musicvideomaker.base.BaseActivity;
import com.dallavan.musicvideomaker.bean.Video;
import com.dallavan.musicvideomaker.common.util.AdUtils;
import com.dallavan.musicvideomaker.fragment.ExportResultFragment;
import com.dallavan.musicvideomaker.fragment.MainFragment;
import com.dallavan.musicvideomaker.fragment.new_action.mp3extract.CreateMp3Fragment;
import com.dallavan.musicvideomaker.fragment.new_action.mp3extract.ConvertToMp3Fragment;
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.gallery.EV_GalleryVideoFragment;
import com.music.slideshow.videoeditor.videomaker.R;

import viewmodel.EditorSharedViewModel;

public class ExtraEditorActivity extends BaseActivity {

    public static final String SERIALIZABLE_VIDEO_KEY = "com.extra.EXTRA_SERIALIZABLE_VIDEO";

    @MainFragment.FunctionType
    public int functionType;

    @Override
    public void hideAds() {
        // Hides the banner container before the base class runs its own hide logic.
        setGONE(findViewById(R.id.fl_banner_ads_ac));
        super.hideAds();
    }

    @Override
    public void showAds() {
        // Rebuilds the banner in the same container before the base class runs its own show logic.
        setupBannerAds();
        super.showAds();
    }

    public final void handleIntent(Intent intent) {
        // Without an intent there is nothing to open, so the activity closes.
        if (intent == null) {
            finish();
            return;
        }
        // A missing extra gives -1, which reaches a default branch below and closes the activity.
        functionType = intent.getIntExtra("com.extra.EXTRA_FUNCTION_TYPE", -1);
        Video video = intent.getParcelableExtra(SERIALIZABLE_VIDEO_KEY);

        // With a video, types 1, 2, 3 and 5 open change music, cut, speed and MP3 conversion; each
        // fragment is given finish so it can close this activity. Type 4 has no editor here and
        // closes.
        if (video != null) {
            switch (functionType) {
                case 1:
                    addFragment(ChangeMusicFragment.newInstance(video, this::finish), R.id.frame_layout, 0);
                    break;
                case 2:
                    addFragment(VideoCutFragment.newInstance(video, this::finish), R.id.frame_layout, 0);
                    break;
                case 3:
                    addFragment(SpeedVideoFragment.newInstance(video, this::finish), R.id.frame_layout, 0);
                    break;
                case 5:
                    addFragment(ConvertToMp3Fragment.newInstance(video, this::finish), R.id.frame_layout, 0);
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            // No video given yet: open a picker for the requested function
            switch (functionType) {
                case 1:
                case 2:
                case 3:
                case 5:
                    addFragment(VideoPickerFragment.create(functionType), R.id.frame_layout, 0);
                    break;
                // Type 4 is the only type that goes to the gallery video fragment, and only when
                // no video was supplied.
                case 4:
                    addFragment(EV_GalleryVideoFragment.create(functionType), R.id.frame_layout, 0);
                    break;
                default:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The main-frame fragment is looked up once and reused by both checks below.
        final Fragment mainFragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);

        // The full-screen container is checked first, so an export result shown on top gets back
        // presses before the tool underneath.
        if (dispatchBackPressed(getSupportFragmentManager().findFragmentById(R.id.frame_layout_full_ac), ExportResultFragment.class)) {
            return;
        }

        if (dispatchBackPressed(mainFragment, VideoPickerFragment.class, CutMusicFragment.class, ChangeMusicFragment.class,
                VideoCutFragment.class, SpeedVideoFragment.class, ConvertToMp3Fragment.class,
                CreateMp3Fragment.class)) {
            return;
        }

        // A BaseFragment not in the list above is popped instead of the activity finishing.
        if (mainFragment instanceof BaseFragment) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_editor);

        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Created with this activity as owner, so the view model exists before any fragment is
        // added.
        EditorSharedViewModel viewModel = new ViewModelProvider(this)
                .get(EditorSharedViewModel.class);
        // The banner is set up before handleIntent, which may finish the activity immediately.
        setupBannerAds();
        handleIntent(getIntent());
    }

    public final void setupBannerAds() {
        AdUtils.showBottomBanner(this, (FrameLayout) findViewById(R.id.fl_banner_ads_ac));
    }
}
