/*
 * Drives the slideshow export end to end under Robolectric. Three generated photos go into the
 * shared ImageList and SelectionState singletons. ImageCreatorService2 renders the transition
 * frames into ClipPathStore, EditorSettings builds the frame sequence from them, and
 * VideoCreatorService encodes that sequence into a video whose length is checked. Robolectric does
 * not run services by itself, so each start intent is taken from the shadow application and fed to
 * a service controller by hand. Results arrive as local broadcasts, and those reach the receivers
 * only while the main looper is idled.
 */
package app.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dallavan.musicvideomaker.bean.Image;
import com.dallavan.musicvideomaker.service.ImageCreatorService2;
import com.dallavan.musicvideomaker.service.VideoCreatorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.editor.ClipPathStore;
import app.editor.EditorSettings;
import app.editor.ImageList;
import app.editor.SelectionState;
import app.paint.FrameRateConfig;
import devicehost.TestMedia;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideshowExportTest {

    @Test
    public void exportRendersTheTransitionFramesThenEncodesTheMp4() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File storage = Environment.getExternalStorageDirectory();
        // Registers 1,048,576 total blocks and 524,288 free and available blocks for the storage
        // directory, so any free-space check made by the export sees room to write.
        ShadowStatFs.registerStats(storage, 1 << 20, 1 << 19, 1 << 19);
        List<Image> photos = new ArrayList<>();
        String[] colours = {"0xcc3333", "0x33cc33", "0x3333cc"};
        for (int i = 0; i < colours.length; i++) {
            // Each photo is a single 320x240 frame of a solid colour, so the 160x120 frames
            // checked later prove the render scaled the source down rather than copying it.
            File photo = TestMedia.make(new File(storage, "DCIM/Camera/p" + i + ".jpg"),
                    "-f", "lavfi", "-i", "color=c=" + colours[i] + ":s=320x240", "-frames:v", "1");
            photos.add(new Image(i + 1, photo.getAbsolutePath(), "Camera", i, false));
        }
        // ImageList is a singleton that outlives a single test, so it is cleared first; leftover
        // images would add transitions and break the page count below.
        ImageList.getInstance().clear();
        ImageList.getInstance().addImages(photos);
        SelectionState.getInstance().reset();
        SelectionState.getInstance().setIndex(2);

        // Collects the actions of finished-export broadcasts; the polling loop below stops as soon
        // as this list is non-empty.
        List<String> done = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                done.add(intent.getAction());
            }
        }, new IntentFilter(ImageExportTask.ACTION_DONE_EXPORT));
        // Collects the video path carried by the success broadcast, which is then used to find the
        // encoded file.
        List<String> videos = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                videos.add(intent.getStringExtra("INTENT_EXTRA_VIDEO_PATH"));
            }
        }, new IntentFilter("ACTION_SUCCESS_CREATE_VIDEO_COMPLETE"));

        // startGenerate only records a start intent on the shadow application, so the intent is
        // fetched and the service is created and started through a controller by hand.
        ImageCreatorService2.startGenerate(context, 160, 120, false);
        Intent started = shadowOf((Application) context).getNextStartedService();
        Robolectric.buildService(ImageCreatorService2.class, started).create().startCommand(0, 1);
        // Polls for at most 600 passes of 50 ms, about 30 s. Idling the main looper each pass
        // delivers the broadcasts that worker threads have posted.
        for (int i = 0; i < 600 && done.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, done.size());
        List<List<String>> pages = ClipPathStore.getInstance().getPages();
        // Three photos give two transitions (1→2 and 2→3), so two pages are expected, each holding
        // FRAME_COUNT frame paths.
        assertEquals(2, pages.size());
        for (List<String> page : pages) {
            assertEquals(FrameRateConfig.FRAME_COUNT, page.size());
        }
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without allocating
        // the bitmap; the last frame of the second page is checked against the 160x120 size passed
        // to startGenerate.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pages.get(1).get(FrameRateConfig.FRAME_COUNT - 1), bounds);
        assertEquals(160, bounds.outWidth);
        assertEquals(120, bounds.outHeight);
        // The sequence is cleared before it is rebuilt, so frames from an earlier build are not
        // counted twice.
        EditorSettings.getInstance().clearSequence();
        assertTrue(EditorSettings.getInstance().buildSequence());
        // Each photo is held for still frames. The first two photos also add their transition, and
        // the last one does not. For example, still = 10 and FRAME_COUNT = 5 give 2 * (10 + 5) +
        // 10 = 40 frames.
        int still = SelectionState.INITIAL_MODE * FrameRateConfig.frameCount;
        int sequence = 2 * (still + FrameRateConfig.FRAME_COUNT) + still;
        assertEquals(sequence, EditorSettings.getInstance().getSequence().size());

        Intent export = new Intent(context, VideoCreatorService.class)
                .setAction(VideoCreatorService.ACTION_PROJECT_MAIN)
                .putExtra("com.extra.EXTRA_FUNCTION_TYPE", 0);
        Robolectric.buildService(VideoCreatorService.class, export).create().startCommand(0, 1);
        // Encoding gets twice the rendering budget: 1200 passes of 50 ms, about 60 s.
        for (int i = 0; i < 1200 && videos.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, videos.size());
        File video = new File(videos.get(0));
        assertTrue(video.getAbsolutePath(), video.exists());
        // The expected length in seconds is frames divided by frame rate, within 0.2 s; for
        // example, 40 frames at 20 fps should give a 2 s video.
        assertEquals(sequence / (double) FrameRateConfig.frameRate, TestMedia.duration(video), 0.2);
    }

    /**
     * Runs the export services the app starts (image frames, then the video) as the device would,
     * until the video is made; returns it.
     */
    public static File runExportServices(Context context) throws Exception {
        // Same storage stats as the test above, so callers need not set up free space themselves.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        List<String> videos = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                videos.add(intent.getStringExtra("INTENT_EXTRA_VIDEO_PATH"));
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("ACTION_SUCCESS_CREATE_VIDEO_COMPLETE"));
        // An array is used because the anonymous receiver can only capture effectively final
        // locals: index 0 counts preview starts seen, index 1 counts preview-done broadcasts.
        int[] previews = {0, 0}; // started, done
        BroadcastReceiver previewDone = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                previews[1]++;
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(previewDone, new IntentFilter(ImageExportTask.ACTION_DONE_PREVIEW));
        // One controller per service class name. A later intent for a running service goes to the
        // same instance's startCommand, as the system delivers a new onStartCommand to a service
        // already running.
        Map<String, ServiceController<? extends Service>> running = new HashMap<>();
        // The loop ends when a video path arrives or after 240 s, whichever comes first.
        long end = System.currentTimeMillis() + 240_000; // the machine's cores may be shared
        for (int i = 0; videos.isEmpty() && System.currentTimeMillis() < end; i++) {
            // Advances the looper clock by 50 ms and runs what is due, so posted broadcasts and
            // delayed work run before the queue of started services is drained.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Intent next;
            // Drains every start intent queued since the last pass, not only the first.
            while ((next = shadowOf((Application) context).getNextStartedService()) != null) {
                // Intents with no component get an empty name, and the check below skips them.
                String name = next.getComponent() == null ? "" : next.getComponent().getClassName();
                if (!name.equals(ImageCreatorService2.class.getName()) && !name.equals(VideoCreatorService.class.getName())) {
                    continue;
                }
                ServiceController<? extends Service> service = running.get(name);
                if (service == null) {
                    // The controller is built from the first intent seen for that class and
                    // created once; later intents only reach startCommand.
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), next).create();
                    running.put(name, service);
                }
                // withIntent swaps in the current intent, and the pass number is used as the start
                // id.
                service.withIntent(next).startCommand(0, i + 1);
                if (next.getBooleanExtra(ImageCreatorService2.EXTRA_GENERATOR_IMG_TYPE, false)) {
                    // the preview the editor started when it opened is done on a device before the
                    // export starts: both share the frame store
                    previews[0]++;
                    // A preview gets up to 60 s to report done before the next queued intent is
                    // started.
                    long previewEnd = System.currentTimeMillis() + 60_000;
                    while (previews[1] < previews[0] && System.currentTimeMillis() < previewEnd) {
                        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                        Thread.sleep(20);
                    }
                }
            }
            // Gives the services' worker threads time to run between passes.
            Thread.sleep(20);
        }
        // The receivers are removed before the assertion, so a failed assert still leaves none
        // registered.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(previewDone);
        assertEquals(1, videos.size());
        return new File(videos.get(0));
    }
}
