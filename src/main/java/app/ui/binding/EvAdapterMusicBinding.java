/*
 * Wraps the LinearLayout root of R.layout.ev_adapter_music, ten child views, and a nested
 * NativeAdsAdapterBinding built from the child with id R.id.nativeAds. inflate creates the tree
 * and passes it to bind; bind resolves each id in a fixed order, making the nested binding through
 * NativeAdsAdapterBinding.bind as soon as its host view is found. If any required child is
 * missing, bind throws a NullPointerException with the missing id's resource name. The constructor
 * only stores what it is given, so bind is what guarantees that every field refers to a real view.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.music.slideshow.videoeditor.videomaker.R;

/**
 * ViewBinding for the row, exposing its views and the nested ad binding as final fields.
 */
public final class EvAdapterMusicBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Group grpDownloading;

    @NonNull
    public final ImageFilterView icVip;

    @NonNull
    public final ImageFilterView imgMusicThumb;

    @NonNull
    public final AppCompatImageView ivDownload;

    @NonNull
    public final ConstraintLayout layoutNormal;

    @NonNull
    public final ImageFilterView maskProgress;

    /**
     * Unlike the other fields, this holds a binding object, not a view; its own fields give access
     * to the views inside the included layout.
     */
    @NonNull
    public final NativeAdsAdapterBinding nativeAds;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvMusicName;

    @NonNull
    public final TextView tvProgress;

    /**
     * Copies every argument into a final field without checking any of them.
     */
    public EvAdapterMusicBinding(@NonNull LinearLayout root, @NonNull Group grpDownloading,
                                 @NonNull ImageFilterView icVip, @NonNull ImageFilterView imgMusicThumb,
                                 @NonNull AppCompatImageView ivDownload, @NonNull ConstraintLayout layoutNormal,
                                 @NonNull ImageFilterView maskProgress, @NonNull NativeAdsAdapterBinding nativeAds,
                                 @NonNull CircularProgressIndicator progressIndicator, @NonNull TextView tvDuration,
                                 @NonNull TextView tvMusicName, @NonNull TextView tvProgress) {
        this.root = root;
        this.grpDownloading = grpDownloading;
        this.icVip = icVip;
        this.imgMusicThumb = imgMusicThumb;
        this.ivDownload = ivDownload;
        this.layoutNormal = layoutNormal;
        this.maskProgress = maskProgress;
        this.nativeAds = nativeAds;
        this.progressIndicator = progressIndicator;
        this.tvDuration = tvDuration;
        this.tvMusicName = tvMusicName;
        this.tvProgress = tvProgress;
    }

    /**
     * Returns the root as a LinearLayout, sparing the caller the cast that getRoot() would need.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return root;
    }
    
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static EvAdapterMusicBinding bind(@NonNull View view) {
        // Tracks the id currently being looked up, so the failure path can report which view was
        // missing.
        int _v;
        _v = R.id.grp_downloading;
        // Every lookup either yields the view or ends the chain; a null result skips all deeper
        // levels and reaches the throw.
        Group grpDownloading = ViewBindings.findChildViewById(view, _v);
        if (grpDownloading != null) {
            _v = R.id.ic_vip;
            ImageFilterView icVip = ViewBindings.findChildViewById(view, _v);
            if (icVip != null) {
                _v = R.id.img_music_thumb;
                ImageFilterView imgMusicThumb = ViewBindings.findChildViewById(view, _v);
                if (imgMusicThumb != null) {
                    _v = R.id.iv_download;
                    AppCompatImageView ivDownload = ViewBindings.findChildViewById(view, _v);
                    if (ivDownload != null) {
                        _v = R.id.layoutNormal;
                        ConstraintLayout layoutNormal = ViewBindings.findChildViewById(view, _v);
                        if (layoutNormal != null) {
                            _v = R.id.mask_progress;
                            ImageFilterView maskProgress = ViewBindings.findChildViewById(view, _v);
                            if (maskProgress != null) {
                                _v = R.id.nativeAds;
                                // Kept as a plain View because it only serves as the root passed
                                // to the nested binding's bind method.
                                View nativeAdsView = ViewBindings.findChildViewById(view, _v);
                                if (nativeAdsView != null) {
                                    // The nested bind runs before the remaining lookups, so any
                                    // exception it throws propagates from here before
                                    // progress_indicator and the text views are checked.
                                    NativeAdsAdapterBinding binding_nativeAds = NativeAdsAdapterBinding.bind(nativeAdsView);
                                    // _v is reassigned only after the nested bind, so a later
                                    // failure reports this method's own ids, not the nested
                                    // layout's.
                                    _v = R.id.progress_indicator;
                                    CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(view, _v);
                                    if (progressIndicator != null) {
                                        _v = R.id.tv_duration;
                                        TextView tvDuration = ViewBindings.findChildViewById(view, _v);
                                        if (tvDuration != null) {
                                            _v = R.id.tv_music_name;
                                            TextView tvMusicName = ViewBindings.findChildViewById(view, _v);
                                            if (tvMusicName != null) {
                                                _v = R.id.tv_progress;
                                                TextView tvProgress = ViewBindings.findChildViewById(view, _v);
                                                if (tvProgress != null) {
                                                    // The unchecked cast requires the root to be a
                                                    // LinearLayout, otherwise this fails with
                                                    // ClassCastException.
                                                    return new EvAdapterMusicBinding((LinearLayout) view, grpDownloading, icVip,
                                                            imgMusicThumb, ivDownload, layoutNormal, maskProgress, binding_nativeAds,
                                                            progressIndicator, tvDuration, tvMusicName, tvProgress);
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

        // Example: if iv_download is missing, the lookups for grp_downloading, ic_vip and
        // img_music_thumb succeed, _v equals R.id.iv_download, and that resource name goes into
        // the message.
        String _resName = view.getResources().getResourceName(_v);
        String _error = "Missing required view with ID: ".concat(_resName);
        throw new NullPointerException(_error);
    }

    @NonNull
    public static EvAdapterMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Passing the container with attachToRoot false lets the layout params resolve against it
        // without adding the view yet.
        View root = inflater.inflate(R.layout.ev_adapter_music, container, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null container, since it is used here directly.
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvAdapterMusicBinding inflate(@NonNull LayoutInflater inflater) {
        // The root comes back unattached and without parent layout params.
        return inflate(inflater, null, false);
    }
}
