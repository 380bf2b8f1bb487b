/*
 * Ties the views of the activity_remove_iap layout to typed fields. Both inflate overloads end in
 * bind, which can also take a tree inflated elsewhere. bind looks up the two required children in
 * order and builds the holder only if both exist; otherwise it throws, naming the first missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// Binding class cho viewactivity remove iap
public final class ActivityRemoveIapBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView btnRemoveIap;

    @NonNull
    public final TextView textView;

    public ActivityRemoveIapBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatImageView btnRemoveIap,
            @NonNull TextView textView
    ) {
        this.root = root;
        this.btnRemoveIap = btnRemoveIap;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return root;
    }

    @NonNull
    public static ActivityRemoveIapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRemoveIapBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false, so parent only supplies layout params and the addView below
        // does the attaching; passing attachToParent true therefore needs a non-null parent.
        final View view = inflater.inflate(R.layout.activity_remove_iap, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityRemoveIapBinding bind(@NonNull View view) {
        // id tracks the lookup in progress so the throw names the first missing view: with
        // btn_remove_iap found but text_view absent, id is R.id.text_view when the exception is
        // built.
        int id = R.id.btn_remove_iap;
        AppCompatImageView btnRemoveIap = ViewBindings.findChildViewById(
                view,
                R.id.btn_remove_iap
        );
        if (btnRemoveIap != null) {
            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(view, R.id.text_view);
            if (textView != null) {
                // The root is cast here, so a layout whose root is not a ConstraintLayout fails
                // with ClassCastException even when both children exist.
                return new ActivityRemoveIapBinding((ConstraintLayout) view, btnRemoveIap, textView);
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
