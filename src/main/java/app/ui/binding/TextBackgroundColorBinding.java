/*
 * Binds a text styling panel: a RelativeLayout root holding five option containers, a selection
 * view for each, a HorizontalScrollView and a RelativeLayout for the top and bottom areas, a
 * RecyclerView, an opacity SeekBar and two custom image views. inflate builds
 * R.layout.fragment_edit_text_background_color and passes the root to bind. bind resolves all
 * sixteen children by id before it constructs the binding. If any id is absent, it throws a
 * NullPointerException naming the first one and leaves the rest unchecked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageFilterView;
import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class TextBackgroundColorBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout btnBg;

    /**
     * btnNone is a ConstraintLayout while btnBg, btnOutline, btnShadow and btnText are
     * RelativeLayouts, so code that treats all five alike must go through a common supertype such
     * as ViewGroup.
     */
    @NonNull
    public final ConstraintLayout btnNone;

    @NonNull
    public final RelativeLayout btnOutline;

    @NonNull
    public final RelativeLayout btnShadow;

    @NonNull
    public final RelativeLayout btnText;

    /**
     * icAlpha and imgNone use the custom BImageView and BImageFilterView classes. Assigning the
     * lookup result to these types means the layout must declare those classes or subclasses under
     * ic_alpha and img_none, or bind throws ClassCastException.
     */
    @NonNull
    public final BImageView icAlpha;

    @NonNull
    public final BImageFilterView imgNone;

    @NonNull
    public final RelativeLayout layoutBottom;

    /**
     * layoutTop is a HorizontalScrollView, unlike layoutBottom, which is a RelativeLayout; both
     * are required by bind.
     */
    @NonNull
    public final HorizontalScrollView layoutTop;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SeekBar seekBarOpacity;

    /**
     * The selection views are plain Views, one named for each option field: selectedBg,
     * selectedOutline, selectedShadow, selectedText and viewSelectedNone.
     */
    @NonNull
    public final View selectedBg;

    @NonNull
    public final View selectedOutline;

    @NonNull
    public final View selectedShadow;

    @NonNull
    public final View selectedText;

    @NonNull
    public final View viewSelectedNone;

    /**
     * Stores all seventeen views as given, with no checks. Only bind guarantees that each is
     * present and of the declared type.
     */
    public TextBackgroundColorBinding(@NonNull RelativeLayout rootLayout, @NonNull RelativeLayout btnBg,
            @NonNull ConstraintLayout btnNone, @NonNull RelativeLayout btnOutline,
            @NonNull RelativeLayout btnShadow, @NonNull RelativeLayout btnText,
            @NonNull BImageView icAlpha, @NonNull BImageFilterView imgNone,
            @NonNull RelativeLayout layoutBottom, @NonNull HorizontalScrollView layoutTop,
            @NonNull RecyclerView recyclerView, @NonNull SeekBar seekBarOpacity,
            @NonNull View selectedBg, @NonNull View selectedOutline, @NonNull View selectedShadow,
            @NonNull View selectedText, @NonNull View viewSelectedNone) {
        this.rootLayout = rootLayout;
        this.btnBg = btnBg;
        this.btnNone = btnNone;
        this.btnOutline = btnOutline;
        this.btnShadow = btnShadow;
        this.btnText = btnText;
        this.icAlpha = icAlpha;
        this.imgNone = imgNone;
        this.layoutBottom = layoutBottom;
        this.layoutTop = layoutTop;
        this.recyclerView = recyclerView;
        this.seekBarOpacity = seekBarOpacity;
        this.selectedBg = selectedBg;
        this.selectedOutline = selectedOutline;
        this.selectedShadow = selectedShadow;
        this.selectedText = selectedText;
        this.viewSelectedNone = viewSelectedNone;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Same object as getRoot, but typed as RelativeLayout so no cast is needed for layout-specific
     * calls.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static TextBackgroundColorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextBackgroundColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; attaching is done by the addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_edit_text_background_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextBackgroundColorBinding bind(@NonNull View rootView) {
        int id;
        // Lookups follow the constructor's parameter order, from btn_bg to view_selected_none. id
        // is updated before each one, so the error after a break names exactly the view that
        // failed.
        missingId: {
            id = R.id.btn_bg;
            RelativeLayout btnBg = ViewBindings.findChildViewById(rootView, R.id.btn_bg);
            if (btnBg == null) {
                break missingId;
            }

            id = R.id.btn_none;
            ConstraintLayout btnNone = ViewBindings.findChildViewById(rootView, R.id.btn_none);
            if (btnNone == null) {
                break missingId;
            }

            id = R.id.btn_outline;
            RelativeLayout btnOutline = ViewBindings.findChildViewById(rootView, R.id.btn_outline);
            if (btnOutline == null) {
                break missingId;
            }

            id = R.id.btn_shadow;
            RelativeLayout btnShadow = ViewBindings.findChildViewById(rootView, R.id.btn_shadow);
            if (btnShadow == null) {
                break missingId;
            }

            id = R.id.btn_text;
            RelativeLayout btnText = ViewBindings.findChildViewById(rootView, R.id.btn_text);
            if (btnText == null) {
                break missingId;
            }

            id = R.id.ic_alpha;
            BImageView icAlpha = ViewBindings.findChildViewById(rootView, R.id.ic_alpha);
            if (icAlpha == null) {
                break missingId;
            }

            id = R.id.img_none;
            BImageFilterView imgNone = ViewBindings.findChildViewById(rootView, R.id.img_none);
            if (imgNone == null) {
                break missingId;
            }

            id = R.id.layout_bottom;
            RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, R.id.layout_bottom);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.layout_top;
            HorizontalScrollView layoutTop = ViewBindings.findChildViewById(rootView, R.id.layout_top);
            if (layoutTop == null) {
                break missingId;
            }

            // This reference spells out R's full package, but it is the same R class imported at
            // the top, so the id matches a plain R.id.recycler_view.
            id = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView,
                    com.music.slideshow.videoeditor.videomaker.R.id.recycler_view);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.seek_bar_opacity;
            // Assigning to SeekBar means the view under seek_bar_opacity must be a SeekBar or
            // subclass; any other type throws ClassCastException at this line.
            SeekBar seekBarOpacity = ViewBindings.findChildViewById(rootView, R.id.seek_bar_opacity);
            if (seekBarOpacity == null) {
                break missingId;
            }

            id = R.id.selected_bg;
            View selectedBg = ViewBindings.findChildViewById(rootView, R.id.selected_bg);
            if (selectedBg == null) {
                break missingId;
            }

            id = R.id.selected_outline;
            View selectedOutline = ViewBindings.findChildViewById(rootView, R.id.selected_outline);
            if (selectedOutline == null) {
                break missingId;
            }

            id = R.id.selected_shadow;
            View selectedShadow = ViewBindings.findChildViewById(rootView, R.id.selected_shadow);
            if (selectedShadow == null) {
                break missingId;
            }

            id = R.id.selected_text;
            View selectedText = ViewBindings.findChildViewById(rootView, R.id.selected_text);
            if (selectedText == null) {
                break missingId;
            }

            id = R.id.view_selected_none;
            View viewSelectedNone = ViewBindings.findChildViewById(rootView, R.id.view_selected_none);
            if (viewSelectedNone == null) {
                break missingId;
            }

            // The root is cast instead of looked up, so rootView must be a RelativeLayout.
            return new TextBackgroundColorBinding((RelativeLayout) rootView, btnBg, btnNone, btnOutline, btnShadow,
                    btnText, icAlpha, imgNone, layoutBottom, layoutTop, recyclerView, seekBarOpacity, selectedBg,
                    selectedOutline, selectedShadow, selectedText, viewSelectedNone);
        }
        // For example, if selected_shadow is the only absent view, thirteen lookups succeed, the
        // fourteenth breaks, selected_text and view_selected_none are never checked, and the
        // message ends in id/selected_shadow.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
