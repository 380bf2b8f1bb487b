/*
 * Tests the opacity page of the text tool. It maps the sticker's fill alpha onto a SeekBar that
 * runs from 0 to 204, shows it as a percentage, and passes alpha to the listener only for user
 * drags. The sticker starts at alpha 128. The test reads the bar's initial state, then calls the
 * bar's change listener directly with a user and a non-user change.
 */
package app.sticker.text;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.sticker2.TextSticker;

import com.bs.tech.hsticker.text.ColorItem;
import com.music.slideshow.videoeditor.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** P8 text tool, opacity page: the bar runs over alpha 51..255, shows it in percent, and reports only drags. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OpacityFragmentTest {

    @Test
    public void dragSetsAlphaFrom51To255() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.ThemeDark);
        AppCompatActivity activity = controller.setup().get();
        TextSticker sticker = new TextSticker(activity, 500, "Hello");
        // Alpha 128 is the starting value that the bar and label are expected to reflect when the
        // page opens.
        sticker.setFillAlpha(128);
        List<Integer> reported = new ArrayList<>();
        OpacityFragment page = OpacityFragment.newInstance(sticker).setListener(new OpacityFragment.OpacityListener() {
            @Override
            public void onOpacityChanged(int opacity) {
                reported.add(opacity);
            }

            @Override
            public void onColorChanged(ColorItem item, int position) {
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        SeekBar bar = page.getView().findViewById(R.id.seek_bar);
        TextView percent = page.getView().findViewById(R.id.tv_opacity);
        // The bar's max is 255 - 51 = 204, so progress p stands for alpha p + 51.
        assertEquals(204, bar.getMax());
        // 128 - 51 = 77.
        assertEquals(77, bar.getProgress());
        // 128 / 255 ≈ 50.2 %, shown as "50".
        assertEquals("50", percent.getText().toString());

        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // A user change to progress 0 means alpha 51, and 51 / 255 = 20 %.
        drag.onProgressChanged(bar, 0, true);
        assertEquals("20", percent.getText().toString());
        // The same listener called with fromUser false: it is not reported, and the label keeps
        // "20" even though 204 would mean 100 %.
        drag.onProgressChanged(bar, 204, false);
        assertEquals(List.of(51), reported);
        assertEquals("20", percent.getText().toString());
    }
}
