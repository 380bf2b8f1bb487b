/*
 * Binds the extra editor screen, a ConstraintLayout root with three FrameLayout containers.
 * inflate builds R.layout.activity_extra_editor and passes the root to bind. bind resolves the
 * three frames by id and either returns a binding holding them all or throws a
 * NullPointerException naming the first id it could not find.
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

public final class ExtraEditorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * All three container fields share the FrameLayout type, so swapping them still compiles. Only
     * the ids fl_banner_ads_ac, frame_layout and frame_layout_full_ac, used in bind, tie each
     * field to its view.
     */
    @NonNull
    public final FrameLayout flBannerAdsAc;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final FrameLayout frameLayoutFullAc;

    public ExtraEditorBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout flBannerAdsAc,
            @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayoutFullAc) {
        this.rootLayout = rootLayout;
        this.flBannerAdsAc = flBannerAdsAc;
        this.frameLayout = frameLayout;
        this.frameLayoutFullAc = frameLayoutFullAc;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static ExtraEditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExtraEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only; attachment happens in the addView below, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_extra_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExtraEditorBinding bind(@NonNull View rootView) {
        int id;
        // Frames are checked as fl_banner_ads_ac, frame_layout, frame_layout_full_ac. id is
        // updated before each lookup, so after a break it still holds the id of the frame that was
        // absent.
        missingId: {
            id = R.id.fl_banner_ads_ac;
            FrameLayout flBannerAdsAc = ViewBindings.findChildViewById(rootView, R.id.fl_banner_ads_ac);
            if (flBannerAdsAc == null) {
                break missingId;
            }

            id = R.id.frame_layout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, R.id.frame_layout);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.frame_layout_full_ac;
            FrameLayout frameLayoutFullAc = ViewBindings.findChildViewById(rootView, R.id.frame_layout_full_ac);
            if (frameLayoutFullAc == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout, not looked up, so any other root type throws
            // ClassCastException.
            return new ExtraEditorBinding((ConstraintLayout) rootView, flBannerAdsAc, frameLayout, frameLayoutFullAc);
        }
        // If frame_layout is absent, the message ends in id/frame_layout and frame_layout_full_ac
        // is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
