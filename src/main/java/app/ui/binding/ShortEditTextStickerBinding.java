/*
 * Inflates the short text-sticker editing toolbar and exposes its LinearLayout root, five
 * RelativeLayout buttons and five BImageView icons. The inflate overloads create the tree and pass
 * its root to bind. bind looks up all ten children by ID in declaration order and throws a
 * NullPointerException naming the first missing ID, so the constructor receives only found views.
 * Callers attach click handlers to the button fields and update the icon fields; getRoot returns
 * the root to add to the screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

/**
 * ShortEditTextStickerBinding — view binding for fragment_short_edit_text_sticker.xml
 *
 * USAGE:
 *   ShortEditTextStickerBinding binding = ShortEditTextStickerBinding.inflate(getLayoutInflater());
 *   View root = binding.getRoot();
 *
 *   binding.btnDone.setOnClickListener(...);
 */
public final class ShortEditTextStickerBinding implements ViewBinding {

    /**
     * The root handed to bind, cast; getRoot and getRootLayout return this same object.
     */
    @NonNull public final LinearLayout rootLayout;
    /**
     * The five button fields are RelativeLayout, so the layout must declare each of those IDs on a
     * RelativeLayout or subtype.
     */
    @NonNull public final RelativeLayout btnArt;
    @NonNull public final RelativeLayout btnBackground;
    @NonNull public final RelativeLayout btnDone;
    @NonNull public final RelativeLayout btnFont;
    @NonNull public final RelativeLayout btnKeyboard;
    /**
     * The five icon fields are BImageView; each is looked up by its own ID and is not tied to a
     * particular button by bind.
     */
    @NonNull public final BImageView icBackgroundText;
    @NonNull public final BImageView icFontText;
    @NonNull public final BImageView icKeyboard;
    @NonNull public final BImageView icOk;
    @NonNull public final BImageView icTextArt;

    /**
     * Eleven parameters in the same order as the fields; swapping two same-typed arguments would
     * compile but bind the wrong views.
     */
    public ShortEditTextStickerBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull RelativeLayout btnArt,
            @NonNull RelativeLayout btnBackground,
            @NonNull RelativeLayout btnDone,
            @NonNull RelativeLayout btnFont,
            @NonNull RelativeLayout btnKeyboard,
            @NonNull BImageView icBackgroundText,
            @NonNull BImageView icFontText,
            @NonNull BImageView icKeyboard,
            @NonNull BImageView icOk,
            @NonNull BImageView icTextArt
    ) {
        this.rootLayout = rootLayout;
        this.btnArt = btnArt;
        this.btnBackground = btnBackground;
        this.btnDone = btnDone;
        this.btnFont = btnFont;
        this.btnKeyboard = btnKeyboard;
        this.icBackgroundText = icBackgroundText;
        this.icFontText = icFontText;
        this.icKeyboard = icKeyboard;
        this.icOk = icOk;
        this.icTextArt = icTextArt;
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

    @NonNull
    public static ShortEditTextStickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces an unattached tree without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShortEditTextStickerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates with attachToRoot false so bind always receives the layout's root. Attaching,
        // when asked for, is done manually next, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_short_edit_text_sticker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShortEditTextStickerBinding bind(@NonNull View root) {
        // Buttons are resolved before icons, so a layout missing both btn_font and ic_ok reports
        // btn_font.
        RelativeLayout btnArt = ViewBindings.findChildViewById(root, R.id.btn_art);
        if (btnArt == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_art));
        }
        RelativeLayout btnBackground = ViewBindings.findChildViewById(root, R.id.btn_background);
        if (btnBackground == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_background));
        }
        RelativeLayout btnDone = ViewBindings.findChildViewById(root, R.id.btn_done);
        if (btnDone == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_done));
        }
        RelativeLayout btnFont = ViewBindings.findChildViewById(root, R.id.btn_font);
        if (btnFont == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_font));
        }
        RelativeLayout btnKeyboard = ViewBindings.findChildViewById(root, R.id.btn_keyboard);
        if (btnKeyboard == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_keyboard));
        }
        // Icon lookups follow the same fail-fast rule: the first absent ID throws with its
        // resource name.
        BImageView icBackgroundText = ViewBindings.findChildViewById(root, R.id.ic_background_text);
        if (icBackgroundText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.ic_background_text));
        }
        BImageView icFontText = ViewBindings.findChildViewById(root, R.id.ic_font_text);
        if (icFontText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.ic_font_text));
        }
        BImageView icKeyboard = ViewBindings.findChildViewById(root, R.id.ic_keyboard);
        if (icKeyboard == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.ic_keyboard));
        }
        BImageView icOk = ViewBindings.findChildViewById(root, R.id.ic_ok);
        if (icOk == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.ic_ok));
        }
        BImageView icTextArt = ViewBindings.findChildViewById(root, R.id.ic_text_art);
        if (icTextArt == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.ic_text_art));
        }

        // Argument order mirrors the constructor; a root other than a LinearLayout throws
        // ClassCastException.
        return new ShortEditTextStickerBinding(
                (LinearLayout) root,
                btnArt,
                btnBackground,
                btnDone,
                btnFont,
                btnKeyboard,
                icBackgroundText,
                icFontText,
                icKeyboard,
                icOk,
                icTextArt
        );
    }
}
