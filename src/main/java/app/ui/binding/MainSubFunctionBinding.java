/*
 * Inflates or wraps the layout_main_sub_function layout and keeps typed references to its
 * LinearLayout root and twenty-four children. The children are six ConstraintLayout buttons,
 * twelve AppCompatImageViews and six TextViews, numbered 1 to 6 within each image and text group.
 * Both inflate overloads end in bind, which resolves every child in a fixed order. It returns a
 * fully populated binding or throws for the first ID it cannot find. All fields are final and set
 * once in the constructor, so a binding always reflects the view tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

/**
 * ViewBinding for layout_main_sub_function.xml
 */
public final class MainSubFunctionBinding implements ViewBinding {

    /**
     * The same object getRoot returns, typed as LinearLayout so callers need no cast.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Six ConstraintLayout containers, each resolved by its own btn_ ID; bind casts them, so the
     * layout must declare ConstraintLayout for each.
     */
    @NonNull
    public final ConstraintLayout btnChangeMusic;
    @NonNull
    public final ConstraintLayout btnConvertToMp3;
    @NonNull
    public final ConstraintLayout btnCutVideo;
    @NonNull
    public final ConstraintLayout btnEditVideo;
    @NonNull
    public final ConstraintLayout btnSpeedVideo;
    @NonNull
    public final ConstraintLayout btnToolbox;

    /**
     * Two numbered image sets, iv_icon_1 to iv_icon_6 and iv_new_1 to iv_new_6; the digit in each
     * field name matches the digit in its ID.
     */
    @NonNull
    public final AppCompatImageView ivIcon1;
    @NonNull
    public final AppCompatImageView ivIcon2;
    @NonNull
    public final AppCompatImageView ivIcon3;
    @NonNull
    public final AppCompatImageView ivIcon4;
    @NonNull
    public final AppCompatImageView ivIcon5;
    @NonNull
    public final AppCompatImageView ivIcon6;
    @NonNull
    public final AppCompatImageView ivNew1;
    @NonNull
    public final AppCompatImageView ivNew2;
    @NonNull
    public final AppCompatImageView ivNew3;
    @NonNull
    public final AppCompatImageView ivNew4;
    @NonNull
    public final AppCompatImageView ivNew5;
    @NonNull
    public final AppCompatImageView ivNew6;

    /**
     * Text views tv_name_1 to tv_name_6, numbered the same way as the image fields.
     */
    @NonNull
    public final TextView tvName1;
    @NonNull
    public final TextView tvName2;
    @NonNull
    public final TextView tvName3;
    @NonNull
    public final TextView tvName4;
    @NonNull
    public final TextView tvName5;
    @NonNull
    public final TextView tvName6;

