/*
 * Holds the views of a text entry panel: cancel and done buttons, an editable text field, a
 * container and a counter label, all under a constraint root. Each inflate overload inflates the
 * panel and hands it to bind. bind resolves the five children by id in fixed order, throws a
 * NullPointerException for the first missing one, and builds the holder only when all are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

/**
 * ViewBinding cho fragment_input_text_sticker.xml.
 */
public final class InputTextStickerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RelativeLayout btnCancel;

    @NonNull
    public final RelativeLayout btnDone;

    @NonNull
    public final AppCompatEditText editText;

    /**
     * Declared as a plain View, so bind accepts any widget carrying this id.
     */
    @NonNull
    public final View layoutContainer;

    @NonNull
    public final TextView textCounter;

    /**
     * Assigns the arguments unchanged; bind reaches this only after every lookup succeeded.
     */
    public InputTextStickerBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull RelativeLayout btnCancel,
            @NonNull RelativeLayout btnDone,
            @NonNull AppCompatEditText editText,
            @NonNull View layoutContainer,
            @NonNull TextView textCounter) {
        this.rootLayout = rootLayout;
        this.btnCancel = btnCancel;
        this.btnDone = btnDone;
        this.editText = editText;
        this.layoutContainer = layoutContainer;
        this.textCounter = textCounter;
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

    @NonNull
    public static InputTextStickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputTextStickerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent argument lets the inflater pick layout params for it, while attaching stays
        // separate on the next line.
        View view = inflater.inflate(R.layout.fragment_input_text_sticker, parent, false);
        // attachToParent true with a null parent fails on this addView call.
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static InputTextStickerBinding bind(@NonNull View rootView) {
        int rId;

        // Order matters for error reporting: with several ids absent, the message names the first
        // one checked, starting with the cancel button.
        rId = R.id.btn_cancel;
        RelativeLayout vBtnCancel = (RelativeLayout) ViewBindings.findChildViewById(rootView, rId);
        if (vBtnCancel == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        rId = R.id.btn_done;
        RelativeLayout vBtnDone = (RelativeLayout) ViewBindings.findChildViewById(rootView, rId);
        if (vBtnDone == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        rId = R.id.edit_text;
        AppCompatEditText vEditText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, rId);
        if (vEditText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        // Unlike its neighbours, this lookup has no cast, so only a missing id can fail it.
        rId = R.id.layout_container;
        View vLayoutContainer = ViewBindings.findChildViewById(rootView, rId);
        if (vLayoutContainer == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        rId = R.id.text_counter;
        TextView vTextCounter = (TextView) ViewBindings.findChildViewById(rootView, rId);
        if (vTextCounter == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        // The root is cast here, after all children were found, so a root of another type raises
        // ClassCastException at this point.
        return new InputTextStickerBinding(
                (ConstraintLayout) rootView,
                vBtnCancel, vBtnDone, vEditText, vLayoutContainer, vTextCounter);
    }
}
