package app.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.bean.Image;
import com.music.slideshow.videoeditor.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.adapter.SortImageAdapter;
import app.editor.ImageList;
import app.touch.ItemTouchCallback;

/** P7 reorder: a photo dragged in the sort screen takes its new place in the project on accept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SortImageFragmentTest {

    @Test
    public void aDraggedPhotoTakesItsNewPlaceOnAccept() {
        List<Image> photos = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            photos.add(new Image(i, "/sdcard/DCIM/p" + i + ".jpg", "DCIM", i, false));
        }
        ImageList.getInstance().clear();
        ImageList.getInstance().addImages(photos);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity activity = controller.get();
        activity.setTheme(R.style.ThemeDark);
        controller.setup();
        SortImageFragment page = SortImageFragment.newInstance(activity);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = page.requireView().findViewById(R.id.recycler_view);
        grid.measure(1000, 1000);
        grid.layout(0, 0, 1000, 1000);

        new ItemTouchCallback((SortImageAdapter) grid.getAdapter(), ItemTouchCallback.MODE_GRID)
                .onMove(grid, grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(2));
        assertEquals("p0.jpg", ImageList.getInstance().getImages().get(0).getName());
        page.requireView().findViewById(R.id.btn_accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Image> order = ImageList.getInstance().getImages();
        assertEquals("p1.jpg", order.get(0).getName());
        assertEquals("p2.jpg", order.get(1).getName());
        assertEquals("p0.jpg", order.get(2).getName());
        assertEquals(4, order.size());
    }
}
