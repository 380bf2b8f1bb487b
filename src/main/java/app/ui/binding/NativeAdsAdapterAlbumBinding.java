/*
 * Binds the native_ads_adapter_album layout, whose root is a NativeAdView from the Google Mobile
 * Ads SDK holding advertiser and headline text, a call-to-action button, a BImageFilterView icon
 * and a RatingBar. inflate and inflateAttached build the tree and bind finds the five children in
 * a fixed order, throwing a NullPointerException named after the first absent one. The root is
 * stored twice, as rootView and as nativeAdView, so both fields refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageFilterView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class NativeAdsAdapterAlbumBinding implements ViewBinding {
    /**
     * Typed as NativeAdView rather than a plain layout because the root itself is that view.
     */
    @NonNull
    public final NativeAdView rootView;
    @NonNull
    public final TextView adAdvertiser;
    @NonNull
    public final AppCompatButton adCallToAction;
    @NonNull
    public final TextView adHeadline;
    @NonNull
    public final BImageFilterView adIcon;
    @NonNull
    public final RatingBar adStars;
    /**
     * Always the same object as rootView; bind passes the root for both.
     */
    @NonNull
    public final NativeAdView nativeAdView;
    /**
     * Argument order must match field order; the first and last parameters receive the same root
     * in bind.
     */
    public NativeAdsAdapterAlbumBinding(
            @NonNull NativeAdView rootView,
            @NonNull TextView adAdvertiser,
            @NonNull AppCompatButton adCallToAction,
            @NonNull TextView adHeadline,
            @NonNull BImageFilterView adIcon,
            @NonNull RatingBar adStars,
            @NonNull NativeAdView nativeAdView
        ) {
        this.rootView = rootView;
        this.adAdvertiser = adAdvertiser;
        this.adCallToAction = adCallToAction;
        this.adHeadline = adHeadline;
        this.adIcon = adIcon;
        this.adStars = adStars;
        this.nativeAdView = nativeAdView;
    }

    /**
     * Returns the root typed as NativeAdView, sparing callers the cast needed on the View returned
     * by getRoot.
     */
    @NonNull
    public NativeAdView getRootAdView() {
        return this.rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NativeAdsAdapterAlbumBinding inflateAttached(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the NativeAdView root and uses a non-null
        // parent only for layout params; attachToParent true then adds it through addView, so
        // parent must be non-null in that case.
        View root = layoutInflater.inflate(R.layout.native_ads_adapter_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NativeAdsAdapterAlbumBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateAttached(layoutInflater, null, false);
    }

    @NonNull
    public static NativeAdsAdapterAlbumBinding bind(@NonNull View rootView) {
        // id holds the child id currently searched for, so the single throw after the block names
        // the lookup that broke out.
        int id;
        missingId: {
            // The five children are searched in order; if ad_advertiser and ad_call_to_action
            // exist but ad_headline does not, id equals R.id.ad_headline and later ids are
            // skipped.
            id = R.id.ad_advertiser;
            TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
            if (adAdvertiser == null) {
                break missingId;
            }

            id = R.id.ad_call_to_action;
            AppCompatButton adCallToAction = ViewBindings.findChildViewById(rootView, id);
            if (adCallToAction == null) {
                break missingId;
            }

            id = R.id.ad_headline;
            TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
            if (adHeadline == null) {
                break missingId;
            }

            id = R.id.ad_icon;
            // BImageFilterView is the type the icon is read as; a different view class under
            // ad_icon fails with ClassCastException at this assignment.
            BImageFilterView adIcon = ViewBindings.findChildViewById(rootView, id);
            if (adIcon == null) {
                break missingId;
            }

            id = R.id.ad_stars;
            RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
            if (adStars == null) {
                break missingId;
            }

            // The root has no child id of its own to look up; it is cast directly, so a root of
            // any other type throws ClassCastException here.
            NativeAdView nativeAdView = (NativeAdView) rootView;

            return new NativeAdsAdapterAlbumBinding((NativeAdView) rootView, adAdvertiser, adCallToAction,
                    adHeadline, adIcon, adStars, nativeAdView);
        }
        // getResourceName gives a readable name such as pkg:id/ad_stars for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
