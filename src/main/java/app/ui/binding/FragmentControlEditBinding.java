/*
 * Exposes the fragment_control_edit layout's four LinearLayout buttons, their four BImageView
 * icons and the rvImage RecyclerView as final fields. Both inflate overloads go to bind, which
 * resolves each of the nine children by id in a fixed order and constructs the binding only after
 * all are found, so no field is ever null. When a lookup fails, bind throws instead, naming the
 * first id it could not find. The order of the checks therefore decides which id is reported when
 * several are missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class FragmentControlEditBinding implements ViewBinding {
    /**
     * Same object returned by getRoot and getRootLayout. bind casts the given root to
     * ConstraintLayout to fill it.
     */
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final LinearLayout btnAdd;
    @NonNull public final LinearLayout btnDelete;
    @NonNull public final LinearLayout btnEdit;
    @NonNull public final LinearLayout btnReplace;
    @NonNull public final BImageView icAddMusic;
    @NonNull public final BImageView icDelete;
    @NonNull public final BImageView icEditImage;
    @NonNull public final BImageView icReplace;
    @NonNull public final RecyclerView rvImage;

    public FragmentControlEditBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnAdd,
            @NonNull LinearLayout btnDelete, @NonNull LinearLayout btnEdit,
            @NonNull LinearLayout btnReplace, @NonNull BImageView icAddMusic,
            @NonNull BImageView icDelete, @NonNull BImageView icEditImage, @NonNull BImageView icReplace,
            @NonNull RecyclerView rvImage) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.btnDelete = btnDelete;
        this.btnEdit = btnEdit;
        this.btnReplace = btnReplace;
        this.icAddMusic = icAddMusic;
        this.icDelete = icDelete;
        this.icEditImage = icEditImage;
        this.icReplace = icReplace;
        this.rvImage = rvImage;
    }

    /**
     * Inflates without a parent, so layout attributes on the root that depend on a container are
     * not applied.
     */
    public static @NonNull FragmentControlEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull FragmentControlEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is never forwarded to the inflater, which would then return parent
        // instead of the layout root. The manual addView below replaces it and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_control_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull FragmentControlEditBinding bind(@NonNull View rootView) {
        int id;
        // Each step records id before its lookup so the throw after the block reports the failed
        // one. For example, with btn_add and btn_delete present but btn_edit missing, id is
        // R.id.btn_edit when the break fires.
        missingId: {
            id = R.id.btn_add;
            LinearLayout btnAdd = ViewBindings.findChildViewById(rootView, R.id.btn_add);
            if (btnAdd == null) break missingId;

            id = R.id.btn_delete;
            LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, R.id.btn_delete);
            if (btnDelete == null) break missingId;

            id = R.id.btn_edit;
            LinearLayout btnEdit = ViewBindings.findChildViewById(rootView, R.id.btn_edit);
            if (btnEdit == null) break missingId;

            id = R.id.btn_replace;
            LinearLayout btnReplace = ViewBindings.findChildViewById(rootView, R.id.btn_replace);
            if (btnReplace == null) break missingId;

            id = R.id.ic_add_music;
            BImageView icAddMusic = ViewBindings.findChildViewById(rootView, R.id.ic_add_music);
            if (icAddMusic == null) break missingId;

            id = R.id.ic_delete;
            BImageView icDelete = ViewBindings.findChildViewById(rootView, R.id.ic_delete);
            if (icDelete == null) break missingId;

            id = R.id.ic_edit_image;
            BImageView icEditImage = ViewBindings.findChildViewById(rootView, R.id.ic_edit_image);
            if (icEditImage == null) break missingId;

            id = R.id.ic_replace;
            BImageView icReplace = ViewBindings.findChildViewById(rootView, R.id.ic_replace);
            if (icReplace == null) break missingId;

            id = R.id.rv_image;
            RecyclerView rvImage = ViewBindings.findChildViewById(rootView, R.id.rv_image);
            if (rvImage == null) break missingId;

            return new FragmentControlEditBinding((ConstraintLayout) rootView, btnAdd, btnDelete, btnEdit, btnReplace, icAddMusic,
                    icDelete, icEditImage, icReplace, rvImage);
        }
        // Only reached through a break. getResourceName converts the stored id into a readable
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the root typed as ConstraintLayout, sparing callers the cast that getRoot's View
     * type would need.
     */
    public @NonNull ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
