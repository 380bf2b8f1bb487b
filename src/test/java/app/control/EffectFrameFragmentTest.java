/*
 * Opens the effect page in a themed activity that already has a 1:1 ratio in the shared editor
 * model, waits for the page's own loading, then puts in one premium item and one free item. The
 * page's click listener is called directly: the premium pick must show the reward dialog and leave
 * the frame catalogue's effect unset, while the free pick must become that effect.
 */
package app.control;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dallavan.musicvideomaker.bean.EFrameItem;
import com.music.slideshow.videoeditor.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.editor.FrameCatalog;
import ui.dialog.ClaimRewardDialog;
import viewmodel.EditorViewModel;

/** P4: an unpaid user's locked effect asks for the reward and stays off; a free one applies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EffectFrameFragmentTest {

    @Test
    public void aLockedEffectStaysLockedForAnUnpaidUser() throws InterruptedException {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity activity = controller.get();
        activity.setTheme(R.style.ThemeDark);
        controller.setup();
        // Set before the page is added, so the page finds a ratio in the activity-scoped model
        // when it starts.
        new ViewModelProvider(activity).get(EditorViewModel.class).setRatio("1:1");
        EffectFrameFragment page = EffectFrameFragment.newInstance(EffectFrameFragment.TYPE_EFFECT);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // the page loads its own items in the background: let that finish before the test's items go in
        for (int i = 0; i < 300 && page.items.isEmpty(); i++) {
            // Up to 300 rounds of 10 ms, about three seconds, with the main looper's posted work
            // run in each round.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Resetting after the load clears anything the page's own loading put in the catalogue, so
        // the null check below reflects only the test's clicks.
        FrameCatalog.getInstance().reset();

        EFrameItem locked = new EFrameItem("ef_online", 0, "https://assets.example/ef_online.png", true);
        locked.setVip(true);
        EFrameItem free = new EFrameItem("ef_001", R.drawable.ef_001);
        page.items.clear();
        page.items.add(locked);
        page.items.add(free);
        // The inner listener is bound to this page instance, so its clicks act on page.items.
        EffectFrameFragment.ItemClickListener clicks = page.new ItemClickListener();

        clicks.onEffectSelected(0, 0);
        // The dialog is committed through posted work, so the looper runs before the test looks
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isDialogShowing(page.getChildFragmentManager(), ClaimRewardDialog.class));
        assertNull(FrameCatalog.getInstance().getEffect());
        // The premium flag must still be set after the refused pick.
        assertTrue(locked.isVip());

        clicks.onEffectSelected(1, 1);
        // No idle is needed here: the free effect is expected in the catalogue as soon as the
        // click returns.
        assertSame(free, FrameCatalog.getInstance().getEffect());
    }
}
