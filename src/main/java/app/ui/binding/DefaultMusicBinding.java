/*
 * Binds a layout holding three default music entries, each with a container row, a thumbnail, a
 * title text and a duration text. bind resolves the twelve children by kind, all thumbnails first,
 * then durations, then titles, then rows, and the constructor keeps them as final fields numbered
 * 1 to 3 after their layout ids. inflate and inflateWithParent only inflate and delegate to bind,
 * so every creation path fails the same way when an id is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageFilterView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class DefaultMusicBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Fields ending in the same digit share that id suffix, e.g. ivMusicThumb2, tvMusicDuration2,
     * tvMusicTitle2 and viewDefaultMusic2 come from ids ending in _2.
     */
    @NonNull
    public final BImageFilterView ivMusicThumb1;

    @NonNull
    public final BImageFilterView ivMusicThumb2;

    @NonNull
    public final BImageFilterView ivMusicThumb3;

    @NonNull
    public final TextView tvMusicDuration1;

    @NonNull
    public final TextView tvMusicDuration2;

    @NonNull
    public final TextView tvMusicDuration3;

    @NonNull
    public final TextView tvMusicTitle1;

    @NonNull
    public final TextView tvMusicTitle2;

    @NonNull
    public final TextView tvMusicTitle3;

    /**
     * The row containers are resolved last in bind, after every thumbnail and text view has been
     * found.
     */
    @NonNull
    public final LinearLayout viewDefaultMusic1;

    @NonNull
    public final LinearLayout viewDefaultMusic2;

    @NonNull
    public final LinearLayout viewDefaultMusic3;

    /**
     * Takes each view as given, with no null checks; bind is the route that has already confirmed
     * all twelve are present.
     */
    public DefaultMusicBinding(@NonNull LinearLayout rootLayout,
            @NonNull BImageFilterView ivMusicThumb1, @NonNull BImageFilterView ivMusicThumb2,
            @NonNull BImageFilterView ivMusicThumb3, @NonNull TextView tvMusicDuration1,
            @NonNull TextView tvMusicDuration2, @NonNull TextView tvMusicDuration3,
            @NonNull TextView tvMusicTitle1, @NonNull TextView tvMusicTitle2,
            @NonNull TextView tvMusicTitle3, @NonNull LinearLayout viewDefaultMusic1,
            @NonNull LinearLayout viewDefaultMusic2, @NonNull LinearLayout viewDefaultMusic3) {
        this.rootLayout = rootLayout;
        this.ivMusicThumb1 = ivMusicThumb1;
        this.ivMusicThumb2 = ivMusicThumb2;
        this.ivMusicThumb3 = ivMusicThumb3;
        this.tvMusicDuration1 = tvMusicDuration1;
        this.tvMusicDuration2 = tvMusicDuration2;
        this.tvMusicDuration3 = tvMusicDuration3;
        this.tvMusicTitle1 = tvMusicTitle1;
        this.tvMusicTitle2 = tvMusicTitle2;
        this.tvMusicTitle3 = tvMusicTitle3;
        this.viewDefaultMusic1 = viewDefaultMusic1;
        this.viewDefaultMusic2 = viewDefaultMusic2;
        this.viewDefaultMusic3 = viewDefaultMusic3;
    }

    /**
     * Returns the same view as getRoot, typed as LinearLayout.
     */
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
    public static DefaultMusicBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the layout root's layout_ attributes are not turned into
        // layout params.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static DefaultMusicBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the result is the layout's root; parent, when given,
        // only supplies layout params until addView attaches it.
        View root = inflater.inflate(R.layout.layout_3_default_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DefaultMusicBinding bind(@NonNull View rootView) {
        // viewId is set before each lookup so that, when any lookup returns null, the code falls
        // through to the end with the missing view's id still set.
        int viewId;
        viewId = R.id.iv_music_thumb_1;
        BImageFilterView ivMusicThumb1 = ViewBindings.findChildViewById(rootView, R.id.iv_music_thumb_1);
        if (ivMusicThumb1 != null) {
            viewId = R.id.iv_music_thumb_2;
            BImageFilterView ivMusicThumb2 = ViewBindings.findChildViewById(rootView, R.id.iv_music_thumb_2);
            if (ivMusicThumb2 != null) {
                viewId = R.id.iv_music_thumb_3;
                BImageFilterView ivMusicThumb3 = ViewBindings.findChildViewById(rootView, R.id.iv_music_thumb_3);
                if (ivMusicThumb3 != null) {
                    // Durations are only searched after all three thumbnails are found, so a
                    // layout missing both iv_music_thumb_3 and tv_music_duration_1 reports
                    // iv_music_thumb_3.
                    viewId = R.id.tv_music_duration_1;
                    TextView tvMusicDuration1 = ViewBindings.findChildViewById(rootView, R.id.tv_music_duration_1);
                    if (tvMusicDuration1 != null) {
                        viewId = R.id.tv_music_duration_2;
                        TextView tvMusicDuration2 = ViewBindings.findChildViewById(rootView, R.id.tv_music_duration_2);
                        if (tvMusicDuration2 != null) {
                            viewId = R.id.tv_music_duration_3;
                            TextView tvMusicDuration3 = ViewBindings.findChildViewById(rootView, R.id.tv_music_duration_3);
                            if (tvMusicDuration3 != null) {
                                viewId = R.id.tv_music_title_1;
                                TextView tvMusicTitle1 = ViewBindings.findChildViewById(rootView, R.id.tv_music_title_1);
                                if (tvMusicTitle1 != null) {
                                    viewId = R.id.tv_music_title_2;
                                    TextView tvMusicTitle2 = ViewBindings.findChildViewById(rootView, R.id.tv_music_title_2);
                                    if (tvMusicTitle2 != null) {
                                        viewId = R.id.tv_music_title_3;
                                        TextView tvMusicTitle3 = ViewBindings.findChildViewById(rootView, R.id.tv_music_title_3);
                                        if (tvMusicTitle3 != null) {
                                            viewId = R.id.view_default_music_1;
                                            LinearLayout viewDefaultMusic1 = ViewBindings.findChildViewById(rootView, R.id.view_default_music_1);
                                            if (viewDefaultMusic1 != null) {
                                                viewId = R.id.view_default_music_2;
                                                LinearLayout viewDefaultMusic2 = ViewBindings.findChildViewById(rootView, R.id.view_default_music_2);
                                                if (viewDefaultMusic2 != null) {
                                                    viewId = R.id.view_default_music_3;
                                                    LinearLayout viewDefaultMusic3 = ViewBindings.findChildViewById(rootView, R.id.view_default_music_3);
                                                    if (viewDefaultMusic3 != null) {
                                                        // rootView is cast rather than looked up, so a
                                                        // layout whose top view is not a LinearLayout fails
                                                        // here with ClassCastException.
                                                        return new DefaultMusicBinding((LinearLayout) rootView, ivMusicThumb1, ivMusicThumb2, ivMusicThumb3, tvMusicDuration1, tvMusicDuration2, tvMusicDuration3, tvMusicTitle1, tvMusicTitle2, tvMusicTitle3, viewDefaultMusic1, viewDefaultMusic2, viewDefaultMusic3);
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
        // getResourceName converts the numeric id into its resource name for the message, and
        // throws Resources.NotFoundException if it has none.
        String missingId = rootView.getResources().getResourceName(viewId);
        // Throws instead of returning null, so no caller receives a binding with an unset field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
