/*
 * Writes two one-byte video files to a temporary directory and records each through
 * StudioDao.insertVideoOnce. The list is then read back to check its order, its limit and the
 * seconds-to-milliseconds duration. Finally one file is deleted to check that the next read drops
 * its row, both from the result and from the table.
 */
package app.db2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dallavan.musicvideomaker.bean.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StudioDaoTest {

    @Test
    public void listsStudioVideosNewestFirstAndPrunesRowsWhoseFileIsGone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = Files.createTempDirectory("studio").toFile();
        File older = new File(dir, "older.mp4");
        File newer = new File(dir, "newer.mp4");
        Files.write(older.toPath(), new byte[]{1});
        Files.write(newer.toPath(), new byte[]{1});

        // The older row gets 12 and 1000 and the newer row gets 3000 and 2000; the newer row is
        // expected first, and the older row's 12 is expected to come back as 12000.
        StudioDao.insertVideoOnce(context, new Video("older", older.getAbsolutePath(), 12L, 1000L));
        StudioDao.insertVideoOnce(context, new Video("newer", newer.getAbsolutePath(), 3000L, 2000L));

        StudioDao dao = new StudioDao(context);
        dao.open();
        try {
            // A limit of -1 asks for every row, while the limit of 1 below caps the list at one
            // entry.
            java.util.List<Video> all = dao.getVideoList(-1);
            assertEquals(2, all.size());
            assertEquals("newer", all.get(0).getName());
            // a duration stored in seconds is read back in milliseconds
            assertEquals(12000L, all.get(1).getDuration());
            assertEquals(1, dao.getVideoList(1).size());

            // Only the file is removed here; its row stays until the next list read prunes it.
            assertEquals(true, older.delete());
            java.util.List<Video> left = dao.getVideoList(-1);
            assertEquals(1, left.size());
            assertEquals(newer.getAbsolutePath(), left.get(0).getPath());
            // the pruned row is gone from the table too
            assertEquals(1, dao.getVideoCount());
        } finally {
            // Closed in finally, so a failed assertion still releases the database.
            dao.close();
        }
    }
}
