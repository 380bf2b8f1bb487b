/*
 * Wraps an inflated adapter_story_filter layout, whose one required child is a list view. inflate
 * with a parent inflates the layout without attaching, optionally adds it to the parent, and then
 * calls bind. bind checks for recycler_view under the root and throws naming it if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding cho layout {@code adapter_story_filter}.
 *
 * Chỉ chứa một {@code RecyclerView}.
 */
public final class AdapterStoryFilterBinding implements ViewBinding {

    /** Root {@link ConstraintLayout} của {@code adapter_story_filter}. */
    @NonNull
    public final ConstraintLayout root;

    /** {@code recycler_view} */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Stores the references as given; only bind checks that the list child exists.
     */
    public AdapterStoryFilterBinding(
            @NonNull ConstraintLayout root,
            @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    /**
     * Typed view of the same root that getRoot returns.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return root;
    }

    @NonNull
    public static AdapterStoryFilterBinding bind(@NonNull View view) {
        // Returns null when no view with this id exists under the root, and the check below turns
        // that into an exception.
        RecyclerView recyclerView =
                (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
        if (recyclerView == null) {
            // With a single child there is no id variable to track: the missing name is always
            // recycler_view.
            final String missingId = view.getResources().getResourceName(R.id.recycler_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // A root that is not a ConstraintLayout throws ClassCastException here.
        return new AdapterStoryFilterBinding((ConstraintLayout) view, recyclerView);
    }

    @NonNull
    public static AdapterStoryFilterBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets the parent only for layout params; attachment happens on the next
        // lines, so a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(com.music.slideshow.videoeditor.videomaker.R.layout.adapter_story_filter, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterStoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // The overload with no parent leaves the root detached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
