/*
 * Inflates or wraps the adapter_font_text layout and holds its RelativeLayout root plus the one
 * required TextView. Both inflate paths funnel into bind, which fails fast if that TextView is
 * absent.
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

public final class FontTextItemBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView tvText;

    public FontTextItemBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull TextView tvText
    ) {
        this.rootLayout = rootLayout;
        this.tvText = tvText;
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
    public static FontTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FontTextItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false keeps inflate returning the layout's root, not the parent; a non-null
        // parent is required when attachToParent is true.
        View root = inflater.inflate(
                R.layout.adapter_font_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FontTextItemBinding bind(@NonNull View root) {
        TextView tvText = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.tv_text
        );
        // With only one required child, a plain null check replaces the labeled-block pattern, and
        // the message always names tv_text.
        if (tvText == null) {
            String id = root.getResources()
                    .getResourceName(R.id.tv_text);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(id)
            );
        }
        // Casting root assumes the layout's top element is a RelativeLayout; any other type throws
        // ClassCastException here.
        return new FontTextItemBinding(
                (RelativeLayout) root,
                tvText
        );
    }

}
