/*
 * Collects the fifteen views of layout_control_speed_video into one object. The buttons, icons,
 * seek bars, the five speed labels and the current and total time labels are all held in final
 * fields. inflate creates the hierarchy and bind looks up every required child in a fixed order.
 * bind returns a binding only when all of them are present; otherwise it throws with the first
 * missing id. Callers then work with the public fields, and getRoot and getRootLayout both return
 * the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavan.musicvideomaker.view.rangeseekbar.RangeSeekBar;
import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class ControlSpeedVideoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RelativeLayout btnApply;

    @NonNull
    public final RelativeLayout btnClose;

    @NonNull
    public final BImageView icCancel;

    @NonNull
    public final BImageView icOk;

    @NonNull
    public final RelativeLayout layoutTimeSeekBar;

    /**
     * Declared as the project's RangeSeekBar type, not a platform widget, so the view with id
     * range_seek_bar must be that class or the lookup in bind fails with ClassCastException.
     */
    @NonNull
    public final RangeSeekBar rangeSeekBar;

    @NonNull
    public final AppCompatSeekBar seekBarProgress;

    @NonNull
    public final TextView tvCurrent;

    /**
     * The five speed labels map in order to ids tv_speed_1 through tv_speed_5, and each is checked
     * separately in bind.
     */
    @NonNull
    public final TextView tvSpeed1;

    @NonNull
    public final TextView tvSpeed2;

    @NonNull
    public final TextView tvSpeed3;

    @NonNull
    public final TextView tvSpeed4;

    @NonNull
    public final TextView tvSpeed5;

    @NonNull
    public final TextView tvTotal;

    public ControlSpeedVideoBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull RelativeLayout btnApply, @NonNull RelativeLayout btnClose,
            @NonNull BImageView icCancel, @NonNull BImageView icOk,
            @NonNull RelativeLayout layoutTimeSeekBar, @NonNull RangeSeekBar rangeSeekBar,
            @NonNull AppCompatSeekBar seekBarProgress, @NonNull TextView tvCurrent,
            @NonNull TextView tvSpeed1, @NonNull TextView tvSpeed2, @NonNull TextView tvSpeed3,
            @NonNull TextView tvSpeed4, @NonNull TextView tvSpeed5, @NonNull TextView tvTotal) {
        this.rootLayout = rootLayout;
        this.btnApply = btnApply;
        this.btnClose = btnClose;
        this.icCancel = icCancel;
        this.icOk = icOk;
        this.layoutTimeSeekBar = layoutTimeSeekBar;
        this.rangeSeekBar = rangeSeekBar;
        this.seekBarProgress = seekBarProgress;
        this.tvCurrent = tvCurrent;
        this.tvSpeed1 = tvSpeed1;
        this.tvSpeed2 = tvSpeed2;
        this.tvSpeed3 = tvSpeed3;
        this.tvSpeed4 = tvSpeed4;
        this.tvSpeed5 = tvSpeed5;
        this.tvTotal = tvTotal;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ControlSpeedVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false so it only takes layout params from parent; the explicit addView
        // below does the attaching, keeping the two steps from adding the view twice.
        View root = inflater.inflate(R.layout.layout_control_speed_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ControlSpeedVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the view with no parent, so it carries no container layout params and the caller
        // must attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ControlSpeedVideoBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order, and the first null breaks out with id still holding
        // that view's id. If both tv_speed_3 and tv_total are absent, only tv_speed_3 is reported,
        // because the later lookups never run.
        missingId: {
            id = R.id.btn_apply;
            // findChildViewById is generic, so the assignment's type decides the cast. A child
            // with the right id but a different class, such as a TextView under btn_apply, throws
            // ClassCastException rather than reaching the missing-id path.
            RelativeLayout btnApply = ViewBindings.findChildViewById(rootView, id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.btn_close;
            RelativeLayout btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.ic_cancel;
            BImageView icCancel = ViewBindings.findChildViewById(rootView, id);
            if (icCancel == null) {
                break missingId;
            }

            id = R.id.ic_ok;
            BImageView icOk = ViewBindings.findChildViewById(rootView, id);
            if (icOk == null) {
                break missingId;
            }

            id = R.id.layout_time_seek_bar;
            RelativeLayout layoutTimeSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutTimeSeekBar == null) {
                break missingId;
            }

            id = R.id.range_seek_bar;
            RangeSeekBar rangeSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (rangeSeekBar == null) {
                break missingId;
            }

            id = R.id.seek_bar_progress;
            AppCompatSeekBar seekBarProgress = ViewBindings.findChildViewById(rootView, id);
            if (seekBarProgress == null) {
                break missingId;
            }

            id = R.id.tv_current;
            TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrent == null) {
                break missingId;
            }

            id = R.id.tv_speed_1;
            TextView tvSpeed1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed1 == null) {
                break missingId;
            }

            id = R.id.tv_speed_2;
            TextView tvSpeed2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed2 == null) {
                break missingId;
            }

            id = R.id.tv_speed_3;
            TextView tvSpeed3 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed3 == null) {
                break missingId;
            }

            id = R.id.tv_speed_4;
            TextView tvSpeed4 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed4 == null) {
                break missingId;
            }

            id = R.id.tv_speed_5;
            TextView tvSpeed5 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed5 == null) {
                break missingId;
            }

            id = R.id.tv_total;
            TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTotal == null) {
                break missingId;
            }

            // Only reached after all fourteen children were found. The root is cast here, so a
            // root that is not a ConstraintLayout fails only after every child check has passed.
            return new ControlSpeedVideoBinding((ConstraintLayout) rootView, btnApply, btnClose,
                    icCancel, icOk, layoutTimeSeekBar, rangeSeekBar, seekBarProgress, tvCurrent,
                    tvSpeed1, tvSpeed2, tvSpeed3, tvSpeed4, tvSpeed5, tvTotal);
        }
        // getResourceName turns the numeric id left by the failed step into its full name, so the
        // exception message identifies the view that was absent from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }
}
