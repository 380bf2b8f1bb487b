/*
 * Holds typed references to the root and four children of the adapter_sort_image layout. Both
 * inflate overloads inflate the layout detached and hand it to bind, which also accepts a tree
 * inflated elsewhere. bind looks the children up in a fixed chain: img_thumb, tv_number,
 * view_selected, then view_selected_border. It builds the holder only when every one is found; the
 * first miss ends the chain and throws a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltara.core.bmedia.ui.custom.BImageFilterView;
import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// Binding class cho viewadapter sort image
public final class AdapterSortImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final BImageFilterView imgThumb;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final RelativeLayout viewSelected;

    @NonNull
    public final View viewSelectedBorder;

    public AdapterSortImageBinding(
            @NonNull ConstraintLayout root,
            @NonNull BImageFilterView imgThumb,
            @NonNull TextView tvNumber,
            @NonNull RelativeLayout viewSelected,
            @NonNull View viewSelectedBorder
    ) {
        this.root = root;
        this.imgThumb = imgThumb;
        this.tvNumber = tvNumber;
        this.viewSelected = viewSelected;
        this.viewSelectedBorder = viewSelectedBorder;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return root;
    }

    @NonNull
    public static AdapterSortImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterSortImageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated with attachToRoot false so parent only shapes the layout params; the addView
        // below does the attaching and needs a non-null parent when attachToParent is true.
        final View view = inflater.inflate(R.layout.adapter_sort_image, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AdapterSortImageBinding bind(@NonNull View view) {
        // Each step sets id before its lookup so the error names the missing view: if tv_number is
        // present but view_selected is absent, id is R.id.view_selected when the throw runs, and
        // view_selected_border is never searched.
        int id = R.id.img_thumb;
        BImageFilterView imgThumb = ViewBindings.findChildViewById(
                view,
                R.id.img_thumb
        );
        if (imgThumb != null) {
            id = R.id.tv_number;
            TextView tvNumber = ViewBindings.findChildViewById(
                    view,
                    R.id.tv_number
            );
            if (tvNumber != null) {
                id = R.id.view_selected;
                RelativeLayout viewSelected = ViewBindings.findChildViewById(
                        view,
                        R.id.view_selected
                );
                if (viewSelected != null) {
                    id = R.id.view_selected_border;
                    View viewSelectedBorder = ViewBindings.findChildViewById(
                            view,
                            R.id.view_selected_border
                    );
                    if (viewSelectedBorder != null) {
                        // Reached only when all four children were found; the root cast fails with
                        // ClassCastException if the layout root is not a ConstraintLayout.
                        return new AdapterSortImageBinding(
                                (ConstraintLayout) view,
                                imgThumb,
                                tvNumber,
                                viewSelected,
                                viewSelectedBorder
                        );
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
