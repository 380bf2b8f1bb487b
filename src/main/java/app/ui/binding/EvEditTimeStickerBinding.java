/*
 * Inflates the sticker timing editor layout and returns references to its LinearLayout root, apply
 * and cancel image views, and a timeline view. Each inflate overload creates the tree and
 * delegates to bind. bind finds the three children by ID and throws a NullPointerException naming
 * the first absent one, so the fields are never null after bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavan.musicvideomaker.view.TemplateVideoTimelineView;
import com.music.slideshow.videoeditor.videomaker.R;

/**
 * EvEditTimeStickerBinding — view binding for fragment_ev_edit_time_sticker.xml
 *
 * USAGE:
 *   EvEditTimeStickerBinding binding = EvEditTimeStickerBinding.inflate(getLayoutInflater());
 *   View root = binding.getRoot();
 *
 *   binding.btnApply.setOnClickListener(...);
 */
public final class EvEditTimeStickerBinding implements ViewBinding {

    /**
     * The root from bind, cast; getRoot returns this same instance.
     */
    @NonNull public final LinearLayout rootLayout;
    @NonNull public final AppCompatImageView btnApply;
    @NonNull public final AppCompatImageView btnCancel;
    /**
     * Typed as TemplateVideoTimelineView; the view under cs_timeline_view must be that type or a
     * subtype for the assignment in bind to succeed.
     */
    @NonNull public final TemplateVideoTimelineView csTimelineView;

    /**
     * Stores the views without checks; bind is the validating path.
     */
    public EvEditTimeStickerBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull AppCompatImageView btnApply,
            @NonNull AppCompatImageView btnCancel,
            @NonNull TemplateVideoTimelineView csTimelineView
    ) {
        this.rootLayout = rootLayout;
        this.btnApply = btnApply;
        this.btnCancel = btnCancel;
        this.csTimelineView = csTimelineView;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static EvEditTimeStickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Unattached inflate, leaving placement to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvEditTimeStickerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false so bind receives the layout root, not the parent. Attaching is
        // manual below and needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_ev_edit_time_sticker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvEditTimeStickerBinding bind(@NonNull View root) {
        // Lookup order is apply, cancel, timeline, and the first absent ID aborts binding.
        AppCompatImageView btnApply = ViewBindings.findChildViewById(root, R.id.btn_apply);
        if (btnApply == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_apply));
        }
        AppCompatImageView btnCancel = ViewBindings.findChildViewById(root, R.id.btn_cancel);
        if (btnCancel == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_cancel));
        }
        TemplateVideoTimelineView csTimelineView = ViewBindings.findChildViewById(root, R.id.cs_timeline_view);
        if (csTimelineView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.cs_timeline_view));
        }

        // Throws ClassCastException unless the root is a LinearLayout.
        return new EvEditTimeStickerBinding(
                (LinearLayout) root,
                btnApply,
                btnCancel,
                csTimelineView
        );
    }
}
