/*
 * Shows a speed picker above an anchor view and gives the chosen speed to a shared editor view
 * model when the dialog is closed with the back key. setupViews sets a degree seek bar from the
 * model's current speed and keeps selectedSpeed in step with each scroll. It also posts
 * positionDialog, so placement uses measured sizes. onBackPressed dismisses the dialog and then
 * applies selectedSpeed to the model.
 */
package ui.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseCenterDialog;

import com.dallavan.musicvideomaker.common.util.ThemeColorUtils;
import com.dallavan.musicvideomaker.view.degreeseekbar.DegreeSeekBar;
import com.dallavan.musicvideomaker.view.degreeseekbar.SpeedDegreeSeekBar;
import com.music.slideshow.videoeditor.videomaker.R;

import app.util.BitmapUtil;

import viewmodel.EditorSharedViewModel;

public class MixSpeedDialog extends BaseCenterDialog {
    public View anchorView;
    public EditorSharedViewModel speedModel;
    public SpeedDegreeSeekBar degreeSeekBar;
    public float selectedSpeed;

    public static MixSpeedDialog newInstance(View anchorView, EditorSharedViewModel speedModel) {
        MixSpeedDialog dialog = new MixSpeedDialog();
        dialog.anchorView = anchorView;
        dialog.speedModel = speedModel;
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_mix_speed;
    }

    @Override
    public void readArguments(@NonNull Bundle args) {
    }

    @Override
    public void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupViews(view);
    }

    public final void setupViews(View view) {
        // Without the model there is no speed to read or apply, so the dialog closes at once; this
        // also covers a fragment recreated by the system, because the model is held only in a
        // field.
        if (speedModel == null) {
            dismissAllowingStateLoss();
            return;
        }
        view.post(() -> {
            positionDialog(view);
        });
        degreeSeekBar = view.findViewById(R.id.degree_seek_bar);
        int mainColor = ThemeColorUtils.getThemeColor(getContext(), getTheme(), R.attr.mainTextColor);
        degreeSeekBar.setPointColor(mainColor);
        degreeSeekBar.setTextColor(mainColor);
        degreeSeekBar.setCenterTextColor(mainColor);
        degreeSeekBar.setPointWidth(BitmapUtil.dpToPx(getContext(), 0.5f));
        degreeSeekBar.setPointHeight(BitmapUtil.dpToPx(getContext(), 10f));
        Float value = speedModel.getSpeed().getValue();
        // The speed is a multiplier, and the bar counts tenths relative to 1x. So 1.5 becomes 15 −
        // 10 = 5, 0.5 becomes −5 and 2.0 becomes 10, and the −5 to 10 range spans speeds 0.5 to
        // 2.0 in this mapping. A missing value starts at 0, the 1x position.
        int progress = value != null ? (int) (value * 10) - 10 : 0;
        degreeSeekBar.setSuffix("x");
        degreeSeekBar.setOffsetDegree(10);
        degreeSeekBar.setDegreeRange(-5, 10);
        degreeSeekBar.setCurrentDegrees(progress);
        // Read once up front, so a back press without any scrolling still applies a value.
        readSelectedSpeed();
        degreeSeekBar.setScrollingListener(new DegreeSeekBar.ScrollingListener() {
            @Override
            public void onScroll(int currentDegrees) {
                readSelectedSpeed();
            }

            @Override
            public void onScrollEnd() {
                readSelectedSpeed();
            }

            @Override
            public void onScrollStart() {
            }
        });
        if (getDialog() != null) {
            // The listener returns true for every key, so the dialog's default back handling never
            // runs and the speed is applied only through onBackPressed.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                }
                return true;
            });
        }
    }

    @Override
    public void onBackPressed() {
        dismiss();
        readSelectedSpeed();
        // Read again after dismiss, so the last bar position is applied even if no scroll callback
        // followed it.
        speedModel.applySpeed(selectedSpeed);
    }

    /** The box is placed by a margin reckoned from a window as tall as the screen. */
    @Override
    public int getWindowHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public final void readSelectedSpeed() {
        // Float division keeps the fraction, so a real degree of 15 gives 1.5.
        selectedSpeed = (float) degreeSeekBar.getRealDegree() / 10;
    }

    // Keeps the dialog just above the anchor view.
    public final void positionDialog(View view) {
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int anchorTopY = location[1];
        View layoutDialog = view.findViewById(R.id.layout_dialog);
        ConstraintLayout.LayoutParams dialogLayout = ((ConstraintLayout.LayoutParams) layoutDialog.getLayoutParams());
        int viewHeight = view.getHeight();
        // Example: in a 2000-pixel view with the anchor top at 1500 and 5 dp equal to 15 pixels,
        // the bottom margin is 2000 − 1500 + 15 = 515.
        dialogLayout.bottomMargin = viewHeight - anchorTopY + BitmapUtil.dpToPx(getContext(), 5);
        layoutDialog.setLayoutParams(dialogLayout);
    }
}
