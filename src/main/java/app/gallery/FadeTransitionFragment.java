/*
 * Lets the user pick fade-in and fade-out lengths with two seek bars and stores them in an
 * EditorSharedViewModel owned by the host fragment. Each seek bar change is scaled to seconds,
 * rounded to one decimal and written to the view model. The view model's LiveData then drives the
 * two labels. The host must be given through newInstance before onViewCreated, since the view
 * model lookup uses it.
 */
package app.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;

import com.music.slideshow.videoeditor.videomaker.R;

import java.util.Locale;

import viewmodel.EditorSharedViewModel;

public class FadeTransitionFragment extends BaseFragment {

    /**
     * Seek bar maximum in tenths of a second, so the longest fade is 50 / 10 = 5.0 seconds.
     */
    public static final int MAX_PROGRESS = 50;
    /**
     * Converts seek bar steps to seconds and back: progress 23 becomes 2.3, and a stored 2.3
     * becomes progress 23.
     */
    public static final int PROGRESS_DIVISOR = 10;

    public TextView fadeInText;
    public TextView fadeOutText;
    public SeekBar fadeInSeekBar;
    public SeekBar fadeOutSeekBar;

    public EditorSharedViewModel viewModel;

    public CutMusicFragment transitionHost;

    /**
     * The host must be set before the view is created, because the view model is scoped to it;
     * the observers follow this fragment's own view.
     */
    public static FadeTransitionFragment newInstance(CutMusicFragment host) {
        FadeTransitionFragment fragment = new FadeTransitionFragment();
        fragment.transitionHost = host;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_child_fade_transition, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the host as the ViewModelStoreOwner, so this fragment gets the same view model
        // instance as anything else that asks the host for it.
        viewModel = new ViewModelProvider(transitionHost).get(EditorSharedViewModel.class);
        // Views are bound first so the labels exist by the time the observers deliver a value.
        initViews(view);
        observeViewModel(view);
    }

    public final void observeViewModel(View view) {
        // Observers follow the view lifecycle, so they stop when the view is destroyed and are
        // added afresh for each new view.
        viewModel.getFadeInLiveData().observe(getViewLifecycleOwner(), value -> showFadeIn((float) value));
        viewModel.getFadeOutLiveData().observe(getViewLifecycleOwner(), value -> showFadeOut((float) value));
    }

    public final void initViews(View view) {

        fadeInText = view.findViewById(R.id.tv_fade_in);
        fadeOutText = view.findViewById(R.id.tv_fade_out);

        fadeInSeekBar = view.findViewById(R.id.sb_fade_in);
        fadeOutSeekBar = view.findViewById(R.id.sb_fade_out);

        fadeInSeekBar.setMax(MAX_PROGRESS);
        fadeOutSeekBar.setMax(MAX_PROGRESS);

        fadeInSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar,
                                          int progress,
                                          boolean fromUser) {
                // Rounds progress / 10 to one decimal, e.g. progress 7 gives 0.7. This runs for
                // user drags and for setProgress calls alike, since fromUser is not checked.
                float fadeIn = roundToOneDecimal(progress / (float) PROGRESS_DIVISOR);
                applyFadeIn(fadeIn);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        fadeOutSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar,
                                          int progress,
                                          boolean fromUser) {
                float fadeOut = roundToOneDecimal(progress / (float) PROGRESS_DIVISOR);
                applyFadeOut(fadeOut);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Start from the shared fades (zero until set), so a view made again keeps them
        fadeInSeekBar.setProgress(Math.round(viewModel.getFadeInLiveData().getValue() * PROGRESS_DIVISOR));
        fadeOutSeekBar.setProgress(Math.round(viewModel.getFadeOutLiveData().getValue() * PROGRESS_DIVISOR));
    }


    public final void showFadeIn(float value) {
        // One decimal with Locale.US and a seconds suffix, so 2.3 shows as "2.3s" whatever the
        // device locale.
        fadeInText.setText(String.format(Locale.US, "%.1fs", value));
    }

    public final void showFadeOut(float value) {
        fadeOutText.setText(String.format(Locale.US, "%.1fs", value));

    }

    /**
     * Formatting with Locale.US keeps a dot as the separator, which Float.parseFloat accepts; 1.26
     * becomes "1.3" and then 1.3.
     */
    public final float roundToOneDecimal(float value) {
        return Float.parseFloat(String.format(Locale.US, "%.1f", value));
    }

    public final void applyFadeIn(float fadeIn) {
        // The label changes through the observer set up in observeViewModel, not directly here.
        viewModel.setFadeIn(fadeIn);
    }

    public final void applyFadeOut(float fadeOut) {
        viewModel.setFadeOut(fadeOut);
    }
}
