/*
 * Binds fragment_gallery_video, a ConstraintLayout screen with typed references to its parts.
 * These are back, next, clear-selection and album-select controls, two RecyclerViews, banner and
 * album FrameLayouts, progress, empty-state and top layouts, a guideline, three BImageView icons
 * and three text labels. inflate goes through inflateAttached to produce the root, and bind
 * resolves all twenty children one after another, calling the constructor only when every lookup
 * succeeded. Binding is all or nothing: a missing child aborts it with a NullPointerException
 * naming that child, and no partial binding is ever returned. Both root accessors return the same
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GalleryVideoBinding implements ViewBinding{

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RelativeLayout btnBack;

    @NonNull
    public final RelativeLayout btnClearSelectedVideos;

    @NonNull
    public final RelativeLayout btnNext;

    /**
     * This is a ConstraintLayout rather than a button class. bind casts the view with id
     * btn_select_album to that type, so the layout must declare it as one or binding fails with
     * ClassCastException.
     */
    @NonNull
    public final ConstraintLayout btnSelectAlbum;

    @NonNull
    public final FrameLayout flBannerAds;

    @NonNull
    public final FrameLayout frameLayoutAlbum;

    /**
     * A ConstraintLayout Guideline is a helper view that draws nothing. It still needs an id in
     * the layout, because bind looks it up like any other required child.
     */
    @NonNull
    public final Guideline guideline40;

    @NonNull
    public final BImageView icArrowDown;

    @NonNull
    public final BImageView icBackArrowLeft;

    @NonNull
    public final BImageView icClearSelect;

    @NonNull
    public final LinearLayout layoutNoVideo;

    /**
     * layoutProgress and loadingNextScene are both RelativeLayout fields found under separate ids,
     * so each refers to its own view.
     */
    @NonNull
    public final RelativeLayout layoutProgress;

    @NonNull
    public final ConstraintLayout layoutSelectedVideos;

    @NonNull
    public final RelativeLayout layoutTop;

    @NonNull
    public final RelativeLayout loadingNextScene;

    /**
     * Found under recycler_view. It is distinct from recyclerViewSelectedVideos, whose different
     * id means the two fields can never hold the same view.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView recyclerViewSelectedVideos;

    @NonNull
    public final TextView tvAlbumName;

    @NonNull
    public final TextView tvSwapOrder;

    @NonNull
    public final TextView tvVideoSelected;

    /**
     * Parameters follow field order and the single call in bind. There are six RelativeLayout,
     * three ConstraintLayout counting root, three BImageView, three TextView, two FrameLayout and
     * two RecyclerView parameters. Because so many share a type, a swapped argument still compiles
     * and silently binds the wrong view.
     */
    public GalleryVideoBinding(@NonNull ConstraintLayout root, @NonNull RelativeLayout btnBack,
            @NonNull RelativeLayout btnClearSelectedVideos, @NonNull RelativeLayout btnNext,
            @NonNull ConstraintLayout btnSelectAlbum, @NonNull FrameLayout flBannerAds,
            @NonNull FrameLayout frameLayoutAlbum, @NonNull Guideline guideline40,
            @NonNull BImageView icArrowDown, @NonNull BImageView icBackArrowLeft,
            @NonNull BImageView icClearSelect, @NonNull LinearLayout layoutNoVideo,
            @NonNull RelativeLayout layoutProgress, @NonNull ConstraintLayout layoutSelectedVideos,
            @NonNull RelativeLayout layoutTop, @NonNull RelativeLayout loadingNextScene,
            @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewSelectedVideos,
            @NonNull TextView tvAlbumName, @NonNull TextView tvSwapOrder,
            @NonNull TextView tvVideoSelected) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnClearSelectedVideos = btnClearSelectedVideos;
        this.btnNext = btnNext;
        this.btnSelectAlbum = btnSelectAlbum;
        this.flBannerAds = flBannerAds;
        this.frameLayoutAlbum = frameLayoutAlbum;
        this.guideline40 = guideline40;
        this.icArrowDown = icArrowDown;
        this.icBackArrowLeft = icBackArrowLeft;
        this.icClearSelect = icClearSelect;
        this.layoutNoVideo = layoutNoVideo;
        this.layoutProgress = layoutProgress;
        this.layoutSelectedVideos = layoutSelectedVideos;
        this.layoutTop = layoutTop;
        this.loadingNextScene = loadingNextScene;
        this.recyclerView = recyclerView;
        this.recyclerViewSelectedVideos = recyclerViewSelectedVideos;
        this.tvAlbumName = tvAlbumName;
        this.tvSwapOrder = tvSwapOrder;
        this.tvVideoSelected = tvVideoSelected;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the ConstraintLayout typed as View to satisfy ViewBinding; getRootLayout below
        // returns the same object with its concrete type.
        return root;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return root;
    }

    @NonNull
    public static GalleryVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflateAttached with no parent: the root carries no parent-generated
        // layout params and is left detached.
        return inflateAttached(inflater, null, false);
    }

    @NonNull public static GalleryVideoBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachParent) {
        // The parent is passed so the inflater can generate layout params suited to it, even
        // though attachToRoot is false.
        View root = inflater.inflate(R.layout.fragment_gallery_video, parent, false);
        if (attachParent) {
            // The root is attached after inflation so root keeps pointing at the layout's own
            // root, which bind casts to ConstraintLayout. With attachToRoot true the inflater
            // would return the parent instead. This branch needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryVideoBinding bind(@NonNull View rootView) {
        // Twenty lookups run in the alphabetical order of their ids, each reassigning id first;
        // the first null ends the chain and falls through to the throw below. For example, with
        // everything up to layout_no_video present but layout_progress missing, eleven lookups
        // succeed, id is R.id.layout_progress, and the remaining eight are skipped.
        int id = R.id.btn_back;
        RelativeLayout btnBack = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.btn_back);
        if (btnBack != null) {
            id = R.id.btn_clear_selected_videos;
            RelativeLayout btnClearSelectedVideos = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.btn_clear_selected_videos);
            if (btnClearSelectedVideos != null) {
                id = R.id.btn_next;
                RelativeLayout btnNext = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.btn_next);
                if (btnNext != null) {
                    id = R.id.btn_select_album;
                    ConstraintLayout btnSelectAlbum = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.btn_select_album);
                    if (btnSelectAlbum != null) {
                        id = R.id.fl_banner_ads;
                        FrameLayout flBannerAds = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fl_banner_ads);
                        if (flBannerAds != null) {
                            id = R.id.frame_layout_album;
                            FrameLayout frameLayoutAlbum = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frame_layout_album);
                            if (frameLayoutAlbum != null) {
                                id = R.id.guideline_40;
                                // The Guideline is required like every other child, so removing
                                // its id from the layout makes bind throw even though the view
                                // draws nothing.
                                Guideline guideline40 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_40);
                                if (guideline40 != null) {
                                    id = R.id.ic_arrow_down;
                                    BImageView icArrowDown = (BImageView) ViewBindings.findChildViewById(rootView, R.id.ic_arrow_down);
                                    if (icArrowDown != null) {
                                        id = R.id.ic_back_arrow_left;
                                        BImageView icBackArrowLeft = (BImageView) ViewBindings.findChildViewById(rootView, R.id.ic_back_arrow_left);
                                        if (icBackArrowLeft != null) {
                                            id = R.id.ic_clear_select;
                                            BImageView icClearSelect = (BImageView) ViewBindings.findChildViewById(rootView, R.id.ic_clear_select);
                                            if (icClearSelect != null) {
                                                id = R.id.layout_no_video;
                                                LinearLayout layoutNoVideo = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_no_video);
                                                if (layoutNoVideo != null) {
                                                    id = R.id.layout_progress;
                                                    RelativeLayout layoutProgress = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.layout_progress);
                                                    if (layoutProgress != null) {
                                                        id = R.id.layout_selected_videos;
                                                        ConstraintLayout layoutSelectedVideos = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_selected_videos);
                                                        if (layoutSelectedVideos != null) {
                                                            id = R.id.layout_top;
                                                            RelativeLayout layoutTop = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.layout_top);
                                                            if (layoutTop != null) {
                                                                id = R.id.loading_next_scene;
                                                                RelativeLayout loadingNextScene = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.loading_next_scene);
                                                                if (loadingNextScene != null) {
                                                                    // The fully qualified R is the same class as the
                                                                    // imported R, so this resolves the ordinary
                                                                    // recycler_view id.
                                                                    id = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
                                                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, com.music.slideshow.videoeditor.videomaker.R.id.recycler_view);
                                                                    if (recyclerView != null) {
                                                                        id = R.id.recycler_view_selected_videos;
                                                                        RecyclerView recyclerViewSelectedVideos = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view_selected_videos);
                                                                        if (recyclerViewSelectedVideos != null) {
                                                                            id = R.id.tv_album_name;
                                                                            TextView tvAlbumName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_album_name);
                                                                            if (tvAlbumName != null) {
                                                                                id = R.id.tv_swap_order;
                                                                                TextView tvSwapOrder = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_swap_order);
                                                                                if (tvSwapOrder != null) {
                                                                                    id = R.id.tv_video_selected;
                                                                                    TextView tvVideoSelected = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_video_selected);
                                                                                    if (tvVideoSelected != null) {
                                                                                        // Reached only when all twenty lookups returned
                                                                                        // non-null. The cast of rootView is the last check,
                                                                                        // so a root of another type throws
                                                                                        // ClassCastException here.
                                                                                        return new GalleryVideoBinding((ConstraintLayout) rootView, btnBack, btnClearSelectedVideos, btnNext, btnSelectAlbum, flBannerAds, frameLayoutAlbum, guideline40, icArrowDown, icBackArrowLeft, icClearSelect, layoutNoVideo, layoutProgress, layoutSelectedVideos, layoutTop, loadingNextScene, recyclerView, recyclerViewSelectedVideos, tvAlbumName, tvSwapOrder, tvVideoSelected);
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
        // id names the first view whose lookup failed. getResourceName expands it to the full
        // resource name, for example the layout_progress entry in the example above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
