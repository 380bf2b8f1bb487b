/*
 * Binds a text sticker editing layout: a ConstraintLayout root with five RelativeLayout buttons,
 * three BImageView icons, a timeline view, a nested top ConstraintLayout and a
 * NonSwipeableViewPager. inflate creates the tree without letting the inflater attach it,
 * optionally adds it to a parent, and then calls bind. bind looks up all eleven children by ID in
 * the order the constructor takes them. It either returns a holder with every field set or throws
 * naming the first missing ID. The public final fields never change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavan.musicvideomaker.view.NonSwipeableViewPager;
import com.dallavan.musicvideomaker.view.TemplateVideoTimelineView;
import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

/**
 * View binding for the fragment_edit_text_sticker layout.
 */
public final class EditTextStickerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RelativeLayout btnApply;

    @NonNull
    public final RelativeLayout btnArt;

    @NonNull
    public final RelativeLayout btnBackgroundColor;

    @NonNull
    public final RelativeLayout btnFont;

    @NonNull
    public final RelativeLayout btnKeyboard;

    @NonNull
    public final TemplateVideoTimelineView csTimelineView;

    @NonNull
    public final BImageView ivArt;

    @NonNull
    public final BImageView ivBackgroundColor;

    @NonNull
    public final BImageView ivFont;

    /**
     * A second ConstraintLayout, distinct from rootLayout. It is found by the ID layout_top among
     * the root's descendants, not taken from the root.
     */
    @NonNull
    public final ConstraintLayout layoutTop;

    @NonNull
    public final NonSwipeableViewPager viewPager;

    /**
     * Takes the views in the order bind resolves them. Every argument is expected non-null and is
     * stored without checks.
     */
    public EditTextStickerBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull RelativeLayout btnApply, @NonNull RelativeLayout btnArt,
            @NonNull RelativeLayout btnBackgroundColor, @NonNull RelativeLayout btnFont,
            @NonNull RelativeLayout btnKeyboard, @NonNull TemplateVideoTimelineView csTimelineView,
            @NonNull BImageView ivArt, @NonNull BImageView ivBackgroundColor,
            @NonNull BImageView ivFont, @NonNull ConstraintLayout layoutTop,
            @NonNull NonSwipeableViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.btnApply = btnApply;
        this.btnArt = btnArt;
        this.btnBackgroundColor = btnBackgroundColor;
        this.btnFont = btnFont;
        this.btnKeyboard = btnKeyboard;
        this.csTimelineView = csTimelineView;
        this.ivArt = ivArt;
        this.ivBackgroundColor = ivBackgroundColor;
        this.ivFont = ivFont;
        this.layoutTop = layoutTop;
        this.viewPager = viewPager;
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
    public static EditTextStickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditTextStickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_edit_text_sticker, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, since the add happens here
            // rather than inside the inflater.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditTextStickerBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported.
        int id;
        // Each lookup assigns id before searching, so when a break leaves this block, id names
        // exactly the view that was not found.
        missingId: {
            id = R.id.btn_apply;
            RelativeLayout btnApply = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.btn_art;
            RelativeLayout btnArt = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnArt == null) {
                break missingId;
            }

            id = R.id.btn_background_color;
            RelativeLayout btnBackgroundColor = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnBackgroundColor == null) {
                break missingId;
            }

            id = R.id.btn_font;
            RelativeLayout btnFont = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnFont == null) {
                break missingId;
            }

            id = R.id.btn_keyboard;
            RelativeLayout btnKeyboard = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnKeyboard == null) {
                break missingId;
            }

            // The cast applies to whatever view carries this ID. A view of another class with the
            // same ID fails with ClassCastException instead of the missing-view error.
            id = R.id.cs_timeline_view;
            TemplateVideoTimelineView csTimelineView =
                    (TemplateVideoTimelineView) ViewBindings.findChildViewById(rootView, id);
            if (csTimelineView == null) {
                break missingId;
            }

            id = R.id.iv_art;
            BImageView ivArt = (BImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivArt == null) {
                break missingId;
            }

            id = R.id.iv_background_color;
            BImageView ivBackgroundColor = (BImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBackgroundColor == null) {
                break missingId;
            }

            id = R.id.iv_font;
            BImageView ivFont = (BImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivFont == null) {
                break missingId;
            }

            // Resolved like the other children, so a layout that only has a root ConstraintLayout
            // and no inner layout_top still fails here.
            id = R.id.layout_top;
            ConstraintLayout layoutTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            // Last lookup. Control reaches the constructor only if this one succeeds.
            id = R.id.view_pager;
            NonSwipeableViewPager viewPager =
                    (NonSwipeableViewPager) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Only the root is cast here; the eleven children were already cast as they were
            // found.
            return new EditTextStickerBinding((ConstraintLayout) rootView, btnApply, btnArt,
                btnBackgroundColor, btnFont, btnKeyboard, csTimelineView, ivArt, ivBackgroundColor,
                ivFont, layoutTop, viewPager);
        }
        // Example: if btn_font is missing, the three earlier lookups succeed, id is left at
        // R.id.btn_font, and getResourceName turns it into the qualified name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
