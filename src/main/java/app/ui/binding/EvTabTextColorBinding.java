/*
 * Binds the fragment_ev_tab_text_color layout, exposing its RelativeLayout root, a FrameLayout and
 * a RecyclerView as typed fields. inflate and inflateAttached create the view tree and hand the
 * root to bind, which requires both children and throws naming the first one missing.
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

public final class EvTabTextColorBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final FrameLayout fragmentTextColor;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * bind supplies these only after both lookups succeed, so the fields are never null.
     */
    public EvTabTextColorBinding(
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
    public static EvTabTextColorBinding inflateAttached(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout root, using a non-null parent
        // only for layout params; the addView call below then adds it, so attachToParent true must
        // come with a non-null parent.
        View root = layoutInflater.inflate(R.layout.fragment_ev_tab_text_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvTabTextColorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateAttached(layoutInflater, null, false);
    }

    @NonNull
    public static EvTabTextColorBinding bind(@NonNull View rootView) {
        // id tracks the child currently being searched for, which lets the single throw at the end
        // name whichever lookup failed.
        int id;
        missingId: {
            id = R.id.fragment_text_color;
            FrameLayout fragmentTextColor = ViewBindings.findChildViewById(rootView, id);
            if (fragmentTextColor == null) {
                break missingId;
            }

            // Reached only when fragment_text_color exists; if the recycler view is absent, id now
            // equals R.id.recycler_view and the message names that id.
            id = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a RelativeLayout.
            return new EvTabTextColorBinding((RelativeLayout) rootView, fragmentTextColor, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
