/*
 * Hosts the project editor flow. It starts with a GalleryImageFragment in R.id.frame_layout and
 * uses a second container, frame_layout_full_ac, for a full-screen export result. It creates two
 * view models scoped to the activity, keeps the screen on and shows a bottom banner, which hideAds
 * and showAds switch off and back on. Back presses go first to an export result in the full
 * container, then to whichever editor fragment holds frame_layout.
 */
package com.dallavan.musicvideomaker.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dallavan.musicvideomaker.base.BaseActivity;
import com.dallavan.musicvideomaker.common.util.AdUtils;
import com.dallavan.musicvideomaker.fragment.ExportResultFragment;
import com.dallavan.musicvideomaker.fragment.ProjectMainFragment;
import com.music.slideshow.videoeditor.videomaker.R;

import app.base.BaseFragment;

import app.toolbox.TransitionFragment;

import app.gallery.CutMusicFragment;
import app.gallery.GalleryImageFragment;

import viewmodel.EditorSharedViewModel;
import viewmodel.EditorViewModel;

public class ProjectMainEditorActivity extends BaseActivity {
    public FrameLayout bannerContainer;

    @Override
    public void hideAds() {
        // The banner container is hidden before the base class runs its own ad hiding.
        setGONE(bannerContainer);
        super.hideAds();
    }

    @Override
    public void showAds() {
        // Looks up the container again and requests a new bottom banner before the base handling.
        setupBannerAds();
        super.showAds();
    }

    public final void setupBannerAds() {
        bannerContainer = findViewById(R.id.fl_banner_ads_ac);
        AdUtils.showBottomBanner(this, bannerContainer);
    }

    @Override
    public void onBackPressed() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        Fragment fFull = getSupportFragmentManager().findFragmentById(R.id.frame_layout_full_ac);
        // The full-screen container is checked first, so an export result shown there takes the
        // back press whatever frame_layout holds.
        if (fFull instanceof ExportResultFragment) {
            ((ExportResultFragment) fFull).onBack();
            return;
        }
        // Each known editor fragment handles back itself; any other BaseFragment pops the back
        // stack, and anything else uses the default back.
        if (f instanceof GalleryImageFragment) ((GalleryImageFragment) f).onBack();
        else if (f instanceof ProjectMainFragment) ((ProjectMainFragment) f).onBack();
        else if (f instanceof ExportResultFragment) ((ExportResultFragment) f).onBack();
        else if (f instanceof TransitionFragment) ((TransitionFragment) f).onBack();
        else if (f instanceof CutMusicFragment) ((CutMusicFragment) f).onBack();
        else if (f instanceof BaseFragment) getSupportFragmentManager().popBackStack();
        else super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_project_main_editor);
        // Requesting both view models here creates them in this activity's scope, so fragments
        // that request them from the activity get these same instances.
        EditorViewModel viewModel = new ViewModelProvider(this).get(EditorViewModel.class);
        EditorSharedViewModel sharedViewModel = new ViewModelProvider(this).get(EditorSharedViewModel.class);
        if (getWindow() != null)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setupBannerAds();
        Log.d("zzPMLife", "onCreate: PMEA");
        // The gallery picker is the first screen in the editor flow.
        replaceFragment(new GalleryImageFragment(), R.id.frame_layout, 0);
    }
}
