/*
 * Gives typed access to the text sticker edit panel: an apply icon, five RelativeLayout buttons
 * (art, background colour, font, keyboard, time), four icons for art, background colour, font and
 * time, a top LinearLayout and a ViewPager2. bind resolves all twelve children in a fixed order,
 * stopping at the first absent one with a NullPointerException that names it. inflate inflates the
 * panel detached, optionally adds it to the parent and passes the root to bind. getRoot and
 * getRootLayout both return the same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextStickerEditBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * btnApply is an image view, unlike the other btn fields, which are RelativeLayout containers.
     */
    @NonNull
    public final AppCompatImageView btnApply;
    @NonNull
    public final RelativeLayout btnArt;
    @NonNull
    public final RelativeLayout btnBackgroundColor;
    @NonNull
    public final RelativeLayout btnFont;
    /**
     * btnKeyboard is the only button without a matching icon field.
     */
    @NonNull
    public final RelativeLayout btnKeyboard;
    @NonNull
    public final RelativeLayout btnTime;
    @NonNull
    public final AppCompatImageView artIcon;
    @NonNull
    public final AppCompatImageView backgroundColorIcon;
    @NonNull
    public final AppCompatImageView fontIcon;
    @NonNull
    public final AppCompatImageView timeIcon;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Many parameters share a type (five RelativeLayout, five AppCompatImageView), so calls must
     * follow this order exactly; a swapped pair compiles and binds the wrong view.
     */
    public TextStickerEditBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull AppCompatImageView btnApply,
        @NonNull RelativeLayout btnArt,
        @NonNull RelativeLayout btnBackgroundColor,
        @NonNull RelativeLayout btnFont,
        @NonNull RelativeLayout btnKeyboard,
        @NonNull RelativeLayout btnTime,
        @NonNull AppCompatImageView artIcon,
        @NonNull AppCompatImageView backgroundColorIcon,
        @NonNull AppCompatImageView fontIcon,
        @NonNull AppCompatImageView timeIcon,
        @NonNull LinearLayout topLayout,
        @NonNull ViewPager2 viewPager
    ) {
        this.rootLayout = rootView;
        this.btnApply = btnApply;
        this.btnArt = btnArt;
        this.btnBackgroundColor = btnBackgroundColor;
        this.btnFont = btnFont;
        this.btnKeyboard = btnKeyboard;
        this.btnTime = btnTime;
        this.artIcon = artIcon;
        this.backgroundColorIcon = backgroundColorIcon;
        this.fontIcon = fontIcon;
        this.timeIcon = timeIcon;
        this.topLayout = topLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static TextStickerEditBinding bind(@NonNull View view) {
        int id;
        // Every lookup that finds nothing breaks out of this labelled block, leaving id set to the
        // missing view; the return inside the block is reached only when all twelve are found.
        missingId: {
            // Order of lookups decides which id is reported: if btn_apply and view_pager are both
            // absent, only btn_apply appears in the message.
            id = R.id.btn_apply;
            AppCompatImageView applyButton = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (applyButton == null) break missingId;

            id = R.id.btn_art;
            RelativeLayout artButton = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (artButton == null) break missingId;

            id = R.id.btn_background_color;
            RelativeLayout backgroundColorButton = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (backgroundColorButton == null) break missingId;

            id = R.id.btn_font;
            RelativeLayout fontButton = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (fontButton == null) break missingId;

            id = R.id.btn_keyboard;
            RelativeLayout keyboardButton = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (keyboardButton == null) break missingId;

            id = R.id.btn_time;
            RelativeLayout timeButton = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (timeButton == null) break missingId;

            // Icons are looked up by their own ids from the root, independently of the buttons
            // resolved above.
            id = R.id.iv_art;
            AppCompatImageView artIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (artIcon == null) break missingId;

            id = R.id.iv_background_color;
            AppCompatImageView backgroundColorIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (backgroundColorIcon == null) break missingId;

            id = R.id.iv_font;
            AppCompatImageView fontIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (fontIcon == null) break missingId;

            id = R.id.iv_time;
            AppCompatImageView timeIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (timeIcon == null) break missingId;

            id = R.id.layout_top;
            LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (topLayout == null) break missingId;

            // ViewPager2 is cast directly, so a different widget under view_pager throws
            // ClassCastException rather than the missing-view error.
            id = R.id.view_pager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, id);
            if (viewPager == null) break missingId;
            return new TextStickerEditBinding(
                (ConstraintLayout) view,
                applyButton,
                artButton,
                backgroundColorButton,
                fontButton,
                keyboardButton,
                timeButton,
                artIcon,
                backgroundColorIcon,
                fontIcon,
                timeIcon,
                topLayout,
                viewPager
            );
        }

        // Only reached through a break; the resource name of id is used rather than the number so
        // the message shows which view was absent.
        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingIdName);
    }

    @NonNull
    public static TextStickerEditBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Attach is false so the result is the panel's own root for bind; attachToParent true
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_ev_edit_text_sticker, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static TextStickerEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's XML layout params are not applied, leaving them to whoever
        // adds the view later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Same object as getRootLayout, typed as View for ViewBinding.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
