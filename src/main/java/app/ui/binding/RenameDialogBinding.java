/*
 * Inflates the rename dialog layout and exposes its ConstraintLayout root and six required
 * children: the name input, its input layout, an ad container and three text views. Both inflate
 * overloads end in bind, which resolves every child by ID and throws a NullPointerException naming
 * the first one it cannot find. A dialog built on this binding can therefore read and write
 * edtName and attach click handlers directly, without null checks. getRoot returns the same root
 * that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.music.slideshow.videoeditor.videomaker.R;

/**
 * RenameDialogBinding — view binding for dialog_fragment_rename.xml
 *
 * USAGE:
 *   RenameDialogBinding binding = RenameDialogBinding.inflate(getLayoutInflater());
 *   View root = binding.getRoot();
 *
 *   binding.edtName.setText(...);
 *   binding.tvRename.setOnClickListener(...);
 */
public final class RenameDialogBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootLayout;
    /**
     * Bound separately from tilEdtName; bind does not check that this field sits inside that input
     * layout.
     */
    @NonNull public final TextInputEditText edtName;
    /**
     * Required like the other children; a layout without native_ads fails to bind.
     */
    @NonNull public final FrameLayout nativeAds;
    @NonNull public final TextInputLayout tilEdtName;
    @NonNull public final BTextView tvCancel;
    @NonNull public final BTextView tvContent;
    @NonNull public final BTextView tvRename;

    /**
     * Stores each reference unchanged; bind is where presence is enforced.
     */
    public RenameDialogBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextInputEditText edtName,
            @NonNull FrameLayout nativeAds,
            @NonNull TextInputLayout tilEdtName,
            @NonNull BTextView tvCancel,
            @NonNull BTextView tvContent,
            @NonNull BTextView tvRename
    ) {
        this.rootLayout = rootLayout;
        this.edtName = edtName;
        this.nativeAds = nativeAds;
        this.tilEdtName = tilEdtName;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvRename = tvRename;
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
    public static RenameDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate with no parent layout params; suited to a caller that sets the root as
        // content itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RenameDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates with attachToRoot false so the root, not the parent, reaches bind. Any parent
        // only lends layout params until the explicit addView below.
        View root = inflater.inflate(R.layout.dialog_fragment_rename, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true with a null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RenameDialogBinding bind(@NonNull View root) {
        // Lookups run in declaration order; for example, a missing til_edt_name is reported only
        // after edt_name and native_ads have been found.
        TextInputEditText edtName = ViewBindings.findChildViewById(root, R.id.edt_name);
        if (edtName == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.edt_name));
        }
        FrameLayout nativeAds = ViewBindings.findChildViewById(root, R.id.native_ads);
        if (nativeAds == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.native_ads));
        }
        TextInputLayout tilEdtName = ViewBindings.findChildViewById(root, R.id.til_edt_name);
        if (tilEdtName == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.til_edt_name));
        }
        BTextView tvCancel = ViewBindings.findChildViewById(root, R.id.tv_cancel);
        if (tvCancel == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.tv_cancel));
        }
        BTextView tvContent = ViewBindings.findChildViewById(root, R.id.tv_content);
        if (tvContent == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.tv_content));
        }
        BTextView tvRename = ViewBindings.findChildViewById(root, R.id.tv_rename);
        if (tvRename == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.tv_rename));
        }

        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new RenameDialogBinding(
                (ConstraintLayout) root,
                edtName,
                nativeAds,
                tilEdtName,
                tvCancel,
                tvContent,
                tvRename
        );
    }
}
