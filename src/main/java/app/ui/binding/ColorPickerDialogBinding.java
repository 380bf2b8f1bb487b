/*
 * Binds the layout_color_picker_dialog layout, whose root is a LinearLayout, to typed fields. The
 * fields cover a color picker view, alpha and brightness slide bars with their FrameLayout
 * holders, cancel and recolor buttons and a name TextView. The three-argument factory here is an
 * overload also named inflate, so inflate(inflater) resolves to it by argument count. Both
 * factories end in bind, which resolves all eight children and calls the constructor only when
 * every one is present. The fields are public and final, so callers read the views directly once
 * the binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.music.slideshow.videoeditor.videomaker.R;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ColorPickerDialogBinding implements ViewBinding{

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AlphaSlideBar alphaSlideBar;

    @NonNull
    public final FrameLayout alphaSlideBarFrame;

    @NonNull
    public final BrightnessSlideBar brightnessSlideBar;

    @NonNull
    public final FrameLayout brightnessSlideBarFrame;

    @NonNull
    public final MaterialButton buttonCancel;

    @NonNull
    public final MaterialButton buttonRecolor;

    @NonNull
    public final ColorPickerView colorPickerView;

    @NonNull
    public final TextView name;

    /**
     * Stores the views as given without checking them. bind is the caller that guarantees each
     * argument is non-null and comes from the same inflated tree.
     */
    public ColorPickerDialogBinding(@NonNull LinearLayout root, @NonNull AlphaSlideBar alphaSlideBar,
            @NonNull FrameLayout alphaSlideBarFrame, @NonNull BrightnessSlideBar brightnessSlideBar,
            @NonNull FrameLayout brightnessSlideBarFrame, @NonNull MaterialButton buttonCancel,
            @NonNull MaterialButton buttonRecolor, @NonNull ColorPickerView colorPickerView,
            @NonNull TextView name) {
        this.root = root;
        this.alphaSlideBar = alphaSlideBar;
        this.alphaSlideBarFrame = alphaSlideBarFrame;
        this.brightnessSlideBar = brightnessSlideBar;
        this.brightnessSlideBarFrame = brightnessSlideBarFrame;
        this.buttonCancel = buttonCancel;
        this.buttonRecolor = buttonRecolor;
        this.colorPickerView = colorPickerView;
        this.name = name;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the LinearLayout typed as View, as the ViewBinding interface requires;
        // getRootLayout below returns the same object with its concrete type.
        return root;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return root;
    }

    @NonNull
    public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attach false yields a detached root that carries no layout params
        // generated from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachParent) {
        // The parent only informs layout params; attachToRoot stays false so the call returns the
        // layout's own root, which bind later casts to LinearLayout.
        View root = inflater.inflate(R.layout.layout_color_picker_dialog, parent, false);
        if (attachParent) {
            // Adding by hand after inflation keeps root pointing at the inflated layout rather
            // than at parent. This path needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ColorPickerDialogBinding bind(@NonNull View rootView) {
        // Eight lookups run in a fixed order, from alphaSlideBar to name, and any failing one
        // leaves id pointing at itself. For example, if the first four are found but buttonCancel
        // is not, id is R.id.buttonCancel and the message names it.
        int id = R.id.alphaSlideBar;
        AlphaSlideBar alphaSlideBar = (AlphaSlideBar) ViewBindings.findChildViewById(rootView, R.id.alphaSlideBar);
        if (alphaSlideBar != null) {
            id = R.id.alphaSlideBarFrame;
            FrameLayout alphaSlideBarFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.alphaSlideBarFrame);
            if (alphaSlideBarFrame != null) {
                id = R.id.brightnessSlideBar;
                BrightnessSlideBar brightnessSlideBar = (BrightnessSlideBar) ViewBindings.findChildViewById(rootView, R.id.brightnessSlideBar);
                if (brightnessSlideBar != null) {
                    id = R.id.brightnessSlideBarFrame;
                    FrameLayout brightnessSlideBarFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.brightnessSlideBarFrame);
                    if (brightnessSlideBarFrame != null) {
                        id = R.id.buttonCancel;
                        MaterialButton buttonCancel = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.buttonCancel);
                        if (buttonCancel != null) {
                            id = R.id.buttonRecolor;
                            MaterialButton buttonRecolor = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.buttonRecolor);
                            if (buttonRecolor != null) {
                                id = R.id.colorPickerView;
                                ColorPickerView colorPickerView = (ColorPickerView) ViewBindings.findChildViewById(rootView, R.id.colorPickerView);
                                if (colorPickerView != null) {
                                    // The fully qualified R is the same class as the imported R,
                                    // so this is an ordinary lookup of the name view.
                                    id = com.music.slideshow.videoeditor.videomaker.R.id.name;
                                    TextView name = (TextView) ViewBindings.findChildViewById(rootView, com.music.slideshow.videoeditor.videomaker.R.id.name);
                                    if (name != null) {
                                        // Every lookup succeeded. The cast of rootView to
                                        // LinearLayout comes last, so a root of another type
                                        // throws ClassCastException only here.
                                        return new ColorPickerDialogBinding((LinearLayout) rootView, alphaSlideBar, alphaSlideBarFrame, brightnessSlideBar, brightnessSlideBarFrame, buttonCancel, buttonRecolor, colorPickerView, name);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. The message carries the resource name of id, such as
        // the buttonCancel entry in the example above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
