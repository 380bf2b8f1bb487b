/*
 * Binds an image item layout whose RelativeLayout root holds a BImageFilterView thumbnail, a
 * number TextView, a RelativeLayout for the number, and a selection view. inflate builds
 * R.layout.adapter_image and hands the root to bind. bind finds the four children by id and
 * constructs the binding only when all are present; otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageFilterView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class ImageAdapterBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final BImageFilterView imgThumb;

    /**
     * tvNumber and viewNumber are each looked up from the root, not one through the other, so the
     * layout must give both their own ids.
     */
    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final RelativeLayout viewNumber;

    @NonNull
    public final View viewSelected;

    /**
     * Stores the views as given without checking them; the presence guarantee comes only from
     * bind.
     */
    public ImageAdapterBinding(@NonNull RelativeLayout rootLayout, @NonNull BImageFilterView imgThumb,
            @NonNull TextView tvNumber, @NonNull RelativeLayout viewNumber, @NonNull View viewSelected) {
        this.rootLayout = rootLayout;
        this.imgThumb = imgThumb;
        this.tvNumber = tvNumber;
        this.viewNumber = viewNumber;
        this.viewSelected = viewSelected;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static ImageAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets the parent only to build layout params for the root; the root is
        // attached by the addView below, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.adapter_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageAdapterBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the view being sought, in the order img_thumb, tv_number, view_number,
        // view_selected, so the error after a break names the first one that was absent.
        missingId: {
            id = R.id.img_thumb;
            // Assigning to BImageFilterView makes the layout's view under img_thumb be that class
            // or a subclass; otherwise a ClassCastException is thrown here.
            BImageFilterView imgThumb = ViewBindings.findChildViewById(rootView, R.id.img_thumb);
            if (imgThumb == null) {
                break missingId;
            }

            id = R.id.tv_number;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, R.id.tv_number);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.view_number;
            RelativeLayout viewNumber = ViewBindings.findChildViewById(rootView, R.id.view_number);
            if (viewNumber == null) {
                break missingId;
            }

            id = R.id.view_selected;
            View viewSelected = ViewBindings.findChildViewById(rootView, R.id.view_selected);
            if (viewSelected == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, since it is cast here rather than found by id.
            return new ImageAdapterBinding((RelativeLayout) rootView, imgThumb, tvNumber, viewNumber, viewSelected);
        }
        // For example, with view_number absent, img_thumb and tv_number resolve and the message
        // ends in id/view_number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
