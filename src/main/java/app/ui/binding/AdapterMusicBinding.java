/*
 * Holds typed references to the root LinearLayout of R.layout.adapter_music and nine views inside
 * it, so callers can reach them without their own findViewById calls. The inflate overloads build
 * the view tree and pass it to bind, and bind can also be called on a tree that already exists.
 * bind looks up each required id in a fixed order and throws a NullPointerException naming the
 * first id it cannot find. All fields are final and set once by the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageFilterView;
import com.music.slideshow.videoeditor.videomaker.R;

/**
 * Implements ViewBinding so generic code can get the row's root through getRoot() without knowing
 * the concrete layout type.
 */
public final class AdapterMusicBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ConstraintLayout btnDownload;

    @NonNull
    public final Group groupDownloading;

    @NonNull
    public final ImageFilterView ivDownload;

    @NonNull
    public final BImageFilterView ivMusicThumb;

    @NonNull
    public final ImageView prgDownloading;

    @NonNull
    public final TextView tvMusicDuration;

    @NonNull
    public final TextView tvMusicTitle;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final View viewFrontIvDownload;

    /**
     * Stores the given views as they are and does no checks of its own; bind is the path that
     * ensures each one was actually found.
     */
    public AdapterMusicBinding(@NonNull LinearLayout root, @NonNull ConstraintLayout btnDownload,
                               @NonNull Group groupDownloading, @NonNull ImageFilterView ivDownload,
                               @NonNull BImageFilterView ivMusicThumb, @NonNull ImageView prgDownloading,
                               @NonNull TextView tvMusicDuration, @NonNull TextView tvMusicTitle,
                               @NonNull TextView tvProgress, @NonNull View viewFrontIvDownload) {
        this.root = root;
        this.btnDownload = btnDownload;
        this.groupDownloading = groupDownloading;
        this.ivDownload = ivDownload;
        this.ivMusicThumb = ivMusicThumb;
        this.prgDownloading = prgDownloading;
        this.tvMusicDuration = tvMusicDuration;
        this.tvMusicTitle = tvMusicTitle;
        this.tvProgress = tvProgress;
        this.viewFrontIvDownload = viewFrontIvDownload;
    }

    /**
     * Returns the same object as getRoot(), but typed as LinearLayout so layout-specific calls
     * need no cast.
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
    public static AdapterMusicBinding bind(@NonNull View view) {
        // _v always holds the id of the latest lookup, so when a lookup fails it still names the
        // missing view for the error message at the end.
        int _v;
        _v = R.id.btn_download;
        // Each lookup returns null when the id is absent, and each nested if stops the chain at
        // the first null and falls through to the throw below.
        ConstraintLayout btnDownload = ViewBindings.findChildViewById(view, _v);
        if (btnDownload != null) {
            _v = R.id.group_downloading;
            Group groupDownloading = ViewBindings.findChildViewById(view, _v);
            if (groupDownloading != null) {
                _v = R.id.iv_download;
                ImageFilterView ivDownload = ViewBindings.findChildViewById(view, _v);
                if (ivDownload != null) {
                    _v = R.id.iv_music_thumb;
                    BImageFilterView ivMusicThumb = ViewBindings.findChildViewById(view, _v);
                    if (ivMusicThumb != null) {
                        _v = R.id.prg_downloading;
                        ImageView prgDownloading = ViewBindings.findChildViewById(view, _v);
                        if (prgDownloading != null) {
                            _v = R.id.tv_music_duration;
                            TextView tvMusicDuration = ViewBindings.findChildViewById(view, _v);
                            if (tvMusicDuration != null) {
                                _v = R.id.tv_music_title;
                                TextView tvMusicTitle = ViewBindings.findChildViewById(view, _v);
                                if (tvMusicTitle != null) {
                                    _v = R.id.tv_progress;
                                    TextView tvProgress = ViewBindings.findChildViewById(view, _v);
                                    if (tvProgress != null) {
                                        _v = R.id.view_front_iv_download;
                                        View viewFrontIvDownload = ViewBindings.findChildViewById(view, _v);
                                        if (viewFrontIvDownload != null) {
                                            // The root is cast without a check, so a root that is
                                            // not a LinearLayout raises ClassCastException here
                                            // even when every child was found.
                                            return new AdapterMusicBinding((LinearLayout) view, btnDownload, groupDownloading,
                                                    ivDownload, ivMusicThumb, prgDownloading, tvMusicDuration, tvMusicTitle,
                                                    tvProgress, viewFrontIvDownload);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: if tv_music_title is the first missing id, the earlier lookups all succeeded
        // and _v still equals R.id.tv_music_title, so its resource name ends up in the message.
        String _resName = view.getResources().getResourceName(_v);
        String _error = "Missing required view with ID: ".concat(_resName);
        throw new NullPointerException(_error);
    }

    @NonNull
    public static AdapterMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Inflates with attachToRoot false so the container only supplies layout params; the
        // addView below does the attaching when the caller asks for it.
        View root = inflater.inflate(R.layout.adapter_music, container, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null container, because it is dereferenced here.
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterMusicBinding inflate(@NonNull LayoutInflater inflater) {
        // With no container, the root is left detached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }
}
