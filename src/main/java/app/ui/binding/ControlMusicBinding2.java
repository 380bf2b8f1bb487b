/*
 * Inflates the music control layout and exposes its root plus four required children: an add
 * button, a thumbnail, and two text views. The inflate overloads build the view tree and pass its
 * root to bind, which finds each child by ID and throws a NullPointerException naming the first ID
 * that is absent. The root is stored in two fields that always point to the same RelativeLayout
 * instance, and getRoot returns it through rootLayout. Callers must therefore pass bind a
 * RelativeLayout root that holds every listed ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageFilterView;
import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

/**
 * ControlMusicBinding2 — view binding for layout_control_music.xml
 *
 * USAGE:
 *   ControlMusicBinding2 binding = ControlMusicBinding2.inflate(getLayoutInflater());
 *   View root = binding.getRoot();
 *
 *   binding.icAddMusic.setOnClickListener(...);
 */
public final class ControlMusicBinding2 implements ViewBinding {

    @NonNull public final RelativeLayout rootLayout;
    @NonNull public final BImageView icAddMusic;
    @NonNull public final BImageFilterView ivMusicThumb;
    @NonNull public final TextView tvSelectedDuration;
    @NonNull public final TextView tvSelectedTitle;
    
    // The root layout again, bound through its own ID
    @NonNull public final RelativeLayout rootView;

    /**
     * Assigns the arguments as given with no null checks; bind supplies values it has already
     * checked.
     */
    public ControlMusicBinding2(
            @NonNull RelativeLayout rootLayout,
            @NonNull BImageView icAddMusic,
            @NonNull BImageFilterView ivMusicThumb,
            @NonNull TextView tvSelectedDuration,
            @NonNull TextView tvSelectedTitle,
            @NonNull RelativeLayout rootView
    ) {
        this.rootLayout = rootLayout;
        this.icAddMusic = icAddMusic;
        this.ivMusicThumb = ivMusicThumb;
        this.tvSelectedDuration = tvSelectedDuration;
        this.tvSelectedTitle = tvSelectedTitle;
        this.rootView = rootView;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ControlMusicBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for an unattached tree with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ControlMusicBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is kept false so the returned view is the layout root. When a parent is
        // given, it only supplies layout params until the explicit addView call below.
        View root = inflater.inflate(R.layout.layout_control_music, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ControlMusicBinding2 bind(@NonNull View root) {
        // Each child is searched for beneath root; the root itself is not matched, so an ID placed
        // on the root would not satisfy this lookup.
        BImageView icAddMusic = ViewBindings.findChildViewById(root, R.id.ic_add_music);
        if (icAddMusic == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.ic_add_music));
        }
        BImageFilterView ivMusicThumb = ViewBindings.findChildViewById(root, R.id.iv_music_thumb);
        if (ivMusicThumb == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.iv_music_thumb));
        }
        TextView tvSelectedDuration = ViewBindings.findChildViewById(root, R.id.tv_selected_duration);
        if (tvSelectedDuration == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.tv_selected_duration));
        }
        TextView tvSelectedTitle = ViewBindings.findChildViewById(root, R.id.tv_selected_title);
        if (tvSelectedTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.tv_selected_title));
        }

        // The same root is cast twice, once for each root field; a root of any other type throws
        // ClassCastException before construction.
        return new ControlMusicBinding2(
                (RelativeLayout) root,
                icAddMusic,
                ivMusicThumb,
                tvSelectedDuration,
                tvSelectedTitle,
                (RelativeLayout) root
        );
    }
}
