/*
 * Holds the ConstraintLayout root of R.layout.activity_in_app_purchase along with twelve child
 * views, among them two RecyclerViews and a NestedScrollableHost, plus a nested
 * LayoutSaleOffBinding built from the child with id R.id.sale_off. inflate produces the view tree
 * and calls bind, and bind walks a fixed sequence of ids, creating the nested binding as soon as
 * its host view is found. The first missing id stops the walk with a NullPointerException naming
 * that id. All references are final and set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavan.musicvideomaker.view.NestedScrollableHost;
import com.music.slideshow.videoeditor.videomaker.R;

/**
 * Immutable ViewBinding whose public fields give typed access to every required view of the
 * layout.
 */
public final class InAppPurchaseBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView backgroundVip;

    @NonNull
    public final AppCompatImageView btnClose;

    @NonNull
    public final LinearLayout btnFreeTrial;

    @NonNull
    public final TextView btnRestore;

    @NonNull
    public final TextView description;

    @NonNull
    public final View maskBackgroundVip;

    @NonNull
    public final RecyclerView rvFeatures;

    @NonNull
    public final RecyclerView rvOffers;

    /**
     * A nested binding rather than a view; its fields reach the views inside the child layout
     * found under R.id.sale_off.
     */
    @NonNull
    public final LayoutSaleOffBinding saleOff;

    @NonNull
    public final TextView tvFreeTrial;

    @NonNull
    public final NestedScrollableHost vipFeatureWrapper;

    @NonNull
    public final TextView vipMembership;

    /**
     * Stores the thirteen arguments directly; none are validated here, which is why bind checks
     * each before calling.
     */
    public InAppPurchaseBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView backgroundVip,
                                @NonNull AppCompatImageView btnClose, @NonNull LinearLayout btnFreeTrial,
                                @NonNull TextView btnRestore, @NonNull TextView description, @NonNull View maskBackgroundVip,
                                @NonNull RecyclerView rvFeatures, @NonNull RecyclerView rvOffers,
                                @NonNull LayoutSaleOffBinding saleOff, @NonNull TextView tvFreeTrial,
                                @NonNull NestedScrollableHost vipFeatureWrapper, @NonNull TextView vipMembership) {
        this.root = root;
        this.backgroundVip = backgroundVip;
        this.btnClose = btnClose;
        this.btnFreeTrial = btnFreeTrial;
        this.btnRestore = btnRestore;
        this.description = description;
        this.maskBackgroundVip = maskBackgroundVip;
        this.rvFeatures = rvFeatures;
        this.rvOffers = rvOffers;
        this.saleOff = saleOff;
        this.tvFreeTrial = tvFreeTrial;
        this.vipFeatureWrapper = vipFeatureWrapper;
        this.vipMembership = vipMembership;
    }

    /**
     * The root with its concrete type; getRoot() returns the same object as a View for the
     * ViewBinding interface.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return root;
    }
    
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static InAppPurchaseBinding bind(@NonNull View view) {
        // Holds the id of the latest lookup so the failure path can name the view that was
        // missing.
        int _v;
        _v = R.id.background_vip;
        // A null from any lookup ends the nested chain and sends control to the error code after
        // it.
        AppCompatImageView backgroundVip = ViewBindings.findChildViewById(view, _v);
        if (backgroundVip != null) {
            _v = R.id.btn_close;
            AppCompatImageView btnClose = ViewBindings.findChildViewById(view, _v);
            if (btnClose != null) {
                _v = R.id.btn_free_trial;
                LinearLayout btnFreeTrial = ViewBindings.findChildViewById(view, _v);
                if (btnFreeTrial != null) {
                    _v = R.id.btn_restore;
                    TextView btnRestore = ViewBindings.findChildViewById(view, _v);
                    if (btnRestore != null) {
                        // Refers to the same R class as the import at the top, written out in
                        // full.
                        _v = com.music.slideshow.videoeditor.videomaker.R.id.description;
                        TextView description = ViewBindings.findChildViewById(view, _v);
                        if (description != null) {
                            _v = R.id.mask_background_vip;
                            View maskBackgroundVip = ViewBindings.findChildViewById(view, _v);
                            if (maskBackgroundVip != null) {
                                _v = R.id.rv_features;
                                RecyclerView rvFeatures = ViewBindings.findChildViewById(view, _v);
                                if (rvFeatures != null) {
                                    _v = R.id.rv_offers;
                                    RecyclerView rvOffers = ViewBindings.findChildViewById(view, _v);
                                    if (rvOffers != null) {
                                        _v = R.id.sale_off;
                                        // Only the host view is looked up here; the nested binding
                                        // is built from it on the next line.
                                        View saleOffBinding = ViewBindings.findChildViewById(view, _v);
                                        if (saleOffBinding != null) {
                                            // Any exception from the nested bind propagates
                                            // immediately, before tv_free_trial and the later ids
                                            // are checked.
                                            LayoutSaleOffBinding binding_saleOff = LayoutSaleOffBinding.bind(saleOffBinding);
                                            // _v is updated only after the nested bind, so later
                                            // failures report this layout's own ids.
                                            _v = R.id.tv_free_trial;
                                            TextView tvFreeTrial = ViewBindings.findChildViewById(view, _v);
                                            if (tvFreeTrial != null) {
                                                _v = R.id.vip_feature_wrapper;
                                                NestedScrollableHost vipFeatureWrapper = ViewBindings.findChildViewById(view, _v);
                                                if (vipFeatureWrapper != null) {
                                                    _v = R.id.vip_membership;
                                                    TextView vipMembership = ViewBindings.findChildViewById(view, _v);
                                                    if (vipMembership != null) {
                                                        // The unchecked cast means a root that is not a
                                                        // ConstraintLayout raises ClassCastException even
                                                        // after all lookups succeed.
                                                        return new InAppPurchaseBinding((ConstraintLayout) view, backgroundVip,
                                                                btnClose, btnFreeTrial, btnRestore, description, maskBackgroundVip,
                                                                rvFeatures, rvOffers, binding_saleOff, tvFreeTrial, vipFeatureWrapper,
                                                                vipMembership);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: if rv_offers is absent, the six lookups before it succeed, _v equals
        // R.id.rv_offers, and that resource name is placed in the message.
        String _resName = view.getResources().getResourceName(_v);
        String _error = "Missing required view with ID: ".concat(_resName);
        throw new NullPointerException(_error);
    }

    @NonNull
    public static InAppPurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Inflates against the container for layout params only; the addView below attaches the
        // view when the caller asks for it.
        View root = inflater.inflate(R.layout.activity_in_app_purchase, container, false);
        if (attachToParent) {
            // Dereferences the container, so attachToParent true requires a non-null container.
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InAppPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null container, the root is returned unattached and without parent-supplied
        // layout params.
        return inflate(inflater, null, false);
    }
}
