/*
 * Builds the transition adapter over the shared selection state's types inside a Robolectric
 * activity, then creates and binds one holder per row. Each row's name, bundled thumbnail asset
 * and premium badge are checked against the catalogue and the remote premium index list, and each
 * row is clicked so the reported positions can be checked at the end.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.dallavan.musicvideomaker.common.util.RemoteConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.editor.CatalogType;
import app.editor.SelectionState;

/** P3/P4: the transition page lists every theme, marks the premium ones and reports the pick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransitionAdapterTest {

    @Test
    public void listsEveryThemeWithPremiumMarksAndReportsThePick() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        TransitionAdapter adapter = new TransitionAdapter(activity, SelectionState.getInstance().getTypes());
        List<Integer> picked = new ArrayList<>();
        // The method reference records every reported position in click order.
        adapter.setListener(picked::add);
        List<Integer> vip = RemoteConfigUtils.getVipTransitionIndexes();

        assertEquals(CatalogType.values().length, adapter.getItemCount());
        // Collections.max throws on an empty list, so this check also needs at least one premium
        // index.
        assertTrue("a theme at each premium mark", adapter.getItemCount() > Collections.max(vip));
        for (int i = 0; i < adapter.getItemCount(); i++) {
            TransitionAdapter.TransitionViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals(CatalogType.values()[i].getName(), holder.nameText.getText().toString());
            // The thumbnail path is an asset URI; stripping the prefix leaves the asset name, and
            // open() throws if no such asset is bundled, which fails the test.
            activity.getAssets().open(CatalogType.values()[i].getThumbPath().replace("file:///android_asset/", "")).close();
            // Free themes must have the badge GONE, not merely INVISIBLE.
            assertEquals("premium mark of " + i, vip.contains(i) ? View.VISIBLE : View.GONE, holder.vipIcon.getVisibility());
            holder.itemView.performClick();
        }
        assertEquals(CatalogType.values().length, picked.size());
        // Rows were clicked in order, so a third reported value of 2 shows the listener receives
        // the adapter position.
        assertEquals(Integer.valueOf(2), picked.get(2));
    }
}
