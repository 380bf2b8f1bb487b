/*
 * Inflates the sticker control layout and returns typed references to its ConstraintLayout root
 * and eight required children: three button containers, three icons, a list and a text view. The
 * inflate overloads create the tree and delegate to bind. bind resolves every child by ID in a
 * fixed order and throws a NullPointerException naming the first missing ID, so the constructor
 * only ever receives non-null views from bind. Callers then wire listeners and the list adapter on
 * the public fields, and getRoot returns the root to be placed on screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

/**
 * ControlStickerBinding — view binding for fragment_control_sticker.xml
 *
 * USAGE:
 *   ControlStickerBinding binding = ControlStickerBinding.inflate(getLayoutInflater());
 *   View root = binding.getRoot();
 *
 *   binding.btnAdd.setOnClickListener(...);
 */
public final class ControlStickerBinding implements ViewBinding {

    /**
     * The root passed to bind, cast; getRoot and getRootLayout both return it.
     */
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final LinearLayout btnAdd;
    @NonNull public final LinearLayout btnDelete;
    @NonNull public final LinearLayout btnEdit;
    /**
     * Bound from ic_add_music within this layout's tree; an identically named ID in another layout
     * does not affect this lookup.
     */
    @NonNull public final BImageView icAddMusic;
    @NonNull public final BImageView icDelete;
    @NonNull public final BImageView icEdit;
    /**
     * Required like every other child; a layout without recycler_view cannot be bound at all.
     */
    @NonNull public final RecyclerView recyclerView;
    /**
     * Required text view; bind does not set its text or visibility.
     */
    @NonNull public final TextView textNoSticker;

    /**
     * Keeps the references exactly as passed; no lookup or validation happens here.
     */
    public ControlStickerBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull LinearLayout btnAdd,
            @NonNull LinearLayout btnDelete,
            @NonNull LinearLayout btnEdit,
            @NonNull BImageView icAddMusic,
            @NonNull BImageView icDelete,
            @NonNull BImageView icEdit,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView textNoSticker
    ) {
        this.rootLayout = rootLayout;
        this.btnAdd = btnAdd;
        this.btnDelete = btnDelete;
        this.btnEdit = btnEdit;
        this.icAddMusic = icAddMusic;
        this.icDelete = icDelete;
        this.icEdit = icEdit;
        this.recyclerView = recyclerView;
        this.textNoSticker = textNoSticker;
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

    @NonNull
    public static ControlStickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached tree with no parent layout params; the caller attaches the root
        // later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ControlStickerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates with attachToRoot false so the returned view is the layout's root. A non-null
        // parent only supplies layout params until the manual addView below.
        View root = inflater.inflate(R.layout.fragment_control_sticker, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ControlStickerBinding bind(@NonNull View root) {
        // Checks run top to bottom, so with both btn_add and btn_edit missing, the exception names
        // only btn_add.
        LinearLayout btnAdd = ViewBindings.findChildViewById(root, R.id.btn_add);
        if (btnAdd == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_add));
        }
        LinearLayout btnDelete = ViewBindings.findChildViewById(root, R.id.btn_delete);
        if (btnDelete == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_delete));
        }
        LinearLayout btnEdit = ViewBindings.findChildViewById(root, R.id.btn_edit);
        if (btnEdit == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_edit));
        }
        BImageView icAddMusic = ViewBindings.findChildViewById(root, R.id.ic_add_music);
        if (icAddMusic == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.ic_add_music));
        }
        BImageView icDelete = ViewBindings.findChildViewById(root, R.id.ic_delete);
        if (icDelete == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.ic_delete));
        }
        BImageView icEdit = ViewBindings.findChildViewById(root, R.id.ic_edit);
        if (icEdit == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.ic_edit));
        }
        // The fully qualified R names the same class as the imported R, so this ID comes from the
        // same resource table as the other lookups.
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, com.music.slideshow.videoeditor.videomaker.R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(com.music.slideshow.videoeditor.videomaker.R.id.recycler_view));
        }
        TextView textNoSticker = ViewBindings.findChildViewById(root, R.id.text_no_sticker);
        if (textNoSticker == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.text_no_sticker));
        }

        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new ControlStickerBinding(
                (ConstraintLayout) root,
                btnAdd,
                btnDelete,
                btnEdit,
                icAddMusic,
                icDelete,
                icEdit,
                recyclerView,
                textNoSticker
        );
    }
}
