/*
 * Gives typed access to a sticker timing layout: a ConstraintLayout root holding apply and cancel
 * RelativeLayouts, a timeline view and a title TextView. Both inflate overloads end in bind. bind
 * looks up the four children by ID, stops at the first one not found and throws with its resource
 * name; otherwise it returns a holder whose fields keep the found views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavan.musicvideomaker.view.TemplateVideoTimelineView;
import com.music.slideshow.videoeditor.videomaker.R;

/**
 * View binding for the fragment_edit_time_sticker layout.
 */
public final class EditTimeStickerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RelativeLayout btnApply;

    @NonNull
    public final RelativeLayout btnCancel;

    /**
     * Bound from the ID cs_timeline_view. The binding only holds the reference and does not
     * configure the view.
     */
    @NonNull
    public final TemplateVideoTimelineView csTimelineView;

    @NonNull
    public final TextView title;

    public EditTimeStickerBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull RelativeLayout btnApply, @NonNull RelativeLayout btnCancel,
            @NonNull TemplateVideoTimelineView csTimelineView, @NonNull TextView title) {
        this.rootLayout = rootLayout;
        this.btnApply = btnApply;
        this.btnCancel = btnCancel;
        this.csTimelineView = csTimelineView;
        this.title = title;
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
    public static EditTimeStickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditTimeStickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_edit_time_sticker, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true. Inflating with a null parent and attach true
            // fails here with NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditTimeStickerBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported.
        int id;
        // Any null lookup breaks out with id set to the failing ID, so the code after this block
        // runs only on failure.
        missingId: {
            id = R.id.btn_apply;
            RelativeLayout btnApply = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.btn_cancel;
            RelativeLayout btnCancel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.cs_timeline_view;
            TemplateVideoTimelineView csTimelineView =
                    (TemplateVideoTimelineView) ViewBindings.findChildViewById(rootView, id);
            if (csTimelineView == null) {
                break missingId;
            }

            // Fully qualified, but it is the same R class as the import, so this is the layout's
            // title ID.
            id = com.music.slideshow.videoeditor.videomaker.R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout; a different root type throws
            // ClassCastException here.
            return new EditTimeStickerBinding((ConstraintLayout) rootView, btnApply, btnCancel,
                csTimelineView, title);
        }
        // Example: a tree without cs_timeline_view leaves id at R.id.cs_timeline_view, and that
        // name is reported even if title is also absent, since title is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
