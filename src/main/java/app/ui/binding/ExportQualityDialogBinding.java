/*
 * Binds the export quality dialog: a RelativeLayout root holding a container and a label for each
 * of 480p, 720p and 1080p, two image views, a save button with its text, and two duration texts.
 * inflate builds the tree from R.layout.dialog_ev_export_quality and passes the root to bind. bind
 * resolves all twelve children by id in a fixed order and calls the constructor only after every
 * lookup succeeds. A caller therefore gets either every view or a NullPointerException naming the
 * first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class ExportQualityDialogBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * btnSave is a ConstraintLayout container, and its text lives in the separate tvSave field.
     */
    @NonNull
    public final ConstraintLayout btnSave;

    /**
     * ivFhdVip and ivVip are two independent image views, and bind requires both ids to exist in
     * the layout.
     */
    @NonNull
    public final AppCompatImageView ivFhdVip;

    @NonNull
    public final AppCompatImageView ivVip;

    @NonNull
    public final TextView tv1080p;

    @NonNull
    public final TextView tv480p;

    @NonNull
    public final TextView tv720p;

    @NonNull
    public final AppCompatTextView tvSave;

    @NonNull
    public final AppCompatTextView tvVideoDurationDes;

    @NonNull
    public final AppCompatTextView tvVideoDurationTitle;

    /**
     * Each resolution has two fields: a ConstraintLayout container here and a TextView label
     * above. Both are required by bind and are resolved separately from the root.
     */
    @NonNull
    public final ConstraintLayout viewQuality1080p;

    @NonNull
    public final ConstraintLayout viewQuality480p;

    @NonNull
    public final ConstraintLayout viewQuality720p;

    /**
     * Stores the thirteen views exactly as given, with no checks. Only bind guarantees they are
     * present, so a direct caller must supply every one non-null.
     */
    public ExportQualityDialogBinding(@NonNull RelativeLayout rootLayout,
            @NonNull ConstraintLayout btnSave, @NonNull AppCompatImageView ivFhdVip,
            @NonNull AppCompatImageView ivVip, @NonNull TextView tv1080p, @NonNull TextView tv480p,
            @NonNull TextView tv720p, @NonNull AppCompatTextView tvSave,
            @NonNull AppCompatTextView tvVideoDurationDes,
            @NonNull AppCompatTextView tvVideoDurationTitle,
            @NonNull ConstraintLayout viewQuality1080p, @NonNull ConstraintLayout viewQuality480p,
            @NonNull ConstraintLayout viewQuality720p) {
        this.rootLayout = rootLayout;
        this.btnSave = btnSave;
        this.ivFhdVip = ivFhdVip;
        this.ivVip = ivVip;
        this.tv1080p = tv1080p;
        this.tv480p = tv480p;
        this.tv720p = tv720p;
        this.tvSave = tvSave;
        this.tvVideoDurationDes = tvVideoDurationDes;
        this.tvVideoDurationTitle = tvVideoDurationTitle;
        this.viewQuality1080p = viewQuality1080p;
        this.viewQuality480p = viewQuality480p;
        this.viewQuality720p = viewQuality720p;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Returns the same object as getRoot, but typed as RelativeLayout so callers can use
     * layout-specific methods without a cast.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static ExportQualityDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExportQualityDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; attaching is left to the addView below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_ev_export_quality, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExportQualityDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this order: btn_save, iv_fhd_vip, iv_vip, tv_1080p, tv_480p, tv_720p,
        // tv_save, the two duration texts, then the three quality containers. id is set before
        // each lookup, so a break reports exactly the view that failed and leaves later ids
        // unchecked.
        missingId: {
            id = R.id.btn_save;
            // findChildViewById returns whatever view carries the id, and assigning it to
            // ConstraintLayout throws ClassCastException if the layout declares another type under
            // btn_save.
            ConstraintLayout btnSave = ViewBindings.findChildViewById(rootView, R.id.btn_save);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.iv_fhd_vip;
            AppCompatImageView ivFhdVip = ViewBindings.findChildViewById(rootView, R.id.iv_fhd_vip);
            if (ivFhdVip == null) {
                break missingId;
            }

            id = R.id.iv_vip;
            AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, R.id.iv_vip);
            if (ivVip == null) {
                break missingId;
            }

            id = R.id.tv_1080p;
            TextView tv1080p = ViewBindings.findChildViewById(rootView, R.id.tv_1080p);
            if (tv1080p == null) {
                break missingId;
            }

            id = R.id.tv_480p;
            TextView tv480p = ViewBindings.findChildViewById(rootView, R.id.tv_480p);
            if (tv480p == null) {
                break missingId;
            }

            id = R.id.tv_720p;
            TextView tv720p = ViewBindings.findChildViewById(rootView, R.id.tv_720p);
            if (tv720p == null) {
                break missingId;
            }

            id = R.id.tv_save;
            AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, R.id.tv_save);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tv_video_duration_des;
            AppCompatTextView tvVideoDurationDes = ViewBindings.findChildViewById(rootView, R.id.tv_video_duration_des);
            if (tvVideoDurationDes == null) {
                break missingId;
            }

            id = R.id.tv_video_duration_title;
            AppCompatTextView tvVideoDurationTitle = ViewBindings.findChildViewById(rootView, R.id.tv_video_duration_title);
            if (tvVideoDurationTitle == null) {
                break missingId;
            }

            id = R.id.view_quality_1080p;
            ConstraintLayout viewQuality1080p = ViewBindings.findChildViewById(rootView, R.id.view_quality_1080p);
            if (viewQuality1080p == null) {
                break missingId;
            }

            id = R.id.view_quality_480p;
            ConstraintLayout viewQuality480p = ViewBindings.findChildViewById(rootView, R.id.view_quality_480p);
            if (viewQuality480p == null) {
                break missingId;
            }

            id = R.id.view_quality_720p;
            ConstraintLayout viewQuality720p = ViewBindings.findChildViewById(rootView, R.id.view_quality_720p);
            if (viewQuality720p == null) {
                break missingId;
            }

            // The root is cast, not searched for, so rootView must be a RelativeLayout.
            return new ExportQualityDialogBinding((RelativeLayout) rootView, btnSave, ivFhdVip, ivVip, tv1080p,
                    tv480p, tv720p, tvSave, tvVideoDurationDes, tvVideoDurationTitle, viewQuality1080p,
                    viewQuality480p, viewQuality720p);
        }
        // For example, if view_quality_720p is the only absent view, eleven lookups succeed and
        // the message ends in id/view_quality_720p.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
