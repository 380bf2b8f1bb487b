/*
 * Wraps an inflated fragment_gallery_music screen with twenty required children: top bar buttons,
 * track thumbnail and text, play and pause controls, a tab strip with a pager, a range seek bar
 * with its start, end and length labels, a loading overlay and a banner frame. inflate calls
 * inflateAttached, which inflates without attaching, adds the root to parent on request, and
 * passes it to bind. bind searches for the children one after another, each lookup nested inside
 * the success of the previous one, and builds the binding only when every child is present.
 * Otherwise it throws naming the first child not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.dallavan.musicvideomaker.view.rangeseekbar.RangeSeekBar;
import com.soltara.core.bmedia.ui.custom.BImageFilterView;
import com.soltara.core.bmedia.ui.custom.BImageView;
import com.google.android.material.tabs.TabLayout;
import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding cho layout {@code fragment_gallery_music}.
 *
 * Gồm top bar, nút back/dùng, thumbnail và nút play/pause,
 * nút add from file manager, tab layout và view pager, range-seek bar,
 * loading overlay cùng banner ads.
 */
public final class GalleryMusicBinding implements ViewBinding {

    /** Root {@link ConstraintLayout} của {@code fragment_gallery_music}. */
    @NonNull
    public final ConstraintLayout root;

    /** {@code btn_add_from_file_manager} */
    @NonNull
    public final ImageView btnAddFromFileManager;

    /** {@code btn_back} — quay lại. */
    @NonNull
    public final RelativeLayout btnBack;

    /** {@code btn_use} — nút dùng. */
    @NonNull
    public final RelativeLayout btnUse;

    /** {@code fl_banner_ads} — frame giữ ad. */
    @NonNull
    public final FrameLayout flBannerAds;

    /** {@code ic_back_arrow_left} — mũi tên quay lại. */
    @NonNull
    public final BImageView icBackArrowLeft;

    /** {@code iv_music_play_pause} — icon play/pause. */
    @NonNull
    public final BImageView ivMusicPlayPause;

    /** {@code iv_music_thumb} — ảnh thumbnail của track. */
    @NonNull
    public final BImageFilterView ivMusicThumb;

    /** {@code layout_top} — top bar. */
    @NonNull
    public final RelativeLayout layoutTop;

    /** {@code loading_view} — overlay loading. */
    @NonNull
    public final RelativeLayout loadingView;

    /** {@code range_seek_bar} — thanh chọn đoạn (start/end). */
    @NonNull
    public final RangeSeekBar rangeSeekBar;

    /** {@code tab_layout} */
    @NonNull
    public final TabLayout tabLayout;

    /** {@code tv_music_duration} — thời lượng track. */
    @NonNull
    public final TextView tvMusicDuration;

    /** {@code tv_music_title} — tên track. */
    @NonNull
    public final TextView tvMusicTitle;

    /** {@code tv_range_end} — text thời điểm kết thúc range. */
    @NonNull
    public final TextView tvRangeEnd;

    /** {@code tv_range_length} — text độ dài range. */
    @NonNull
    public final TextView tvRangeLength;

    /** {@code tv_range_start} — text thời điểm bắt đầu range. */
    @NonNull
    public final TextView tvRangeStart;

    /** {@code view_pager} */
    @NonNull
    public final ViewPager viewPager;

    /** {@code view_play_pause} */
    @NonNull
    public final View viewPlayPause;

    /** {@code view_range_select_music} */
    @NonNull
    public final LinearLayout viewRangeSelectMusic;

    /** {@code view_splitting_music} */
    @NonNull
    public final LinearLayout viewSplittingMusic;

