/*
 * Binds the native_ads_adapter_music layout, whose root is a NativeAdView, to typed fields for
 * five child views: advertiser text, call-to-action button, headline, icon and star rating. Both
 * inflate overloads inflate detached and then call bind, which finds the five children under ids
 * with an ad_ prefix in a fixed order. It builds the holder only when all five exist. The root is
 * stored twice, as nativeAdView and adView, and getRoot and getNativeAdView both return it.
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

import com.soltara.core.bmedia.ui.custom.BImageFilterView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// Binding class cho viewNative ads adapter music
public final class NativeAdsAdapterMusicBinding implements ViewBinding {
    /**
     * The root NativeAdView; when built by bind, adView holds the same object.
     */
    @NonNull
    public final NativeAdView nativeAdView;

    @NonNull
    public final TextView advertiser;

    @NonNull
    public final AppCompatButton callToAction;

    @NonNull
    public final TextView headline;

    @NonNull
    public final BImageFilterView icon;

    @NonNull
    public final RatingBar stars;

    /**
     * bind passes the cast root both here and as nativeAdView, so for holders built by bind the
     * two fields refer to one object.
     */
    @NonNull
    public final NativeAdView adView;

    public NativeAdsAdapterMusicBinding(
            @NonNull NativeAdView nativeAdView,
            @NonNull TextView advertiser,
            @NonNull AppCompatButton callToAction,
            @NonNull TextView headline,
            @NonNull BImageFilterView icon,
            @NonNull RatingBar stars,
            @NonNull NativeAdView adView
    ) {
        this.nativeAdView = nativeAdView;
        this.advertiser = advertiser;
        this.callToAction = callToAction;
        this.headline = headline;
        this.icon = icon;
        this.stars = stars;
        this.adView = adView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return nativeAdView;
    }

    @NonNull
    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    @NonNull
    public static NativeAdsAdapterMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeAdsAdapterMusicBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false; parent only supplies layout params and the addView below does the
        // attaching, which requires a non-null parent when attachToParent is true.
        final View view = inflater.inflate(R.layout.native_ads_adapter_music, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NativeAdsAdapterMusicBinding bind(@NonNull View view) {
        // id follows each lookup, so a missing view is reported by name: with ad_advertiser and
        // ad_call_to_action present but ad_headline absent, the throw names ad_headline, and
        // ad_icon and ad_stars are never searched.
        int id = R.id.ad_advertiser;
        TextView advertiser = ViewBindings.findChildViewById(
                view,
                R.id.ad_advertiser
        );
        if (advertiser != null) {
            id = R.id.ad_call_to_action;
            AppCompatButton callToAction = ViewBindings.findChildViewById(
                    view,
                    R.id.ad_call_to_action
            );
            if (callToAction != null) {
                id = R.id.ad_headline;
                TextView headline = ViewBindings.findChildViewById(
                        view,
                        R.id.ad_headline
                );
                if (headline != null) {
                    id = R.id.ad_icon;
                    BImageFilterView icon = ViewBindings.findChildViewById(
                            view,
                            R.id.ad_icon
                    );
                    if (icon != null) {
                        id = R.id.ad_stars;
                        RatingBar stars = ViewBindings.findChildViewById(
                                view,
                                R.id.ad_stars
                        );
                        if (stars != null) {
                            // The cast comes only after all five children are found, so a root
                            // that is not a NativeAdView throws ClassCastException here instead of
                            // the NullPointerException below.
                            final NativeAdView adView = (NativeAdView) view;
                            return new NativeAdsAdapterMusicBinding(
                                    adView, 
                                    advertiser, 
                                    callToAction, 
                                    headline, 
                                    icon, 
                                    stars,
                                    adView
                            );
                        }
                    }
                }
            }
        }
        // Any failed lookup ends here, with the resource name of the id that was being searched.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
