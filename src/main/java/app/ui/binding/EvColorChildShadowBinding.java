/*
 * Binds fragment_ev_color_child_shadow, a ConstraintLayout screen with typed references to its
 * parts. These are a RecyclerView, a radius SeekBar, X and Y StartPointSeekBar controls with their
 * icons and labels, a Group and two container layouts. The inflate factories produce the tree, and
 * bind resolves all thirteen children in a fixed order before calling the constructor, so every
 * field of a constructed binding is a non-null view from that tree. On the first missing child
 * bind throws a NullPointerException naming that child's id. getRoot and getRootLayout both expose
 * the same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.view.StartPointSeekBar;
import com.music.slideshow.videoeditor.videomaker.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EvColorChildShadowBinding implements ViewBinding{

    @NonNull
    public final ConstraintLayout root;

    /**
     * A ConstraintLayout Group applies its visibility to the views it references. The binding only
     * holds the reference and changes nothing on it.
     */
    @NonNull
    public final Group groupLayoutSeekbar;

    @NonNull
    public final AppCompatImageView iconX;

    @NonNull
    public final AppCompatImageView iconY;

    @NonNull
    public final AppCompatImageView imgRadius;

    @NonNull
    public final RelativeLayout layoutOpacity;

    @NonNull
    public final LinearLayout layoutXy;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SeekBar seekBarRadius;

    /**
     * bind casts the views found under seek_bar_x and seek_bar_y to StartPointSeekBar, so a view
     * of another class under either id fails with ClassCastException.
     */
    @NonNull
    public final StartPointSeekBar seekBarX;

    @NonNull
    public final StartPointSeekBar seekBarY;

    @NonNull
    public final TextView tvRadius;

    @NonNull
    public final TextView tvX;

    @NonNull
    public final TextView tvY;

    /**
     * Argument order matches the field order and the single call in bind. Two StartPointSeekBar,
     * three AppCompatImageView and three TextView parameters share types, so reordering them would
     * still compile but swap views.
     */
    public EvColorChildShadowBinding(@NonNull ConstraintLayout root, @NonNull Group groupLayoutSeekbar,
            @NonNull AppCompatImageView iconX, @NonNull AppCompatImageView iconY,
            @NonNull AppCompatImageView imgRadius, @NonNull RelativeLayout layoutOpacity,
            @NonNull LinearLayout layoutXy, @NonNull RecyclerView recyclerView,
            @NonNull SeekBar seekBarRadius, @NonNull StartPointSeekBar seekBarX,
            @NonNull StartPointSeekBar seekBarY, @NonNull TextView tvRadius,
            @NonNull TextView tvX, @NonNull TextView tvY) {
        this.root = root;
        this.groupLayoutSeekbar = groupLayoutSeekbar;
        this.iconX = iconX;
        this.iconY = iconY;
        this.imgRadius = imgRadius;
        this.layoutOpacity = layoutOpacity;
        this.layoutXy = layoutXy;
        this.recyclerView = recyclerView;
        this.seekBarRadius = seekBarRadius;
        this.seekBarX = seekBarX;
        this.seekBarY = seekBarY;
        this.tvRadius = tvRadius;
        this.tvX = tvX;
        this.tvY = tvY;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the ConstraintLayout typed as View for the ViewBinding interface; getRootLayout
        // returns the identical object as ConstraintLayout.
        return root;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return root;
    }

    @NonNull
    public static EvColorChildShadowBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attach returns the root detached, for the caller to place wherever
        // it needs.
        return inflateAttached(inflater, null, false);
    }

    @NonNull public static EvColorChildShadowBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachParent) {
        // attachToRoot is false even when a parent is given. The parent only shapes layout params,
        // and the returned view must be the layout root that bind casts.
        View root = inflater.inflate(R.layout.fragment_ev_color_child_shadow, parent, false);
        if (attachParent) {
            // The root is attached here, after inflation, so root keeps pointing at the inflated
            // layout. This branch needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvColorChildShadowBinding bind(@NonNull View rootView) {
        // Lookups follow the alphabetical order of the ids, and id moves ahead of each one, so the
        // failure path names the first missing view. For example, if tv_radius is absent, the ten
        // earlier lookups succeed, id is R.id.tv_radius, and tv_x and tv_y are never looked up.
        int id = R.id.group_layout_seekbar;
        Group groupLayoutSeekbar = (Group) ViewBindings.findChildViewById(rootView, R.id.group_layout_seekbar);
        if (groupLayoutSeekbar != null) {
            id = R.id.icon_x;
            AppCompatImageView iconX = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.icon_x);
            if (iconX != null) {
                id = R.id.icon_y;
                AppCompatImageView iconY = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.icon_y);
                if (iconY != null) {
                    id = R.id.img_radius;
                    AppCompatImageView imgRadius = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.img_radius);
                    if (imgRadius != null) {
                        id = R.id.layout_opacity;
                        RelativeLayout layoutOpacity = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.layout_opacity);
                        if (layoutOpacity != null) {
                            id = R.id.layout_xy;
                            LinearLayout layoutXy = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_xy);
                            if (layoutXy != null) {
                                // The fully qualified R is the same class as the imported R, so
                                // this resolves the ordinary recycler_view id.
                                id = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, com.music.slideshow.videoeditor.videomaker.R.id.recycler_view);
                                if (recyclerView != null) {
                                    id = R.id.seek_bar_radius;
                                    SeekBar seekBarRadius = (SeekBar) ViewBindings.findChildViewById(rootView, R.id.seek_bar_radius);
                                    if (seekBarRadius != null) {
                                        id = R.id.seek_bar_x;
                                        StartPointSeekBar seekBarX = (StartPointSeekBar) ViewBindings.findChildViewById(rootView, R.id.seek_bar_x);
                                        if (seekBarX != null) {
                                            id = R.id.seek_bar_y;
                                            StartPointSeekBar seekBarY = (StartPointSeekBar) ViewBindings.findChildViewById(rootView, R.id.seek_bar_y);
                                            if (seekBarY != null) {
                                                id = R.id.tv_radius;
                                                TextView tvRadius = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_radius);
                                                if (tvRadius != null) {
                                                    id = R.id.tv_x;
                                                    TextView tvX = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_x);
                                                    if (tvX != null) {
                                                        id = R.id.tv_y;
                                                        TextView tvY = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_y);
                                                        if (tvY != null) {
                                                            // All thirteen lookups succeeded. rootView is cast
                                                            // to ConstraintLayout only at this point, so a wrong
                                                            // root type surfaces after every child was found.
                                                            return new EvColorChildShadowBinding((ConstraintLayout) rootView, groupLayoutSeekbar,
                                                                    iconX, iconY, imgRadius, layoutOpacity, layoutXy, recyclerView,
                                                                    seekBarRadius, seekBarX, seekBarY, tvRadius, tvX, tvY);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any of the thirteen failed checks, with id left at the view whose lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
