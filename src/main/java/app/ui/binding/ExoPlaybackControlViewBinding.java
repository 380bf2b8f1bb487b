/*
 * Binds the exo_playback_control_view layout, a LinearLayout of playback controls: a row
 * container, position and duration TextViews, play-pause and fullscreen image views, and a
 * DefaultTimeBar from the ExoPlayer UI library. inflate or inflateAttached build the tree and bind
 * looks up the six children by their exo_ ids in a fixed order. The result is returned only when
 * every child exists; otherwise a NullPointerException names the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.music.slideshow.videoeditor.videomaker.R;

public final class ExoPlaybackControlViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout basicControls;
    @NonNull
    public final TextView duration;
    @NonNull
    public final AppCompatImageView fullscreenButton;
    @NonNull
    public final AppCompatImageView playPauseButton;
    @NonNull
    public final TextView position;
    @NonNull
    public final DefaultTimeBar progress;
    /**
     * The seven parameters must be passed in field order; position and duration share the TextView
     * type, as do the two AppCompatImageView buttons, so a swap would compile but bind the wrong
     * views.
     */
    public ExoPlaybackControlViewBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout basicControls,
            @NonNull TextView duration,
            @NonNull AppCompatImageView fullscreenButton,
            @NonNull AppCompatImageView playPauseButton,
            @NonNull TextView position,
            @NonNull DefaultTimeBar progress
        ) {
        this.rootView = rootView;
        this.basicControls = basicControls;
        this.duration = duration;
        this.fullscreenButton = fullscreenButton;
        this.playPauseButton = playPauseButton;
        this.position = position;
        this.progress = progress;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ExoPlaybackControlViewBinding inflateAttached(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the root, not the parent, is returned; a non-null parent still
        // supplies layout params, and attachToParent true adds the root through addView, needing a
        // non-null parent.
        View root = layoutInflater.inflate(com.music.slideshow.videoeditor.videomaker.R.layout.exo_playback_control_view,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateAttached(layoutInflater, null, false);
    }

    @NonNull
    public static ExoPlaybackControlViewBinding bind(@NonNull View rootView) {
        // id always holds the id whose lookup is under way, so after a break the throw reports the
        // failing child.
        int id;
        // Any break jumps past the return to the throw, so children after the first missing one
        // are never searched.
        missingId: {
            id = R.id.exo_basic_controls;
            LinearLayout basicControls = ViewBindings.findChildViewById(rootView, id);
            if (basicControls == null) {
                break missingId;
            }

            id = R.id.exo_duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            // With basic controls and duration found but no exo_fullscreen view, id equals
            // R.id.exo_fullscreen and the message reads pkg:id/exo_fullscreen.
            id = R.id.exo_fullscreen;
            AppCompatImageView fullscreenButton = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenButton == null) {
                break missingId;
            }

            id = R.id.exo_play_pause;
            AppCompatImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
            if (playPauseButton == null) {
                break missingId;
            }

            id = R.id.exo_position;
            TextView position = ViewBindings.findChildViewById(rootView, id);
            if (position == null) {
                break missingId;
            }

            id = R.id.exo_progress;
            // findChildViewById is generic, so the DefaultTimeBar type comes from this
            // declaration; a view of another class under exo_progress would fail with
            // ClassCastException here.
            DefaultTimeBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new ExoPlaybackControlViewBinding((LinearLayout) rootView, basicControls, duration,
                    fullscreenButton, playPauseButton, position, progress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
