/*
 * Binds a single recycler view under a linear root. Both inflate overloads route the inflated tree
 * to bind, which resolves the list by id, throws a NullPointerException naming it when absent, and
 * then casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

/**
 * ViewBinding cho fragment_ev_control_effect_edit_video.xml.
 * Root: LinearLayout.
 */
public final class EvControlEffectEditVideoBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The only child bound; bind fails unless the tree contains it.
     */
    @NonNull
    public final RecyclerView recyclerView;

    public EvControlEffectEditVideoBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static EvControlEffectEditVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvControlEffectEditVideoBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent is given for layout params only; attaching is left to the explicit addView below,
        // which needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(com.music.slideshow.videoeditor.videomaker.R.layout.fragment_ev_control_effect_edit_video,
                parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static EvControlEffectEditVideoBinding bind(@NonNull View rootView) {
        int rId = R.id.recycler_view;
        RecyclerView vRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, rId);
        if (vRecyclerView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));
        // Casting the root happens after the lookup, so a tree with the list but a root that is
        // not a LinearLayout throws ClassCastException here.
        return new EvControlEffectEditVideoBinding((LinearLayout) rootView, vRecyclerView);
    }
}
