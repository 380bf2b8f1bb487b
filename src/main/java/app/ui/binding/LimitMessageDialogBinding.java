/*
 * Gives typed access to a dialog's views: an image, title and description labels, and cancel and
 * buy-premium labels, placed inside a dialog container under a constraint root. The inflate
 * overloads inflate the dialog layout and forward to bind. bind resolves six children by id one
 * after another, throws a NullPointerException naming the first absent one, and then assembles the
 * holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

/**
 * ViewBinding cho dialog_fragment_limit_message.xml.
 */
public final class LimitMessageDialogBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageFilterView ivImage;

    /**
     * A separate ConstraintLayout found by id under the root, distinct from rootLayout, which bind
     * takes from the view passed in.
     */
    @NonNull
    public final ConstraintLayout layoutDialog;

    @NonNull
    public final TextView tvBuyPremium;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    /**
     * Keeps each argument as given; bind calls this only once all six lookups succeeded.
     */
    public LimitMessageDialogBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageFilterView ivImage,
            @NonNull ConstraintLayout layoutDialog,
            @NonNull TextView tvBuyPremium,
            @NonNull TextView tvCancel,
            @NonNull TextView tvDescription,
            @NonNull TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.ivImage = ivImage;
        this.layoutDialog = layoutDialog;
        this.tvBuyPremium = tvBuyPremium;
        this.tvCancel = tvCancel;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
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

    /**
     * Inflates without a parent, so nothing is attached and the root's XML layout params are not
     * resolved against a container.
     */
    @NonNull
    public static LimitMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LimitMessageDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With parent given and attachToRoot false, the inflater only uses parent to build layout
        // params; the view is not added yet.
        View view = inflater.inflate(R.layout.dialog_fragment_limit_message, parent, false);
        // Adding happens here only on request, and then parent must not be null, because addView
        // is invoked on it directly.
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static LimitMessageDialogBinding bind(@NonNull View rootView) {
        int rId;

        // Each lookup casts the found view, so an id present on a view of the wrong type gives a
        // ClassCastException rather than the missing-view error.
        rId = R.id.iv_image;
        ImageFilterView vIvImage = (ImageFilterView) ViewBindings.findChildViewById(rootView, rId);
        if (vIvImage == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        rId = R.id.layout_dialog;
        ConstraintLayout vLayoutDialog = (ConstraintLayout) ViewBindings.findChildViewById(rootView, rId);
        if (vLayoutDialog == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        rId = R.id.tv_buy_premium;
        TextView vTvBuyPremium = (TextView) ViewBindings.findChildViewById(rootView, rId);
        if (vTvBuyPremium == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        rId = R.id.tv_cancel;
        TextView vTvCancel = (TextView) ViewBindings.findChildViewById(rootView, rId);
        if (vTvCancel == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        rId = R.id.tv_description;
        TextView vTvDescription = (TextView) ViewBindings.findChildViewById(rootView, rId);
        if (vTvDescription == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        // The title is checked last, so its absence is reported only when every earlier child
        // exists.
        rId = R.id.tv_title;
        TextView vTvTitle = (TextView) ViewBindings.findChildViewById(rootView, rId);
        if (vTvTitle == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        // The root cast runs after all lookups, so a root that is not a ConstraintLayout fails
        // only here.
        return new LimitMessageDialogBinding(
                (ConstraintLayout) rootView,
                vIvImage,
                vLayoutDialog,
                vTvBuyPremium,
                vTvCancel,
                vTvDescription,
                vTvTitle);
    }
}
