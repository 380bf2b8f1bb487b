/*
 * Binds the dialog_fragment_ev_ratio layout, a ConstraintLayout root holding a RecyclerView. bind
 * does a single child lookup and throws at once if recycler_view is absent, so it needs no running
 * id variable. The layout field is the root cast to ConstraintLayout, so root and layout refer to
 * the same object.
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

public final class DialogFragmentEvRatioBinding implements ViewBinding{

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final RecyclerView recyclerView;

    public DialogFragmentEvRatioBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout layout, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.layout = layout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return root;
    }

    @NonNull
    public static DialogFragmentEvRatioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull public static DialogFragmentEvRatioBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachParent) {
        // The view is inflated without attaching, so the returned view is the layout root, which
        // bind requires to be a ConstraintLayout.
        View root = inflater.inflate(com.music.slideshow.videoeditor.videomaker.R.layout.dialog_fragment_ev_ratio,
                parent, false);
        if (attachParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentEvRatioBinding bind(@NonNull View rootView) {
        // The cast runs before the lookup, so a root of another type fails with ClassCastException
        // before any missing-view check.
        ConstraintLayout layout = (ConstraintLayout) rootView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) {
            // The message carries the resource name of recycler_view, the only required child.
            String missingId = rootView.getResources().getResourceName(R.id.recycler_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // rootView is passed both as root and, through the same cast, as layout.
        return new DialogFragmentEvRatioBinding((ConstraintLayout) rootView, layout, recyclerView);
    }
}
