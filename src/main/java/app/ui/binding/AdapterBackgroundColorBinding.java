/*
 * Wraps the inflated adapter_background_color layout in typed references: a ConstraintLayout root,
 * two BImageFilterView children and a plain View. Both inflate routes build the view tree and pass
 * its root to bind. bind is the only caller of the constructor, so a binding either holds every
 * child or is never created. getRoot and getRootLayout return the same root: the first typed as
 * View for the ViewBinding contract, the second as ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltara.core.bmedia.ui.custom.BImageFilterView;
import com.music.slideshow.videoeditor.videomaker.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterBackgroundColorBinding implements ViewBinding{

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final BImageFilterView imgBackground;

    @NonNull
    public final BImageFilterView viewBorder;

    @NonNull
    public final View viewSelected;

    public AdapterBackgroundColorBinding(@NonNull ConstraintLayout root,
            @NonNull BImageFilterView imgBackground, @NonNull BImageFilterView viewBorder,
            @NonNull View viewSelected) {
        this.root = root;
        this.imgBackground = imgBackground;
        this.viewBorder = viewBorder;
        this.viewSelected = viewSelected;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return root;
    }

    @NonNull
    public static AdapterBackgroundColorBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attach leaves the root detached, without layout params generated
        // from any parent.
        return inflateAttached(inflater, null, false);
    }

    @NonNull public static AdapterBackgroundColorBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachParent) {
        // The parent is passed only so the inflater can build layout params for it. Attaching
        // happens separately below, so bind always receives the layout's own root rather than the
        // parent.
        View root = inflater.inflate(R.layout.adapter_background_color, parent, false);
        if (attachParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterBackgroundColorBinding bind(@NonNull View rootView) {
        // id always holds the view currently being looked up, so a null result is reported under
        // that view's name. For example, a missing view_border leaves id at R.id.view_border.
        int id = R.id.img_background;
        BImageFilterView imgBackground = (BImageFilterView) ViewBindings.findChildViewById(rootView, R.id.img_background);
        if (imgBackground != null) {
            id = R.id.view_border;
            BImageFilterView viewBorder = (BImageFilterView) ViewBindings.findChildViewById(rootView, R.id.view_border);
            if (viewBorder != null) {
                id = R.id.view_selected;
                View viewSelected = ViewBindings.findChildViewById(rootView, R.id.view_selected);
                if (viewSelected != null) {
                    return new AdapterBackgroundColorBinding((ConstraintLayout) rootView, imgBackground, viewBorder, viewSelected);
                }
            }
        }
        // getResourceName expands the int id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
