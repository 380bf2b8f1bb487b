/*
 * Gives typed access to the ratio picker layout: done and cancel labels, a guideline and a
 * RecyclerView. bind resolves the four children by id in a fixed order and throws a
 * NullPointerException naming the first one absent. inflate builds the layout detached, optionally
 * adds it to the parent and then calls bind.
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

import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectRatioBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView doneText;
    /**
     * A Guideline is a zero-size ConstraintLayout helper, but it still has an id, so it is
     * resolved like any other child and must be present.
     */
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView cancelText;

    public SelectRatioBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView doneText,
            @NonNull Guideline guideline,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView cancelText
    ) {
        this.rootLayout = rootView;
        this.doneText = doneText;
        this.guideline = guideline;
        this.recyclerView = recyclerView;
        this.cancelText = cancelText;
    }

    @NonNull
    public static SelectRatioBinding bind(@NonNull View view) {
        int id;
        // Breaking out of this block keeps id at the view that was not found, which the lines
        // after it report.
        missingId: {
            id = R.id.btn_done;
            TextView doneText = (TextView) ViewBindings.findChildViewById(view, id);
            if (doneText == null) break missingId;

            id = R.id.guideline_40;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
            if (guideline == null) break missingId;

            id = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) break missingId;

            id = R.id.tv_cancel;
            TextView cancelText = (TextView) ViewBindings.findChildViewById(view, id);
            if (cancelText == null) break missingId;

            // The root is cast to ConstraintLayout, so the layout's top element must be one or a
            // ClassCastException is thrown.
            return new SelectRatioBinding((ConstraintLayout) view, doneText, guideline, recyclerView, cancelText);
        }
        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingIdName);
    }

    @NonNull
    public static SelectRatioBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attach is false here so the returned view is this layout's root; a true attachToParent
        // then requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_select_ratio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectRatioBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
