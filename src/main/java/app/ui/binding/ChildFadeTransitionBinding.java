/*
 * Binds the fade-transition layout: a LinearLayout root holding two seek bars and two text views,
 * one pair for fade in and one for fade out. inflate and inflateWithParent inflate the layout and
 * pass the result to bind, which finds the four required children by id and either builds the
 * binding or throws an exception naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class ChildFadeTransitionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final SeekBar sbFadeIn;

    @NonNull
    public final SeekBar sbFadeOut;

    @NonNull
    public final TextView tvFadeIn;

    @NonNull
    public final TextView tvFadeOut;

    public ChildFadeTransitionBinding(@NonNull LinearLayout rootLayout, @NonNull SeekBar sbFadeIn,
            @NonNull SeekBar sbFadeOut, @NonNull TextView tvFadeIn, @NonNull TextView tvFadeOut) {
        this.rootLayout = rootLayout;
        this.sbFadeIn = sbFadeIn;
        this.sbFadeOut = sbFadeOut;
        this.tvFadeIn = tvFadeIn;
        this.tvFadeOut = tvFadeOut;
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
    public static ChildFadeTransitionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ChildFadeTransitionBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the returned view is the layout's own root
        // and not parent; a non-null parent still supplies layout params, and addView attaches the
        // view afterwards only when asked.
        View root = inflater.inflate(R.layout.fragment_child_fade_transition, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChildFadeTransitionBinding bind(@NonNull View rootView) {
        // viewId is updated before each lookup so that, when one returns null, the exception names
        // that view; children are checked in the order fade-in bar, fade-out bar, fade-in text,
        // fade-out text.
        int viewId;
        viewId = R.id.sb_fade_in;
        SeekBar sbFadeIn = ViewBindings.findChildViewById(rootView, R.id.sb_fade_in);
        if (sbFadeIn != null) {
            viewId = R.id.sb_fade_out;
            SeekBar sbFadeOut = ViewBindings.findChildViewById(rootView, R.id.sb_fade_out);
            if (sbFadeOut != null) {
                viewId = R.id.tv_fade_in;
                TextView tvFadeIn = ViewBindings.findChildViewById(rootView, R.id.tv_fade_in);
                if (tvFadeIn != null) {
                    viewId = R.id.tv_fade_out;
                    TextView tvFadeOut = ViewBindings.findChildViewById(rootView, R.id.tv_fade_out);
                    if (tvFadeOut != null) {
                        // The root is not looked up but cast, so a layout whose top view is not a
                        // LinearLayout fails here with ClassCastException.
                        return new ChildFadeTransitionBinding((LinearLayout) rootView, sbFadeIn, sbFadeOut, tvFadeIn, tvFadeOut);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
