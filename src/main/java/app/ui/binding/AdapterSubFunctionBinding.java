/*
 * Holds typed references to the adapter_sub_function layout: a ConstraintLayout root with two
 * AppCompatImageView children and a TextView. inflate delegates to inflateAttached, which inflates
 * the layout and passes its root to bind. bind looks up the three children by id and is the only
 * path that calls the constructor. The root is cast to ConstraintLayout, so a layout with another
 * root type fails with ClassCastException rather than the missing-view message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.music.slideshow.videoeditor.videomaker.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterSubFunctionBinding implements ViewBinding{

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatImageView ivNew;

    @NonNull
    public final TextView tvName;

    public AdapterSubFunctionBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivNew,
            @NonNull TextView tvName) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.ivNew = ivNew;
        this.tvName = tvName;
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
    public static AdapterSubFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull public static AdapterSubFunctionBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachParent) {
        // attachToRoot is false, so the returned view is the layout root. When attachParent is
        // true the root is then added to parent by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.adapter_sub_function, parent, false);
        if (attachParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterSubFunctionBinding bind(@NonNull View rootView) {
        // Lookups run in the order ivIcon, ivNew, tvName and stop at the first null. id is updated
        // before each one, so the failure path reports exactly the view that was not found.
        int id = R.id.iv_icon;
        AppCompatImageView ivIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.iv_icon);
        if (ivIcon != null) {
            id = R.id.iv_new;
            AppCompatImageView ivNew = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.iv_new);
            if (ivNew != null) {
                id = R.id.tv_name;
                TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_name);
                if (tvName != null) {
                    return new AdapterSubFunctionBinding((ConstraintLayout) rootView, ivIcon, ivNew, tvName);
                }
            }
        }
        // Reached only when a lookup returned null, because every successful path returns above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
