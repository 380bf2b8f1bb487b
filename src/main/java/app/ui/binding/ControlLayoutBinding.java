/*
 * Collects typed references to a play/pause image, a progress seek bar, current and total text
 * labels, a click area, a recycler view and a view pager. Inflation through either overload ends
 * in bind, which fetches each child by id, throws on the first one absent, and wraps the results
 * in an immutable holder. rootLayout and layoutControl end up as one object, so anything done
 * through either field affects the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavan.musicvideomaker.view.NonSwipeableViewPager;
import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

/**
 * ViewBinding cho layout_control.xml.
 * Root: LinearLayout.
 */
public final class ControlLayoutBinding implements ViewBinding {

    /**
     * Same instance as layoutControl whenever the binding comes from bind.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final BImageView ivPlayPause;

    @NonNull
    public final LinearLayout layoutControl;

    @NonNull
    public final RecyclerView recyclerViewControl;

    @NonNull
    public final AppCompatSeekBar seekBarProgress;

    @NonNull
    public final TextView tvCurrent;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final RelativeLayout viewClick;

    @NonNull
    public final NonSwipeableViewPager viewPager;

    /**
     * Takes the root and the layoutControl view as separate parameters, even though bind passes
     * one object for both.
     */
    public ControlLayoutBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull BImageView ivPlayPause,
            @NonNull LinearLayout layoutControl,
            @NonNull RecyclerView recyclerViewControl,
            @NonNull AppCompatSeekBar seekBarProgress,
            @NonNull TextView tvCurrent,
            @NonNull TextView tvTotal,
            @NonNull RelativeLayout viewClick,
            @NonNull NonSwipeableViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.ivPlayPause = ivPlayPause;
        this.layoutControl = layoutControl;
        this.recyclerViewControl = recyclerViewControl;
        this.seekBarProgress = seekBarProgress;
        this.tvCurrent = tvCurrent;
        this.tvTotal = tvTotal;
        this.viewClick = viewClick;
        this.viewPager = viewPager;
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

    /**
     * Convenience form with no parent, so the root's XML layout params are not resolved against
     * any container and nothing is attached.
     */
    @NonNull
    public static ControlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ControlLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can derive layout params for it; attaching is
        // deferred to the explicit addView call.
        View view = inflater.inflate(R.layout.layout_control, parent, false);
        // Calls addView on parent without a null check, so attachToParent true needs a real
        // parent.
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static ControlLayoutBinding bind(@NonNull View rootView) {
        int rId;

        // This is the only lookup before the root cast that follows, so a root that is not a
        // LinearLayout fails after it and before any other child is checked.
        rId = R.id.iv_play_pause;
        BImageView vIvPlayPause = (BImageView) ViewBindings.findChildViewById(rootView, rId);
        if (vIvPlayPause == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        // The root itself serves as the layout_control view
        LinearLayout vLayoutControl = (LinearLayout) rootView;

        // Each remaining lookup casts whatever view carries the id, so a child of the wrong type
        // raises ClassCastException instead of the missing-view NullPointerException.
        rId = R.id.recycler_view_control;
        RecyclerView vRecyclerViewControl = (RecyclerView) ViewBindings.findChildViewById(rootView, rId);
        if (vRecyclerViewControl == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        rId = R.id.seek_bar_progress;
        AppCompatSeekBar vSeekBarProgress = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, rId);
        if (vSeekBarProgress == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        rId = R.id.tv_current;
        TextView vTvCurrent = (TextView) ViewBindings.findChildViewById(rootView, rId);
        if (vTvCurrent == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        rId = R.id.tv_total;
        TextView vTvTotal = (TextView) ViewBindings.findChildViewById(rootView, rId);
        if (vTvTotal == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        rId = R.id.view_click;
        RelativeLayout vViewClick = (RelativeLayout) ViewBindings.findChildViewById(rootView, rId);
        if (vViewClick == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        // The view pager is the last child checked, so its absence is only reported when all
        // earlier ones exist.
        rId = R.id.view_pager;
        NonSwipeableViewPager vViewPager = (NonSwipeableViewPager) ViewBindings.findChildViewById(rootView, rId);
        if (vViewPager == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rId));

        // The root is passed twice, filling both the rootLayout and layoutControl parameters.
        return new ControlLayoutBinding(
                vLayoutControl,
                vIvPlayPause,
                vLayoutControl,
                vRecyclerViewControl,
                vSeekBarProgress,
                vTvCurrent,
                vTvTotal,
                vViewClick,
                vViewPager);
    }
}
