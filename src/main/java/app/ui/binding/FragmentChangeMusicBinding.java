/*
 * Exposes the children of the fragment_change_music layout under a ConstraintLayout root: a
 * BetterVideoPlayer, two FrameLayouts, a BImageView, two plain Views and a LinearLayout. Both
 * inflate overloads produce a detached tree and pass it to bind, which also serves trees inflated
 * elsewhere. bind looks up the seven children one after another and builds the holder only when
 * all exist; otherwise it throws, naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// Binding class cho viewfragment change music
public final class FragmentChangeMusicBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Bound from R.id.better_video_player, so the field name and the layout id differ; renaming
     * the id in the XML means changing the lookup in bind, not this field.
     */
    @NonNull
    public final BetterVideoPlayer bmPlayer;

    @NonNull
    public final FrameLayout flBannerAds;

    @NonNull
    public final BImageView ivPlayPause;

    @NonNull
    public final FrameLayout layoutControl;

    @NonNull
    public final View viewBlockWhenSeekingProgress;

    @NonNull
    public final View viewClick;

    @NonNull
    public final LinearLayout viewPreparingMusic;

    /**
     * No checks are made; values are stored unchanged, and bind is the path that guarantees each
     * one is non-null.
     */
    public FragmentChangeMusicBinding(
            @NonNull ConstraintLayout root,
            @NonNull BetterVideoPlayer bmPlayer,
            @NonNull FrameLayout flBannerAds,
            @NonNull BImageView ivPlayPause,
            @NonNull FrameLayout layoutControl,
            @NonNull View viewBlockWhenSeekingProgress,
            @NonNull View viewClick,
            @NonNull LinearLayout viewPreparingMusic
    ) {
        this.root = root;
        this.bmPlayer = bmPlayer;
        this.flBannerAds = flBannerAds;
        this.ivPlayPause = ivPlayPause;
        this.layoutControl = layoutControl;
        this.viewBlockWhenSeekingProgress = viewBlockWhenSeekingProgress;
        this.viewClick = viewClick;
        this.viewPreparingMusic = viewPreparingMusic;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return root;
    }

    @NonNull
    public static FragmentChangeMusicBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, giving a tree the caller must attach itself,
        // for example by returning it from a fragment's onCreateView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChangeMusicBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflates with attachToRoot false; parent, when given, only supplies layout
        // params, and the explicit addView below does the attaching, so attachToParent true with a
        // null parent fails there.
        final View view = inflater.inflate(R.layout.fragment_change_music, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentChangeMusicBinding bind(@NonNull View view) {
        // id mirrors the current lookup so the throw below reports the right view. If
        // better_video_player and fl_banner_ads exist but iv_play_pause does not, the chain stops
        // there and the message names iv_play_pause, leaving the later four unsearched.
        int id = R.id.better_video_player;
        BetterVideoPlayer bmPlayer = ViewBindings.findChildViewById(
                view,
                R.id.better_video_player
        );
        if (bmPlayer != null) {
            id = R.id.fl_banner_ads;
            FrameLayout flBannerAds = ViewBindings.findChildViewById(
                    view,
                    R.id.fl_banner_ads
            );
            if (flBannerAds != null) {
                id = R.id.iv_play_pause;
                BImageView ivPlayPause = ViewBindings.findChildViewById(
                        view,
                        R.id.iv_play_pause
                );
                if (ivPlayPause != null) {
                    id = R.id.layout_control;
                    FrameLayout layoutControl = ViewBindings.findChildViewById(
                            view,
                            R.id.layout_control
                    );
                    if (layoutControl != null) {
                        id = R.id.view_block_when_seeking_progress;
                        View viewBlockWhenSeekingProgress = ViewBindings.findChildViewById(
                                view,
                                R.id.view_block_when_seeking_progress
                        );
                        if (viewBlockWhenSeekingProgress != null) {
                            id = R.id.view_click;
                            View viewClick = ViewBindings.findChildViewById(
                                    view,
                                    R.id.view_click
                            );
                            if (viewClick != null) {
                                id = R.id.view_preparing_music;
                                LinearLayout viewPreparingMusic = ViewBindings.findChildViewById(
                                        view,
                                        R.id.view_preparing_music
                                );
                                if (viewPreparingMusic != null) {
                                    // Reached only with all seven children found; the cast of the
                                    // root throws ClassCastException if the layout root is not a
                                    // ConstraintLayout.
                                    return new FragmentChangeMusicBinding(
                                            (ConstraintLayout) view,
                                            bmPlayer,
                                            flBannerAds,
                                            ivPlayPause,
                                            layoutControl,
                                            viewBlockWhenSeekingProgress,
                                            viewClick,
                                            viewPreparingMusic
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed check falls through to here; the message is the fixed prefix joined to the
        // resource name of id.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
