/*
 * Gives typed access to a font list item layout: a RelativeLayout root with one TextView for the
 * name. inflate builds the row and passes it to bind, which finds the TextView by ID and wraps
 * both views, or throws naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

/**
 * View binding for the font_item layout.
 */
public final class FontItemBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView tvName;

    public FontItemBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView tvName) {
        this.rootLayout = rootLayout;
        this.tvName = tvName;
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
    public static FontItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FontItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.font_item, parent, false);
        if (attachToParent) {
            // Runs only for attachToParent true, which therefore needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FontItemBinding bind(@NonNull View rootView) {
        // A missing required child is reported by its resource name.
        int id;
        missingId: {
            // The only required child. A view with this ID that is not a TextView throws
            // ClassCastException instead of the missing-view error.
            id = R.id.tv_name;
            TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or the cast fails.
            return new FontItemBinding((RelativeLayout) rootView, tvName);
        }
        // Reached only when tv_name is absent, so the message always names tv_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
