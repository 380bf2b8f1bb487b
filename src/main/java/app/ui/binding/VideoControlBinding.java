/*
 * Gives typed access to the merge-video control panel: apply, close and play/pause buttons, an
 * inner control container, name and time-seek-bar rows, a progress seek bar and duration, split
 * and time labels. bind looks up the ten children in a fixed order and throws a
 * NullPointerException naming the first one missing. inflate inflates the panel detached,
 * optionally attaches it and then calls bind. Every field is final and set once in the
 * constructor, and rootLayout is the object getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoControlBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView applyButton;
    /**
     * closeButton is a BImageView while the other two buttons are AppCompatImageView, so the
     * layout must declare that exact type under btn_close.
     */
    @NonNull
    public final BImageView closeButton;
    @NonNull
    public final AppCompatImageView playPauseButton;
    /**
     * controlLayout is a ConstraintLayout found beneath the root and is a separate object from
     * rootLayout.
     */
    @NonNull
    public final ConstraintLayout controlLayout;
    @NonNull
    public final LinearLayout nameLayout;
    @NonNull
    public final LinearLayout timeSeekBarLayout;
    @NonNull
    public final AppCompatSeekBar progressSeekBar;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView splitText;
    @NonNull
    public final TextView timeText;

    /**
     * Three TextView and two LinearLayout parameters sit side by side, so arguments must follow
     * this order; a swap still compiles.
     */
    public VideoControlBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull AppCompatImageView applyButton,
        @NonNull BImageView closeButton,
        @NonNull AppCompatImageView playPauseButton,
        @NonNull ConstraintLayout controlLayout,
        @NonNull LinearLayout nameLayout,
        @NonNull LinearLayout timeSeekBarLayout,
        @NonNull AppCompatSeekBar progressSeekBar,
        @NonNull TextView durationText,
        @NonNull TextView splitText,
        @NonNull TextView timeText
    ) {
        this.rootLayout = rootView;
        this.applyButton = applyButton;
        this.closeButton = closeButton;
        this.playPauseButton = playPauseButton;
        this.controlLayout = controlLayout;
        this.nameLayout = nameLayout;
        this.timeSeekBarLayout = timeSeekBarLayout;
        this.progressSeekBar = progressSeekBar;
        this.durationText = durationText;
        this.splitText = splitText;
        this.timeText = timeText;
    }

    @NonNull
    public static VideoControlBinding bind(@NonNull View view) {
        // id keeps the last looked-up view id for the error message
        int id;
        // Any failed lookup breaks out here; the return inside runs only if all ten views were
        // found.
        missingId: {
            id = R.id.btn_apply;
            AppCompatImageView applyButton = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (applyButton == null) break missingId;

            id = R.id.btn_close;
            BImageView closeButton = (BImageView) ViewBindings.findChildViewById(view, id);
            if (closeButton == null) break missingId;

            id = R.id.btn_play_pause;
            AppCompatImageView playPauseButton = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (playPauseButton == null) break missingId;

            id = R.id.layout_control;
            ConstraintLayout controlLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (controlLayout == null) break missingId;

            id = R.id.layout_name;
            LinearLayout nameLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (nameLayout == null) break missingId;

            id = R.id.layout_time_seek_bar;
            LinearLayout timeSeekBarLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (timeSeekBarLayout == null) break missingId;

            id = R.id.seek_bar_progress;
            AppCompatSeekBar progressSeekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(view, id);
            if (progressSeekBar == null) break missingId;

            // durationText, splitText and timeText are all TextView found by separate ids; their
            // order here matches the constructor.
            id = R.id.tv_duration;
            TextView durationText = (TextView) ViewBindings.findChildViewById(view, id);
            if (durationText == null) break missingId;

            id = R.id.tv_split;
            TextView splitText = (TextView) ViewBindings.findChildViewById(view, id);
            if (splitText == null) break missingId;

            id = R.id.tv_time;
            TextView timeText = (TextView) ViewBindings.findChildViewById(view, id);
            if (timeText == null) break missingId;

            // The root is cast to ConstraintLayout, so the panel's top element must be one or this
            // throws ClassCastException instead of the missing-view error.
            return new VideoControlBinding(
                (ConstraintLayout) view,
                applyButton,
                closeButton,
                playPauseButton,
                controlLayout,
                nameLayout,
                timeSeekBarLayout,
                progressSeekBar,
                durationText,
                splitText,
                timeText
            );
        }

        // Reached only via break, with id naming the view that was not found; the resource name
        // makes the message readable.
        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingIdName);
    }

    @NonNull
    public static VideoControlBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Attach is false so the returned view is the panel root that bind expects; attachToParent
        // true then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_control_merge_video, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static VideoControlBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params from the XML are not applied; whoever adds the
        // view later supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Same object as getRootLayout, typed as View for ViewBinding.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
