/*
 * Gathers the nineteen views of fragment_slow_motion_video, a screen with a surface for video,
 * play and seek controls, a range seek bar, timing labels and loading indicators. inflate builds
 * the hierarchy from the layout and passes its root to bind. bind looks up each child by id in a
 * fixed order and builds the binding only if every one is present. A missing child stops the
 * search and raises an exception naming that id. The public final fields then give direct access
 * to each view, and the root is returned from both getRoot and getRootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavan.musicvideomaker.view.CustomRangeSeekBarUsingBitmapStep;
import com.soltara.core.bmedia.ui.custom.BImageView;
import com.soltara.gl.player.surface.ExpandableSurfaceView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class SlowMotionVideoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The apply and arrow views are AppCompatImageView while btnClose is BImageView. bind casts
     * each by its declared field type, so the layout must use exactly these classes for those ids.
     */
    @NonNull
    public final AppCompatImageView arrowChange;

    @NonNull
    public final AppCompatImageView btnApply;

    @NonNull
    public final BImageView btnClose;

    @NonNull
    public final ProgressBar bufferProgress;

    @NonNull
    public final AppCompatImageView ivPlayPause;

    @NonNull
    public final ConstraintLayout layoutControl;

    @NonNull
    public final ConstraintLayout layoutControlSpeed;

    @NonNull
    public final FrameLayout layoutLoading;

    @NonNull
    public final RelativeLayout layoutTimeSeekBar;

    /**
     * Typed as CustomRangeSeekBarUsingBitmapStep, so the child with id range_seek_bar must be that
     * class; another seek bar class there fails with ClassCastException inside bind.
     */
    @NonNull
    public final CustomRangeSeekBarUsingBitmapStep rangeSeekBar;

    @NonNull
    public final AppCompatSeekBar seekBarProgress;

    @NonNull
    public final RelativeLayout surfaceContainer;

    /**
     * Holds the ExpandableSurfaceView found under surface_container's id set, looked up like the
     * other children and required to be present.
     */
    @NonNull
    public final ExpandableSurfaceView surfaceView;

    @NonNull
    public final TextView tvCurrent;

    @NonNull
    public final TextView tvDurationAfterChange;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final TextView tvVideoDuration;

    /**
     * Typed as plain View, so any widget class with id view_seeking satisfies the lookup; no cast
     * can fail for it.
     */
    @NonNull
    public final View viewSeeking;

    public SlowMotionVideoBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView arrowChange, @NonNull AppCompatImageView btnApply,
            @NonNull BImageView btnClose, @NonNull ProgressBar bufferProgress,
            @NonNull AppCompatImageView ivPlayPause, @NonNull ConstraintLayout layoutControl,
            @NonNull ConstraintLayout layoutControlSpeed, @NonNull FrameLayout layoutLoading,
            @NonNull RelativeLayout layoutTimeSeekBar,
            @NonNull CustomRangeSeekBarUsingBitmapStep rangeSeekBar,
            @NonNull AppCompatSeekBar seekBarProgress, @NonNull RelativeLayout surfaceContainer,
            @NonNull ExpandableSurfaceView surfaceView, @NonNull TextView tvCurrent,
            @NonNull TextView tvDurationAfterChange, @NonNull TextView tvTotal,
            @NonNull TextView tvVideoDuration, @NonNull View viewSeeking) {
        this.rootLayout = rootLayout;
        this.arrowChange = arrowChange;
        this.btnApply = btnApply;
        this.btnClose = btnClose;
        this.bufferProgress = bufferProgress;
        this.ivPlayPause = ivPlayPause;
        this.layoutControl = layoutControl;
        this.layoutControlSpeed = layoutControlSpeed;
        this.layoutLoading = layoutLoading;
        this.layoutTimeSeekBar = layoutTimeSeekBar;
        this.rangeSeekBar = rangeSeekBar;
        this.seekBarProgress = seekBarProgress;
        this.surfaceContainer = surfaceContainer;
        this.surfaceView = surfaceView;
        this.tvCurrent = tvCurrent;
        this.tvDurationAfterChange = tvDurationAfterChange;
        this.tvTotal = tvTotal;
        this.tvVideoDuration = tvVideoDuration;
        this.viewSeeking = viewSeeking;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SlowMotionVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, the inflater reads parent's layout params but leaves attaching to the
        // addView call below, so the root is added to parent at most once.
        View root = inflater.inflate(R.layout.fragment_slow_motion_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlowMotionVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container, so the root has no parent layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlowMotionVideoBinding bind(@NonNull View rootView) {
        int id;
        // Every step assigns id before its lookup, so a break leaves id naming the view that was
        // not found. Because steps run top to bottom, when several ids are absent the one earliest
        // in this list is reported. For example, missing both bufferProgress and tv_total reports
        // bufferProgress.
        missingId: {
            id = R.id.arrow_change;
            // The generic lookup casts to the assigned type, so a child with a matching id but the
            // wrong class throws ClassCastException here instead of reaching the missing-id path.
            AppCompatImageView arrowChange = ViewBindings.findChildViewById(rootView, id);
            if (arrowChange == null) {
                break missingId;
            }

            id = R.id.btn_apply;
            AppCompatImageView btnApply = ViewBindings.findChildViewById(rootView, id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.btn_close;
            BImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.bufferProgress;
            ProgressBar bufferProgress = ViewBindings.findChildViewById(rootView, id);
            if (bufferProgress == null) {
                break missingId;
            }

            id = R.id.iv_play_pause;
            AppCompatImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayPause == null) {
                break missingId;
            }

            id = R.id.layout_control;
            ConstraintLayout layoutControl = ViewBindings.findChildViewById(rootView, id);
            if (layoutControl == null) {
                break missingId;
            }

            id = R.id.layout_control_speed;
            ConstraintLayout layoutControlSpeed = ViewBindings.findChildViewById(rootView, id);
            if (layoutControlSpeed == null) {
                break missingId;
            }

            id = R.id.layout_loading;
            FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoading == null) {
                break missingId;
            }

            id = R.id.layout_time_seek_bar;
            RelativeLayout layoutTimeSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutTimeSeekBar == null) {
                break missingId;
            }

            id = R.id.range_seek_bar;
            CustomRangeSeekBarUsingBitmapStep rangeSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (rangeSeekBar == null) {
                break missingId;
            }

            id = R.id.seek_bar_progress;
            AppCompatSeekBar seekBarProgress = ViewBindings.findChildViewById(rootView, id);
            if (seekBarProgress == null) {
                break missingId;
            }

            id = R.id.surface_container;
            RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
            if (surfaceContainer == null) {
                break missingId;
            }

            // This fully qualified R is the same class as the imported R, so this lookup behaves
            // like every other step.
            id = com.music.slideshow.videoeditor.videomaker.R.id.surface_view;
            ExpandableSurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
            if (surfaceView == null) {
                break missingId;
            }

            id = R.id.tv_current;
            TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrent == null) {
                break missingId;
            }

            id = R.id.tv_duration_after_change;
            TextView tvDurationAfterChange = ViewBindings.findChildViewById(rootView, id);
            if (tvDurationAfterChange == null) {
                break missingId;
            }

            id = R.id.tv_total;
            TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTotal == null) {
                break missingId;
            }

            id = R.id.tv_video_duration;
            TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoDuration == null) {
                break missingId;
            }

            id = R.id.view_seeking;
            View viewSeeking = ViewBindings.findChildViewById(rootView, id);
            if (viewSeeking == null) {
                break missingId;
            }

            // Reached only after all eighteen child lookups succeed. The root cast comes last, so
            // a non-ConstraintLayout root is detected only after the children are confirmed.
            return new SlowMotionVideoBinding((ConstraintLayout) rootView, arrowChange, btnApply,
                    btnClose, bufferProgress, ivPlayPause, layoutControl, layoutControlSpeed,
                    layoutLoading, layoutTimeSeekBar, rangeSeekBar, seekBarProgress,
                    surfaceContainer, surfaceView, tvCurrent, tvDurationAfterChange, tvTotal,
                    tvVideoDuration, viewSeeking);
        }
        // Resolves the id from the failed step into its "package:type/entry" name for the
        // exception message, which is thrown as NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }
}
