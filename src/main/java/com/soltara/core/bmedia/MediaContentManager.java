/*
 * Process-wide manager for media content, created once through init. It keeps a ContentHolder per
 * content type and a persisted favourites list. Each loadX method finds or creates the holder for
 * a fixed key, marks it LOADING and submits a type-specific loader to the shared TaskRunner, so a
 * holder loads at most once until its state leaves LOADING or LOADED. Favourites are merged
 * most-recent-first, capped at MAX_FAVOURITES. They are saved to a file through FileStorage, and
 * their paths go to PreferenceStore in favouritePaths, the set every holder receives as its known
 * paths.
 */
package com.soltara.core.bmedia;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import error.ContentException;
import media.item.AudioItem;
import media.item.MediaItemContract;
import media.item.PdfItem;
import media.item.PhotoItem;
import media.item.VideoItem;
import app.media.query.AudioLoader;
import app.media.query.ImageLoader;
import app.media.query.PdfLoader;
import app.media.query.TaskRunner;
import app.media.query.VideoLoader;
import storage.FileStorage;

public class MediaContentManager<T> {
    public static final int MAX_FAVOURITES = 20;

    public static final String TAG = "a";

    public static MediaContentManager instance;
    public final Set<String> favouritePaths = new HashSet<>();
    public Context mContext;

    public final TaskRunner loader;
    public final Map<String, ContentHolder> contentStates;
    public final List<MediaItemContract> favourites = new ArrayList<>();

    public static AtomicBoolean initialized = new AtomicBoolean(false);

    public static void init(Context context) {
        // compareAndSet lets only the first caller build the instance. Later calls, even with
        // another context, are ignored.
        if (initialized.compareAndSet(false, true)) {
            instance = new MediaContentManager(context);
        }
    }

    public MediaContentManager(Context context) {
        this.mContext = context;
        this.loader = new TaskRunner();
        this.contentStates = new HashMap<>();
        // Paths are restored before any holder is created, so every holder starts with the saved
        // favourite paths.
        Set<String> cachePaths = PreferenceStore.getFavouritePaths(context);
        if (!cachePaths.isEmpty()) {
            this.favouritePaths.addAll(cachePaths);
        }
        registerContent(new AudioItem());
        registerContent(new PhotoItem());
        registerContent(new PdfItem());
        registerContent(new VideoItem());
        initFavourites();
    }

    public final void registerContent(MediaItemContract item) {
        // Holders are keyed by each item's content type. A type already present keeps its existing
        // holder.
        if (!contentStates.containsKey(item.getContentType())) {
            ContentHolder state = new ContentHolder(favouritePaths);
            contentStates.put(item.getContentType(), state);
        }
    }

    /**
     * Every load method calls this first, so a manager built with a null context throws
     * ContentException instead of submitting a loader.
     */
    public final void checkInitialized() throws ContentException {
        if (mContext == null) {
            throw new ContentException("initWithContext no called, mContext ==  null");
        }
    }

    public static MediaContentManager getInstance() {
        return instance;
    }

    public static Map getContentMap(MediaContentManager manager) {
        return manager.contentStates;
    }

    public static String getTag() {
        return TAG;
    }

    public void loadAudio(@Nullable TaskRunner.Callback<MediaItemContract> callback) throws ContentException {
        long startTime = System.currentTimeMillis();
        checkInitialized();

        AudioItem item = new AudioItem();
        final String key = "content.AUDIO";
        Log.d(TAG, "start load content: " + key);

        // The fresh holder is used only when this key is not already mapped. In that case it is
        // stored so later calls find it.
        ContentHolder state = new ContentHolder(favouritePaths);
        if (contentStates.containsKey(key)) {
            state = contentStates.get(key);
        } else {
            contentStates.put(key, state);
        }

        // Only NONE, INITED and FAILED start a load. State is set to LOADING before the submit, so
        // a repeat call during a running load just logs.
        if ((!state.isLoading()) && (!state.isLoaded())) {
            state.setState(ContentHolder.LoadState.LOADING);
            loader.submit(new AudioLoader<>(mContext,
                            state,
                            item),
                    callback);
        } else {
            Log.d(TAG, key + " content state: " + state.getState());
        }
    }

