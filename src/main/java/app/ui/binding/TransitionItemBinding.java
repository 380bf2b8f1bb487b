/*
 * Wraps the views of one transition list item: a transition image, an ivVip image, a name label
 * and a viewSelected view, all under a constraint root. Both inflate overloads pass the inflated
 * item to bind. bind finds the four children by id in fixed order, throws a NullPointerException
 * naming the first absent one, and then creates the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

/**
 * ViewBinding cho adapter_transition_v2.xml.
 */
public final class TransitionItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageFilterView imgTransition;

    @NonNull
    public final AppCompatImageView ivVip;

    @NonNull
    public final TextView tvName;

    /**
     * Plain View type, so any widget with this id is accepted and bind applies no cast to it.
     */
    @NonNull
    public final View viewSelected;

    public TransitionItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageFilterView imgTransition,
            @NonNull AppCompatImageView ivVip,
            @NonNull TextView tvName,
            @NonNull View viewSelected) {
        this.rootLayout = rootLayout;
        this.imgTransition = imgTransition;
        this.ivVip = ivVip;
        this.tvName = tvName;
        this.viewSelected = viewSelected;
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
    public static TransitionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TransitionItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for that
        // parent without adding the item.
        View view = inflater.inflate(R.layout.adapter_transition_v2, parent, false);
        // attachToParent true with a null parent fails at this addView.
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static TransitionItemBinding bind(@NonNull View rootView) {
        int rId;

        // Lookup order fixes which id the error names when several are absent: the transition
        // image is checked first and the selection view last.
        rId = R.id.img_transition;
        ImageFilterView vImgTransition = (ImageFilterView) ViewBindings.findChildViewById(rootView, rId);
        if (vImgTransition == null) throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        // The cast means a view of another type under this id raises ClassCastException, not the
        // missing-view error.
        rId = R.id.iv_vip;
        AppCompatImageView vIvVip = (AppCompatImageView) ViewBindings.findChildViewById(rootView, rId);
        if (vIvVip == null) throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        rId = R.id.tv_name;
        TextView vTvName = (TextView) ViewBindings.findChildViewById(rootView, rId);
        if (vTvName == null) throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        rId = R.id.view_selected;
        View vViewSelected = ViewBindings.findChildViewById(rootView, rId);
        if (vViewSelected == null) throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        // The root is cast last, after all four children were found, so a root that is not a
        // ConstraintLayout fails here.
        return new TransitionItemBinding(
                (ConstraintLayout) rootView,
                vImgTransition,
                vIvVip,
                vTvName,
                vViewSelected);
    }
}
