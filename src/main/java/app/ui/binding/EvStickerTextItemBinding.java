/*
 * Inflates one sticker-text list item and exposes its ConstraintLayout root and four required
 * children: a background view, an image, a selection view and a text view. The inflate overloads
 * build the tree and delegate to bind. bind resolves each child by ID and throws a
 * NullPointerException naming the first missing one. An adapter typically calls the three-argument
 * inflate with its parent and false, then fills the fields for each item.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

/**
 * EvStickerTextItemBinding — view binding for adapter_ev_sticker_text.xml
 */
public final class EvStickerTextItemBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootLayout;
    /**
     * Typed as plain View, so any widget carrying view_background satisfies bind.
     */
    @NonNull public final View viewBackground;
    @NonNull public final AppCompatImageView viewImage;
    /**
     * Also a plain View, so bind places no type requirement on the view_selected widget.
     */
    @NonNull public final View viewSelected;
    @NonNull public final TextView viewText;

    /**
     * Copies the references as given; null checks happen only in bind.
     */
    public EvStickerTextItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull View viewBackground,
            @NonNull AppCompatImageView viewImage,
            @NonNull View viewSelected,
            @NonNull TextView viewText) {
        this.rootLayout = rootLayout;
        this.viewBackground = viewBackground;
        this.viewImage = viewImage;
        this.viewSelected = viewSelected;
        this.viewText = viewText;
    }

    @NonNull
    public ConstraintLayout getRootLayout() { return rootLayout; }

    @NonNull
    @Override
    public View getRoot() { return rootLayout; }

    @NonNull
    public static EvStickerTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent gives the item root no parent-derived layout params, which can change
        // how its size is resolved inside a list.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvStickerTextItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the item root is returned. When a parent is given,
        // it only supplies layout params; attaching is the explicit step below and requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.adapter_ev_sticker_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvStickerTextItemBinding bind(@NonNull View root) {
        // Checks run in field order, and the first missing ID ends binding with its resource name.
        View viewBackground = ViewBindings.findChildViewById(root, R.id.view_background);
        if (viewBackground == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.view_background));
        }
        AppCompatImageView viewImage = ViewBindings.findChildViewById(root, R.id.view_image);
        if (viewImage == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.view_image));
        }
        View viewSelected = ViewBindings.findChildViewById(root, R.id.view_selected);
        if (viewSelected == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.view_selected));
        }
        TextView viewText = ViewBindings.findChildViewById(root, R.id.view_text);
        if (viewText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.view_text));
        }

        // Throws ClassCastException if the item root is not a ConstraintLayout.
        return new EvStickerTextItemBinding(
                (ConstraintLayout) root,
                viewBackground,
                viewImage,
                viewSelected,
                viewText);
    }
}
