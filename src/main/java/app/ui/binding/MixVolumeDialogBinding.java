/*
 * Gives typed access to the mix-volume dialog layout: a sound icon, an inner dialog container, a
 * volume seek bar and two labels. bind resolves each child in a fixed order and stops at the first
 * absent one, throwing a NullPointerException with that id's resource name. inflate builds the
 * layout detached, optionally adds it to the parent, then calls bind. The root ConstraintLayout is
 * stored twice, as rootLayout and as dialogRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MixVolumeDialogBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView soundIcon;

    @NonNull
    public final ConstraintLayout layoutDialog;

    /**
     * Same object as rootLayout, because bind fills both from the root view, so changes made
     * through either field affect the one layout.
     */
    @NonNull
    public final ConstraintLayout dialogRoot;
    @NonNull
    public final SeekBar volumeSeekBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView volumeText;

    public MixVolumeDialogBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull AppCompatImageView soundIcon,
        @NonNull ConstraintLayout layoutDialog,
        @NonNull ConstraintLayout dialogRoot,
        @NonNull SeekBar volumeSeekBar,
        @NonNull TextView titleText,
        @NonNull TextView volumeText
    ) {
        this.rootLayout = rootView;
        this.soundIcon = soundIcon;
        this.layoutDialog = layoutDialog;
        this.dialogRoot = dialogRoot;
        this.volumeSeekBar = volumeSeekBar;
        this.titleText = titleText;
        this.volumeText = volumeText;
    }

    @NonNull
    public static MixVolumeDialogBinding bind(@NonNull View view) {
        int id;
        // Each failed lookup breaks out of this labelled block with id still set to the missing
        // view, so control reaches the throw below only on failure; a full pass returns from
        // inside the block.
        missingId: {
            // Lookups run in a fixed order and the first absent id is the one reported, even when
            // later ones are also missing.
            id = R.id.iconSound;
            AppCompatImageView soundIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (soundIcon == null) break missingId;

            id = R.id.layout_dialog;
            ConstraintLayout layoutDialog = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (layoutDialog == null) break missingId;

            // the root view doubles as the dialog root
            ConstraintLayout dialogRoot = (ConstraintLayout) view;

            id = R.id.seek_bar_volume;
            SeekBar volumeSeekBar = (SeekBar) ViewBindings.findChildViewById(view, id);
            if (volumeSeekBar == null) break missingId;

            id = com.music.slideshow.videoeditor.videomaker.R.id.title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText == null) break missingId;

            id = R.id.tv_volume;
            TextView volumeText = (TextView) ViewBindings.findChildViewById(view, id);
            if (volumeText == null) break missingId;

            // dialogRoot is passed for both the rootView and the dialogRoot parameters.
            return new MixVolumeDialogBinding(
                dialogRoot,
                soundIcon,
                layoutDialog,
                dialogRoot,
                volumeSeekBar,
                titleText,
                volumeText
            );
        }
        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingIdName);
    }

    @NonNull
    public static MixVolumeDialogBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflated with attach false so the returned view is the dialog's own root for bind;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_fragment_mix_volume, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MixVolumeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
