/*
 * Wraps the ConstraintLayout root of R.layout.dialog_fragment_audio_player together with ten child
 * views: five image buttons and icons, a seek bar and four text views. Callers get an instance
 * from inflate, which inflates the layout and hands it to bind, or they call bind directly on a
 * tree that already exists. bind finds each child by id in a fixed sequence and gives up at the
 * first one that is absent, throwing a NullPointerException that carries that id's resource name.
 * Once built, the object is an immutable set of final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

/**
 * Immutable holder whose public final fields give direct, typed access to the dialog's views.
 */
public final class AudioPlayerDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView btnClose;

    @NonNull
    public final AppCompatImageView btnNext;

    @NonNull
    public final AppCompatImageView btnPlayPause;

    @NonNull
    public final AppCompatImageView btnPrevious;

    @NonNull
    public final AppCompatImageView iconAudio;

    @NonNull
    public final AppCompatSeekBar seekBarProgress;

    @NonNull
    public final TextView tvCreatedTime;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    /**
     * Assigns every reference without validation; only bind checks that the views exist before
     * calling this.
     */
    public AudioPlayerDialogBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView btnClose,
                                    @NonNull AppCompatImageView btnNext, @NonNull AppCompatImageView btnPlayPause,
                                    @NonNull AppCompatImageView btnPrevious, @NonNull AppCompatImageView iconAudio,
                                    @NonNull AppCompatSeekBar seekBarProgress, @NonNull TextView tvCreatedTime,
                                    @NonNull TextView tvDuration, @NonNull TextView tvName, @NonNull TextView tvTime) {
        this.root = root;
        this.btnClose = btnClose;
        this.btnNext = btnNext;
        this.btnPlayPause = btnPlayPause;
        this.btnPrevious = btnPrevious;
        this.iconAudio = iconAudio;
        this.seekBarProgress = seekBarProgress;
        this.tvCreatedTime = tvCreatedTime;
        this.tvDuration = tvDuration;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    /**
     * Gives the root with its concrete ConstraintLayout type, while getRoot() below returns it as
     * a plain View to satisfy ViewBinding.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return root;
    }
    
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static AudioPlayerDialogBinding bind(@NonNull View view) {
        // Reassigned before every lookup so that, on failure, it identifies the id that was not
        // found.
        int _v;
        _v = R.id.btn_close;
        // The first lookup to return null ends the nesting, and control drops straight to the
        // error code after the ifs.
        AppCompatImageView btnClose = ViewBindings.findChildViewById(view, _v);
        if (btnClose != null) {
            _v = R.id.btn_next;
            AppCompatImageView btnNext = ViewBindings.findChildViewById(view, _v);
            if (btnNext != null) {
                _v = R.id.btn_play_pause;
                AppCompatImageView btnPlayPause = ViewBindings.findChildViewById(view, _v);
                if (btnPlayPause != null) {
                    _v = R.id.btn_previous;
                    AppCompatImageView btnPrevious = ViewBindings.findChildViewById(view, _v);
                    if (btnPrevious != null) {
                        _v = R.id.icon_audio;
                        AppCompatImageView iconAudio = ViewBindings.findChildViewById(view, _v);
                        if (iconAudio != null) {
                            _v = R.id.seek_bar_progress;
                            AppCompatSeekBar seekBarProgress = ViewBindings.findChildViewById(view, _v);
                            if (seekBarProgress != null) {
                                _v = R.id.tv_created_time;
                                TextView tvCreatedTime = ViewBindings.findChildViewById(view, _v);
                                if (tvCreatedTime != null) {
                                    _v = R.id.tv_duration;
                                    TextView tvDuration = ViewBindings.findChildViewById(view, _v);
                                    if (tvDuration != null) {
                                        _v = R.id.tv_name;
                                        TextView tvName = ViewBindings.findChildViewById(view, _v);
                                        if (tvName != null) {
                                            _v = R.id.tv_time;
                                            TextView tvTime = ViewBindings.findChildViewById(view, _v);
                                            if (tvTime != null) {
                                                // The unchecked cast requires the bound root to be a
                                                // ConstraintLayout, otherwise a ClassCastException
                                                // is thrown.
                                                return new AudioPlayerDialogBinding((ConstraintLayout) view, btnClose, btnNext, btnPlayPause,
                                                        btnPrevious, iconAudio, seekBarProgress, tvCreatedTime, tvDuration, tvName,
                                                        tvTime);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: when every view except tv_time is present, the chain reaches the last lookup,
        // _v equals R.id.tv_time, and the exception message names that resource.
        String _resName = view.getResources().getResourceName(_v);
        String _error = "Missing required view with ID: ".concat(_resName);
        throw new NullPointerException(_error);
    }

    @NonNull
    public static AudioPlayerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // The container is passed only for layout params; attaching is left to the explicit
        // addView so the decision follows attachToParent.
        View root = inflater.inflate(R.layout.dialog_fragment_audio_player, container, false);
        if (attachToParent) {
            // Needs a non-null container whenever attachToParent is true.
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioPlayerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the returned root is detached and has no parent-derived layout params.
        return inflate(inflater, null, false);
    }
}
