/*
 * Wraps an inflated adapter_background item so callers can reach its image and its selection
 * marker without repeated lookups. inflate and inflateAttached both inflate the layout and pass
 * the root to bind. bind searches under that root for both children and either builds the binding
 * or throws, naming the first child it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding cho layout {@code adapter_background}.
 *
 * Item gồm ảnh nền và view đánh dấu đang chọn.
 */
public final class AdapterBackgroundBinding implements ViewBinding {

    /** Root {@link LinearLayout} của {@code adapter_background}. */
    @NonNull
    public final LinearLayout root;

    /** {@code iv_background} — preview background. */
    @NonNull
    public final ImageFilterView ivBackground;

    /** {@code view_selected} — đánh dấu mục đang được chọn. */
    @NonNull
    public final View viewSelected;

    /**
     * Only stores the given views and checks nothing, so the presence of every child is guaranteed
     * only when the binding comes from bind.
     */
    public AdapterBackgroundBinding(
            @NonNull LinearLayout root,
            @NonNull ImageFilterView ivBackground,
            @NonNull View viewSelected) {
        this.root = root;
        this.ivBackground = ivBackground;
        this.viewSelected = viewSelected;
    }

    /**
     * Returns the same object as getRoot, but typed as LinearLayout so callers need no cast.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return root;
    }

    /**
     * Bind các view của {@code adapter_background}.
     */
    @NonNull
    public static AdapterBackgroundBinding bind(@NonNull View view) {
        // id is set before each lookup, so a failed search leaves it naming that view. For
        // example, if iv_background is found but view_selected is not, id ends as view_selected.
        int id = R.id.iv_background;
        ImageFilterView ivBackground =
                (ImageFilterView) ViewBindings.findChildViewById(view, R.id.iv_background);
        if (ivBackground != null) {
            id = R.id.view_selected;
            View viewSelected =
                    ViewBindings.findChildViewById(view, R.id.view_selected);
            if (viewSelected != null) {
                // The root itself is cast, so a root that is not a LinearLayout fails here with
                // ClassCastException rather than the missing-view error.
                return new AdapterBackgroundBinding((LinearLayout) view, ivBackground, viewSelected);
            }
        }
        // Reached only after a lookup returned null; the message carries the full resource name of
        // the id set above.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AdapterBackgroundBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater use the parent for layout params without
        // attaching the view; attaching is done by hand next, and a null parent with
        // attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.adapter_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached to
        // anything.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
