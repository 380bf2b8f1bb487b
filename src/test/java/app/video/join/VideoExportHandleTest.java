/*
 * Runs VideoExportHandle's composing step on a generated two-second clip and checks the output:
 * the width is rounded up to even, the length is kept and there is no audio stream. The listener
 * turns the composer's callbacks into a latch and a success flag. After the latch releases, the
 * file is inspected through TestMedia and FFprobe.
 */
package app.video.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.arthenica.mobileffmpeg.StreamInformation;
import com.daasuu.gpuv.composer.FillMode;
import com.daasuu.gpuv.composer.GPUMp4Composer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import devicehost.TestMedia;
import gpuv.utils.GSEffectUtils;

/** The video editor's composing step (VideoEditExportService's first stage): size, fill and sound. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoExportHandleTest {

    @Test
    public void composesTheClipAtTheExportSizeWithoutSoundWhenMuted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File clip = TestMedia.clip(new File(context.getCacheDir(), "clip.mp4"), 2);
        File out = new File(context.getCacheDir(), "composed.mp4");

        // An odd size is rounded up to even: 321x240 becomes 322x240.
        VideoExportHandle handle = new VideoExportHandle(context, clip.getAbsolutePath(), out.getAbsolutePath(),
                321, 240, FillMode.PRESERVE_ASPECT_FIT, GSEffectUtils.FilterType.NONE, null,
                Collections.emptyList(), null, true);
        // Completion, cancellation and failure all release the latch, so the wait ends on any
        // outcome; only onCompleted sets the flag asserted afterwards.
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean completed = new AtomicBoolean(false);
        handle.start2(new GPUMp4Composer.Listener() {
            @Override public void onProgress(double progress) { }
            @Override public void onCompleted() { completed.set(true); done.countDown(); }
            @Override public void onCanceled() { done.countDown(); }
            @Override public void onFailed(Exception exception) { done.countDown(); }
        });
        TestMedia.await(done, 60);

        assertTrue(completed.get());
        assertEquals(322, TestMedia.width(out));
        assertEquals(2.0, TestMedia.duration(out), 0.2);
        MediaInformation info = FFprobe.getMediaInformation(out.getAbsolutePath());
        boolean hasAudio = false;
        // Any stream typed "audio" sets hasAudio through |=, so one audio stream among several
        // fails the check. With true as the last constructor argument, none is expected.
        for (StreamInformation s : info.getStreams()) hasAudio |= "audio".equals(s.getType());
        assertFalse(hasAudio);
    }
}
