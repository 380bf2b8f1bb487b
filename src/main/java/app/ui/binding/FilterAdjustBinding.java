/*
 * Binds the filter-and-adjust screen layout: a RelativeLayout root holding an image view, a tab
 * layout and pager, an accept button with an icon, a filter container, a progress layout and two
 * grouping layouts. inflate and inflateWithParent inflate the layout and pass the root to bind,
 * which looks up the nine children in a fixed order and builds the binding only when every one is
 * present. Each lookup's result is assigned to a typed variable, so a view of the wrong class
 * fails there with ClassCastException instead of reaching the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavan.musicvideomaker.view.NonSwipeableViewPager;
import com.soltara.core.bmedia.ui.custom.BImageView;
import com.google.android.material.tabs.TabLayout;
import com.music.slideshow.videoeditor.videomaker.R;

public final class FilterAdjustBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final LinearLayoutCompat btnAccept;

    @NonNull
    public final RelativeLayout containerFilter;

    @NonNull
    public final BImageView icOk;

    @NonNull
    public final BImageView imgPhoto;

    @NonNull
    public final LinearLayout layoutBot;

    @NonNull
    public final ConstraintLayout layoutProgress;

    @NonNull
    public final RelativeLayout layoutTab;

    @NonNull
    public final TabLayout tabLayoutControl;

    /**
     * Typed as the custom NonSwipeableViewPager, so the layout's view_pager entry must be that
     * class or a subclass of it for bind to succeed.
     */
    @NonNull
    public final NonSwipeableViewPager viewPager;

    /**
     * Stores the views as passed without checks; bind is the route that guarantees all nine are
     * non-null.
     */
    public FilterAdjustBinding(@NonNull RelativeLayout rootLayout,
            @NonNull LinearLayoutCompat btnAccept, @NonNull RelativeLayout containerFilter,
            @NonNull BImageView icOk, @NonNull BImageView imgPhoto,
            @NonNull LinearLayout layoutBot, @NonNull ConstraintLayout layoutProgress,
            @NonNull RelativeLayout layoutTab, @NonNull TabLayout tabLayoutControl,
            @NonNull NonSwipeableViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.btnAccept = btnAccept;
        this.containerFilter = containerFilter;
        this.icOk = icOk;
        this.imgPhoto = imgPhoto;
        this.layoutBot = layoutBot;
        this.layoutProgress = layoutProgress;
        this.layoutTab = layoutTab;
        this.tabLayoutControl = tabLayoutControl;
        this.viewPager = viewPager;
    }

    /**
     * Returns the same view as getRoot, typed as RelativeLayout.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FilterAdjustBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout params from the root's layout_ attributes are not
        // created.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static FilterAdjustBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so inflate returns the layout's own root; the view is added
        // to parent afterwards only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_filter_adjust, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilterAdjustBinding bind(@NonNull View rootView) {
        // viewId tracks the lookup in progress so that, when one returns null, the exception at
        // the end names that view.
        int viewId;
        viewId = R.id.btn_accept;
        // Children are checked in the order btn_accept, container_filter, ic_ok, img_photo,
        // layout_bot, layout_progress, layout_tab, tab_layout_control, view_pager; only the first
        // missing one is reported, e.g. a layout lacking both ic_ok and view_pager reports ic_ok.
        LinearLayoutCompat btnAccept = ViewBindings.findChildViewById(rootView, R.id.btn_accept);
        if (btnAccept != null) {
            viewId = R.id.container_filter;
            RelativeLayout containerFilter = ViewBindings.findChildViewById(rootView, R.id.container_filter);
            if (containerFilter != null) {
                viewId = R.id.ic_ok;
                BImageView icOk = ViewBindings.findChildViewById(rootView, R.id.ic_ok);
                if (icOk != null) {
                    viewId = R.id.img_photo;
                    BImageView imgPhoto = ViewBindings.findChildViewById(rootView, R.id.img_photo);
                    if (imgPhoto != null) {
                        viewId = R.id.layout_bot;
                        LinearLayout layoutBot = ViewBindings.findChildViewById(rootView, R.id.layout_bot);
                        if (layoutBot != null) {
                            viewId = R.id.layout_progress;
                            ConstraintLayout layoutProgress = ViewBindings.findChildViewById(rootView, R.id.layout_progress);
                            if (layoutProgress != null) {
                                viewId = R.id.layout_tab;
                                RelativeLayout layoutTab = ViewBindings.findChildViewById(rootView, R.id.layout_tab);
                                if (layoutTab != null) {
                                    viewId = R.id.tab_layout_control;
                                    TabLayout tabLayoutControl = ViewBindings.findChildViewById(rootView, R.id.tab_layout_control);
                                    if (tabLayoutControl != null) {
                                        viewId = R.id.view_pager;
                                        NonSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
                                        if (viewPager != null) {
                                            // rootView is cast rather than looked up, so a layout
                                            // whose top view is not a RelativeLayout fails here
                                            // with ClassCastException.
                                            return new FilterAdjustBinding((RelativeLayout) rootView, btnAccept, containerFilter, icOk, imgPhoto, layoutBot, layoutProgress, layoutTab, tabLayoutControl, viewPager);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the last attempted id into its resource name for the message,
        // and throws Resources.NotFoundException if it has none.
        String missingId = rootView.getResources().getResourceName(viewId);
        // Throws instead of returning null, so bind, inflate and inflateWithParent never yield a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
