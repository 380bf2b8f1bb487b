/*
 * Holds typed references to the views of one filter item: a ConstraintLayout root with a VIP icon,
 * an ImageFilterView preview, a name label and a selection view. Either inflate overload builds
 * the tree from R.layout.ev_adapter_filter and hands the root to bind. bind looks up each child by
 * id and passes them all to the constructor, so it never returns a binding with a view absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class EvAdapterFilterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView iconVip;

    @NonNull
    public final ImageFilterView imgFilter;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final View viewSelected;

    public EvAdapterFilterBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView iconVip, @NonNull ImageFilterView imgFilter,
            @NonNull TextView tvName, @NonNull View viewSelected) {
        this.rootLayout = rootLayout;
        this.iconVip = iconVip;
        this.imgFilter = imgFilter;
        this.tvName = tvName;
        this.viewSelected = viewSelected;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static EvAdapterFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvAdapterFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater with attachToRoot false, so the root gets layout params
        // from the parent but is not added to it. The addView below does the attaching, and it
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.ev_adapter_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvAdapterFilterBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id currently sought, so after a break it names the view that failed.
        // Views are checked as icon_vip, img_filter, tv_name, view_selected, and only the first
        // absent one is reported.
        missingId: {
            id = R.id.icon_vip;
            AppCompatImageView iconVip = ViewBindings.findChildViewById(rootView, R.id.icon_vip);
            if (iconVip == null) {
                break missingId;
            }

            id = R.id.img_filter;
            ImageFilterView imgFilter = ViewBindings.findChildViewById(rootView, R.id.img_filter);
            if (imgFilter == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.view_selected;
            View viewSelected = ViewBindings.findChildViewById(rootView, R.id.view_selected);
            if (viewSelected == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so rootView must be a ConstraintLayout or
            // this line throws ClassCastException.
            return new EvAdapterFilterBinding((ConstraintLayout) rootView, iconVip, imgFilter, tvName, viewSelected);
        }
        // For example, if tv_name is absent, the message ends in id/tv_name, in the
        // package:type/entry form returned by getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
