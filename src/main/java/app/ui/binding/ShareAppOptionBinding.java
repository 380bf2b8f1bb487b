/*
 * Binds a share option layout: a LinearLayout root containing seven LinearLayout buttons. inflate
 * builds R.layout.layout_share_app_option and passes the root to bind. bind finds the seven
 * buttons by id in a fixed order and builds the binding only when each one is present. Otherwise
 * it throws a NullPointerException naming the first absent id, and the buttons after it are not
 * looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class ShareAppOptionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * All eight fields, root included, are LinearLayouts, so the compiler cannot catch a swapped
     * button. Only the id used in bind ties each field to its view.
     */
    @NonNull
    public final LinearLayout btnFacebook;

    @NonNull
    public final LinearLayout btnInstagram;

    @NonNull
    public final LinearLayout btnMessenger;

    @NonNull
    public final LinearLayout btnMoreApp;

    @NonNull
    public final LinearLayout btnTiktok;

    @NonNull
    public final LinearLayout btnTwitter;

    @NonNull
    public final LinearLayout btnWhatsapp;

    /**
     * Assigns the eight views as passed, with no null or type checks; a direct caller must supply
     * each one non-null.
     */
    public ShareAppOptionBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout btnFacebook,
            @NonNull LinearLayout btnInstagram, @NonNull LinearLayout btnMessenger,
            @NonNull LinearLayout btnMoreApp, @NonNull LinearLayout btnTiktok,
            @NonNull LinearLayout btnTwitter, @NonNull LinearLayout btnWhatsapp) {
        this.rootLayout = rootLayout;
        this.btnFacebook = btnFacebook;
        this.btnInstagram = btnInstagram;
        this.btnMessenger = btnMessenger;
        this.btnMoreApp = btnMoreApp;
        this.btnTiktok = btnTiktok;
        this.btnTwitter = btnTwitter;
        this.btnWhatsapp = btnWhatsapp;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Returns the same root as getRoot, typed as LinearLayout for callers that need its layout
     * methods.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static ShareAppOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareAppOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root receives layout params from it. The addView below
        // does the attaching and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_share_app_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareAppOptionBinding bind(@NonNull View rootView) {
        int id;
        // Lookups follow the constructor's parameter order. id is set before each one, so after a
        // break it still names the button that failed, and later ids are never checked.
        missingId: {
            id = R.id.btn_facebook;
            LinearLayout btnFacebook = ViewBindings.findChildViewById(rootView, R.id.btn_facebook);
            if (btnFacebook == null) {
                break missingId;
            }

            id = R.id.btn_instagram;
            LinearLayout btnInstagram = ViewBindings.findChildViewById(rootView, R.id.btn_instagram);
            if (btnInstagram == null) {
                break missingId;
            }

            id = R.id.btn_messenger;
            LinearLayout btnMessenger = ViewBindings.findChildViewById(rootView, R.id.btn_messenger);
            if (btnMessenger == null) {
                break missingId;
            }

            id = R.id.btn_more_app;
            LinearLayout btnMoreApp = ViewBindings.findChildViewById(rootView, R.id.btn_more_app);
            if (btnMoreApp == null) {
                break missingId;
            }

            id = R.id.btn_tiktok;
            LinearLayout btnTiktok = ViewBindings.findChildViewById(rootView, R.id.btn_tiktok);
            if (btnTiktok == null) {
                break missingId;
            }

            id = R.id.btn_twitter;
            LinearLayout btnTwitter = ViewBindings.findChildViewById(rootView, R.id.btn_twitter);
            if (btnTwitter == null) {
                break missingId;
            }

            id = R.id.btn_whatsapp;
            LinearLayout btnWhatsapp = ViewBindings.findChildViewById(rootView, R.id.btn_whatsapp);
            if (btnWhatsapp == null) {
                break missingId;
            }

            // rootView is cast rather than looked up, so a root that is not a LinearLayout throws
            // ClassCastException.
            return new ShareAppOptionBinding((LinearLayout) rootView, btnFacebook, btnInstagram, btnMessenger,
                    btnMoreApp, btnTiktok, btnTwitter, btnWhatsapp);
        }
        // For example, if btn_more_app is the only absent view, the first three lookups succeed,
        // the fourth breaks, and the message ends in id/btn_more_app.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
