/*
 * Holds typed references to the views of the adapter_effect_frame layout so callers can reach them
 * without repeated id lookups. A caller either inflates the layout through one of the inflate
 * overloads, which all end in bind, or passes an already inflated root straight to bind. bind
 * resolves each child by id and builds the instance only when all fourteen are found. Otherwise it
 * throws, so a constructed binding never holds a null field. The instance keeps no state beyond
 * these final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageFilterView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class AdapterEffectFrameBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the passed view to ConstraintLayout, so getRoot and
     * getRootLayout both return this same object.
     */
    @NonNull public final ConstraintLayout rootView;
    /**
     * A ConstraintLayout Group, which applies visibility and elevation changes to every view it
     * references at once rather than holding children of its own.
     */
    @NonNull public final Group groupProgress;
    @NonNull public final AppCompatImageView iconVip;
    @NonNull public final BImageFilterView imgEffect;
    @NonNull public final ImageFilterView ivDownload;
    @NonNull public final ConstraintLayout layoutContainer;
    @NonNull public final SeekBar sbProgress;
    @NonNull public final TextView tvDownloading;
    @NonNull public final TextView tvName;
    @NonNull public final TextView tvWatchToUse;
    @NonNull public final View viewBlockMask;
    @NonNull public final ConstraintLayout viewDownload;
    @NonNull public final ImageFilterView viewMask;
    @NonNull public final RelativeLayout viewName;
    @NonNull public final View viewSelected;

    /**
     * Stores the given references without checking them. bind performs the null checks before it
     * calls this.
     */
    public AdapterEffectFrameBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupProgress,
            @NonNull AppCompatImageView iconVip, @NonNull BImageFilterView imgEffect,
            @NonNull ImageFilterView ivDownload, @NonNull ConstraintLayout layoutContainer,
            @NonNull SeekBar sbProgress, @NonNull TextView tvDownloading, @NonNull TextView tvName,
            @NonNull TextView tvWatchToUse, @NonNull View viewBlockMask,
            @NonNull ConstraintLayout viewDownload, @NonNull ImageFilterView viewMask,
            @NonNull RelativeLayout viewName, @NonNull View viewSelected) {
        this.rootView = rootView;
        this.groupProgress = groupProgress;
        this.iconVip = iconVip;
        this.imgEffect = imgEffect;
        this.ivDownload = ivDownload;
        this.layoutContainer = layoutContainer;
        this.sbProgress = sbProgress;
        this.tvDownloading = tvDownloading;
        this.tvName = tvName;
        this.tvWatchToUse = tvWatchToUse;
        this.viewBlockMask = viewBlockMask;
        this.viewDownload = viewDownload;
        this.viewMask = viewMask;
        this.viewName = viewName;
        this.viewSelected = viewSelected;
    }

    /**
     * Inflates with no parent, so layout attributes on the root that depend on a container are not
     * applied. It is the same as inflate(inflater, null, false).
     */
    public static @NonNull AdapterEffectFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull AdapterEffectFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes parent only so the root's layout attributes are resolved against it, and always
        // passes false for attaching. With true, LayoutInflater would return the parent instead of
        // this layout's root, which bind needs.
        View root = inflater.inflate(R.layout.adapter_effect_frame, parent, false);
        // Attaching is done by hand here instead. parent must be non-null when attachToParent is
        // true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing id, or ClassCastException if rootView
     * is not a ConstraintLayout.
     */
    public static @NonNull AdapterEffectFrameBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the throw below. id is set
        // before each lookup so that it holds the id that was not found. For example, if
        // img_effect is absent, id ends as R.id.img_effect and the message names that resource.
        missingId: {
            id = R.id.group_progress;
            Group groupProgress = ViewBindings.findChildViewById(rootView, R.id.group_progress);
            if (groupProgress == null) break missingId;

            id = R.id.icon_vip;
            AppCompatImageView iconVip = ViewBindings.findChildViewById(rootView, R.id.icon_vip);
            if (iconVip == null) break missingId;

            id = R.id.img_effect;
            BImageFilterView imgEffect = ViewBindings.findChildViewById(rootView, R.id.img_effect);
            if (imgEffect == null) break missingId;

            id = R.id.iv_download;
            ImageFilterView ivDownload = ViewBindings.findChildViewById(rootView, R.id.iv_download);
            if (ivDownload == null) break missingId;

            id = R.id.layout_container;
            ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, R.id.layout_container);
            if (layoutContainer == null) break missingId;

            id = R.id.sb_progress;
            SeekBar sbProgress = ViewBindings.findChildViewById(rootView, R.id.sb_progress);
            if (sbProgress == null) break missingId;

            id = R.id.tv_downloading;
            TextView tvDownloading = ViewBindings.findChildViewById(rootView, R.id.tv_downloading);
            if (tvDownloading == null) break missingId;

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
            if (tvName == null) break missingId;

            id = R.id.tv_watch_to_use;
            TextView tvWatchToUse = ViewBindings.findChildViewById(rootView, R.id.tv_watch_to_use);
            if (tvWatchToUse == null) break missingId;

            id = R.id.view_block_mask;
            View viewBlockMask = ViewBindings.findChildViewById(rootView, R.id.view_block_mask);
            if (viewBlockMask == null) break missingId;

            id = R.id.view_download;
            ConstraintLayout viewDownload = ViewBindings.findChildViewById(rootView, R.id.view_download);
            if (viewDownload == null) break missingId;

            id = R.id.view_mask;
            ImageFilterView viewMask = ViewBindings.findChildViewById(rootView, R.id.view_mask);
            if (viewMask == null) break missingId;

            id = R.id.view_name;
            RelativeLayout viewName = ViewBindings.findChildViewById(rootView, R.id.view_name);
            if (viewName == null) break missingId;

            id = R.id.view_selected;
            View viewSelected = ViewBindings.findChildViewById(rootView, R.id.view_selected);
            if (viewSelected == null) break missingId;

            // Reached only when every lookup above returned non-null.
            return new AdapterEffectFrameBinding((ConstraintLayout) rootView, groupProgress, iconVip, imgEffect, ivDownload,
                    layoutContainer, sbProgress, tvDownloading, tvName, tvWatchToUse, viewBlockMask, viewDownload, viewMask,
                    viewName, viewSelected);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Same object as getRoot, typed as ConstraintLayout so callers can skip a cast.
     */
    public @NonNull ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
