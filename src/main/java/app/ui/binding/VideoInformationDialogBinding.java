/*
 * Binds the views of dialog_fragment_video_information: a guideline, a series of text labels and
 * the ConstraintLayout root. inflate builds the hierarchy and passes it to bind, which looks up
 * each child by id in a fixed order and fails with the first missing one. The root is stored
 * twice, as rootLayout and as contentLayout, so both fields refer to one view. Callers read the
 * public fields to fill the dialog's text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class VideoInformationDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Holds the Guideline whose id is gl_25; the field name differs from the id, so searching by
     * field name will not find it in the layout.
     */
    @NonNull
    public final Guideline guideline;

    /**
     * Not a separate child: bind fills it with the root itself, so it is always the same object as
     * rootLayout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDialogName;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvPath;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvVideoDate;

    @NonNull
    public final TextView tvVideoDuration;

    @NonNull
    public final TextView tvVideoPath;

    @NonNull
    public final TextView tvVideoSize;

    @NonNull
    public final TextView tvVideoTitle;

    public VideoInformationDialogBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull Guideline guideline, @NonNull ConstraintLayout contentLayout,
            @NonNull TextView tvDate, @NonNull TextView tvDialogName, @NonNull TextView tvDuration,
            @NonNull TextView tvPath, @NonNull TextView tvSize, @NonNull TextView tvTitle,
            @NonNull TextView tvVideoDate, @NonNull TextView tvVideoDuration,
            @NonNull TextView tvVideoPath, @NonNull TextView tvVideoSize,
            @NonNull TextView tvVideoTitle) {
        this.rootLayout = rootLayout;
        this.guideline = guideline;
        this.contentLayout = contentLayout;
        this.tvDate = tvDate;
        this.tvDialogName = tvDialogName;
        this.tvDuration = tvDuration;
        this.tvPath = tvPath;
        this.tvSize = tvSize;
        this.tvTitle = tvTitle;
        this.tvVideoDate = tvVideoDate;
        this.tvVideoDuration = tvVideoDuration;
        this.tvVideoPath = tvVideoPath;
        this.tvVideoSize = tvVideoSize;
        this.tvVideoTitle = tvVideoTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static VideoInformationDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument lets the inflater use parent only for layout params; the addView
        // below attaches the root, so it is never added twice.
        View root = inflater.inflate(R.layout.dialog_fragment_video_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoInformationDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the view with no parent, leaving the caller to attach it and supply layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoInformationDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each step records id before looking it up, so a failed lookup breaks out with id naming
        // the missing view. If gl_25 is absent, the check fails before any text view is searched.
        missingId: {
            id = R.id.gl_25;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            // The root cast happens after the guideline check, so a root that is not a
            // ConstraintLayout throws ClassCastException only when gl_25 was found. When gl_25 is
            // missing, the missing-id exception comes first.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.tv_date;
            // The generic lookup casts to TextView at this assignment, so a non-TextView child
            // with id tv_date throws ClassCastException instead of taking the missing-id path.
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_dialog_name;
            TextView tvDialogName = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogName == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_path;
            TextView tvPath = ViewBindings.findChildViewById(rootView, id);
            if (tvPath == null) {
                break missingId;
            }

            id = R.id.tv_size;
            TextView tvSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_video_date;
            TextView tvVideoDate = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoDate == null) {
                break missingId;
            }

            id = R.id.tv_video_duration;
            TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoDuration == null) {
                break missingId;
            }

            id = R.id.tv_video_path;
            TextView tvVideoPath = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoPath == null) {
                break missingId;
            }

            id = R.id.tv_video_size;
            TextView tvVideoSize = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoSize == null) {
                break missingId;
            }

            id = R.id.tv_video_title;
            TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoTitle == null) {
                break missingId;
            }

            // Reached once all eleven child lookups succeed. The root is passed both as rootLayout
            // and, through contentLayout, a second time, so the two fields hold the same
            // reference.
            return new VideoInformationDialogBinding((ConstraintLayout) rootView, guideline,
                    contentLayout, tvDate, tvDialogName, tvDuration, tvPath, tvSize, tvTitle,
                    tvVideoDate, tvVideoDuration, tvVideoPath, tvVideoSize, tvVideoTitle);
        }
        // Converts the id left by the failed step into its full resource name, which ends the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }
}
