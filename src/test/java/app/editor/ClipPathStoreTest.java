/*
 * Fills a clip path store with frameCount paths for each of two photos under a two-second slide
 * duration, then checks which path each preview position maps to.
 */
package app.editor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.paint.FrameRateConfig;

/** P2/P9: the preview plays each photo for the chosen seconds, then its transition frames. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClipPathStoreTest {

    @Test
    public void previewPositionsShowTheStillThenTheTransitionFrames() {
        SelectionState.getInstance().reset();
        // A count of 2 makes each photo's still fill 2 * frames positions before its transition
        // frames start.
        SelectionState.getInstance().setCount(2);
        ClipPathStore store = new ClipPathStore();
        int frames = FrameRateConfig.frameCount;
        for (int page = 0; page < 2; page++) {
            for (int f = 0; f < frames; f++) {
                store.addPath(page, page + "/" + f);
            }
        }

        assertEquals("0/0", store.getPath(0));
        assertEquals("0/0", store.getPath(2 * frames - 1));
        // Position 2 * frames + 5 is five frames into the first transition, giving "0/5"; the
        // first photo then ends at 3 * frames, where the second photo's still begins.
        assertEquals("0/5", store.getPath(2 * frames + 5));
        assertEquals("1/0", store.getPath(3 * frames));
        // A position far past the end yields the last path of the last photo.
        assertEquals("1/" + (frames - 1), store.getPath(100 * frames));
        // Only the added paths are counted, not the extra positions held by the stills.
        assertEquals(2 * frames, store.getTotalPaths());
    }
}
