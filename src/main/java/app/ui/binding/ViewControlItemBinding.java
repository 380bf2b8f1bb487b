/*
 * Gives typed access to one control item view, a ConstraintLayout holding a thumbnail, an inner
 * LinearLayout and a name label. bind resolves the three children in order and throws a
 * NullPointerException naming the first one missing. inflate inflates the item detached,
 * optionally adds it to the parent, and calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewControlItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final BImageView thumbnail;
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final TextView nameText;

    public ViewControlItemBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull BImageView thumbnail,
        @NonNull LinearLayout itemLayout,
        @NonNull TextView nameText
    ) {
        this.rootLayout = rootView;
        this.thumbnail = thumbnail;
        this.itemLayout = itemLayout;
        this.nameText = nameText;
    }

    @NonNull
    public static ViewControlItemBinding bind(@NonNull View view) {

        int id;
        // A failed lookup breaks out of this block with id still holding the missing view's id for
        // the message below.
        missingId: {
            id = R.id.iv_control_thumb;
            BImageView thumbnail = (BImageView) ViewBindings.findChildViewById(view, id);
            if (thumbnail == null) break missingId;

            id = R.id.layout_item;
            LinearLayout itemLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (itemLayout == null) break missingId;

            id = R.id.tv_control_name;
            TextView nameText = (TextView) ViewBindings.findChildViewById(view, id);
            if (nameText == null) break missingId;

            // The root is cast, so the item's top element must be a ConstraintLayout or a
            // ClassCastException is thrown.
            return new ViewControlItemBinding(
                (ConstraintLayout) view,
                thumbnail,
                itemLayout,
                nameText
            );
        }

        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingIdName);
    }

    @NonNull
    public static ViewControlItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Attach is false so bind gets the item's own root while the parent, if any, still
        // supplies layout params; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.adapter_view_control, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ViewControlItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's XML layout params are not applied.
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
