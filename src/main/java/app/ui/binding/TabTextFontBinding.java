/*
 * Gives typed access to a font tab layout from the fragment_tab_text_font resource: a
 * RelativeLayout root, a FrameLayout and a RecyclerView. Both inflate overloads create the tree
 * and hand it to bind. bind resolves the two children by ID in order and either builds the holder
 * or throws naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

/**
 * View binding for the fragment_tab_text_font layout.
 */
public final class TabTextFontBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public TabTextFontBinding(@NonNull RelativeLayout rootLayout,
            @NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TabTextFontBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabTextFontBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. A non-null parent only supplies layout params, and
        // attaching happens in the next step.
        View root = inflater.inflate(R.layout.fragment_tab_text_font, parent, false);
        if (attachToParent) {
            // Needs a non-null parent, since attachToParent true reaches this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabTextFontBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported.
        int id;
        // Each lookup sets id before searching, so after a break, id identifies the missing view.
        missingId: {
            id = R.id.frame_layout;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            // Same R class as the import, written fully qualified.
            id = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or this cast throws ClassCastException.
            return new TabTextFontBinding((RelativeLayout) rootView, frameLayout, recyclerView);
        }
        // Example: a tree missing frame_layout reports frame_layout, and recycler_view is never
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