    /**
     * Parameters are stored in the order given without checks; bind passes them positionally, so
     * reordering parameters here without updating that call would silently mix up same-typed
     * views.
     */
    public MainSubFunctionBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ConstraintLayout btnChangeMusic,
            @NonNull ConstraintLayout btnConvertToMp3,
            @NonNull ConstraintLayout btnCutVideo,
            @NonNull ConstraintLayout btnEditVideo,
            @NonNull ConstraintLayout btnSpeedVideo,
            @NonNull ConstraintLayout btnToolbox,
            @NonNull AppCompatImageView ivIcon1,
            @NonNull AppCompatImageView ivIcon2,
            @NonNull AppCompatImageView ivIcon3,
            @NonNull AppCompatImageView ivIcon4,
            @NonNull AppCompatImageView ivIcon5,
            @NonNull AppCompatImageView ivIcon6,
            @NonNull AppCompatImageView ivNew1,
            @NonNull AppCompatImageView ivNew2,
            @NonNull AppCompatImageView ivNew3,
            @NonNull AppCompatImageView ivNew4,
            @NonNull AppCompatImageView ivNew5,
            @NonNull AppCompatImageView ivNew6,
            @NonNull TextView tvName1,
            @NonNull TextView tvName2,
            @NonNull TextView tvName3,
            @NonNull TextView tvName4,
            @NonNull TextView tvName5,
            @NonNull TextView tvName6
    ) {
        this.rootLayout = rootLayout;
        this.btnChangeMusic = btnChangeMusic;
        this.btnConvertToMp3 = btnConvertToMp3;
        this.btnCutVideo = btnCutVideo;
        this.btnEditVideo = btnEditVideo;
        this.btnSpeedVideo = btnSpeedVideo;
        this.btnToolbox = btnToolbox;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.ivIcon3 = ivIcon3;
        this.ivIcon4 = ivIcon4;
        this.ivIcon5 = ivIcon5;
        this.ivIcon6 = ivIcon6;
        this.ivNew1 = ivNew1;
        this.ivNew2 = ivNew2;
        this.ivNew3 = ivNew3;
        this.ivNew4 = ivNew4;
        this.ivNew5 = ivNew5;
        this.ivNew6 = ivNew6;
        this.tvName1 = tvName1;
        this.tvName2 = tvName2;
        this.tvName3 = tvName3;
        this.tvName4 = tvName4;
        this.tvName5 = tvName5;
        this.tvName6 = tvName6;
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

    /**
     * Equivalent to inflating with no parent and no attachment, so layout_ attributes on the root
     * are not applied against any parent.
     */
    @NonNull
    public static MainSubFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainSubFunctionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false makes inflate return the layout's root instead of the parent, which is
        // what bind must receive.
        View root = inflater.inflate(
                R.layout.layout_main_sub_function, parent, false);
        // Attaching happens only after inflation, and a null parent with attachToParent true
        // throws here before bind runs.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static MainSubFunctionBinding bind(@NonNull View root) {
        // Tracks the ID of the view being looked up, for the error message
        int id;
        // Every lookup below first records its ID in id, so the break reports the view that was
        // missing. For example, if all buttons and icons are present but iv_new_3 is absent, id is
        // iv_new_3 when the block exits.
        missingId:
        {
            // The six buttons are checked first, so a missing button is reported ahead of any
            // missing image or text view.
            id = R.id.btn_change_music;
            ConstraintLayout btnChangeMusic = (ConstraintLayout) ViewBindings.findChildViewById(
                    root, R.id.btn_change_music);
            if (btnChangeMusic == null) break missingId;
            id = R.id.btn_convert_to_mp3;
            ConstraintLayout btnConvertToMp3 = (ConstraintLayout) ViewBindings.findChildViewById(
                    root, R.id.btn_convert_to_mp3);
            if (btnConvertToMp3 == null) break missingId;
            id = R.id.btn_cut_video;
            ConstraintLayout btnCutVideo = (ConstraintLayout) ViewBindings.findChildViewById(
                    root, R.id.btn_cut_video);
            if (btnCutVideo == null) break missingId;
            id = R.id.btn_edit_video;
            ConstraintLayout btnEditVideo = (ConstraintLayout) ViewBindings.findChildViewById(
                    root, R.id.btn_edit_video);
            if (btnEditVideo == null) break missingId;
            id = R.id.btn_speed_video;
            ConstraintLayout btnSpeedVideo = (ConstraintLayout) ViewBindings.findChildViewById(
                    root, R.id.btn_speed_video);
            if (btnSpeedVideo == null) break missingId;
            id = R.id.btn_toolbox;
            ConstraintLayout btnToolbox = (ConstraintLayout) ViewBindings.findChildViewById(
                    root, R.id.btn_toolbox);
            if (btnToolbox == null) break missingId;

            // The iv_icon group is checked next, from 1 up to 6; a failure stops the scan, so only
            // the lowest missing number is named.
            id = R.id.iv_icon_1;
            AppCompatImageView ivIcon1 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.iv_icon_1);
            if (ivIcon1 == null) break missingId;
            id = R.id.iv_icon_2;
            AppCompatImageView ivIcon2 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.iv_icon_2);
            if (ivIcon2 == null) break missingId;
            id = R.id.iv_icon_3;
            AppCompatImageView ivIcon3 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.iv_icon_3);
            if (ivIcon3 == null) break missingId;
            id = R.id.iv_icon_4;
            AppCompatImageView ivIcon4 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.iv_icon_4);
            if (ivIcon4 == null) break missingId;
            id = R.id.iv_icon_5;
            AppCompatImageView ivIcon5 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.iv_icon_5);
            if (ivIcon5 == null) break missingId;
            id = R.id.iv_icon_6;
            AppCompatImageView ivIcon6 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.iv_icon_6);
            if (ivIcon6 == null) break missingId;
            // The iv_new views follow the icons; these share the AppCompatImageView type, so a
            // swapped ID would not be caught by the cast.
            id = R.id.iv_new_1;
            AppCompatImageView ivNew1 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.iv_new_1);
            if (ivNew1 == null) break missingId;
            id = R.id.iv_new_2;
            AppCompatImageView ivNew2 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.iv_new_2);
            if (ivNew2 == null) break missingId;
            id = R.id.iv_new_3;
            AppCompatImageView ivNew3 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.iv_new_3);
            if (ivNew3 == null) break missingId;
            id = R.id.iv_new_4;
            AppCompatImageView ivNew4 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.iv_new_4);
            if (ivNew4 == null) break missingId;
            id = R.id.iv_new_5;
            AppCompatImageView ivNew5 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.iv_new_5);
            if (ivNew5 == null) break missingId;
            id = R.id.iv_new_6;
            AppCompatImageView ivNew6 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.iv_new_6);
            if (ivNew6 == null) break missingId;

            // The text views are checked last, so a missing tv_name is reported only when all
            // eighteen earlier views exist.
            id = R.id.tv_name_1;
            TextView tvName1 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_name_1);
            if (tvName1 == null) break missingId;
            id = R.id.tv_name_2;
            TextView tvName2 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_name_2);
            if (tvName2 == null) break missingId;
            id = R.id.tv_name_3;
            TextView tvName3 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_name_3);
            if (tvName3 == null) break missingId;
            id = R.id.tv_name_4;
            TextView tvName4 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_name_4);
            if (tvName4 == null) break missingId;
            id = R.id.tv_name_5;
            TextView tvName5 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_name_5);
            if (tvName5 == null) break missingId;
            id = R.id.tv_name_6;
            TextView tvName6 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_name_6);
            if (tvName6 == null) break missingId;

            // The arguments follow the constructor's parameter order group by group. Because many
            // share a type, the compiler cannot catch a swapped pair such as ivIcon2 and ivNew2.
            return new MainSubFunctionBinding(
                    (LinearLayout) root,
                    btnChangeMusic, btnConvertToMp3, btnCutVideo,
                    btnEditVideo, btnSpeedVideo, btnToolbox,
                    ivIcon1, ivIcon2, ivIcon3, ivIcon4, ivIcon5, ivIcon6,
                    ivNew1, ivNew2, ivNew3, ivNew4, ivNew5, ivNew6,
                    tvName1, tvName2, tvName3, tvName4, tvName5, tvName6
            );
        }
        // getResourceName turns the stored ID into its package:type/entry name, so the message
        // reads like "Missing required view with ID: …:id/tv_name_4".
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
