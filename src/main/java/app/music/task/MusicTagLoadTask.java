/*
 * Parses the bundled catalogue JSON with Gson into MusicOnlineModelRoot, orders it, and returns
 * the tracks and the catalogue's tags together as a pair.
 */
package app.music.task;

import android.content.Context;

import com.dallavan.musicvideomaker.bean.Music;
import com.dallavan.musicvideomaker.bean.MusicOnlineModel;
import com.dallavan.musicvideomaker.common.util.UriFileUtils;
import com.dallavan.musicvideomaker.task.MusicOnlineModelRoot;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * Loads the online music catalogue (shipped with the app as assets/json/music_online.json): its
 * tracks, highest priority first, as online Music items, and its tags list.
 */
public class MusicTagLoadTask implements java.util.concurrent.Callable<Pair<List<Music>, List<String>>> {
    public static final String CATALOGUE = "json/music_online.json";
    public final Context context;

    public MusicTagLoadTask(Context context) {
        this.context = context;
    }

    @Override
    public Pair<List<Music>, List<String>> call() {
        MusicOnlineModelRoot root = new Gson().fromJson(UriFileUtils.readAssetAsString(context, CATALOGUE), MusicOnlineModelRoot.class);
        // Sorting runs before the copy loop, so the returned track list keeps the sorted order.
        root.sortByPriority();
        List<Music> music = new ArrayList<>();
        for (MusicOnlineModel model : root.list) {
            // Each catalogue entry maps field for field onto a Music; MusicLoadTask reads the
            // first half of this result when MediaLoader has no tracks.
            music.add(new Music(model.name, model.localized, model.title, model.thumbnail, model.vip, model.duration, model.tags));
        }
        return new Pair<>(music, root.tags);
    }
}
