/*
 * Binds the fragment_tab_text_color layout, exposing its RelativeLayout root, the
 * fragment_text_color FrameLayout and the recycler view as typed fields. inflate and
 * inflateAttached create the tree and pass its root to bind, which needs both children and
 * otherwise throws a NullPointerException naming the absent one. EvTabTextColorBinding in this
 * package looks up the same two ids in a different layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class TabTextColorBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final FrameLayout fragmentTextColor;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * bind calls this only after both children are found, so no field is ever null.
     */
    public TabTextColorBinding(
            @NonNull RelativeLayout rootView,
            @NonNull FrameLayout fragmentTextColor,
            @NonNull RecyclerView recyclerView
        ) {
        this.rootView = rootView;
        this.fragmentTextColor = fragmentTextColor;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TabTextColorBinding inflateAttached(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the root is returned unattached, with layout params taken from
        // a non-null parent; attachToParent true then calls addView, which requires a non-null
        // parent.
        View root = layoutInflater.inflate(R.layout.fragment_tab_text_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabTextColorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateAttached(layoutInflater, null, false);
    }

    @NonNull
    public static TabTextColorBinding bind(@NonNull View rootView) {
        // id follows the lookup in progress, so a break leaves it at the id that was not found for
        // the throw below.
        int id;
        missingId: {
            id = R.id.fragment_text_color;
            FrameLayout fragmentTextColor = ViewBindings.findChildViewById(rootView, id);
            if (fragmentTextColor == null) {
                break missingId;
            }

            // Searched only after fragment_text_color is found; if this one is missing, id equals
            // R.id.recycler_view and the message names it.
            id = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Throws ClassCastException unless rootView is a RelativeLayout.
            return new TabTextColorBinding((RelativeLayout) rootView, fragmentTextColor, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
