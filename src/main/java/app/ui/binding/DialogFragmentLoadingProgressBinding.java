/*
 * Wraps the dialog_fragment_loading_progress layout, whose root is a RelativeLayout, and exposes
 * no child views, so bind does no id lookups and only checks and casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.music.slideshow.videoeditor.videomaker.R;

public final class DialogFragmentLoadingProgressBinding implements ViewBinding {
    @NonNull public final RelativeLayout rootView;

    public DialogFragmentLoadingProgressBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    public static @NonNull DialogFragmentLoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull DialogFragmentLoadingProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach so that it returns the layout root rather than
        // parent. Adding to parent happens below and requires parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_fragment_loading_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A null root is rejected with a NullPointerException naming rootView. A root that is not a
     * RelativeLayout fails with ClassCastException at the cast.
     */
    public static @NonNull DialogFragmentLoadingProgressBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new DialogFragmentLoadingProgressBinding((RelativeLayout) rootView);
    }

    public @NonNull RelativeLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
