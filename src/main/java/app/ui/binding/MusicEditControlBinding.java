/*
 * Gives typed access to the music edit control panel, which holds an audio and a video-audio seek
 * bar with their icons, change, delete and cut buttons, duration and title labels and a divider.
 * bind looks up all ten children in a fixed order and throws a NullPointerException naming the
 * first absent id. inflate inflates the panel detached, optionally attaches it, then hands the
 * root to bind. Fields are final and set once, so a holder returned by bind has every child set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MusicEditControlBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageFilterView audioIcon;
    @NonNull
    public final ImageFilterView changeMusicButton;
    @NonNull
    public final ImageFilterView deleteMusicButton;
    /**
     * Bound from iv_music_cut; the local variable in bind is named musicCutButton, so search both
     * names when tracing it.
     */
    @NonNull
    public final ImageFilterView ivMusicCut;
    @NonNull
    public final ImageFilterView videoAudioIcon;
    /**
     * audioSeekBar comes from seek_bar_aud and videoAudioSeekBar from seek_bar_video_aud; both are
     * AppCompatSeekBar, so passing them in swapped order to the constructor would still compile.
     */
    @NonNull
    public final AppCompatSeekBar audioSeekBar;
    @NonNull
    public final AppCompatSeekBar videoAudioSeekBar;
    @NonNull
    public final AppCompatTextView durationText;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final View dividerLine;

    public MusicEditControlBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageFilterView audioIcon,
        @NonNull ImageFilterView changeMusicButton,
        @NonNull ImageFilterView deleteMusicButton,
        @NonNull ImageFilterView ivMusicCut,
        @NonNull ImageFilterView videoAudioIcon,
        @NonNull AppCompatSeekBar audioSeekBar,
        @NonNull AppCompatSeekBar videoAudioSeekBar,
        @NonNull AppCompatTextView durationText,
        @NonNull AppCompatTextView titleText,
        @NonNull View dividerLine
    ) {
        this.rootLayout = rootView;
        this.audioIcon = audioIcon;
        this.changeMusicButton = changeMusicButton;
        this.deleteMusicButton = deleteMusicButton;
        this.ivMusicCut = ivMusicCut;
        this.videoAudioIcon = videoAudioIcon;
        this.audioSeekBar = audioSeekBar;
        this.videoAudioSeekBar = videoAudioSeekBar;
        this.durationText = durationText;
        this.titleText = titleText;
        this.dividerLine = dividerLine;
    }

    @NonNull
    public static MusicEditControlBinding bind(@NonNull View view) {
        int id;
        // A failed lookup breaks out of this block carrying the missing id in id; only a full run
        // of all ten lookups reaches the return.
        missingId: {
            id = R.id.iv_aud;
            ImageFilterView audioIcon = (ImageFilterView) ViewBindings.findChildViewById(view, id);
            if (audioIcon == null) break missingId;

            id = R.id.iv_change_music;
            ImageFilterView changeMusicButton = (ImageFilterView) ViewBindings.findChildViewById(view, id);
            if (changeMusicButton == null) break missingId;

            id = R.id.iv_delete_music;
            ImageFilterView deleteMusicButton = (ImageFilterView) ViewBindings.findChildViewById(view, id);
            if (deleteMusicButton == null) break missingId;

            id = R.id.iv_music_cut;
            ImageFilterView musicCutButton = (ImageFilterView) ViewBindings.findChildViewById(view, id);
            if (musicCutButton == null) break missingId;

            id = R.id.iv_video_aud;
            ImageFilterView videoAudioIcon = (ImageFilterView) ViewBindings.findChildViewById(view, id);
            if (videoAudioIcon == null) break missingId;

            id = R.id.seek_bar_aud;
            AppCompatSeekBar audioSeekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(view, id);
            if (audioSeekBar == null) break missingId;

            id = R.id.seek_bar_video_aud;
            AppCompatSeekBar videoAudioSeekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(view, id);
            if (videoAudioSeekBar == null) break missingId;

            id = R.id.tv_duration;
            AppCompatTextView durationText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (durationText == null) break missingId;

            id = R.id.tv_title;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (titleText == null) break missingId;

            id = R.id.view_line;
            // Kept as a plain View with no cast, so any view type under view_line is accepted.
            View dividerLine = ViewBindings.findChildViewById(view, id);
            if (dividerLine == null) break missingId;
            // Arguments follow the constructor's parameter order; several neighbours share a type,
            // so a swap compiles and silently binds the wrong view.
            return new MusicEditControlBinding(
                (ConstraintLayout) view,
                audioIcon,
                changeMusicButton,
                deleteMusicButton,
                musicCutButton,
                videoAudioIcon,
                audioSeekBar,
                videoAudioSeekBar,
                durationText,
                titleText,
                dividerLine
            );
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingIdName);
    }
    @NonNull
    public static MusicEditControlBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflated with attach false so bind receives the panel root rather than the parent; when
        // attachToParent is true a non-null parent is needed for addView.
        View root = inflater.inflate(R.layout.fragment_control_music_edit_video, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static MusicEditControlBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root's layout params from the XML are not applied, so whoever adds
        // the view must set them.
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
