/*
 * Wraps the art tab layout, whose ConstraintLayout root holds two RecyclerViews, rvArt and
 * rvCategory. inflate builds the tree from R.layout.fragment_ev_tab_text_art and delegates to
 * bind, which resolves both lists by id before it constructs the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class EvTabTextArtBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView rvArt;

    @NonNull
    public final RecyclerView rvCategory;

    public EvTabTextArtBinding(@NonNull ConstraintLayout rootLayout, @NonNull RecyclerView rvArt,
            @NonNull RecyclerView rvCategory) {
        this.rootLayout = rootLayout;
        this.rvArt = rvArt;
        this.rvCategory = rvCategory;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static EvTabTextArtBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvTabTextArtBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater give the root the parent's
        // layout params without adding it. The manual addView then attaches it, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_ev_tab_text_art, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvTabTextArtBinding bind(@NonNull View rootView) {
        int id;
        // rv_art is checked before rv_category, so when both are absent the error names rv_art and
        // rv_category is never looked up.
        missingId: {
            id = R.id.rv_art;
            RecyclerView rvArt = ViewBindings.findChildViewById(rootView, R.id.rv_art);
            if (rvArt == null) {
                break missingId;
            }

            id = R.id.rv_category;
            RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, R.id.rv_category);
            if (rvCategory == null) {
                break missingId;
            }

            // Only the two lists come from id lookups; the root is cast, so a root that is not a
            // ConstraintLayout throws ClassCastException.
            return new EvTabTextArtBinding((ConstraintLayout) rootView, rvArt, rvCategory);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
