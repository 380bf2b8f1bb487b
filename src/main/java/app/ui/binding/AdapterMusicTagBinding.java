/*
 * Holds the root and the tv_tag TextView of the adapter_music_tag layout, so holder code can set
 * the tag text without searching the tree again. inflate delegates to inflateAttached, and both
 * finish in bind, which checks the one required child.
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

import com.music.slideshow.videoeditor.videomaker.R;

public final class AdapterMusicTagBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final TextView tvTag;
    /**
     * bind reaches this only once tv_tag has been found, so both fields are non-null for the
     * binding's lifetime.
     */
    public AdapterMusicTagBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTag) {
        this.rootView = rootView;
        this.tvTag = tvTag;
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
    public static AdapterMusicTagBinding inflateAttached(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so inflation returns the layout root itself; with a
        // non-null parent its layout params still come from that parent, and attachToParent true
        // calls addView on it, which requires parent to be non-null.
        View root = layoutInflater.inflate(R.layout.adapter_music_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterMusicTagBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateAttached(layoutInflater, null, false);
    }

    @NonNull
    public static AdapterMusicTagBinding bind(@NonNull View rootView) {
        int id = R.id.tv_tag;
        TextView tvTag = ViewBindings.findChildViewById(rootView, id);
        if (tvTag == null) {
            // getResourceName turns the int id into a readable name such as pkg:id/tv_tag for the
            // exception message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root that is not a RelativeLayout makes this cast throw ClassCastException.
        return new AdapterMusicTagBinding((RelativeLayout) rootView, tvTag);
    }
}
