/*
 * Holds typed references into one inflated crop-size item, whose root is a LinearLayout holding a
 * preview view and a ratio label. Both inflate and direct calls end in bind, which resolves each
 * child by id and builds the holder. A missing child throws a NullPointerException naming the
 * absent id, so a holder returned by bind has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CropSizeItemBinding2 implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final View previewRatio;
    @NonNull
    public final TextView ratioName;

    public CropSizeItemBinding2(
        @NonNull LinearLayout rootView,
        @NonNull View previewRatio,
        @NonNull TextView ratioName
    ) {
        this.rootLayout = rootView;
        this.previewRatio = previewRatio;
        this.ratioName = ratioName;
    }

    @NonNull
    public static CropSizeItemBinding2 bind(@NonNull View view) {
        // id is overwritten before each lookup, so when either lookup fails it still names the
        // view that was not found, for the message built below.
        int id = R.id.preview_ratio;
        View previewRatio = ViewBindings.findChildViewById(view, id);

        if (previewRatio != null) {
            id = R.id.ratio_name;
            TextView ratioName = (TextView) ViewBindings.findChildViewById(view, id);

            if (ratioName != null) {
                // The root itself is cast, so the layout must have a LinearLayout at its top or
                // this throws ClassCastException.
                return new CropSizeItemBinding2((LinearLayout) view, previewRatio, ratioName);
            }
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    @NonNull
    public static CropSizeItemBinding2 inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with attach false returns the item's own root rather than the parent, which is
        // what bind expects; the parent only supplies layout params, and attachToParent true needs
        // a non-null parent for addView.
        View root = inflater.inflate(R.layout.adapter_ev_crop_size, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static CropSizeItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
