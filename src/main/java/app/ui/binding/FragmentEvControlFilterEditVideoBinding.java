/*
 * Gives typed access to the five required children of the fragment_ev_control_filter_edit_video
 * layout, including a RecyclerView and the tlFilterPack TabLayout. Callers inflate through either
 * overload or hand an inflated root to bind. bind looks up each id in turn and either returns a
 * binding with all five fields set or throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.music.slideshow.videoeditor.videomaker.R;

public final class FragmentEvControlFilterEditVideoBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    /**
     * Typed only as View, so callers get no widget-specific methods on it. The same holds for
     * line.
     */
    @NonNull public final View backgroundControlFilter;
    @NonNull public final AppCompatImageView btnBack;
    @NonNull public final View line;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TabLayout tlFilterPack;

    public FragmentEvControlFilterEditVideoBinding(@NonNull ConstraintLayout rootView,
            @NonNull View backgroundControlFilter, @NonNull AppCompatImageView btnBack, @NonNull View line,
            @NonNull RecyclerView recyclerView, @NonNull TabLayout tlFilterPack) {
        this.rootView = rootView;
        this.backgroundControlFilter = backgroundControlFilter;
        this.btnBack = btnBack;
        this.line = line;
        this.recyclerView = recyclerView;
        this.tlFilterPack = tlFilterPack;
    }

    /**
     * Shortcut for inflating with no parent and no attaching. The root's container-dependent
     * layout attributes are then ignored.
     */
    public static @NonNull FragmentEvControlFilterEditVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull FragmentEvControlFilterEditVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false to the inflater so it returns the layout's own root. If
        // attachToParent is true, the root is added to parent below, which must then be non-null.
        View root = inflater.inflate(R.layout.fragment_ev_control_filter_edit_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull FragmentEvControlFilterEditVideoBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so a break leaves it on the id that failed. If
        // recycler_view is missing, the lookups for background_control_filter, btn_back and line
        // have already succeeded and the message names recycler_view.
        missingId: {
            id = R.id.background_control_filter;
            View backgroundControlFilter = ViewBindings.findChildViewById(rootView, R.id.background_control_filter);
            if (backgroundControlFilter == null) break missingId;

            id = R.id.btn_back;
            AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, R.id.btn_back);
            if (btnBack == null) break missingId;

            id = com.music.slideshow.videoeditor.videomaker.R.id.line;
            View line = ViewBindings.findChildViewById(rootView, com.music.slideshow.videoeditor.videomaker.R.id.line);
            if (line == null) break missingId;

            id = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView,
                    com.music.slideshow.videoeditor.videomaker.R.id.recycler_view);
            if (recyclerView == null) break missingId;

            id = R.id.tl_filter_pack;
            TabLayout tlFilterPack = ViewBindings.findChildViewById(rootView, R.id.tl_filter_pack);
            if (tlFilterPack == null) break missingId;

            // Casting here throws ClassCastException if the passed root is not a ConstraintLayout.
            return new FragmentEvControlFilterEditVideoBinding((ConstraintLayout) rootView, backgroundControlFilter, btnBack, line,
                    recyclerView, tlFilterPack);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Same root as getRoot, kept typed as ConstraintLayout.
     */
    public @NonNull ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
