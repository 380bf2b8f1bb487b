/*
 * Shows a small volume box placed just above an anchor view, with a seek bar, a level label and a
 * mute icon, and writes each change to the shared editor view model. The seek bar runs from 0 to
 * maxLevel minus minLevel, and every reading adds minLevel back, so the level stays between
 * minLevel and 100 percent. updateVolume is where the bar position becomes a volume, is pushed to
 * the view model, and refreshes the icon and label; the listener, the mute toggle and
 * dismissAndUpdate all go through it. The anchor, view model and minLevel reach the dialog only as
 * plain fields, so a dialog the system makes again has a null view model and dismisses itself.
 */
package ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallavan.musicvideomaker.common.util.LogUtils;
import com.music.slideshow.videoeditor.videomaker.R;

import app.base.BaseCenterDialog;

import app.util.BitmapUtil;

import viewmodel.EditorSharedViewModel;

public class VolumeDialog extends BaseCenterDialog {
    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_mix_volume;
    }

    public View anchorView;
    /**
     * Lowest level in percent that the bar can reach; newInstance replaces the default of 20.
     */
    public int minLevel = 20;
    public final int maxLevel = 100;
    public EditorSharedViewModel volumeController;
    /**
     * Bar position remembered for unmute. It is updated on each user drag and by the mute click,
     * and read back when the icon is pressed again.
     */
    public int progress = 0;

    public TextView volumeText;
    public SeekBar volumeSeekBar;
    public AppCompatImageView soundIcon;
    /**
     * Last volume sent to the view model, as a fraction where 1 means 100 percent.
     */
    public float volume;

    public static VolumeDialog newInstance(View anchorView, EditorSharedViewModel volumeController, int minLevel) {
        VolumeDialog dialog = new VolumeDialog();
        dialog.anchorView = anchorView;
        dialog.volumeController = volumeController;
        dialog.minLevel = minLevel;
        return dialog;
    }

    /**
     * Nothing is read here because newInstance puts nothing into the arguments.
     */
    @Override
    public void readArguments(@NonNull Bundle savedInstanceState) {

    }

    @Override
    public void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupVolumeControls(view);
    }

    public final void setupVolumeControls(View layout) {
        if (volumeController == null) {
            dismissAllowingStateLoss();
            return;
        }

        // The call is posted to run later on the UI thread, once the layout has been measured,
        // because adjustPosition needs the measured height, which is 0 before measurement.
        layout.post(() -> {
            adjustPosition(layout);
        });

        //  init
        volumeSeekBar = layout.findViewById(R.id.seek_bar_volume);
        volumeText = layout.findViewById(R.id.tv_volume);
        soundIcon = layout.findViewById(R.id.iconSound);
        volumeSeekBar.setMax(maxLevel - minLevel);

        // read the current volume
        Float vol = volumeController.getVolume().getValue();
        // Example with minLevel 20: a stored volume of 0.5 gives 50 percent and bar position 30. A
        // missing value counts as 100 percent, which is position 80. The SeekBar clamps values
        // outside its range, so 1.5 gives 130 and ends at 80.
        int volumeInPercent = vol != null ? Math.round(vol * 100) : 100;

        // update
        volumeSeekBar.setProgress(volumeInPercent - minLevel);
        // The starting level is written back to the view model at once, so the model holds the
        // clamped whole-percent value even if the user changes nothing.
        updateVolume();

        // seekBar listener
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the remembered position. The mute toggle's setProgress
                // calls also reach this method, but with fromUser false, so muting keeps the
                // earlier position for unmute.
                if (fromUser) {
                    VolumeDialog.this.progress = getSeekBar(VolumeDialog.this).getProgress();
                    VolumeDialog.refreshVolume(VolumeDialog.this);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                VolumeDialog.refreshVolume(VolumeDialog.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //  mute or unmute
        soundIcon.setOnClickListener(view -> onSoundIconClick(view));

        if (getDialog() != null) {
            getDialog().setOnKeyListener((dialog, keyCode, event) -> onDialogKey(dialog, keyCode, event));
        }
    }

    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // if back
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissAndUpdate();
        }
        // Returning true consumes every key, so the dialog's own back handling does not run and
        // back goes only through dismissAndUpdate.
        return true;
    }

    // Places the dialog box just above the anchor view.
    public final void adjustPosition(View layout) {
        final int[] position2 = new int[2];
        anchorView.getLocationInWindow(position2);

        int x = position2[0];
        int y = position2[1];

        LogUtils.debugFormat("x = %d, y = %d", x, y);
        LogUtils.debugFormat("view height = %d", layout.getMeasuredHeight());

        final View layoutDialog = layout.findViewById(R.id.layout_dialog);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutDialog.getLayoutParams();
        // Bottom margin is layout height minus anchor top plus 5dp. Example: a height of 2000 px,
        // an anchor top at y 1600 and 5dp as 15 px at density 3 give 415, so the box bottom sits
        // 15 px above the anchor.
        params.bottomMargin = layout.getMeasuredHeight() - y + BitmapUtil.dpToPx(getContext(), 5f);
        layoutDialog.setLayoutParams(params);
        layoutDialog.requestLayout();
    }

    /** The box is placed by a margin reckoned from a window as tall as the screen. */
    @Override
    public int getWindowHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public final void updateVolume() {
        volume = (volumeSeekBar.getProgress() + minLevel) / 100f;
        volumeController.setVolume(volume);

        // A level of 0, reachable only when minLevel is 0, marks the icon selected and dims it to
        // 15 percent opacity. onSoundIconClick reads that selected state to choose between mute
        // and unmute.
        soundIcon.setSelected((volumeSeekBar.getProgress() + minLevel == 0));

        if (volumeSeekBar.getProgress() + minLevel == 0) {
            soundIcon.setAlpha(0.15f);
        } else {
            soundIcon.setAlpha(1f);
        }

        volumeText.setText(String.valueOf(volumeSeekBar.getProgress() + minLevel));
    }

    @Override
    public void dismissAndUpdate() {
        // updateVolume reads only the bar and the view model, so it still pushes the final level
        // to the model after dismiss is requested.
        dismiss();
        updateVolume();
    }

    private void onSoundIconClick(View view) {
        // An icon that is not selected means sound is on, so the click saves the bar position and
        // drops it to 0, which is minLevel. A selected icon restores the saved position.
        if (!view.isSelected()) {
            setProgressValue(this, volumeSeekBar.getProgress());
            volumeSeekBar.setProgress(0);
            refreshVolume(this);
        } else {
            volumeSeekBar.setProgress(progress);
            refreshVolume(this);
        }
    }

    /**
     * These static helpers let the anonymous seek bar listener reach the dialog's members through
     * an explicit instance.
     */
    public static void refreshVolume(VolumeDialog volumeDialog) {
        volumeDialog.updateVolume();
    }

    public static int setProgressValue(VolumeDialog volumeDialog, int progress) {
        volumeDialog.progress = progress;
        return progress;
    }

    public static SeekBar getSeekBar(VolumeDialog volumeDialog) {
        return volumeDialog.volumeSeekBar;
    }
}
