/*
 * Lets the user pick an export resolution of 480p, 720p or 1080p with a three-step seek bar or by
 * tapping a label. The choice is stored both in ExportResolution and in the activity-scoped
 * EditorViewModel. bindViews sets the bar from the stored quality. Each progress change snaps the
 * bar to a step, saves the level, highlights the matching label and updates the description. The
 * 1080p label also shows a remaining-time line built from a stored count, and a tap on the dialog
 * body closes the full-screen, transparent dialog.
 */
package ui.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.editor.ExportResolution;
import app.editor.PrefsManager;

import com.dallavan.musicvideomaker.MyApplication;
import com.music.slideshow.videoeditor.videomaker.R;

import viewmodel.EditorViewModel;

import java.util.Locale;

public class ResolutionDialog extends DialogFragment implements View.OnClickListener {
    public SeekBar resolutionSeekBar;
    public TextView descriptionText;
    public TextView remainingTimeText;
    public TextView option480Text;
    public TextView option720Text;
    public TextView option1080Text;
    /**
     * The bar runs from 0 to 8 in steps of 4, so progress 0, 4 and 8 stand for levels 0, 1 and 2;
     * bindViews sets these values again before use.
     */
    public int maxProgress = 8;
    public int resolutionLevel = 0;
    public int stepSize = 4;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_resolution, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);

            Window window = getDialog().getWindow();
            if (window != null) {
                window.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        bindViews(view);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_content:
                dismissAllowingStateLoss();
                break;

            default:
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    public final void onResolutionOptionClick(View v) {
        switch (v.getId()) {
            case R.id.tv_480:
                // Setting the progress triggers onProgressChanged, which saves the level, so label
                // taps and drags share one path.
                resolutionSeekBar.setProgress(stepSize * 0);
                break;

            case R.id.tv_720:
                resolutionSeekBar.setProgress(stepSize * 1);
                break;

            case R.id.tv_1080:
                resolutionSeekBar.setProgress(stepSize * 2);
                break;

            default:
                break;

        }
    }

    /**
     * Picks the text from the stored quality, which onProgressChanged sets just before calling
     * this; any value other than 1 or 2 falls back to the 480p text.
     */
    public final void refreshDescription(int newLevel) {
        int descriptionRes;
        switch (ExportResolution.getQuality()) {
            case 0:
            default:
                descriptionRes = R.string.resolution_description_480p;
                break;
            case 1:
                descriptionRes = R.string.resolution_description_720p;
                break;
            case 2:
                descriptionRes = R.string.resolution_description_1080p;
                break;
        }
        descriptionText.setText(descriptionRes);
    }

    public final TextView getOptionView(int resolutionLevel) {
        switch (resolutionLevel) {
            case 0:
                return option480Text;
            case 1:
                return option720Text;
            case 2:
                return option1080Text;
            // Any other level yields null, which highlightOptionView treats as nothing to
            // highlight.
            default:
                return null;
        }
    }

    public final void highlightOptionView(TextView optionView) {
        if (optionView == null) {
            return;
        }
        // All three labels are dimmed first, so just the chosen one is left at full opacity.
        option480Text.setAlpha(0.5f);
        option720Text.setAlpha(0.5f);
        option1080Text.setAlpha(0.5f);

        optionView.setAlpha(1f);

        PrefsManager prefs = PrefsManager.getInstance(getContext());
        // Falls back to 3 when the preference has never been written.
        int remainingTime = prefs.getInt("remain_time_export_1080", 3);
        // INVISIBLE keeps the line's space, so the layout does not shift when the highlight moves
        // between labels.
        remainingTimeText.setVisibility(optionView.getId() == option1080Text.getId() ? View.VISIBLE : View.INVISIBLE);

        // Shows the unlimited text only while the fragment is attached and the app reports itself
        // in the foreground; otherwise it shows the stored count.
        String remainingTimeMessage = getActivity() != null && MyApplication.isAppInForeground()
                ? getString(R.string.unlimited) : String.valueOf(remainingTime);
        // Locale.US fixes the formatting regardless of the device locale; the result is the
        // resource label, a colon and the value.
        remainingTimeText.setText(String.format(Locale.US, "%s: %s", getString(R.string.remaining_time),
                remainingTimeMessage));
    }

    public final void bindViews(View view) {
        descriptionText = view.findViewById(R.id.tv_description);
        remainingTimeText = view.findViewById(R.id.tv_remaining_time);
        option480Text = view.findViewById(R.id.tv_480);
        option720Text = view.findViewById(R.id.tv_720);
        option1080Text = view.findViewById(R.id.tv_1080);
        view.findViewById(R.id.dialog_content).setOnClickListener(this);
        view.findViewById(R.id.tv_480).setOnClickListener(v -> onResolutionOptionClick(v));
        view.findViewById(R.id.tv_720).setOnClickListener(v -> onResolutionOptionClick(v));
        view.findViewById(R.id.tv_1080).setOnClickListener(v -> onResolutionOptionClick(v));
        resolutionSeekBar = view.findViewById(R.id.seek_bar_resolution);

        resolutionLevel = 0;
        maxProgress = 8;
        stepSize = 4;

        resolutionSeekBar.setMax(maxProgress);
        // Example: stored quality 1 gives progress 4, the middle step.
        resolutionSeekBar.setProgress(ExportResolution.getQuality() * stepSize);
        highlightOptionView(getOptionView(ExportResolution.quality));
        refreshDescription(ExportResolution.quality);

        // Scoped to the activity, so every fragment of that activity shares this model and the
        // resolution set on it.
        EditorViewModel model = new ViewModelProvider(requireActivity()).get(EditorViewModel.class);

        resolutionSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 5 gives 1.25, which rounds to level 1 and progress 4; progress
                // 6 gives 1.5, which Math.round takes up to level 2 and progress 8.
                int newLevel = Math.round((float) progress / stepSize);
                // Setting the snapped value fires one more callback, which maps to the same level
                // and progress, so the change stops there.
                resolutionSeekBar.setProgress(stepSize * newLevel); // Round to nearest step
                // Stored before refreshDescription, which reads the quality back from here.
                ExportResolution.setQuality(newLevel);
                model.setResolution(newLevel);
                refreshDescription(newLevel);
                switch (newLevel) {
                    case 0:
                        highlightOptionView(option480Text);
                        descriptionText.setText(R.string.resolution_description_480p);
                        break;
                    case 1:
                        highlightOptionView(option720Text);
                        descriptionText.setText(R.string.resolution_description_720p);
                        break;
                    case 2:
                        highlightOptionView(option1080Text);
                        descriptionText.setText(R.string.resolution_description_1080p);
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Not needed in this implementation
            }
        });

        if (MyApplication.isAppInForeground()) {
            view.findViewById(R.id.iv_crown).setVisibility(View.GONE);
        }
    }
}
