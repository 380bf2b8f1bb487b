/*
 * Holds the same set of dialog views as LimitMessageDialogBinding, with identical field types,
 * lookup order and failure behaviour, but inflates a different layout resource. Creation goes
 * through bind, either directly or via the inflate overloads. bind resolves six children by id in
 * turn, throws a NullPointerException naming the first one absent, and only then builds the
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
 * ViewBinding cho dialog_fragment_limit_message_v2.xml.
 */
public final class LimitMessageV2DialogBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageFilterView ivImage;

    /**
     * Found by id below the root and kept apart from rootLayout, which is the cast root view
     * itself.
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
     * Assigns arguments unchanged; callers other than bind must supply non-null views themselves,
     * as the annotations state.
     */
    public LimitMessageV2DialogBinding(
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
     * Shorthand for inflating with no parent and no attaching.
     */
    @NonNull
    public static LimitMessageV2DialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LimitMessageV2DialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, if any, only shapes layout params here; attachToRoot is false, so the view
        // stays detached until the check below.
        View view = inflater.inflate(R.layout.dialog_fragment_limit_message_v2, parent, false);
        // A true attachToParent calls addView on parent directly, so parent must not be null in
        // that case.
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static LimitMessageV2DialogBinding bind(@NonNull View rootView) {
        int rId;

        // The image is looked up first, so when it is absent the error names it even if other
        // children are missing too; getResourceName turns the id into its resource name for the
        // message.
        rId = R.id.iv_image;
        ImageFilterView vIvImage = (ImageFilterView) ViewBindings.findChildViewById(rootView, rId);
        if (vIvImage == null) throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        rId = R.id.layout_dialog;
        ConstraintLayout vLayoutDialog = (ConstraintLayout) ViewBindings.findChildViewById(rootView, rId);
        if (vLayoutDialog == null) throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        // A cast follows each lookup; a view of another type under this id raises
        // ClassCastException instead.
        rId = R.id.tv_buy_premium;
        TextView vTvBuyPremium = (TextView) ViewBindings.findChildViewById(rootView, rId);
        if (vTvBuyPremium == null) throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        rId = R.id.tv_cancel;
        TextView vTvCancel = (TextView) ViewBindings.findChildViewById(rootView, rId);
        if (vTvCancel == null) throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        rId = R.id.tv_description;
        TextView vTvDescription = (TextView) ViewBindings.findChildViewById(rootView, rId);
        if (vTvDescription == null) throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        rId = R.id.tv_title;
        TextView vTvTitle = (TextView) ViewBindings.findChildViewById(rootView, rId);
        if (vTvTitle == null) throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        // Only after all six children are confirmed is the root cast, so a root of another type
        // fails here, last.
        return new LimitMessageV2DialogBinding(
                (ConstraintLayout) rootView,
                vIvImage,
                vLayoutDialog,
                vTvBuyPremium,
                vTvCancel,
                vTvDescription,
                vTvTitle);
    }
}
