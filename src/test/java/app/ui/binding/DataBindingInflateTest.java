/*
 * Inflates the tab music layout through FragmentEvTabMusicBinding and checks that the object
 * returned is a SearchFragmentBinding whose recycler fields are bound by id.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.music.slideshow.videoeditor.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A data-bound layout inflates through the app's mapper, which picks its binding by layout id and root tag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataBindingInflateTest {

    @Test
    public void tabMusicLayoutIsBoundByTheMapper() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents);
        FrameLayout parent = new FrameLayout(context);
        FragmentEvTabMusicBinding binding = FragmentEvTabMusicBinding.inflate(LayoutInflater.from(context), parent, true);

        // The field names do not follow the ids: recyclerView holds rcv_tag and recyclerViewSecond
        // holds recycler_view, so a swapped lookup fails here.
        assertTrue(binding instanceof SearchFragmentBinding);
        assertEquals(R.id.rcv_tag, binding.recyclerView.getId());
        assertEquals(R.id.recycler_view, binding.recyclerViewSecond.getId());
    }
}
