/*
 * Inflates or wraps the fragment_crop_image layout and keeps typed references to its
 * ConstraintLayout root and fourteen child views. These include buttons, icons, container layouts,
 * a simplecropview CropImageView and a RecyclerView. Both inflate overloads delegate to bind,
 * which finds the children one by one in a fixed order. It either returns a binding with every
 * field filled or throws for the first ID it cannot find. The constructor stores its arguments as
 * given, so callers that build a binding directly get no such check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.isseiaoki.simplecropview.CropImageView;
import com.music.slideshow.videoeditor.videomaker.R;

/**
 * ViewBinding for fragment_crop_image.xml layout.
 *
 * @see R.layout#fragment_crop_image
 */
public final class CropImageFragmentBinding implements ViewBinding {

    /**
     * The same object getRoot returns, exposed with its concrete type so callers can use
     * ConstraintLayout methods without casting.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RelativeLayout btnApply;
    @NonNull
    public final RelativeLayout btnCancel;
    @NonNull
    public final LinearLayout btnFlip;
    @NonNull
    public final LinearLayout btnRotate;
    /**
     * bind casts the view found under crop_image_view to this library class, so the layout must
     * declare exactly this widget type or binding fails with a ClassCastException.
     */
    @NonNull
    public final CropImageView cropImageView;
    @NonNull
    public final BImageView icCancel;
    @NonNull
    public final BImageView icMirror;
    @NonNull
    public final BImageView icOk;
    @NonNull
    public final BImageView icRotateLeft;
    @NonNull
    public final RelativeLayout layoutBottom;
    @NonNull
    public final LinearLayout layoutControl;
    @NonNull
    public final ConstraintLayout layoutRotateFlip;
    @NonNull
    public final RelativeLayout loadingView;
    @NonNull
    public final RecyclerView rvCropSize;

    /**
     * No validation happens here; the non-null contract on every field holds only because bind
     * refuses to call this with a missing view.
     */
    public CropImageFragmentBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull RelativeLayout btnApply,
            @NonNull RelativeLayout btnCancel,
            @NonNull LinearLayout btnFlip,
            @NonNull LinearLayout btnRotate,
            @NonNull CropImageView cropImageView,
            @NonNull BImageView icCancel,
            @NonNull BImageView icMirror,
            @NonNull BImageView icOk,
            @NonNull BImageView icRotateLeft,
            @NonNull RelativeLayout layoutBottom,
            @NonNull LinearLayout layoutControl,
            @NonNull ConstraintLayout layoutRotateFlip,
            @NonNull RelativeLayout loadingView,
            @NonNull RecyclerView rvCropSize
    ) {
        this.rootLayout = rootLayout;
        this.btnApply = btnApply;
        this.btnCancel = btnCancel;
        this.btnFlip = btnFlip;
        this.btnRotate = btnRotate;
        this.cropImageView = cropImageView;
        this.icCancel = icCancel;
        this.icMirror = icMirror;
        this.icOk = icOk;
        this.icRotateLeft = icRotateLeft;
        this.layoutBottom = layoutBottom;
        this.layoutControl = layoutControl;
        this.layoutRotateFlip = layoutRotateFlip;
        this.loadingView = loadingView;
        this.rvCropSize = rvCropSize;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * With no parent, the root's layout_ attributes have nothing to resolve against and the view
     * is not attached anywhere.
     */
    @NonNull
    public static CropImageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CropImageFragmentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false keeps inflate returning the layout's root rather than the parent, so bind
        // receives the right view. Attaching is done by hand, so attachToParent true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_crop_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CropImageFragmentBinding bind(@NonNull View root) {
        // Tracks the ID of the view being looked up, for the error message
        int id;
        // The labeled block lets every failed lookup jump to the single throw below, with id still
        // holding the ID that was being searched when the lookup failed.
        missingId:
        {
            // Lookups run in declaration order and stop at the first absence. If both btn_flip and
            // rv_crop_size are missing, only btn_flip is reported, because the later checks never
            // run.
            id = R.id.btn_apply;
            RelativeLayout btnApply = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.btn_apply);
            if (btnApply == null) break missingId;
            id = R.id.btn_cancel;
            RelativeLayout btnCancel = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.btn_cancel);
            if (btnCancel == null) break missingId;
            id = R.id.btn_flip;
            LinearLayout btnFlip = (LinearLayout) ViewBindings.findChildViewById(root, R.id.btn_flip);
            if (btnFlip == null) break missingId;
            id = R.id.btn_rotate;
            LinearLayout btnRotate = (LinearLayout) ViewBindings.findChildViewById(root, R.id.btn_rotate);
            if (btnRotate == null) break missingId;
            id = R.id.crop_image_view;
            CropImageView cropImageView = (CropImageView) ViewBindings.findChildViewById(root, R.id.crop_image_view);
            if (cropImageView == null) break missingId;
            id = R.id.ic_cancel;
            BImageView icCancel = (BImageView) ViewBindings.findChildViewById(root, R.id.ic_cancel);
            if (icCancel == null) break missingId;
            id = R.id.ic_mirror;
            BImageView icMirror = (BImageView) ViewBindings.findChildViewById(root, R.id.ic_mirror);
            if (icMirror == null) break missingId;
            id = R.id.ic_ok;
            BImageView icOk = (BImageView) ViewBindings.findChildViewById(root, R.id.ic_ok);
            if (icOk == null) break missingId;
            id = R.id.ic_rotate_left;
            BImageView icRotateLeft = (BImageView) ViewBindings.findChildViewById(root, R.id.ic_rotate_left);
            if (icRotateLeft == null) break missingId;
            id = R.id.layout_bottom;
            RelativeLayout layoutBottom = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.layout_bottom);
            if (layoutBottom == null) break missingId;
            id = R.id.layout_control;
            LinearLayout layoutControl = (LinearLayout) ViewBindings.findChildViewById(root, R.id.layout_control);
            if (layoutControl == null) break missingId;
            id = R.id.layout_rotate_flip;
            ConstraintLayout layoutRotateFlip = (ConstraintLayout) ViewBindings.findChildViewById(
                    root, R.id.layout_rotate_flip);
            if (layoutRotateFlip == null) break missingId;
            id = R.id.loading_view;
            RelativeLayout loadingView = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.loading_view);
            if (loadingView == null) break missingId;
            id = R.id.rv_crop_size;
            RecyclerView rvCropSize = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rv_crop_size);
            if (rvCropSize == null) break missingId;

            // The root is cast only after all fourteen children are found; a root that is not a
            // ConstraintLayout then fails with a ClassCastException rather than the missing-view
            // message.
            return new CropImageFragmentBinding(
                    (ConstraintLayout) root,
                    btnApply,
                    btnCancel,
                    btnFlip,
                    btnRotate,
                    cropImageView,
                    icCancel,
                    icMirror,
                    icOk,
                    icRotateLeft,
                    layoutBottom,
                    layoutControl,
                    layoutRotateFlip,
                    loadingView,
                    rvCropSize
            );
        }
        // getResourceName returns the package:type/entry form, so a missing loading_view shows up
        // in the message as something ending in id/loading_view.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
