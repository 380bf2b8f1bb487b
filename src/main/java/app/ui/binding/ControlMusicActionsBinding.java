/*
 * Inflates the music-actions control layout and hands back typed references to its root and four
 * child views. Both inflate overloads end in bind, which looks each child up by ID beneath the
 * given root and throws a NullPointerException naming the first ID it cannot find. Because of that
 * check, a binding built through bind never holds a null field. The root must be a
 * ConstraintLayout, since bind casts it, and getRoot and getRootLayout return that same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

/**
 * ControlMusicActionsBinding — view binding for layout_control_music_actions.xml
 *
 * Holds the three action buttons (speed, volume, replace) and the sound icon.
 *
 * USAGE:
 *   ControlMusicActionsBinding binding = ControlMusicActionsBinding.inflate(getLayoutInflater());
 *   setContentView(binding.getRoot());
 */
public final class ControlMusicActionsBinding implements ViewBinding {

    /**
     * The view bind received, cast; this is what callers attach to a parent or window.
     */
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final LinearLayout btnMixSpeed;
    @NonNull public final LinearLayout btnMixVolume;
    @NonNull public final LinearLayout btnReplace;
    @NonNull public final AppCompatImageView iconSound;

    /**
     * Stores the views without checking them; only bind guarantees they are non-null and belong to
     * one tree.
     */
    public ControlMusicActionsBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayout btnMixSpeed, @NonNull LinearLayout btnMixVolume, @NonNull LinearLayout btnReplace, @NonNull AppCompatImageView iconSound) {
        this.rootLayout = rootLayout;
        this.btnMixSpeed = btnMixSpeed;
        this.btnMixVolume = btnMixVolume;
        this.btnReplace = btnReplace;
        this.iconSound = iconSound;
    }

    @NonNull
    public ConstraintLayout getRootLayout() { return rootLayout; }

    @NonNull
    @Override
    public View getRoot() { return rootLayout; }

    @NonNull
    public static ControlMusicActionsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root unattached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ControlMusicActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the result is the layout's own root, not the
        // parent. Attaching is done by hand below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_control_music_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ControlMusicActionsBinding bind(@NonNull View root) {
        // Lookups run in field order; for example, a layout lacking btn_mix_speed fails here
        // before btn_mix_volume is checked.
        LinearLayout btnMixSpeed = ViewBindings.findChildViewById(root, R.id.btn_mix_speed);
        if (btnMixSpeed == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_mix_speed));
        }
        LinearLayout btnMixVolume = ViewBindings.findChildViewById(root, R.id.btn_mix_volume);
        if (btnMixVolume == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_mix_volume));
        }
        LinearLayout btnReplace = ViewBindings.findChildViewById(root, R.id.btn_replace);
        if (btnReplace == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_replace));
        }
        AppCompatImageView iconSound = ViewBindings.findChildViewById(root, R.id.iconSound);
        if (iconSound == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.iconSound));
        }

        // Throws ClassCastException if root is not a ConstraintLayout, for example when bind is
        // given another layout's root.
        return new ControlMusicActionsBinding((ConstraintLayout) root, btnMixSpeed, btnMixVolume, btnReplace, iconSound);
    }
}
