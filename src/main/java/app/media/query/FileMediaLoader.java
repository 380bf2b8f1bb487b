/*
 * Abstract base whose call runs the subclass's loadItems on the calling thread, then returns the
 * data object fixed at construction.
 */
package app.media.query;

import android.content.Context;

import com.soltara.core.bmedia.ContentHolder;

public abstract class FileMediaLoader<T> extends MediaLoader<T> {
    public FileMediaLoader(Context context, ContentHolder contentHolder, T data) {
        super(context, contentHolder, data);
    }

    @Override
    public abstract void loadItems();

    @Override
    public T call() throws Exception {
        loadItems();
        return result;
    }
}
