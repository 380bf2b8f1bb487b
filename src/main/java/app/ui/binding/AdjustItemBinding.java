/*
 * Holds the three views of the adjust_item layout so callers can reach them without searching the
 * tree again. inflate builds the hierarchy, optionally adds it to a parent, and hands it to bind.
 * bind finds the image and text children by id and stores them, together with the LinearLayout
 * root, in final fields. getRoot and getRootLayout return that same root object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class AdjustItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final BImageView imgAdjust;

    @NonNull
    public final TextView tvName;

    public AdjustItemBinding(@NonNull LinearLayout rootLayout, @NonNull BImageView imgAdjust,
            @NonNull TextView tvName) {
        this.rootLayout = rootLayout;
        this.imgAdjust = imgAdjust;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AdjustItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means the inflater only reads parent's layout params and never adds the
        // view itself. Attaching happens on the next line, so the view is added to parent at most
        // once.
        View root = inflater.inflate(R.layout.adjust_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdjustItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdjustItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so when a lookup returns null and breaks out of
        // this block, id still names that view. For example, if img_adjust is found but tv_name is
        // not, id ends as R.id.tv_name.
        missingId: {
            id = R.id.img_adjust;
            BImageView imgAdjust = ViewBindings.findChildViewById(rootView, id);
            if (imgAdjust == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded. The cast requires the inflated root to be
            // a LinearLayout; any other root type throws ClassCastException here.
            return new AdjustItemBinding((LinearLayout) rootView, imgAdjust, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the resource name of the first id that was not found, in
        // "package:type/entry" form such as an id entry named tv_name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }
}
