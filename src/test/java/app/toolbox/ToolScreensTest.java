package app.toolbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.dallavan.musicvideomaker.activity.ExtraEditorActivity;
import com.dallavan.musicvideomaker.bean.Video;
import com.dallavan.musicvideomaker.service.VideoCreatorService;
import com.music.slideshow.videoeditor.videomaker.R;

import devicehost.MediaStoreProvider;
import devicehost.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/** The tool screens opened with a video: their export button starts the export service. */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ExtraEditorActivity openTool(int type) throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        File clip = TestMedia.clip(new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4"), 3);
        Video video = new Video("clip", clip.getAbsolutePath(), 3000L, clip.lastModified());
        Intent intent = new Intent(app, ExtraEditorActivity.class)
                .putExtra("com.extra.EXTRA_FUNCTION_TYPE", type)
                .putExtra("com.extra.EXTRA_SERIALIZABLE_VIDEO", video);
        ExtraEditorActivity activity = Robolectric.buildActivity(ExtraEditorActivity.class, intent).setup().get();
        // A second later: the buttons drop taps that come within 300 ms of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void speedToolExportStartsTheEditorExport() throws Exception {
        ExtraEditorActivity activity = openTool(3);
        activity.findViewById(R.id.btn_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(VideoCreatorService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.action.ACTION_SERVICE_EDITOR_EXTRA", started.getAction());
        assertEquals(3, started.getIntExtra("com.extra.EXTRA_FUNCTION_TYPE", -1));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4").getAbsolutePath(),
                started.getStringExtra("INTENT_EXTRA_VIDEO_PATH"));
    }
}
