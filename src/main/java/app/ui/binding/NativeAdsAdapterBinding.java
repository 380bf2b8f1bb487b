/*
 * Binds a native ad row layout whose root is a NativeAdView from the Google Mobile Ads library.
 * The root holds advertiser and headline TextViews, a call-to-action button, an icon and a
 * RatingBar. inflate builds the tree and calls bind, which finds the five children by ID in order
 * and throws with the first missing one's resource name. The root is not searched for: it is cast
 * and exposed through two fields, rootLayout and adView, which refer to the same object.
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

/**
 * View binding for the native_ads_adapter_music_2 layout.
 */
public final class NativeAdsAdapterBinding implements ViewBinding {

    /**
     * Same instance as adView; both come from the one cast of the root view in bind.
     */
    @NonNull
    public final NativeAdView rootLayout;

    @NonNull
    public final TextView adAdvertiser;

    @NonNull
    public final AppCompatButton adCallToAction;

    @NonNull
    public final TextView adHeadline;

    /**
     * Typed as BImageFilterView, so bind fails with ClassCastException if the layout's ad_icon is
     * a different view class.
     */
    @NonNull
    public final BImageFilterView adIcon;

    @NonNull
    public final RatingBar adStars;

    /**
     * Not looked up by ID. It holds the root, so changes made through adView and through
     * rootLayout affect the same view.
     */
    @NonNull
    public final NativeAdView adView;

    /**
     * Takes rootLayout and adView as separate arguments, but bind always passes the same view for
     * both.
     */
    public NativeAdsAdapterBinding(@NonNull NativeAdView rootLayout,
            @NonNull TextView adAdvertiser, @NonNull AppCompatButton adCallToAction,
            @NonNull TextView adHeadline, @NonNull BImageFilterView adIcon,
            @NonNull RatingBar adStars, @NonNull NativeAdView adView) {
        this.rootLayout = rootLayout;
        this.adAdvertiser = adAdvertiser;
        this.adCallToAction = adCallToAction;
        this.adHeadline = adHeadline;
        this.adIcon = adIcon;
        this.adStars = adStars;
        this.adView = adView;
    }

    @NonNull
    public NativeAdView getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static NativeAdsAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeAdsAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.native_ads_adapter_music_2, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, so a null parent with attach true throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NativeAdsAdapterBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported.
        int id;
        // Five lookups, each setting id first, so a break leaves id at the view that was not
        // found.
        missingId: {
            id = R.id.ad_advertiser;
            TextView adAdvertiser = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (adAdvertiser == null) {
                break missingId;
            }

            id = R.id.ad_call_to_action;
            AppCompatButton adCallToAction = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (adCallToAction == null) {
                break missingId;
            }

            id = R.id.ad_headline;
            TextView adHeadline = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (adHeadline == null) {
                break missingId;
            }

            id = R.id.ad_icon;
            BImageFilterView adIcon = (BImageFilterView) ViewBindings.findChildViewById(rootView, id);
            if (adIcon == null) {
                break missingId;
            }

            id = R.id.ad_stars;
            RatingBar adStars = (RatingBar) ViewBindings.findChildViewById(rootView, id);
            if (adStars == null) {
                break missingId;
            }

            // The root itself is the ad view.
            NativeAdView adView = (NativeAdView) rootView;

            // adView is passed twice, filling both rootLayout and adView. A root that is not a
            // NativeAdView fails on the cast just above with ClassCastException, after all five
            // lookups have succeeded.
            return new NativeAdsAdapterBinding(adView, adAdvertiser,
                adCallToAction, adHeadline, adIcon, adStars, adView);
        }
        // Example: if ad_headline is absent, the first two lookups succeed, id stays at
        // R.id.ad_headline, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
