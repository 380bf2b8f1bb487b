/*
 * Inflates one VIP feature list item and exposes its ConstraintLayout root, a background image, an
 * icon and a name text view. Each inflate overload builds the tree and delegates to bind. bind
 * resolves the three children by ID and throws a NullPointerException naming the first missing
 * one, so a returned binding has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

/**
 * VipFeatureItemBinding — view binding for adapter_vip_feature.xml
 *
 * USAGE:
 *   VipFeatureItemBinding binding = VipFeatureItemBinding.inflate(inflater, parent, false);
 *   View rootView = binding.getRoot();
 */
public final class VipFeatureItemBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootLayout;
    /**
     * Bound from the ID iv_bg, not an ID matching the field name; renaming either side must keep
     * that lookup in step.
     */
    @NonNull public final ImageFilterView ivBackground;
    @NonNull public final ImageView ivIcon;
    @NonNull public final TextView tvName;

    /**
     * Assigns the references directly; validation lives in bind.
     */
    public VipFeatureItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageFilterView ivBackground,
            @NonNull ImageView ivIcon,
            @NonNull TextView tvName
    ) {
        this.rootLayout = rootLayout;
        this.ivBackground = ivBackground;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static VipFeatureItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the item root gets no parent layout params, so its size attributes are
        // not resolved against a list.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipFeatureItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the item root is returned. A given parent supplies layout
        // params, and addView below runs only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.adapter_vip_feature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipFeatureItemBinding bind(@NonNull View root) {
        // Looked up first, so a missing iv_bg is reported even if the other IDs are also absent.
        ImageFilterView ivBackground = ViewBindings.findChildViewById(root, R.id.iv_bg);
        if (ivBackground == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.iv_bg));
        }
        ImageView ivIcon = ViewBindings.findChildViewById(root, R.id.iv_icon);
        if (ivIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.iv_icon));
        }
        TextView tvName = ViewBindings.findChildViewById(root, R.id.tv_name);
        if (tvName == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.tv_name));
        }

        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new VipFeatureItemBinding(
                (ConstraintLayout) root,
                ivBackground,
                ivIcon,
                tvName
        );
    }
}
