/*
 * Binds the dialog_fragment_bottom_confirm layout: a ConstraintLayout root holding two button
 * TextViews and two title TextViews. Callers inflate or pass an existing root to bind, which looks
 * up the four children in a fixed order and returns a binding only when all are present. Any
 * absent child stops the lookup and becomes a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class DialogFragmentBottomConfirmBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final TextView btnOk;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView titleNoAds;
    /**
     * Argument order must match the field order; all four children are TextView, so swapping two
     * compiles but wires the wrong views.
     */
    public DialogFragmentBottomConfirmBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView btnCancel,
            @NonNull TextView btnOk,
            @NonNull TextView title,
            @NonNull TextView titleNoAds
        ) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.title = title;
        this.titleNoAds = titleNoAds;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogFragmentBottomConfirmBinding inflateAttached(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.dialog_fragment_bottom_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentBottomConfirmBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateAttached(layoutInflater, null, false);
    }

    /**
     * id always holds the id being looked up, so when a break leaves the labeled block the throw
     * below reports the first missing child.
     */
    @NonNull
    public static DialogFragmentBottomConfirmBinding bind(@NonNull View rootView) {
        int id;
        // Leaving the block by break skips the return and falls through to the throw; reaching the
        // return means every lookup succeeded.
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            // If btn_cancel was found but btn_ok is not, id now equals R.id.btn_ok and the message
            // reads pkg:id/btn_ok; later children are never searched.
            id = R.id.btn_ok;
            TextView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = com.music.slideshow.videoeditor.videomaker.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.titleNoAds;
            TextView titleNoAds = ViewBindings.findChildViewById(rootView, id);
            if (titleNoAds == null) {
                break missingId;
            }

            // The ConstraintLayout cast throws ClassCastException if bind is given a root of
            // another type.
            return new DialogFragmentBottomConfirmBinding((ConstraintLayout) rootView, btnCancel, btnOk,
                    title, titleNoAds);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
