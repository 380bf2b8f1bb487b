/*
 * Shared base for the media scanners. Each subclass implements loadItems, and call runs it and
 * returns the data object fixed at construction. Subclasses copy cursor rows into items with
 * fillFromCursor and hand accepted items to addItem, which writes into the ContentHolder's flat
 * item list, folder keys and per-folder lists.
 */
package app.media.query;

import android.content.Context;
import android.database.Cursor;

import com.soltara.core.bmedia.ContentHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import media.item.MediaItemContract;

public abstract class MediaLoader<T> implements Callable<T> {
    public static final String TAG = "f";
    public final ContentHolder library;
    public final Context context;
    public final T result;

    public MediaLoader(Context context, ContentHolder contentHolder, T data) {
        this.context = context;
        library = contentHolder;
        this.result = data;
    }

    public abstract void loadItems();

    /**
     * Appends the item to the holder's flat list and to the list for its folder key. A key seen
     * for the first time is also appended to getKeys, so two items in "/a" give one key, one list
     * of two and two flat entries. It does nothing when no ContentHolder was given.
     */
    public void addItem(final MediaItemContract mi) {
        if (library == null) {
            return;
        }
        String key = mi.getFolder();
        if (library.getItemsByKey().containsKey(key)) {
            List<MediaItemContract> folderContent = library.getItemsByKey().get(key);
            folderContent.add(mi);
        } else {
            List<MediaItemContract> folderContent = new ArrayList<>();
            folderContent.add(mi);
            library.getKeys().add(key);
            library.getItemsByKey().put(key, folderContent);
        }
        library.getItems().add(mi);
    }

    /**
     * Expects the cursor to sit on a row. It copies path, id, title, size, album (from
     * folderIndex) and date (from dateIndex), then sets type 16 when the path is already in the
     * holder's known paths.
     */
    public void fillFromCursor(MediaItemContract mi, Cursor cursor,
                                  int idImageIndex,
                                  int mediaTypeIndex,
                                  int dataIndex,
                                  int dateIndex,
                                  int folderIndex,
                                  int titleIndex,
                                  int sizeIndex
    ) {
        cursor.getString(mediaTypeIndex);
        String imagePath = cursor.getString(dataIndex);
        long imageDate = cursor.getLong(dateIndex);
        String folder = cursor.getString(folderIndex);
        String title = cursor.getString(titleIndex);
        long size = cursor.getLong(sizeIndex);
        mi.setPath(imagePath);
        mi.setId(cursor.getLong(idImageIndex));
        new File(imagePath);
        mi.setTitle(title);
        mi.setSize(size);
        mi.setAlbum(folder);
        mi.setDateAdded(imageDate);
        if (library.getKnownPaths().contains(imagePath)) {
            mi.setType(16);
        }
    }


    @Override
    public T call() throws Exception {
        loadItems();
        return result;
    }


}
