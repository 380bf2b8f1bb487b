/*
 * Binds the adapter_video_quality layout to typed fields for its two required children, ivSelected
 * and tvPreset. Inflation goes through either inflate overload into bind. bind looks up both ids
 * in order and throws when one is missing, so every built instance has both fields set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class AdapterVideoQualityBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final AppCompatImageView ivSelected;
    @NonNull public final TextView tvPreset;

    public AdapterVideoQualityBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivSelected, @NonNull TextView tvPreset) {
        this.rootView = rootView;
        this.ivSelected = ivSelected;
        this.tvPreset = tvPreset;
    }

    public static @NonNull AdapterVideoQualityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull AdapterVideoQualityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates against parent but never attaches through the inflater, so the returned view is
        // the layout root that bind casts to ConstraintLayout. Attaching, when asked, happens on
        // the next lines and needs a non-null parent.
        View root = inflater.inflate(R.layout.adapter_video_quality, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull AdapterVideoQualityBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress. If iv_selected is found but tv_preset is not, the
        // break leaves id as R.id.tv_preset and the exception names it.
        missingId: {
            id = R.id.iv_selected;
            AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, R.id.iv_selected);
            if (ivSelected == null) break missingId;

            id = R.id.tv_preset;
            TextView tvPreset = ViewBindings.findChildViewById(rootView, R.id.tv_preset);
            if (tvPreset == null) break missingId;

            return new AdapterVideoQualityBinding((ConstraintLayout) rootView, ivSelected, tvPreset);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public @NonNull ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
