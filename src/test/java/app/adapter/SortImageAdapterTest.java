package app.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.bean.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.touch.ItemMoveListener;
import app.touch.ItemTouchCallback;

/** P7 reorder: dragging a photo in the sort grid moves it and tells the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SortImageAdapterTest {

    @Test
    public void draggingAPhotoMovesItAndReportsTheMove() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Image> photos = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            photos.add(new Image(i, "/sdcard/DCIM/p" + i + ".jpg", "DCIM", i, false));
        }
        SortImageAdapter adapter = new SortImageAdapter(activity, photos);
        List<String> moves = new ArrayList<>();
        adapter.itemMoveListener = new ItemMoveListener() {
            @Override
            public void onItemMove(int from, int to) {
                moves.add(from + ">" + to);
            }

            @Override
            public void startDrag(RecyclerView.ViewHolder holder) {
            }
        };
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 4));
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        grid.measure(1000, 1000);
        grid.layout(0, 0, 1000, 1000);

        ItemTouchCallback callback = new ItemTouchCallback(adapter, ItemTouchCallback.MODE_GRID);
        callback.onMove(grid, grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(2));

        assertEquals("[0>2]", moves.toString());
        assertEquals("p1.jpg", photos.get(0).getName());
        assertEquals("p0.jpg", photos.get(2).getName());
    }
}
