/*
 * Keeps one LRU cache of bitmaps for the whole process, created lazily on first use. Size is
 * counted in kilobytes, on both the budget and each entry, and a put beyond the budget evicts the
 * least recently used entries. Null keys and null bitmaps are ignored rather than passed to the
 * LruCache.
 */
package cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Shared in-memory bitmap cache (thumbnails, filter previews), sized at an eighth of the heap.
 */
public final class BitmapCache {
    private static volatile BitmapCache instance;

    private final LruCache<String, Bitmap> cache;

    private BitmapCache() {
        // A 256 MB heap gives 262144 KB / 8 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counted in KB to match maxKb. A 100 x 100 ARGB_8888 bitmap is 40000 bytes, which
                // counts as 39.
                return value.getByteCount() / 1024;
            }
        };
    }

    /** Creates the cache once; later calls keep the existing one. */
    public static void init(Context context) {
        getInstance();
    }

    public static BitmapCache getInstance() {
        // Double-checked locking: volatile makes a fully built instance visible, and the lock
        // allows only one construction.
        if (instance == null) {
            synchronized (BitmapCache.class) {
                if (instance == null) instance = new BitmapCache();
            }
        }
        return instance;
    }

    public Bitmap get(String key) {
        // LruCache rejects null keys, so a null key returns null here without a lookup.
        return key == null ? null : cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) cache.put(key, bitmap);
    }

    public void clear() {
        cache.evictAll();
    }
}
