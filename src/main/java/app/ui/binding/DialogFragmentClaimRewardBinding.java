/*
 * Binds the dialog_fragment_claim_reward layout: nine required children plus the root, which is
 * exposed under two fields. Callers inflate through either overload, both ending in bind, or pass
 * bind a tree inflated elsewhere. bind walks a nested chain of lookups in a fixed order and
 * returns a holder only when every child exists. At the first miss it drops out to a single throw
 * that reports the id held in id. When built by bind, rootView and dialogRoot refer to the same
 * ConstraintLayout, and getRoot and getRootLayout return it as well.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// Binding class cho viewdialog fragment claim reward
public final class DialogFragmentClaimRewardBinding implements ViewBinding {
    /**
     * The layout root, taken from the view handed to bind after a cast to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout btnCancel;

    @NonNull
    public final LinearLayout btnRemoveAds;

    @NonNull
    public final LinearLayout btnWatchAds;

    /**
     * bind passes the root for both this field and rootView, so dialogRoot is the same object as
     * rootView rather than the result of a separate child lookup.
     */
    @NonNull
    public final ConstraintLayout dialogRoot;

    @NonNull
    public final ImageFilterView ivImage;

    @NonNull
    public final ConstraintLayout layoutDialog;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvRemoveAds;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWatchAds;

    /**
     * Fields are assigned as given with no checks; only bind guarantees that every argument is a
     * found view.
     */
    public DialogFragmentClaimRewardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout btnCancel,
            @NonNull LinearLayout btnRemoveAds,
            @NonNull LinearLayout btnWatchAds,
            @NonNull ConstraintLayout dialogRoot,
            @NonNull ImageFilterView ivImage,
            @NonNull ConstraintLayout layoutDialog,
            @NonNull TextView tvDescription,
            @NonNull TextView tvRemoveAds,
            @NonNull TextView tvTitle,
            @NonNull TextView tvWatchAds
    ) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnRemoveAds = btnRemoveAds;
        this.btnWatchAds = btnWatchAds;
        this.dialogRoot = dialogRoot;
        this.ivImage = ivImage;
        this.layoutDialog = layoutDialog;
        this.tvDescription = tvDescription;
        this.tvRemoveAds = tvRemoveAds;
        this.tvTitle = tvTitle;
        this.tvWatchAds = tvWatchAds;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentClaimRewardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the root's layout_ attributes have no parent to
        // build layout params from, and the caller attaches the tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentClaimRewardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is fixed to false so parent only generates layout params; attachment
        // happens through addView, which requires parent to be non-null whenever attachToParent is
        // true.
        final View view = inflater.inflate(R.layout.dialog_fragment_claim_reward, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogFragmentClaimRewardBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so on failure it holds the first id not found. For
        // example, with btn_cancel and btn_remove_ads present but btn_watch_ads missing, the
        // message ends with the resource name of btn_watch_ads.
        int id = R.id.btn_cancel;
        RelativeLayout btnCancel = ViewBindings.findChildViewById(
                view,
                R.id.btn_cancel
        );
        if (btnCancel != null) {
            id = R.id.btn_remove_ads;
            LinearLayout btnRemoveAds = ViewBindings.findChildViewById(
                    view,
                    R.id.btn_remove_ads
            );
            if (btnRemoveAds != null) {
                id = R.id.btn_watch_ads;
                LinearLayout btnWatchAds = ViewBindings.findChildViewById(
                        view,
                        R.id.btn_watch_ads
                );
                if (btnWatchAds != null) {
                    // The cast sits after the first three lookups, so a root that is not a
                    // ConstraintLayout raises ClassCastException only once btn_cancel,
                    // btn_remove_ads and btn_watch_ads were all found; if one of them is missing,
                    // the NullPointerException below is thrown instead.
                    final ConstraintLayout rootView = (ConstraintLayout) view;
                    id = R.id.iv_image;
                    ImageFilterView ivImage = ViewBindings.findChildViewById(
                            view,
                            R.id.iv_image
                    );
                    if (ivImage != null) {
                        id = R.id.layout_dialog;
                        ConstraintLayout layoutDialog = ViewBindings.findChildViewById(
                                view,
                                R.id.layout_dialog
                        );
                        if (layoutDialog != null) {
                            id = R.id.tv_description;
                            TextView tvDescription = ViewBindings.findChildViewById(
                                    view,
                                    R.id.tv_description
                            );
                            if (tvDescription != null) {
                                id = R.id.tv_remove_ads;
                                TextView tvRemoveAds = ViewBindings.findChildViewById(
                                        view,
                                        R.id.tv_remove_ads
                                );
                                if (tvRemoveAds != null) {
                                    id = R.id.tv_title;
                                    TextView tvTitle = ViewBindings.findChildViewById(
                                            view,
                                            R.id.tv_title
                                    );
                                    if (tvTitle != null) {
                                        id = R.id.tv_watch_ads;
                                        TextView tvWatchAds = ViewBindings.findChildViewById(
                                                view,
                                                R.id.tv_watch_ads
                                        );
                                        if (tvWatchAds != null) {
                                            // rootView is passed twice, first as the root and then
                                            // as dialogRoot.
                                            return new DialogFragmentClaimRewardBinding(
                                                    rootView,
                                                    btnCancel,
                                                    btnRemoveAds,
                                                    btnWatchAds,
                                                    rootView,
                                                    ivImage,
                                                    layoutDialog,
                                                    tvDescription,
                                                    tvRemoveAds,
                                                    tvTitle,
                                                    tvWatchAds
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check; getResourceName gives the package-qualified type/entry
        // name of the id that was being searched.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
