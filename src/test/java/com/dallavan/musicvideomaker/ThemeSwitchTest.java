/*
 * Starts at home with saved theme 0, clicks the theme switch, and checks that the saved theme
 * becomes 1 and ThemeManager's style becomes ThemeLight.
 */
package com.dallavan.musicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallavan.musicvideomaker.activity.MainActivity;
import com.dallavan.musicvideomaker.fragment.MainFragment;
import com.music.slideshow.videoeditor.videomaker.R;
import com.soltara.core.bmedia.CoreMediaUtils;
import com.soltara.core.bmedia.ui.custom.ThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeSwitchTest {

    @Test
    public void themeSwitchSavesTheChoiceAndAppliesItOnRecreate() throws Exception {
        MainActivity main = StartHelper.startHome();
        assertEquals(0, CoreMediaUtils.getSavedTheme(RuntimeEnvironment.getApplication()));
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        home.requireView().findViewById(R.id.btn_switch_theme).performClick();
        // Runs the work the click posted before the saved value and the style are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, CoreMediaUtils.getSavedTheme(RuntimeEnvironment.getApplication()));
        assertEquals(R.style.ThemeLight, ThemeManager.getInstance().getThemeStyle());
    }
}
