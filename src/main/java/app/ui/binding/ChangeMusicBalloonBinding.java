/*
 * Inflates or wraps the balloon_change_music layout and keeps typed references to its
 * ConstraintLayout root and two LinearLayout children. Both inflate overloads end in bind, which
 * looks up each child by ID and casts it, then either builds the binding or throws naming the
 * first child it could not find. The constructor checks nothing, so only bind guarantees that the
 * fields are non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

/**
 * ViewBinding for balloon_change_music.xml layout.
 *
 * @see R.layout#balloon_change_music
 */
public final class ChangeMusicBalloonBinding implements ViewBinding {

    /**
     * The same object getRoot returns, kept here with its concrete ConstraintLayout type.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout btnBackToHome;
    @NonNull
    public final LinearLayout btnChangeMusic;

    public ChangeMusicBalloonBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull LinearLayout btnBackToHome,
            @NonNull LinearLayout btnChangeMusic
    ) {
        this.rootLayout = rootLayout;
        this.btnBackToHome = btnBackToHome;
        this.btnChangeMusic = btnChangeMusic;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ChangeMusicBalloonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChangeMusicBalloonBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false keeps inflate returning the layout's own root rather than the parent,
        // which is the view bind needs; the parent still resolves layout params. Attaching by hand
        // afterwards means parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.balloon_change_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChangeMusicBalloonBinding bind(@NonNull View root) {
        // Tracks the ID of the view being looked up, for the error message
        int id;
        // Each lookup sets id before searching, so a break leaves id on the missing view: if
        // btn_back_to_home is found but btn_change_music is not, the exception names
        // btn_change_music.
        missingId:
        {
            id = R.id.btn_back_to_home;
            LinearLayout btnBackToHome = (LinearLayout) ViewBindings.findChildViewById(root, R.id.btn_back_to_home);
            if (btnBackToHome == null) break missingId;
            id = R.id.btn_change_music;
            LinearLayout btnChangeMusic = (LinearLayout) ViewBindings.findChildViewById(root, R.id.btn_change_music);
            if (btnChangeMusic == null) break missingId;

            return new ChangeMusicBalloonBinding(
                    (ConstraintLayout) root,
                    btnBackToHome,
                    btnChangeMusic
            );
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
