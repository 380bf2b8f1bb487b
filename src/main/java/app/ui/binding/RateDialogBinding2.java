/*
 * Inflates or wraps the dialog_rate_2 layout and keeps typed references to its RelativeLayout root
 * and ten children. The children are an image, two RelativeLayout buttons, a ConstraintLayout
 * container, five numbered star images and a TextView. Both inflate overloads funnel into bind,
 * which finds each child in a fixed order. It builds the binding only when all ten exist and
 * otherwise throws naming the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

/**
 * Fields are final and set once, so one instance stays tied to the view tree it was bound from.
 */
public final class RateDialogBinding2 implements ViewBinding {

    /**
     * The same object getRoot returns, kept as RelativeLayout for typed access.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final BImageView appIcon;
    @NonNull
    public final RelativeLayout btnClose;
    @NonNull
    public final RelativeLayout btnRateNow;
    @NonNull
    public final ConstraintLayout layoutStar;
    /**
     * star_1 to star_5 are separate required views with matching numbers; bind casts each to
     * BImageView, so the layout must use that class for all five.
     */
    @NonNull
    public final BImageView star1;
    @NonNull
    public final BImageView star2;
    @NonNull
    public final BImageView star3;
    @NonNull
    public final BImageView star4;
    @NonNull
    public final BImageView star5;

    @NonNull
    public final TextView tvContent;

    /**
     * No checks run here; every non-null guarantee comes from bind, which never calls this with a
     * missing view.
     */
    public RateDialogBinding2(
            @NonNull RelativeLayout rootLayout,
            @NonNull BImageView appIcon,
            @NonNull RelativeLayout btnClose,
            @NonNull RelativeLayout btnRateNow,
            @NonNull ConstraintLayout layoutStar,
            @NonNull BImageView star1,
            @NonNull BImageView star2,
            @NonNull BImageView star3,
            @NonNull BImageView star4,
            @NonNull BImageView star5,
            @NonNull TextView tvContent
    ) {
        this.rootLayout = rootLayout;
        this.appIcon = appIcon;
        this.btnClose = btnClose;
        this.btnRateNow = btnRateNow;
        this.layoutStar = layoutStar;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.tvContent = tvContent;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RateDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RateDialogBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false keeps inflate returning the dialog's own root rather than the parent;
        // attaching by hand requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(
                R.layout.dialog_rate_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RateDialogBinding2 bind(@NonNull View root) {
        // Tracks the ID of the view being looked up, for the error message
        int id;
        // Each lookup writes its ID to id first, so breaking out leaves the missing view's ID for
        // the exception below.
        missingId:
        {
            id = R.id.app_icon;
            BImageView appIcon = (BImageView) ViewBindings.findChildViewById(root, R.id.app_icon);
            if (appIcon == null) break missingId;
            id = R.id.btn_close;
            RelativeLayout btnClose = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.btn_close);
            if (btnClose == null) break missingId;
            id = R.id.btn_rate_now;
            RelativeLayout btnRateNow = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.btn_rate_now);
            if (btnRateNow == null) break missingId;
            id = R.id.layout_star;
            ConstraintLayout layoutStar = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.layout_star);
            if (layoutStar == null) break missingId;
            // The stars are checked from 1 to 5 and the scan stops at the first gap. If star_2 and
            // star_4 are both absent, only star_2 is reported.
            id = R.id.star_1;
            BImageView star1 = (BImageView) ViewBindings.findChildViewById(root, R.id.star_1);
            if (star1 == null) break missingId;
            id = R.id.star_2;
            BImageView star2 = (BImageView) ViewBindings.findChildViewById(root, R.id.star_2);
            if (star2 == null) break missingId;
            id = R.id.star_3;
            BImageView star3 = (BImageView) ViewBindings.findChildViewById(root, R.id.star_3);
            if (star3 == null) break missingId;
            id = R.id.star_4;
            BImageView star4 = (BImageView) ViewBindings.findChildViewById(root, R.id.star_4);
            if (star4 == null) break missingId;
            id = R.id.star_5;
            BImageView star5 = (BImageView) ViewBindings.findChildViewById(root, R.id.star_5);
            if (star5 == null) break missingId;
            id = R.id.tv_content;
            TextView tvContent = (TextView) ViewBindings.findChildViewById(root, R.id.tv_content);
            if (tvContent == null) break missingId;

            // The root cast comes after every child is found, so a wrongly typed root gives a
            // ClassCastException instead of the missing-view message.
            return new RateDialogBinding2(
                    (RelativeLayout) root,
                    appIcon,
                    btnClose,
                    btnRateNow,
                    layoutStar,
                    star1,
                    star2,
                    star3,
                    star4,
                    star5,
                    tvContent
            );
        }
        // getResourceName turns the failing ID into its package:type/entry name, e.g. a missing
        // tv_content appears as a name ending in id/tv_content.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
