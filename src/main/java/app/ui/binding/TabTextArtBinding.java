/*
 * Binds the ConstraintLayout root of R.layout.fragment_tab_text_art to a RelativeLayout and two
 * RecyclerViews found by id. inflate creates the tree and calls bind, which checks the three ids
 * in order and throws a NullPointerException naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class TabTextArtBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RelativeLayout layoutRvCategory;

    @NonNull
    public final RecyclerView rvArt;

    @NonNull
    public final RecyclerView rvCategory;

    /**
     * Stores the references without checking them; bind is what ensures they exist.
     */
    public TabTextArtBinding(@NonNull ConstraintLayout root, @NonNull RelativeLayout layoutRvCategory,
                             @NonNull RecyclerView rvArt, @NonNull RecyclerView rvCategory) {
        this.root = root;
        this.layoutRvCategory = layoutRvCategory;
        this.rvArt = rvArt;
        this.rvCategory = rvCategory;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return root;
    }
    
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static TabTextArtBinding bind(@NonNull View view) {
        // Set before each lookup, so after a failure it names the absent id.
        int _v;
        _v = R.id.layout_rv_category;
        RelativeLayout layoutRvCategory = ViewBindings.findChildViewById(view, _v);
        if (layoutRvCategory != null) {
            _v = R.id.rv_art;
            RecyclerView rvArt = ViewBindings.findChildViewById(view, _v);
            if (rvArt != null) {
                _v = R.id.rv_category;
                RecyclerView rvCategory = ViewBindings.findChildViewById(view, _v);
                if (rvCategory != null) {
                    // Reached only when all three views were found; the cast requires a
                    // ConstraintLayout root.
                    return new TabTextArtBinding((ConstraintLayout) view, layoutRvCategory, rvArt, rvCategory);
                }
            }
        }

        // Example: with rv_art missing, layout_rv_category is found, _v equals R.id.rv_art, and
        // the message names that resource.
        String _resName = view.getResources().getResourceName(_v);
        String _error = "Missing required view with ID: ".concat(_resName);
        throw new NullPointerException(_error);
    }

    @NonNull
    public static TabTextArtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Inflates against the container for layout params but leaves attaching to the addView
        // below.
        View root = inflater.inflate(R.layout.fragment_tab_text_art, container, false);
        if (attachToParent) {
            // Needs a non-null container whenever attachToParent is true.
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabTextArtBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root with no layout params taken from a parent.
        return inflate(inflater, null, false);
    }
}
