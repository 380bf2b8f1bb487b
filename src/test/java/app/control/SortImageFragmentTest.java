/*
 * Runs the editor end to end. Three generated photos go into the shared image list, the project
 * page opens at 1:1, the resolution dialog picks 480, the tab at position 6 opens the photo page,
 * and its sort button opens the grid. Synthetic touches drag the first photo past the third, the
 * order is accepted and the export services run. The exported video is then sampled near its start
 * and near its end to see which colour comes first.
 */
package app.control;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.activity.ProjectMainEditorActivity;
import com.dallavan.musicvideomaker.bean.Image;
import com.dallavan.musicvideomaker.fragment.ProjectMainFragment;
import com.music.slideshow.videoeditor.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.editor.ImageList;
import app.export.SlideshowExportTest;
import devicehost.TestMedia;
import ui.dialog.ResolutionDialog;

/** P7 reorder: the photo page's sort opens the grid; a photo dragged there takes its new place in the exported video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SortImageFragmentTest {

    private static void tap(View v) {
        // Running a second of queued and delayed main-thread work first lets posted work settle
        // before the click; the idle afterwards runs whatever the click posted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void lay(View v, int width, int height) {
        // Robolectric does not lay out these views by itself; measuring with EXACTLY specs and
        // laying out at the origin gives the view a real size so its children can be found and
        // touched.
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, width, height);
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are the same moment; the trailing 0 is the meta state,
        // with no modifier keys held.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aPhotoDraggedInTheEditorsSortGridMovesInTheExportedVideo() throws Exception {
        List<Image> photos = new ArrayList<>();
        // The first photo is red and the other two are green, so once the first photo moves to the
        // end the video should open on green and close on red.
        String[] colours = {"0xcc3333", "0x33cc33", "0x33cc33"};
        for (int i = 0; i < colours.length; i++) {
            File photo = TestMedia.make(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/p" + i + ".jpg"),
                    "-f", "lavfi", "-i", "color=c=" + colours[i] + ":s=64x64", "-frames:v", "1");
            // Each generated photo is 64 by 64 and saved under the camera folder of external
            // storage.
            photos.add(new Image(i, photo.getAbsolutePath(), "Camera", i, false));
        }
        // The list is a singleton, so clearing it keeps photos left by another test out of this
        // project.
        ImageList.getInstance().clear();
        ImageList.getInstance().addImages(photos);
        ProjectMainEditorActivity editor = Robolectric.buildActivity(ProjectMainEditorActivity.class).setup().get();
        ProjectMainFragment project = ProjectMainFragment.newInstanceWithRatio("1:1", null);
        editor.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, project).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        tap(project.binding.btnResolution);
        // The dialog is looked up with its class name as the fragment tag.
        tap(((ResolutionDialog) project.getChildFragmentManager().findFragmentByTag(ResolutionDialog.class.getName()))
                .requireView().findViewById(R.id.tv_480));
        ((ResolutionDialog) project.getChildFragmentManager().findFragmentByTag(ResolutionDialog.class.getName())).dismissNow();

        RecyclerView tabs = project.controlBinding.recyclerViewControl;
        // Scrolling, then laying the strip out at 2000 by 100, makes a holder exist at position 6;
        // otherwise findViewHolderForAdapterPosition returns null.
        tabs.scrollToPosition(6);
        lay(tabs, 2000, 100);
        tap(tabs.findViewHolderForAdapterPosition(6).itemView);
        MediaEditFragment photoPage = null;
        // If several MediaEditFragment children exist, the last one in the list is used.
        for (androidx.fragment.app.Fragment f : project.getChildFragmentManager().getFragments()) {
            if (f instanceof MediaEditFragment) photoPage = (MediaEditFragment) f;
        }
        tap(photoPage.requireView().findViewById(R.id.btn_sort));

        // the first photo held, then dragged past the third
        SortImageFragment sort = (SortImageFragment) editor.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        RecyclerView grid = sort.requireView().findViewById(R.id.recycler_view);
        lay(grid, 400, 400);
        // At (50, 50) in a 400-wide grid the press lands on the first cell; the one-second idle
        // lets the long press fire before the moves start.
        touch(grid, MotionEvent.ACTION_DOWN, 50, 50);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 0; i < 3; i++) {
            // Laying the grid out again before each move lets it settle after the previous step,
            // and the repeated moves to x 310 carry the held cell past the third photo.
            lay(grid, 400, 400);
            touch(grid, MotionEvent.ACTION_MOVE, 310, 50);
        }
        touch(grid, MotionEvent.ACTION_UP, 310, 50);
        tap(sort.requireView().findViewById(R.id.btn_accept));

        tap(project.binding.btnExport);
        File video = SlideshowExportTest.runExportServices(RuntimeEnvironment.getApplication());
        assertTrue("green first", TestMedia.colourLeft(video, 1.0) < 40);
        assertTrue("red last", TestMedia.colourLeft(video, 10.5) > 100);
    }
}
