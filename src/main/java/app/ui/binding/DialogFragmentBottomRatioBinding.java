/*
 * Gives typed access to a bottom dialog layout whose ConstraintLayout root holds two TextView
 * buttons, a Guideline and a RecyclerView. The inflate overloads create the tree and delegate to
 * bind. bind resolves the four children in a fixed order and builds the holder only when all are
 * found; otherwise it throws with the resource name of the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

/**
 * View binding for the dialog_fragment_bottom_ratio layout.
 */
public final class DialogFragmentBottomRatioBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView btnDone;

    /**
     * A Guideline only positions constrained siblings and draws nothing, yet bind still requires
     * it to be present.
     */
    @NonNull
    public final Guideline guideline40;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvCancel;

    public DialogFragmentBottomRatioBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView btnDone, @NonNull Guideline guideline40,
            @NonNull RecyclerView recyclerView, @NonNull TextView tvCancel) {
        this.rootLayout = rootLayout;
        this.btnDone = btnDone;
        this.guideline40 = guideline40;
        this.recyclerView = recyclerView;
        this.tvCancel = tvCancel;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogFragmentBottomRatioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentBottomRatioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_fragment_bottom_ratio, parent, false);
        if (attachToParent) {
            // Called only when attachToParent is true, so that case requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentBottomRatioBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported.
        int id;
        // Leaving the labeled block by break skips construction. id then holds the ID whose lookup
        // returned null.
        missingId: {
            id = R.id.btn_done;
            TextView btnDone = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.guideline_40;
            Guideline guideline40 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline40 == null) {
                break missingId;
            }

            // Fully qualified reference to the same R class imported above, so it resolves to the
            // same ID as R.id.recycler_view.
            id = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            // The root is cast rather than searched for. If the layout's root is not a
            // ConstraintLayout, this throws ClassCastException even when all children exist.
            return new DialogFragmentBottomRatioBinding((ConstraintLayout) rootView, btnDone,
                guideline40, recyclerView, tvCancel);
        }
        // Example: if btn_done is found but guideline_40 is not, id is R.id.guideline_40 and its
        // full resource name ends up in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
