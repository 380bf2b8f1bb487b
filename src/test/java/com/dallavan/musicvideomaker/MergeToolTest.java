/*
 * Drives the toolbox merge tool under Robolectric, from the home screen through the toolbox and
 * the clip picker to the merge screen. From there a test either runs a real export, checked with
 * ffprobe, or hits the 1080p purchase gate. openMergeScreen first sets up storage stats, media
 * permissions, three test clips and a bound VideoMergeExportService, and only then taps anything.
 * Taps go through waitForTap because a static rapid-click time is shared by the buttons. The main
 * looper is advanced by hand with idle.
 */
package com.dallavan.musicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.activity.MainActivity;
import com.dallavan.musicvideomaker.activity.ToolboxEditorActivity;
import com.dallavan.musicvideomaker.common.util.DurationFormatter;
import com.dallavan.musicvideomaker.fragment.ProjectMergeVideoFragment;
import com.dallavan.musicvideomaker.fragment.ToolboxCreateVideoFragment;
import com.dallavan.musicvideomaker.service.VideoMergeExportService;
import com.music.slideshow.videoeditor.videomaker.R;
import com.soltara.gl.srv.BaseExportService;

import devicehost.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.thumbs.FilterItem2;
import story.filter.StoryFilterUtils;
import story.filter.TabSyncFilterModel;

/** The toolbox's merge tool, from the home screen's toolbox button to the joined video. */
@RunWith(RobolectricTestRunner.class)
public class MergeToolTest {
    /**
     * The Robolectric application, used for permission grants, the service binding and the lookup
     * of started services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built in openMergeScreen. Robolectric only records started services, so the test hands the
     * export request to this instance itself.
     */
    private VideoMergeExportService service;

    /**
     * Advances the main looper's clock by ms and runs every task that falls due within that span.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void waitForTap() {
        // The buttons drop taps within 300 ms of the last accepted one (a static time).
        while (DurationFormatter.isRapidClick()) idle(100);
        // One extra second after the guard clears, so the next click lands well outside its
        // window.
        idle(1000);
    }

    /** From the start: home, toolbox, merge; the picker's three clips; its next button opens the merge screen. */
    private ToolboxEditorActivity openMergeScreen() throws Exception {
        // Registers 1 << 20 (1048576) blocks as total, free and available for external storage, so
        // space queries see ample room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_AUDIO");
        for (int i = 1; i <= 3; i++) {
            // Writes Movies/clip1.mp4 to clip3.mp4. The duration check in the merge test, 1.0 +
            // 2.0 + 3.0 s, expects clip i to last i seconds.
            TestMedia.clip(new File(Environment.getExternalStorageDirectory(), "Movies/clip" + i + ".mp4"), i);
        }
        // The export screen binds the merge service before it starts the export.
        service = Robolectric.buildService(VideoMergeExportService.class).create().get();
        // A bind to VideoMergeExportService returns this service's binder, so the export screen
        // talks to the instance held in service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoMergeExportService.class),
                service.onBind(new Intent(app, VideoMergeExportService.class)));

