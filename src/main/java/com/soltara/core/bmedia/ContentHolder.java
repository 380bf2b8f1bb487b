/*
 * Holds the loaded items of one content type, with a load-state flag, a flat item list, items
 * grouped under string keys, and a most-recent-first list of recent items. The recent list is
 * persisted as JSON through PreferenceStore. Every change to it writes that JSON and then reparses
 * it through loadFromJson, which keeps only entries whose file still exists. knownPaths is the set
 * passed in by the creator; MediaContentManager gives every holder its one favouritePaths set.
 */
package com.soltara.core.bmedia;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import media.item.MediaItemContract;
import media.item.PdfItem;

public class ContentHolder implements Serializable {

    public enum LoadState {
        NONE,
        INITED,
        LOADING,
        LOADED,
        FAILED,
    }

    public LoadState state = LoadState.NONE;

    public final List<MediaItemContract> items = new ArrayList<>();
    public final List<String> keys = new ArrayList<>();
    public final Map<String, List<MediaItemContract>> itemsByKey = new HashMap<>();
    public final List<MediaItemContract> recentItems;
    public final Set<String> knownPaths;

    public static final int MAX_RECENT = 20;

    public ContentHolder(Set<String> knownPaths) {
        state = LoadState.INITED;
        recentItems = new ArrayList<>();
        this.knownPaths = knownPaths;
    }

    /**
     * The existing equal entry is removed first, so a re-added item moves to the front and no
     * eviction happens. Example: with 20 entries and a new item, the last is dropped (19) and the
     * item is inserted at 0 (20). Because the list is then rebuilt from the saved JSON as PdfItem
     * objects, it afterwards holds parsed copies rather than the passed instance, and it drops any
     * entry whose file no longer exists.
     */
    public void addRecent(MediaItemContract item, Context context) {
        if (item == null) return;

        synchronized (recentItems) {
            if (recentItems.contains(item)) {
                recentItems.remove(item);
            }

            // The cap is checked before inserting, so the list never grows past MAX_RECENT.
            if (recentItems.size() >= MAX_RECENT) {
                recentItems.remove(recentItems.size() - 1);
            }

            recentItems.add(0, item);
            String json = new Gson().toJson(recentItems);
            PreferenceStore.saveRecent(context, json);
            loadFromJson(json);
        }
    }

    /**
     * Only the keyed and flat lists are cleared. Recent items survive a reset.
     */
    public void reset() {
        setState(LoadState.NONE);
        items.clear();
        itemsByKey.clear();
        keys.clear();
    }

    public void loadFromJson(String json) {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();

        // Empty or null JSON returns before the clear, so the current recent list stays as it is.
        if (TextUtils.isEmpty(json)) return;

        try {
            // The list is cleared before parsing. If parsing throws, it is left empty or only
            // partly filled, and the exception is only printed.
            recentItems.clear();
            // Every entry is read back as a PdfItem, whatever type was saved.
            List<PdfItem> recents = gson.fromJson(json, new TypeToken<List<PdfItem>>() {
            }.getType());

            for (MediaItemContract item : recents) {
                if (MediaUtils.fileExists(item)) {
                    recentItems.add(item);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void loadFromStorage(Context context) {

        if(context == null) return;
        String json = PreferenceStore.getRecent(context);
        loadFromJson(json);
    }

    /**
     * The item is matched by path equality, not by equals, and only the first match in that key's
     * list is removed.
     */
    public void removeFromKey(MediaItemContract item, Context context, String key) {
        if (item == null ||
                context == null ||
                TextUtils.isEmpty(key)) return;

        if (!itemsByKey.containsKey(key)) return;

        List<MediaItemContract> list = itemsByKey.get(key);
        if (list == null || list.size() == 0) return;

        for (int i = 0; i < list.size(); i++) {
            MediaItemContract it = list.get(i);
            if (it.getPath().equals(item.getPath())) {
                list.remove(i);
                break;
            }
        }

        // A key whose list becomes empty is removed from both the map and the ordered keys list,
        // so the two stay in step.
        if (list.size() == 0) {
            itemsByKey.remove(key);
            keys.remove(key);
            return;
        }

        itemsByKey.put(key, list);

    }


    public void removeFromList(MediaItemContract item) {
        if (item == null) return;
        if (items.contains(item)) {
            items.remove(item);
        }
    }

    /**
     * Storage is rewritten and reloaded even when the item was not in the list.
     */
    public void removeRecent(MediaItemContract item, Context context) {
        if (item == null) return;
        if (recentItems.contains(item)) {
            recentItems.remove(item);
        }

        String json = new Gson().toJson(recentItems);
        PreferenceStore.saveRecent(context, json);
        loadFromJson(json);
    }

    // getter setter
    public synchronized void setState(LoadState state) {
        this.state = state;
    }

    public Set<String> getKnownPaths() {
        return knownPaths;
    }

    public List<String> getKeys() {
        return keys;
    }

    public synchronized List<MediaItemContract> getItems() {
        return items;
    }

    public synchronized List<MediaItemContract> getRecentItems() {
        return recentItems;
    }

    public Map<String, List<MediaItemContract>> getItemsByKey() {
        return itemsByKey;
    }

    public synchronized LoadState getState() {
        return state;
    }

    public synchronized boolean isLoaded() {
        return state == LoadState.LOADED;
    }

    public synchronized boolean isLoading() {
        return state == LoadState.LOADING;
    }

}
