/*
 * Binds the fragment_edit_text_font layout, a LinearLayout holding a RecyclerView plus seven
 * RelativeLayout containers and seven BImageView views covering text alignment (left, center,
 * right) and text style (normal, bold, italic, underline). inflate and inflateAttached build the
 * tree, then bind resolves all fifteen children by id and wraps them with the root in one
 * immutable object. bind searches the BImageView ids first, then recycler_view, then the
 * RelativeLayout ids; the first absent one ends the search and is reported in a
 * NullPointerException. Each field is final and set once, so a binding always refers to the same
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class FontEditTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    /**
     * The seven ic_ fields are typed as BImageView; bind assigns them from findChildViewById,
     * whose generic return takes its type from the declaration.
     */
    @NonNull
    public final com.soltara.core.bmedia.ui.custom.BImageView icTextAlignCenter;
    @NonNull
    public final com.soltara.core.bmedia.ui.custom.BImageView icTextAlignLeft;
    @NonNull
    public final com.soltara.core.bmedia.ui.custom.BImageView icTextAlignRight;
    @NonNull
    public final com.soltara.core.bmedia.ui.custom.BImageView icTextStyleBold;
    @NonNull
    public final com.soltara.core.bmedia.ui.custom.BImageView icTextStyleItalic;
    @NonNull
    public final com.soltara.core.bmedia.ui.custom.BImageView icTextStyleNormal;
    @NonNull
    public final com.soltara.core.bmedia.ui.custom.BImageView icTextStyleUnderline;
    /**
     * recycler_view is looked up between the BImageView group and the RelativeLayout group.
     */
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * The seven text_ fields are RelativeLayout views with ids parallel to the ic_ ones, for
     * example text_align_center and ic_text_align_center.
     */
    @NonNull
    public final RelativeLayout textAlignCenter;
    @NonNull
    public final RelativeLayout textAlignLeft;
    @NonNull
    public final RelativeLayout textAlignRight;
    @NonNull
    public final RelativeLayout textStyleBold;
    @NonNull
    public final RelativeLayout textStyleItalic;
    @NonNull
    public final RelativeLayout textStyleNormal;
    @NonNull
    public final RelativeLayout textStyleUnderline;
    /**
     * Sixteen parameters in field order: root, seven BImageView, the RecyclerView, then seven
     * RelativeLayout. Arguments within a group share a type, so swapping two, such as
     * textAlignLeft and textAlignRight, compiles and silently binds the wrong views.
     */
    public FontEditTextBinding(
            @NonNull LinearLayout rootView,
            @NonNull com.soltara.core.bmedia.ui.custom.BImageView icTextAlignCenter,
            @NonNull com.soltara.core.bmedia.ui.custom.BImageView icTextAlignLeft,
            @NonNull com.soltara.core.bmedia.ui.custom.BImageView icTextAlignRight,
            @NonNull com.soltara.core.bmedia.ui.custom.BImageView icTextStyleBold,
            @NonNull com.soltara.core.bmedia.ui.custom.BImageView icTextStyleItalic,
            @NonNull com.soltara.core.bmedia.ui.custom.BImageView icTextStyleNormal,
            @NonNull com.soltara.core.bmedia.ui.custom.BImageView icTextStyleUnderline,
            @NonNull RecyclerView recyclerView,
            @NonNull RelativeLayout textAlignCenter,
            @NonNull RelativeLayout textAlignLeft,
            @NonNull RelativeLayout textAlignRight,
            @NonNull RelativeLayout textStyleBold,
            @NonNull RelativeLayout textStyleItalic,
            @NonNull RelativeLayout textStyleNormal,
            @NonNull RelativeLayout textStyleUnderline
        ) {
        this.rootView = rootView;
        this.icTextAlignCenter = icTextAlignCenter;
        this.icTextAlignLeft = icTextAlignLeft;
        this.icTextAlignRight = icTextAlignRight;
        this.icTextStyleBold = icTextStyleBold;
        this.icTextStyleItalic = icTextStyleItalic;
        this.icTextStyleNormal = icTextStyleNormal;
        this.icTextStyleUnderline = icTextStyleUnderline;
        this.recyclerView = recyclerView;
        this.textAlignCenter = textAlignCenter;
        this.textAlignLeft = textAlignLeft;
        this.textAlignRight = textAlignRight;
        this.textStyleBold = textStyleBold;
        this.textStyleItalic = textStyleItalic;
        this.textStyleNormal = textStyleNormal;
        this.textStyleUnderline = textStyleUnderline;
    }

    /**
     * Returns the same object as getRoot but typed as LinearLayout, so callers can use
     * LinearLayout methods without a cast.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FontEditTextBinding inflateAttached(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the call returns the layout root; a non-null parent still
        // provides layout params. With attachToParent true the root is then added through addView,
        // which requires parent to be non-null.
        View root = layoutInflater.inflate(R.layout.fragment_edit_text_font, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FontEditTextBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root gets no parent-derived layout params until it is
        // added to a container.
        return inflateAttached(layoutInflater, null, false);
    }

    @NonNull
    public static FontEditTextBinding bind(@NonNull View rootView) {
        // id holds the id currently being searched for, so the throw after the labeled block names
        // exactly the first lookup that failed.
        int id;
        // A break from any of the fifteen checks skips the constructor call and lands on the
        // throw; the return is reached only when all fifteen views exist.
        missingId: {
            // Lookups run in a fixed order; if ic_text_align_center is present but
            // ic_text_align_left is not, id equals R.id.ic_text_align_left when the break fires
            // and the rest are never searched.
            id = R.id.ic_text_align_center;
            com.soltara.core.bmedia.ui.custom.BImageView icTextAlignCenter = ViewBindings.findChildViewById(rootView, id);
            if (icTextAlignCenter == null) {
                break missingId;
            }

            id = R.id.ic_text_align_left;
            com.soltara.core.bmedia.ui.custom.BImageView icTextAlignLeft = ViewBindings.findChildViewById(rootView, id);
            if (icTextAlignLeft == null) {
                break missingId;
            }

            id = R.id.ic_text_align_right;
            com.soltara.core.bmedia.ui.custom.BImageView icTextAlignRight = ViewBindings.findChildViewById(rootView, id);
            if (icTextAlignRight == null) {
                break missingId;
            }

            id = R.id.ic_text_style_bold;
            com.soltara.core.bmedia.ui.custom.BImageView icTextStyleBold = ViewBindings.findChildViewById(rootView, id);
            if (icTextStyleBold == null) {
                break missingId;
            }

            id = R.id.ic_text_style_italic;
            com.soltara.core.bmedia.ui.custom.BImageView icTextStyleItalic = ViewBindings.findChildViewById(rootView, id);
            if (icTextStyleItalic == null) {
                break missingId;
            }

            id = R.id.ic_text_style_normal;
            com.soltara.core.bmedia.ui.custom.BImageView icTextStyleNormal = ViewBindings.findChildViewById(rootView, id);
            if (icTextStyleNormal == null) {
                break missingId;
            }

            id = R.id.ic_text_style_underline;
            com.soltara.core.bmedia.ui.custom.BImageView icTextStyleUnderline = ViewBindings.findChildViewById(rootView, id);
            if (icTextStyleUnderline == null) {
                break missingId;
            }

            // Reached only after all seven BImageView ids are found; a missing recycler view
            // leaves id at R.id.recycler_view.
            id = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The RelativeLayout containers come last, so a layout lacking both an ic_ and a text_
            // view reports the ic_ one, because it is searched first.
            id = R.id.text_align_center;
            RelativeLayout textAlignCenter = ViewBindings.findChildViewById(rootView, id);
            if (textAlignCenter == null) {
                break missingId;
            }

            id = R.id.text_align_left;
            RelativeLayout textAlignLeft = ViewBindings.findChildViewById(rootView, id);
            if (textAlignLeft == null) {
                break missingId;
            }

            id = R.id.text_align_right;
            RelativeLayout textAlignRight = ViewBindings.findChildViewById(rootView, id);
            if (textAlignRight == null) {
                break missingId;
            }

            id = R.id.text_style_bold;
            RelativeLayout textStyleBold = ViewBindings.findChildViewById(rootView, id);
            if (textStyleBold == null) {
                break missingId;
            }

            id = R.id.text_style_italic;
            RelativeLayout textStyleItalic = ViewBindings.findChildViewById(rootView, id);
            if (textStyleItalic == null) {
                break missingId;
            }

            id = R.id.text_style_normal;
            RelativeLayout textStyleNormal = ViewBindings.findChildViewById(rootView, id);
            if (textStyleNormal == null) {
                break missingId;
            }

            id = R.id.text_style_underline;
            RelativeLayout textStyleUnderline = ViewBindings.findChildViewById(rootView, id);
            if (textStyleUnderline == null) {
                break missingId;
            }

            // The LinearLayout cast throws ClassCastException if bind is given any other kind of
            // root view.
            return new FontEditTextBinding((LinearLayout) rootView, icTextAlignCenter, icTextAlignLeft,
                    icTextAlignRight, icTextStyleBold, icTextStyleItalic, icTextStyleNormal,
                    icTextStyleUnderline, recyclerView, textAlignCenter, textAlignLeft, textAlignRight,
                    textStyleBold, textStyleItalic, textStyleNormal, textStyleUnderline);
        }
        // getResourceName yields the full name such as pkg:id/text_style_underline, so the message
        // identifies the missing view by name rather than by its integer value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
