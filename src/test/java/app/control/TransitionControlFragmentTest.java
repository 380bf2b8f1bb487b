package app.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.music.slideshow.videoeditor.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.editor.SelectionState;
import viewmodel.EditorViewModel;

/** P3: the slide duration runs 1 to 7 s and is kept when the slider is let go. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransitionControlFragmentTest {

    @Test
    public void slideDurationRunsFromOneToSevenSeconds() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity activity = controller.get();
        activity.setTheme(R.style.ThemeDark);
        controller.setup();
        // Reset before the page is added, so its starting label shows the default instead of a
        // value left by another test.
        SelectionState.getInstance().reset();
        TransitionControlFragment page = new TransitionControlFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar slider = page.requireView().findViewById(R.id.seek_bar_transition_time);
        TextView label = page.requireView().findViewById(R.id.view_25sdp);
        // Taken from the shadow so the test can call the release handler itself, since setProgress
        // does not call onStopTrackingTouch.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(slider).getOnSeekBarChangeListener();

        // Progress runs from 0 to 6 and maps to one second more than the progress, so 1 to 7 s;
        // the default label of 3 s matches progress 2.
        assertEquals(6, slider.getMax());
        assertEquals("3s", label.getText().toString());

        slider.setProgress(slider.getMax());
        // Progress 6 gives 6 + 1 = 7 s, which must reach both the selection count and the
        // activity-scoped model.
        drag.onStopTrackingTouch(slider);
        assertEquals("7s", label.getText().toString());
        assertEquals(7, SelectionState.getInstance().getCount());
        assertEquals(Integer.valueOf(7), new ViewModelProvider(activity).get(EditorViewModel.class).getDuration().getValue());

        slider.setProgress(0);
        drag.onStopTrackingTouch(slider);
        // Progress 0 gives the minimum of 1 s.
        assertEquals(1, SelectionState.getInstance().getCount());
    }
}
