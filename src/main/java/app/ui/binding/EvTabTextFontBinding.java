/*
 * Gives typed access to a font tab layout with a RelativeLayout root, a FrameLayout and a
 * RecyclerView. inflate creates the tree without letting the inflater attach it and passes it to
 * bind. bind finds both children by ID, in order, and builds the holder or throws naming the first
 * absent one.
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
 * View binding for the fragment_ev_tab_text_font layout.
 */
public final class EvTabTextFontBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Looked up by the ID frame_layout among the root's descendants; bind fails if it is missing.
     */
    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public EvTabTextFontBinding(@NonNull RelativeLayout rootLayout,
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
    public static EvTabTextFontBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvTabTextFontBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ev_tab_text_font, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which then requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvTabTextFontBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported.
        int id;
        // id is set before each lookup, so it still names the failing view when a break leaves the
        // block.
        missingId: {
            id = R.id.frame_layout;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            // Same R class as the import, written out in full.
            id = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or this cast throws ClassCastException.
            return new EvTabTextFontBinding((RelativeLayout) rootView, frameLayout, recyclerView);
        }
        // Example: with frame_layout present but recycler_view absent, the message holds
        // recycler_view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
