/*
 * Wraps a music list row layout whose root is a LinearLayout with no required children. inflate
 * builds the tree and passes it to bind, which only checks the root and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.music.slideshow.videoeditor.videomaker.R;

import java.util.Objects;

/**
 * View binding for the adapter_music_with_ads layout.
 */
public final class AdapterMusicWithAdsBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    public AdapterMusicWithAdsBinding(@NonNull LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AdapterMusicWithAdsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterMusicWithAdsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done after inflation, not by the inflater, so attachToParent true with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.adapter_music_with_ads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterMusicWithAdsBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException whose message is "rootView". A root
        // that is not a LinearLayout fails on the cast below with ClassCastException.
        Objects.requireNonNull(rootView, "rootView");
        return new AdapterMusicWithAdsBinding((LinearLayout) rootView);
    }
}
