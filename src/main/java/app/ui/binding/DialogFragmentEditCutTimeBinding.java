/*
 * Wraps an inflated dialog_fragment_edit_cut_time layout by its root only, with no child lookups.
 * inflate and inflateAttached inflate the layout and pass the root to bind, which checks only that
 * the root is non-null and is a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

/**
 * ViewBinding cho layout {@code dialog_fragment_edit_cut_time}.
 *
 * Chỉ giữ root view, không bind view con.
 */
public final class DialogFragmentEditCutTimeBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * Stores the root as given.
     */
    public DialogFragmentEditCutTimeBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return root;
    }

    @NonNull
    public static DialogFragmentEditCutTimeBinding bind(@NonNull View view) {
        // Null fails here with a NullPointerException whose message is rootView; no child views
        // are required.
        Objects.requireNonNull(view, "rootView");
        // A root of any other type throws ClassCastException.
        return new DialogFragmentEditCutTimeBinding((ConstraintLayout) view);
    }

    @NonNull
    public static DialogFragmentEditCutTimeBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is decided by attachToParent on the next lines, so a null parent with true
        // throws at addView.
        View root = inflater.inflate(R.layout.dialog_fragment_edit_cut_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentEditCutTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent layout params.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