        MainActivity main = StartHelper.startHome();
        waitForTap();
        main.findViewById(R.id.btn_toolbox).performClick();
        idle(500);
        waitForTap();
        main.findViewById(R.id.btn_merge_video).performClick();
        idle(500);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ToolboxEditorActivity.class.getName(), next.getComponent().getClassName());
        // The merge button's request must carry 8 in the function-type extra.
        assertEquals(8, next.getIntExtra("com.extra.EXTRA_FUNCTION_TYPE", -1));

        // Robolectric does not launch the started Intent, so the tool activity is built and set up
        // from it by hand.
        ToolboxEditorActivity tool = Robolectric.buildActivity(ToolboxEditorActivity.class, next).setup().get();
        RecyclerView grid = tool.findViewById(R.id.recycler_view);
        // Waits up to 100 rounds, each 50 ms of real sleep plus 100 ms of looper time, until the
        // grid holds three cells. This lets the clip loading finish off the main thread.
        for (int i = 0; i < 100 && grid.getChildCount() < 3; i++) {
            Thread.sleep(50);
            idle(100);
        }
        waitForTap();
        for (int i = 0; i < 3; i++) grid.getChildAt(i).performClick();
        idle(200);
        tool.findViewById(R.id.btn_next).performClick();
        idle(1000);
        return tool;
    }

    /**
     * Selects a spinner item, then measures and lays out the whole screen at 720x1280 so views get
     * real sizes. The volume bar's getHeight is read after this. The final idle lets posted work
     * run.
     */
    private static void pick(View screen, int spinnerId, int position) {
        ((Spinner) screen.findViewById(spinnerId)).setSelection(position);
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        idle(100);
    }

    @Test
    public void mergeOfThreeClipsLastsTheirSumInTheirRatioWithTheFilterAndOnlyTheSongAtVolumeZero() throws Exception {
        ToolboxEditorActivity tool = openMergeScreen();
        Fragment merge = tool.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertTrue(merge instanceof ProjectMergeVideoFragment);
        // At 480p the 4:3 clips are expected to come out 640x480, as the probe at the end checks.
        merge.requireView().findViewById(R.id.rb_merge_480).performClick();
        // a black and white filter and the first bundled song
        List<FilterItem2> filters = new ArrayList<>();
        // Flattens every filter tab into one list so that indexOf gives GINGHAM's position. This
        // holds only if the spinner lists the filters in the same flattened order.
        for (TabSyncFilterModel tab : StoryFilterUtils.INSTANCE.buildFilterItems(app)) filters.addAll(tab.getFilterList());
        pick(merge.requireView(), R.id.sp_merge_filter, filters.indexOf(FilterItem2.GINGHAM));
        pick(merge.requireView(), R.id.sp_merge_music, 1);
        // the clips' volume dragged down to 0 %
        View volume = merge.requireView().findViewById(R.id.sb_merge_volume);
        // A down and an up at x = 0, the bar's left end at mid-height, set the clips' volume to
        // its lowest value.
        volume.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, volume.getHeight() / 2f, 0));
        volume.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 0, volume.getHeight() / 2f, 0));
        merge.requireView().findViewById(R.id.btn_merge).performClick();
        idle(500);

        // The export screen is bound: the start request it sent runs in the service.
        Intent started = shadowOf(app).getNextStartedService();
        // Other services may have been started earlier, so the loop skips them until it reaches
        // the one with the export action.
        while (started != null && !"com.action.ExportVideo".equals(started.getAction())) {
            started = shadowOf(app).getNextStartedService();
        }
        // Read before the command runs, because this path is where the joined video will be
        // written.
        String output = started.getStringExtra("export-video-output-path-extras");
        // Runs the request in the bound service with flags 0 and start id 1.
        service.onStartCommand(started, 0, 1);
        long end = System.currentTimeMillis() + 180_000;
        // Polls the export's idle flag against a 180 s real-time deadline. Each round sleeps and
        // then advances the looper 50 ms, so the export's main-thread callbacks can run.
        while (!BaseExportService.getIdleFlagSafe().get()) {
            assertTrue("merge timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            idle(50);
        }
        idle(500);

        File out = new File(output);
        // The joined video must lie under the public DCIM directory.
        assertTrue(out.getAbsolutePath(), out.getAbsolutePath().startsWith(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()));
        // 1 + 2 + 3 = 6 s, give or take 0.3 s.
        assertEquals(1.0 + 2.0 + 3.0, TestMedia.duration(out), 0.3);
        int colour = TestMedia.colourLeft(out, 2.0);
        // The value TestMedia reports for the frame at 2.0 s must stay under 24. This is the check
        // for the black and white filter.
        assertTrue("colour left " + colour, colour < 24);
        // 4:3 clips give 640x480 at 480p; one sound track, the mono song alone (the clips would add channels or a track)
        assertEquals("640,480", probe(out, "v", "stream=width,height"));
        assertEquals("1", probe(out, "a", "stream=channels"));
    }

    /**
     * Runs ffprobe, which must be on the PATH, on one stream type and prints only the requested
     * entries as bare CSV. It returns the trimmed output, for example "640,480" for
     * stream=width,height, or "1" for one audio channel.
     */
    private static String probe(File file, String streams, String entries) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", streams, "-show_entries",
                entries, "-of", "csv=p=0", file.getAbsolutePath()).start();
        return new String(probe.getInputStream().readAllBytes()).trim();
    }

    @Test
    public void unpaid1080pOpensThePurchaseScreen() throws Exception {
        ToolboxEditorActivity tool = openMergeScreen();
        Fragment merge = tool.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // 1080p without a purchase sends the merge button to the purchase screen instead of
        // exporting. The full-screen container then holds no ToolboxCreateVideoFragment.
        merge.requireView().findViewById(R.id.rb_merge_1080).performClick();
        merge.requireView().findViewById(R.id.btn_merge).performClick();
        idle(500);

        Intent next = shadowOf(tool).getNextStartedActivity();
        assertEquals("com.dallavan.musicvideomaker.iap.InAppPurchaseActivity", next.getComponent().getClassName());
        assertFalse(tool.getSupportFragmentManager().findFragmentById(R.id.frame_layout_full_ac) instanceof ToolboxCreateVideoFragment);
    }
}
