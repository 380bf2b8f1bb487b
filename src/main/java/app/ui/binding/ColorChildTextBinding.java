/*
 * Gives typed, final references to the views of an inflated panel: an opacity image and label
 * inside a relative layout, a seek bar and a recycler view, all under a constraint root. Both
 * inflate overloads end in bind, which also serves callers that already hold the inflated tree.
 * bind looks each required child up by id, stops at the first one absent, and only then builds the
 * holder. getRoot and getRootLayout hand back the same root object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

/**
 * ViewBinding cho fragment_color_child_text.xml.
 * Root: ConstraintLayout.
 */
public final class ColorChildTextBinding implements ViewBinding {

    /**
     * Root of the tree; bind gets it by casting the view it receives, so that view must be a
     * ConstraintLayout or a ClassCastException follows.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView imgOpacity;

    @NonNull
    public final RelativeLayout layoutOpacity;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView tvOpacity;

    /**
     * Stores each argument as given; bind only calls this after every lookup has succeeded.
     */
    public ColorChildTextBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView imgOpacity,
            @NonNull RelativeLayout layoutOpacity,
            @NonNull RecyclerView recyclerView,
            @NonNull SeekBar seekBar,
            @NonNull TextView tvOpacity) {
        this.rootLayout = rootLayout;
        this.imgOpacity = imgOpacity;
        this.layoutOpacity = layoutOpacity;
        this.recyclerView = recyclerView;
        this.seekBar = seekBar;
        this.tvOpacity = tvOpacity;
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
    public static ColorChildTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorChildTextBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Giving the inflater the parent with attachToRoot false lets it build layout params
        // suited to that parent, while leaving the adding to the next line.
        View view = inflater.inflate(R.layout.fragment_color_child_text, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it with
        // no check.
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static ColorChildTextBinding bind(@NonNull View rootView) {
        int rId;

        // Lookups run in this order, so when several views are absent the exception names the
        // first one; getResourceName turns the numeric id into a readable resource name for the
        // message.
        rId = R.id.img_opacity;
        ImageView vImgOpacity = (ImageView) ViewBindings.findChildViewById(rootView, rId);
        if (vImgOpacity == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        rId = R.id.layout_opacity;
        RelativeLayout vLayoutOpacity = (RelativeLayout) ViewBindings.findChildViewById(rootView, rId);
        if (vLayoutOpacity == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        rId = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
        RecyclerView vRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, rId);
        if (vRecyclerView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        rId = com.music.slideshow.videoeditor.videomaker.R.id.seek_bar;
        SeekBar vSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, rId);
        if (vSeekBar == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        rId = R.id.tv_opacity;
        TextView vTvOpacity = (TextView) ViewBindings.findChildViewById(rootView, rId);
        if (vTvOpacity == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        return new ColorChildTextBinding(
                (ConstraintLayout) rootView,
                vImgOpacity,
                vLayoutOpacity,
                vRecyclerView,
                vSeekBar,
                vTvOpacity);
    }
}
