/*
 * Wraps an inflated layout_child_tab_vol_speed view holding an icon and a name label. inflate
 * routes through inflateAttached, which inflates the layout, optionally adds it to a parent, and
 * passes the root to bind. bind looks up iv_icon and then tv_name, and throws naming the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding cho layout {@code layout_child_tab_vol_speed}.
 *
 * Tab con gồm icon + label.
 */
public final class ChildTabVolSpeedBinding implements ViewBinding {

    /** Root {@link ConstraintLayout} của {@code layout_child_tab_vol_speed}. */
    @NonNull
    public final ConstraintLayout root;

    /** {@code iv_icon} — icon đại diện cho tab. */
    @NonNull
    public final ImageView ivIcon;

    /** {@code tv_name} — label tab. */
    @NonNull
    public final TextView tvName;

    /**
     * Plain assignment with no checks; bind is where missing children are caught.
     */
    public ChildTabVolSpeedBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView ivIcon,
            @NonNull TextView tvName) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    /**
     * Same root as getRoot, returned as ConstraintLayout.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return root;
    }

    @NonNull
    public static ChildTabVolSpeedBinding bind(@NonNull View view) {
        // id follows the lookup in progress, so the error names the failing view: if iv_icon is
        // present but tv_name is absent, the message names tv_name.
        int id = R.id.iv_icon;
        ImageView ivIcon =
                (ImageView) ViewBindings.findChildViewById(view, R.id.iv_icon);
        if (ivIcon != null) {
            id = R.id.tv_name;
            TextView tvName =
                    (TextView) ViewBindings.findChildViewById(view, R.id.tv_name);
            if (tvName != null) {
                // Casting the root throws ClassCastException if the layout's root is not a
                // ConstraintLayout.
                return new ChildTabVolSpeedBinding((ConstraintLayout) view, ivIcon, tvName);
            }
        }
        // Only reached when one of the two lookups returned null.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ChildTabVolSpeedBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false keeps the choice with attachToParent; a null parent
        // with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.layout_child_tab_vol_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChildTabVolSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root stays detached.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
