/*
 * Wraps an inflated editor screen whose root is a ConstraintLayout holding three FrameLayout
 * containers, and gives typed access to them. Either inflate overload creates the view tree and
 * hands it to bind, which finds each required child by ID and builds the holder. bind can also be
 * called directly on a tree inflated elsewhere. The holder only stores references, so its fields
 * point at the same views the caller keeps on screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

/**
 * View binding for the activity_project_main_editor layout.
 */
public final class ActivityProjectMainEditorBinding implements ViewBinding {

    /**
     * Same object that getRoot returns. bind casts the root view to ConstraintLayout, so a layout
     * with a different root type fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout flBannerAdsAc;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final FrameLayout frameLayoutFullAc;

    public ActivityProjectMainEditorBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull FrameLayout flBannerAdsAc, @NonNull FrameLayout frameLayout,
            @NonNull FrameLayout frameLayoutFullAc) {
        this.rootLayout = rootLayout;
        this.flBannerAdsAc = flBannerAdsAc;
        this.frameLayout = frameLayout;
        this.frameLayoutFullAc = frameLayoutFullAc;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityProjectMainEditorBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attach false gives a detached tree whose root gets no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProjectMainEditorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. A non-null parent still supplies layout
        // params for the root, and attaching is done separately below so both cases run the same
        // bind path.
        View root = inflater.inflate(R.layout.activity_project_main_editor, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so that case needs a non-null parent or
            // this call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProjectMainEditorBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported.
        int id;
        // The label lets any failed lookup jump past the constructor call. id always holds the
        // last ID tried, which is the missing one when control leaves the block.
        missingId: {
            id = R.id.fl_banner_ads_ac;
            FrameLayout flBannerAdsAc = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flBannerAdsAc == null) {
                break missingId;
            }

            id = R.id.frame_layout;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.frame_layout_full_ac;
            FrameLayout frameLayoutFullAc = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutFullAc == null) {
                break missingId;
            }

            return new ActivityProjectMainEditorBinding((ConstraintLayout) rootView, flBannerAdsAc,
                frameLayout, frameLayoutFullAc);
        }
        // Example: if frame_layout is absent, id still equals R.id.frame_layout, and the message
        // carries its full resource name rather than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