    public void loadDocument(@Nullable TaskRunner.Callback<MediaItemContract> callback) throws ContentException {
        long startTime = System.currentTimeMillis();
        checkInitialized();

        PdfItem item = new PdfItem();
        final String key = "content.DOCUMENT.PDF";
        Log.d(TAG, "start load content: " + key);

        ContentHolder state = new ContentHolder(favouritePaths);

        if (contentStates.containsKey(key)) {
            state = contentStates.get(key);
        } else {
            contentStates.put(key, state);
        }

        if ((!state.isLoading()) && (!state.isLoaded())) {
            state.setState(ContentHolder.LoadState.LOADING);
            loader.submit(new PdfLoader<>(mContext,
                            state,
                            item),
                    callback);
        } else {
            Log.d(TAG, key + " content state: " + state.getState());
            // Unlike the audio and video loaders, an already-loaded document holder answers the
            // callback at once, on the calling thread, with a new empty PdfItem.
            if (callback != null && state.isLoaded()) {
                callback.onSuccess(item);
            }
        }

    }

    public void loadVideo(@Nullable TaskRunner.Callback<MediaItemContract> callback) throws ContentException {
        long startTime = System.currentTimeMillis();
        checkInitialized();

        VideoItem item = new VideoItem();
        final String key = "content.VIDEO";
        Log.d(TAG, "start load content: " + key);

        ContentHolder state = new ContentHolder(favouritePaths);

        if (contentStates.containsKey(key)) {
            state = contentStates.get(key);
        } else {
            contentStates.put(key, state);
        }

        if ((!state.isLoading()) && (!state.isLoaded())) {
            state.setState(ContentHolder.LoadState.LOADING);
            loader.submit(new VideoLoader<>(mContext,
                            state,
                            item),
                    callback);
        } else {
            Log.d(TAG, key + " content state: " + state.getState());
        }

    }

    public void loadPhoto() throws ContentException {
        long startTime = System.currentTimeMillis();
        checkInitialized();

        PhotoItem item = new PhotoItem();
        final String key = "content.PHOTO";
        Log.d(TAG, "start load content: " + key);

        ContentHolder state = new ContentHolder(favouritePaths);

        if (contentStates.containsKey(key)) {
            state = contentStates.get(key);
        } else {
            contentStates.put(key, state);
        }

        if ((!state.isLoading()) && (!state.isLoaded())) {
            state.setState(ContentHolder.LoadState.LOADING);
            // The photo load gets its own callback rather than a caller's. It finds the holder by
            // the reported item's content type and marks it LOADED, then logs the item count and
            // the time since startTime, which the callback captures.
            loader.submit(new ImageLoader<>(mContext,
                            state,
                            item),
                    new TaskRunner.Callback<MediaItemContract>() {

                        @Override
                        public void onSuccess(MediaItemContract item) {
                            String type = item.getContentType();

                            ContentHolder state = (ContentHolder) getContentMap(MediaContentManager.this).get(type);
                            state.setState(ContentHolder.LoadState.LOADED);

                            List<MediaItemContract> items = state.getItems();
                            Log.d(getTag(), String.format("onComplete, type = %s, key = %s,  size: %d, time spent: %d ms",
                                    item.name(), item.getContentType(), items.size(), System.currentTimeMillis() - startTime));
                        }

                        @Override
                        public void onFailure(Exception e) {
                            Log.d(getTag(), "onFailure: " + e.getMessage());
                        }
                    });
        } else {
            Log.d(TAG, key + " content state: " + state.getState());
        }
    }

    public ContentHolder getAudio() {
        new AudioItem();
        // Returns null when no holder is stored under this key.
        return contentStates.get("content.AUDIO");
    }

