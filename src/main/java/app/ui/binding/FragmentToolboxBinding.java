/*
 * Maps the fragment_toolbox layout onto 22 typed child fields plus its ConstraintLayout root.
 * Callers get an instance through either inflate overload, both of which inflate detached and pass
 * the tree to bind, or through bind directly on a tree inflated elsewhere. bind performs 22
 * lookups in a single nested chain, each reached only when every earlier one succeeded, and builds
 * the holder at the innermost level. The first lookup that returns null ends the chain, and the
 * shared id variable lets one throw at the end report which view was missing. The numbered groups
 * ivIcon, ivNew and tvName map suffixes 1 to 4 onto ids ending in _1 to _4.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// Binding class cho viewfragment toolbox
public final class FragmentToolboxBinding implements ViewBinding {
    /**
     * Set by bind from the view passed in, after a cast to ConstraintLayout that runs only once
     * every child was found.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView btnBack;

    /**
     * btnCompressVideo, btnMergeVideo, btnReverseVideo and btnSlowMotionVideo are typed
     * ConstraintLayout, while btnBack and btnHiddenSetting are AppCompatImageView. Changing a
     * view's type in the XML means changing the field, the constructor parameter and the lookup
     * type together; otherwise the generic lookup result fails with ClassCastException when it is
     * assigned in bind.
     */
    @NonNull
    public final ConstraintLayout btnCompressVideo;

    @NonNull
    public final AppCompatImageView btnHiddenSetting;

    @NonNull
    public final ConstraintLayout btnMergeVideo;

    @NonNull
    public final ConstraintLayout btnReverseVideo;

    @NonNull
    public final ConstraintLayout btnSlowMotionVideo;

    /**
     * Looked up by R.id.flBannerAds, a camelCase id unlike the snake_case ids of the other
     * children, so a rename in the layout XML must match that exact spelling in bind.
     */
    @NonNull
    public final FrameLayout flBannerAds;

    /**
     * Bound from frame_layout and looked up right after flBannerAds, as the eighth step of the
     * chain.
     */
    @NonNull
    public final FrameLayout frameLayout;

    /**
     * ivIcon1 to ivIcon4 come from iv_icon_1 to iv_icon_4; the digit in each field name matches
     * the id suffix, and the same holds for ivNew and tvName.
     */
    @NonNull
    public final AppCompatImageView ivIcon1;

    @NonNull
    public final AppCompatImageView ivIcon2;

    @NonNull
    public final AppCompatImageView ivIcon3;

    @NonNull
    public final AppCompatImageView ivIcon4;

    /**
     * ivNew1 to ivNew4 are looked up only after all four ivIcon views, so a missing ivIcon view
     * hides whether the iv_new ids exist in the layout.
     */
    @NonNull
    public final AppCompatImageView ivNew1;

    @NonNull
    public final AppCompatImageView ivNew2;

    @NonNull
    public final AppCompatImageView ivNew3;

    @NonNull
    public final AppCompatImageView ivNew4;

    /**
     * Bound from layout_top, a child ConstraintLayout separate from the root field; it is the
     * seventeenth lookup, between the image views and the name texts.
     */
    @NonNull
    public final ConstraintLayout layoutTop;

    @NonNull
    public final TextView tvName1;

    @NonNull
    public final TextView tvName2;

    @NonNull
    public final TextView tvName3;

    @NonNull
    public final TextView tvName4;

    /**
     * Last in the lookup order, so it is searched only after the other 21 children were found.
     */
    @NonNull
    public final View viewNone;

    public FragmentToolboxBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatImageView btnBack,
            @NonNull ConstraintLayout btnCompressVideo,
            @NonNull AppCompatImageView btnHiddenSetting,
            @NonNull ConstraintLayout btnMergeVideo,
            @NonNull ConstraintLayout btnReverseVideo,
            @NonNull ConstraintLayout btnSlowMotionVideo,
            @NonNull FrameLayout flBannerAds,
            @NonNull FrameLayout frameLayout,
            @NonNull AppCompatImageView ivIcon1,
            @NonNull AppCompatImageView ivIcon2,
            @NonNull AppCompatImageView ivIcon3,
            @NonNull AppCompatImageView ivIcon4,
            @NonNull AppCompatImageView ivNew1,
            @NonNull AppCompatImageView ivNew2,
            @NonNull AppCompatImageView ivNew3,
            @NonNull AppCompatImageView ivNew4,
            @NonNull ConstraintLayout layoutTop,
            @NonNull TextView tvName1,
            @NonNull TextView tvName2,
            @NonNull TextView tvName3,
            @NonNull TextView tvName4,
            @NonNull View viewNone
    ) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnCompressVideo = btnCompressVideo;
        this.btnHiddenSetting = btnHiddenSetting;
        this.btnMergeVideo = btnMergeVideo;
        this.btnReverseVideo = btnReverseVideo;
        this.btnSlowMotionVideo = btnSlowMotionVideo;
        this.flBannerAds = flBannerAds;
        this.frameLayout = frameLayout;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.ivIcon3 = ivIcon3;
        this.ivIcon4 = ivIcon4;
        this.ivNew1 = ivNew1;
        this.ivNew2 = ivNew2;
        this.ivNew3 = ivNew3;
        this.ivNew4 = ivNew4;
        this.layoutTop = layoutTop;
        this.tvName1 = tvName1;
        this.tvName2 = tvName2;
        this.tvName3 = tvName3;
        this.tvName4 = tvName4;
        this.viewNone = viewNone;
    }

    /**
     * Returns the same object as root, typed as View to satisfy ViewBinding.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        // Returns the root typed as ConstraintLayout, for callers that need its layout-specific
        // API without a cast.
        return root;
    }

    @NonNull
    public static FragmentToolboxBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent: the root's layout_ attributes get no parent to build
        // layout params from, and the caller attaches the tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentToolboxBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent is passed only for layout params; attachToRoot is false so that attaching goes
        // through the addView below, which needs a non-null parent when attachToParent is true.
        final View view = inflater.inflate(R.layout.fragment_toolbox, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after the attach, so a layout missing any required child throws
        // NullPointerException here even though the view may already have been added to parent.
        return bind(view);
    }

    @NonNull
    public static FragmentToolboxBinding bind(@NonNull View view) {
        // Starts the chain; id is overwritten just before every lookup, so at the throw it names
        // the one that came back null. For example, with btn_back found and btn_compress_video
        // missing, the message names btn_compress_video and no later id is searched.
        int id = R.id.btn_back;
        AppCompatImageView btnBack = ViewBindings.findChildViewById(
                view,
                R.id.btn_back
        );
        if (btnBack != null) {
            // Second lookup; from here a miss reports btn_compress_video instead of btn_back.
            id = R.id.btn_compress_video;
            ConstraintLayout btnCompressVideo = ViewBindings.findChildViewById(
                    view,
                    R.id.btn_compress_video
            );
            if (btnCompressVideo != null) {
                // Third of the 22 lookups; reaching it means btn_back and btn_compress_video both
                // exist.
                id = R.id.btn_hidden_setting;
                AppCompatImageView btnHiddenSetting = ViewBindings.findChildViewById(
                        view,
                        R.id.btn_hidden_setting
                );
                if (btnHiddenSetting != null) {
                    id = R.id.btn_merge_video;
                    ConstraintLayout btnMergeVideo = ViewBindings.findChildViewById(
                            view,
                            R.id.btn_merge_video
                    );
                    if (btnMergeVideo != null) {
                        id = R.id.btn_reverse_video;
                        ConstraintLayout btnReverseVideo = ViewBindings.findChildViewById(
                                view,
                                R.id.btn_reverse_video
                        );
                        if (btnReverseVideo != null) {
                            id = R.id.btn_slow_motion_video;
                            ConstraintLayout btnSlowMotionVideo = ViewBindings.findChildViewById(
                                    view,
                                    R.id.btn_slow_motion_video
                            );
                            if (btnSlowMotionVideo != null) {
                                // Seventh lookup, and the only one with a camelCase id; a layout
                                // that names this view fl_banner_ads instead fails here and stops
                                // the chain before frame_layout.
                                id = R.id.flBannerAds;
                                FrameLayout flBannerAds = ViewBindings.findChildViewById(
                                        view,
                                        R.id.flBannerAds
                                );
                                if (flBannerAds != null) {
                                    // Eighth lookup, reached only when flBannerAds was found under
                                    // its camelCase id.
                                    id = R.id.frame_layout;
                                    FrameLayout frameLayout = ViewBindings.findChildViewById(
                                            view,
                                            R.id.frame_layout
                                    );
                                    if (frameLayout != null) {
                                        // Ninth lookup and the first of the numbered groups; the
                                        // iv_icon ids are searched 1 to 4, then the iv_new ids 1
                                        // to 4, before layout_top.
                                        id = R.id.iv_icon_1;
                                        AppCompatImageView ivIcon1 = ViewBindings.findChildViewById(
                                                view,
                                                R.id.iv_icon_1
                                        );
                                        if (ivIcon1 != null) {
                                            id = R.id.iv_icon_2;
                                            AppCompatImageView ivIcon2 = ViewBindings.findChildViewById(
                                                    view,
                                                    R.id.iv_icon_2
                                            );
                                            if (ivIcon2 != null) {
                                                id = R.id.iv_icon_3;
                                                AppCompatImageView ivIcon3 = ViewBindings.findChildViewById(
                                                        view,
                                                        R.id.iv_icon_3
                                                );
                                                if (ivIcon3 != null) {
                                                    id = R.id.iv_icon_4;
                                                    AppCompatImageView ivIcon4 = ViewBindings.findChildViewById(
                                                            view,
                                                            R.id.iv_icon_4
                                                    );
                                                    if (ivIcon4 != null) {
                                                        // Thirteenth lookup; reaching it means all four
                                                        // iv_icon views exist, so a miss from here on can
                                                        // only name an iv_new id or a later one.
                                                        id = R.id.iv_new_1;
                                                        AppCompatImageView ivNew1 = ViewBindings.findChildViewById(
                                                                view,
                                                                R.id.iv_new_1
                                                        );
                                                        if (ivNew1 != null) {
                                                            id = R.id.iv_new_2;
                                                            AppCompatImageView ivNew2 = ViewBindings.findChildViewById(
                                                                    view,
                                                                    R.id.iv_new_2
                                                            );
                                                            if (ivNew2 != null) {
                                                                id = R.id.iv_new_3;
                                                                AppCompatImageView ivNew3 = ViewBindings.findChildViewById(
                                                                        view,
                                                                        R.id.iv_new_3
                                                                );
                                                                if (ivNew3 != null) {
                                                                    id = R.id.iv_new_4;
                                                                    AppCompatImageView ivNew4 = ViewBindings.findChildViewById(
                                                                            view,
                                                                            R.id.iv_new_4
                                                                    );
                                                                    if (ivNew4 != null) {
                                                                        // Seventeenth lookup, after all eight numbered image
                                                                        // views; tv_name_1 to tv_name_4 follow it.
                                                                        id = R.id.layout_top;
                                                                        ConstraintLayout layoutTop = ViewBindings.findChildViewById(
                                                                                view,
                                                                                R.id.layout_top
                                                                        );
                                                                        if (layoutTop != null) {
                                                                            // tv_name_1 to tv_name_4 are the eighteenth to
                                                                            // twenty-first lookups, each gated on the one before
                                                                            // it.
                                                                            id = R.id.tv_name_1;
                                                                            TextView tvName1 = ViewBindings.findChildViewById(
                                                                                    view,
                                                                                    R.id.tv_name_1
                                                                            );
                                                                            if (tvName1 != null) {
                                                                                id = R.id.tv_name_2;
                                                                                TextView tvName2 = ViewBindings.findChildViewById(
                                                                                        view,
                                                                                        R.id.tv_name_2
                                                                                );
                                                                                if (tvName2 != null) {
                                                                                    id = R.id.tv_name_3;
                                                                                    TextView tvName3 = ViewBindings.findChildViewById(
                                                                                            view,
                                                                                            R.id.tv_name_3
                                                                                    );
                                                                                    if (tvName3 != null) {
                                                                                        id = R.id.tv_name_4;
                                                                                        TextView tvName4 = ViewBindings.findChildViewById(
                                                                                                view,
                                                                                                R.id.tv_name_4
                                                                                        );
                                                                                        if (tvName4 != null) {
                                                                                            // Twenty-second and last lookup; the holder is built
                                                                                            // only if view_none is present too.
                                                                                            id = R.id.view_none;
                                                                                            View viewNone = ViewBindings.findChildViewById(
                                                                                                    view,
                                                                                                    R.id.view_none
                                                                                            );
                                                                                            if (viewNone != null) {
                                                                                                // The root cast runs only after all 22 lookups
                                                                                                // succeed, so a root that is not a ConstraintLayout
                                                                                                // throws ClassCastException here rather than the
                                                                                                // NullPointerException below.
                                                                                                return new FragmentToolboxBinding(
                                                                                                        (ConstraintLayout) view,
                                                                                                        btnBack,
                                                                                                        btnCompressVideo,
                                                                                                        btnHiddenSetting,
                                                                                                        btnMergeVideo,
                                                                                                        btnReverseVideo,
                                                                                                        btnSlowMotionVideo,
                                                                                                        flBannerAds,
                                                                                                        frameLayout,
                                                                                                        ivIcon1,
                                                                                                        ivIcon2,
                                                                                                        ivIcon3,
                                                                                                        ivIcon4,
                                                                                                        ivNew1,
                                                                                                        ivNew2,
                                                                                                        ivNew3,
                                                                                                        ivNew4,
                                                                                                        layoutTop,
                                                                                                        tvName1,
                                                                                                        tvName2,
                                                                                                        tvName3,
                                                                                                        tvName4,
                                                                                                        viewNone
                                                                                                );
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed nesting level ends here; the message is the prefix joined to
        // getResourceName of id, the package-qualified name of the missing view's id.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