    /**
     * Takes the root plus all twenty children in the same order that bind finds them. It assigns
     * them without any checks, so a binding made directly here carries none of the presence
     * guarantees that bind enforces.
     */
    public GalleryMusicBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView btnAddFromFileManager,
            @NonNull RelativeLayout btnBack,
            @NonNull RelativeLayout btnUse,
            @NonNull FrameLayout flBannerAds,
            @NonNull BImageView icBackArrowLeft,
            @NonNull BImageView ivMusicPlayPause,
            @NonNull BImageFilterView ivMusicThumb,
            @NonNull RelativeLayout layoutTop,
            @NonNull RelativeLayout loadingView,
            @NonNull RangeSeekBar rangeSeekBar,
            @NonNull TabLayout tabLayout,
            @NonNull TextView tvMusicDuration,
            @NonNull TextView tvMusicTitle,
            @NonNull TextView tvRangeEnd,
            @NonNull TextView tvRangeLength,
            @NonNull TextView tvRangeStart,
            @NonNull ViewPager viewPager,
            @NonNull View viewPlayPause,
            @NonNull LinearLayout viewRangeSelectMusic,
            @NonNull LinearLayout viewSplittingMusic) {
        // Every field is final and set once here, so a binding always refers to the same view
        // objects for its whole life; it holds references only, and the views stay owned by the
        // inflated hierarchy.
        this.root = root;
        this.btnAddFromFileManager = btnAddFromFileManager;
        this.btnBack = btnBack;
        this.btnUse = btnUse;
        this.flBannerAds = flBannerAds;
        this.icBackArrowLeft = icBackArrowLeft;
        this.ivMusicPlayPause = ivMusicPlayPause;
        this.ivMusicThumb = ivMusicThumb;
        this.layoutTop = layoutTop;
        this.loadingView = loadingView;
        this.rangeSeekBar = rangeSeekBar;
        this.tabLayout = tabLayout;
        this.tvMusicDuration = tvMusicDuration;
        this.tvMusicTitle = tvMusicTitle;
        this.tvRangeEnd = tvRangeEnd;
        this.tvRangeLength = tvRangeLength;
        this.tvRangeStart = tvRangeStart;
        this.viewPager = viewPager;
        this.viewPlayPause = viewPlayPause;
        this.viewRangeSelectMusic = viewRangeSelectMusic;
        this.viewSplittingMusic = viewSplittingMusic;
    }

    /**
     * Returns the same object as getRoot, but as ConstraintLayout so constraint-specific calls
     * need no cast.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return root;
    }

    /**
     * Bind các view của {@code fragment_gallery_music};
     * ném {@link NullPointerException} nếu thiếu view bắt buộc.
     */
    @NonNull
    public static GalleryMusicBinding bind(@NonNull View view) {
        // id is updated before each lookup, and the failure path reads it, so the exception always
        // names the first child that could not be found. Lookups go alphabetically by id, from
        // btn_add_from_file_manager through view_splitting_music.
        int id = R.id.btn_add_from_file_manager;
        ImageView btnAddFromFileManager =
                (ImageView) ViewBindings.findChildViewById(view, R.id.btn_add_from_file_manager);
        if (btnAddFromFileManager != null) {
            // Reached only after the previous child was found; each later step follows the same
            // pattern of setting id, searching beneath the root, and going on only on non-null.
            id = R.id.btn_back;
            RelativeLayout btnBack =
                    (RelativeLayout) ViewBindings.findChildViewById(view, R.id.btn_back);
            if (btnBack != null) {
                id = R.id.btn_use;
                RelativeLayout btnUse =
                        (RelativeLayout) ViewBindings.findChildViewById(view, R.id.btn_use);
                if (btnUse != null) {
                    // The banner frame is looked up like any other child, so a layout without
                    // fl_banner_ads cannot be bound at all.
                    id = R.id.fl_banner_ads;
                    FrameLayout flBannerAds =
                            (FrameLayout) ViewBindings.findChildViewById(view, R.id.fl_banner_ads);
                    if (flBannerAds != null) {
                        // Both ic_back_arrow_left and iv_music_play_pause are cast to BImageView;
                        // a child found under one of these ids but of another type throws
                        // ClassCastException instead of the missing-view error.
                        id = R.id.ic_back_arrow_left;
                        BImageView icBackArrowLeft =
                                (BImageView) ViewBindings.findChildViewById(view, R.id.ic_back_arrow_left);
                        if (icBackArrowLeft != null) {
                            id = R.id.iv_music_play_pause;
                            BImageView ivMusicPlayPause =
                                    (BImageView) ViewBindings.findChildViewById(view, R.id.iv_music_play_pause);
                            if (ivMusicPlayPause != null) {
                                id = R.id.iv_music_thumb;
                                // iv_music_thumb must be a BImageFilterView for this cast to
                                // succeed.
                                BImageFilterView ivMusicThumb =
                                        (BImageFilterView) ViewBindings.findChildViewById(view, R.id.iv_music_thumb);
                                if (ivMusicThumb != null) {
                                    id = R.id.layout_top;
                                    RelativeLayout layoutTop =
                                            (RelativeLayout) ViewBindings.findChildViewById(view, R.id.layout_top);
                                    if (layoutTop != null) {
                                        // The loading overlay is required like the visible
                                        // controls, even though nothing here changes its
                                        // visibility.
                                        id = R.id.loading_view;
                                        RelativeLayout loadingView =
                                                (RelativeLayout) ViewBindings.findChildViewById(view, R.id.loading_view);
                                        if (loadingView != null) {
                                            // range_seek_bar must be an instance of the imported
                                            // RangeSeekBar class.
                                            id = R.id.range_seek_bar;
                                            RangeSeekBar rangeSeekBar =
                                                    (RangeSeekBar) ViewBindings.findChildViewById(view, R.id.range_seek_bar);
                                            if (rangeSeekBar != null) {
                                                // tab_layout and view_pager are bound as separate
                                                // fields; nothing here links the tabs to the pager,
                                                // so that has to be done by the caller.
                                                id = R.id.tab_layout;
                                                TabLayout tabLayout =
                                                        (TabLayout) ViewBindings.findChildViewById(view, R.id.tab_layout);
                                                if (tabLayout != null) {
                                                    // Five TextView lookups follow, for duration, title,
                                                    // range end, range length and range start. A miss at
                                                    // any of them stops the chain with id naming that
                                                    // label: for example, if tv_range_end is absent, the
                                                    // error names tv_range_end and none of the later
                                                    // children are searched.
                                                    id = R.id.tv_music_duration;
                                                    TextView tvMusicDuration =
                                                            (TextView) ViewBindings.findChildViewById(view, R.id.tv_music_duration);
                                                    if (tvMusicDuration != null) {
                                                        id = R.id.tv_music_title;
                                                        TextView tvMusicTitle =
                                                                (TextView) ViewBindings.findChildViewById(view, R.id.tv_music_title);
                                                        if (tvMusicTitle != null) {
                                                            id = R.id.tv_range_end;
                                                            TextView tvRangeEnd =
                                                                    (TextView) ViewBindings.findChildViewById(view, R.id.tv_range_end);
                                                            if (tvRangeEnd != null) {
                                                                id = R.id.tv_range_length;
                                                                TextView tvRangeLength =
                                                                        (TextView) ViewBindings.findChildViewById(view, R.id.tv_range_length);
                                                                if (tvRangeLength != null) {
                                                                    id = R.id.tv_range_start;
                                                                    TextView tvRangeStart =
                                                                            (TextView) ViewBindings.findChildViewById(view, R.id.tv_range_start);
                                                                    if (tvRangeStart != null) {
                                                                        // view_pager must be the androidx ViewPager class
                                                                        // imported here.
                                                                        id = R.id.view_pager;
                                                                        ViewPager viewPager =
                                                                                (ViewPager) ViewBindings.findChildViewById(view, R.id.view_pager);
                                                                        if (viewPager != null) {
                                                                            // view_play_pause has no cast, so a view of any type
                                                                            // with this id satisfies the check.
                                                                            id = R.id.view_play_pause;
                                                                            View viewPlayPause =
                                                                                    ViewBindings.findChildViewById(view, R.id.view_play_pause);
                                                                            if (viewPlayPause != null) {
                                                                                // The last two children must both be LinearLayout
                                                                                // instances.
                                                                                id = R.id.view_range_select_music;
                                                                                LinearLayout viewRangeSelectMusic =
                                                                                        (LinearLayout) ViewBindings.findChildViewById(view, R.id.view_range_select_music);
                                                                                if (viewRangeSelectMusic != null) {
                                                                                    id = R.id.view_splitting_music;
                                                                                    LinearLayout viewSplittingMusic =
                                                                                            (LinearLayout) ViewBindings.findChildViewById(view, R.id.view_splitting_music);
                                                                                    if (viewSplittingMusic != null) {
                                                                                        // Reached only when all twenty lookups returned
                                                                                        // non-null. The root is cast to ConstraintLayout
                                                                                        // here, so a layout with a different root type fails
                                                                                        // with ClassCastException at this point, after every
                                                                                        // child was already found.
                                                                                        return new GalleryMusicBinding(
                                                                                                (ConstraintLayout) view,
                                                                                                btnAddFromFileManager,
                                                                                                btnBack,
                                                                                                btnUse,
                                                                                                flBannerAds,
                                                                                                icBackArrowLeft,
                                                                                                ivMusicPlayPause,
                                                                                                ivMusicThumb,
                                                                                                layoutTop,
                                                                                                loadingView,
                                                                                                rangeSeekBar,
                                                                                                tabLayout,
                                                                                                tvMusicDuration,
                                                                                                tvMusicTitle,
                                                                                                tvRangeEnd,
                                                                                                tvRangeLength,
                                                                                                tvRangeStart,
                                                                                                viewPager,
                                                                                                viewPlayPause,
                                                                                                viewRangeSelectMusic,
                                                                                                viewSplittingMusic);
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
        // Any null lookup falls through the nested blocks to here, with id still holding the child
        // that failed.
        final String missingId = view.getResources().getResourceName(id);
        // The message combines the fixed prefix with the full resource name, for example one
        // ending in view_pager when only that child is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * attachToParent decides whether the new root is added to parent; parent may be null only when
     * attachToParent is false.
     */
    @NonNull
    public static GalleryMusicBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The third argument is always false, so the inflater only takes layout params from
        // parent, and attaching happens through addView below.
        View root = inflater.inflate(R.layout.fragment_gallery_music, parent, false);
        if (attachToParent) {
            // With a null parent and attachToParent true, this call throws NullPointerException
            // before bind runs.
            parent.addView(root);
        }
        // Binding runs after any attachment, so if a child is missing the root has already been
        // added to parent when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static GalleryMusicBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root gets no parent-derived layout params and is returned
        // detached.
        return inflateAttached(inflater, null, false);
    }

    /**
     * Required by ViewBinding; returns the root stored at construction, the same object as
     * getRootLayout.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
