/*
 * Wraps the views of a single ratio list item: a preview image, a name label and a selection
 * marker inside a constraint root. The inflate overloads inflate the item layout and pass it to
 * bind, which resolves the three children by id in order and throws a NullPointerException naming
 * the first one that is absent.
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
 * ViewBinding cho adapter_edit_ratio.xml.
 */
public final class EditRatioItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView previewRatio;

    @NonNull
    public final TextView ratioName;

    /**
     * Typed as a plain View, so any widget with this id satisfies the binding.
     */
    @NonNull
    public final View viewSelected;

    public EditRatioItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView previewRatio,
            @NonNull TextView ratioName,
            @NonNull View viewSelected) {
        this.rootLayout = rootLayout;
        this.previewRatio = previewRatio;
        this.ratioName = ratioName;
        this.viewSelected = viewSelected;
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
    public static EditRatioItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditRatioItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Supplying parent while passing false lets the inflater size the item for that parent
        // without adding it.
        View view = inflater.inflate(R.layout.adapter_edit_ratio, parent, false);
        // Only runs addView when asked; parent must then be non-null.
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static EditRatioItemBinding bind(@NonNull View rootView) {
        int rId;

        // getResourceName in the message turns the numeric id into its resource name.
        rId = R.id.preview_ratio;
        AppCompatImageView vPreviewRatio = (AppCompatImageView) ViewBindings.findChildViewById(rootView, rId);
        if (vPreviewRatio == null) throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        rId = R.id.ratio_name;
        TextView vRatioName = (TextView) ViewBindings.findChildViewById(rootView, rId);
        if (vRatioName == null) throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        rId = R.id.view_selected;
        // No cast here, unlike the other lookups, so only absence can make this step fail.
        View vViewSelected = ViewBindings.findChildViewById(rootView, rId);
        if (vViewSelected == null) throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        // The root cast comes last, so a root that is not a ConstraintLayout is reported only
        // after all three children were found.
        return new EditRatioItemBinding(
                (ConstraintLayout) rootView,
                vPreviewRatio,
                vRatioName,
                vViewSelected);
    }
}
