/*
 * Gives typed access to a timing tab layout whose LinearLayout root holds one timeline view.
 * inflate builds the tree and calls bind, which finds that single child by ID and wraps it, or
 * throws naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavan.musicvideomaker.view.TemplateVideoTimelineView;
import com.music.slideshow.videoeditor.videomaker.R;

/**
 * View binding for the fragment_ev_tab_text_time layout.
 */
public final class EvTabTextTimeBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Filled from the view with ID cs_timeline_view, so the field name does not match the ID name.
     */
    @NonNull
    public final TemplateVideoTimelineView timelineView;

    public EvTabTextTimeBinding(@NonNull LinearLayout rootLayout,
            @NonNull TemplateVideoTimelineView timelineView) {
        this.rootLayout = rootLayout;
        this.timelineView = timelineView;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static EvTabTextTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvTabTextTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ev_tab_text_time, parent, false);
        if (attachToParent) {
            // Requires a non-null parent, because attachToParent true reaches this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvTabTextTimeBinding bind(@NonNull View rootView) {
        // A missing required child is reported by its resource name.
        int id;
        missingId: {
            // The only required lookup, so cs_timeline_view is the only ID that can end up in the
            // error message.
            id = R.id.cs_timeline_view;
            TemplateVideoTimelineView csTimelineView =
                    (TemplateVideoTimelineView) ViewBindings.findChildViewById(rootView, id);
            if (csTimelineView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here.
            return new EvTabTextTimeBinding((LinearLayout) rootView, csTimelineView);
        }
        // Reached only when the timeline lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