    public ContentHolder getDocument() {
        new PdfItem();
        return contentStates.get("content.DOCUMENT.PDF");
    }

    public ContentHolder getPhoto() {
        new PhotoItem();
        return contentStates.get("content.PHOTO");
    }

    public ContentHolder getVideo() {
        new VideoItem();
        return contentStates.get("content.VIDEO");
    }

    public List<MediaItemContract> getFavourites() {
        return favourites;
    }

    /**
     * A single item goes through the same merge as a batch, with type 16 so its path is also
     * tracked in favouritePaths.
     */
    public void addFavourite(MediaItemContract item){
        ArrayList<MediaItemContract> items = new ArrayList<>();
        items.add(item);
        mergeItems(favourites, items, getFavouriteFileName(), MAX_FAVOURITES, 16);
    }

    public void saveFavourites(List<MediaItemContract> items) {
        mergeItems(favourites, items, getFavouriteFileName(), MAX_FAVOURITES, 16);
    }

    public final String getFavouriteFileName() {
        return "core.bmedia.Favourite.json";
    }

    public final void initFavourites() {
        loadFavourites();
    }

    public final void loadFavourites() {
        Type typeToken = new TypeToken<List<PdfItem>>() {
        }.getType();
        loadList(favourites, getFavouriteFileName(), typeToken);
    }

    /**
     * Only the first element equal to item is removed. The return value tells whether one was
     * found.
     */
    public static boolean removeItem(List<MediaItemContract> items, MediaItemContract item) {
        int pos = items.indexOf(item);
        if (pos != -1) {
            items.remove(pos);
            return true;
        }

        return false;
    }

    /**
     * Merges news into currents, newest first, under a lock on currents. Each item replaces any
     * equal entry, and each is stamped with type. When the list is at max, the last entry is
     * evicted first. Example: 20 favourites plus an absent item evicts the 20th, drops its path,
     * and puts the new one at index 0, leaving 20. For type 16 the favourite paths are updated and
     * saved.
     */
    public final void mergeItems(List<MediaItemContract> currents, List<MediaItemContract> news, String fileName, int max, int type) {
        synchronized (currents) {
            for (MediaItemContract item : news) {
                if (currents.contains(item)) {
                    removeItem(currents, item);
                }

                // The cap is checked before each insert, so a batch larger than max keeps only its
                // last max items.
                if (currents.size() >= max) {
                    MediaItemContract evicted = currents.remove(currents.size() - 1);
                    if (type == 16) {
                        favouritePaths.remove(evicted.getPath());
                    }
                }

                item.setType(type);
                // favourite entries also remember their paths
                if (type == 16) {
                    favouritePaths.add(item.getPath());
                }
                currents.add(0, item);
            }

            // The path set is saved even when the list is empty and the file write below is
            // skipped.
            PreferenceStore.saveFavouritePaths(mContext, favouritePaths);

            String json = new Gson().toJson(currents);
            // An empty list writes nothing, which leaves any earlier file on disk unchanged.
            if (currents.isEmpty()) return;

            try {
                FileStorage.writeToFile(mContext, json, fileName);
            } catch (IOException e) {
                e.printStackTrace();
                // The file is deleted after a failed write, so a later load finds nothing rather
                // than partial JSON.
                mContext.deleteFile(fileName);
            }
        }
    }

    public final void loadList(List<MediaItemContract> items, String fileName, Type type) {
        // Loading only into an empty list keeps repeated calls from adding the same entries twice.
        if (!items.isEmpty()) return;

        try {
            String json = FileStorage.readFromFile(mContext, fileName);
            if (TextUtils.isEmpty(json)) return;
            GsonBuilder builder = new GsonBuilder();
            builder.disableHtmlEscaping();
            Gson gson = builder.create();

            // The given type decides the element class. loadFavourites passes List of PdfItem.
            items.addAll(gson.fromJson(json, type));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public TaskRunner getLoader() {
        return loader;
    }
}
