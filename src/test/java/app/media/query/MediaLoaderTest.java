/*
 * Checks that the photo and song loaders find media files written to device storage. A photo and a
 * song are created under the external storage directory. ImageLoader and AudioLoader are each run
 * synchronously through call() into their own ContentHolder, and the single item found is compared
 * with the file's path, id, title and size. Each loader gets a fresh holder, so items from one
 * query cannot show up in the other.
 */
package app.media.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.soltara.core.bmedia.ContentHolder;

import com.dallavan.musicvideomaker.StartHelper;
import devicehost.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.HashSet;

import media.item.MediaItemContract;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaLoaderTest {

    @Test
    public void listsThePhotoAndTheSongPlacedOnTheDevice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StartHelper.setUpDevice();
        File storage = Environment.getExternalStorageDirectory();
        File photo = TestMedia.photo(new File(storage, "DCIM/Camera/beach.jpg"));
        File song = TestMedia.song(new File(storage, "Music/tune.mp3"), 2);

        ContentHolder photos = new ContentHolder(new HashSet<>());
        // The loader is run directly through call() on the test thread, so its items are in the
        // holder as soon as it returns.
        new ImageLoader<>(context, photos, photos).call();
        assertEquals(1, photos.getItems().size());
        MediaItemContract p = photos.getItems().get(0);
        assertEquals(photo.getAbsolutePath(), p.getPath());
        // An id above 0 means the item came from a real media-store row, not from a default value.
        assertTrue(p.getId() > 0);

        ContentHolder songs = new ContentHolder(new HashSet<>());
        new AudioLoader<>(context, songs, songs).call();
        assertEquals(1, songs.getItems().size());
        MediaItemContract s = songs.getItems().get(0);
        assertEquals(song.getAbsolutePath(), s.getPath());
        // The title is the file name without its extension: "tune.mp3" is listed as "tune".
        assertEquals("tune", s.getTitle());
        // The reported size must match the bytes on disk exactly.
        assertEquals(song.length(), s.getSize());
    }
}
