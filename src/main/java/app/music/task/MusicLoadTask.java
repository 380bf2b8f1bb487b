/*
 * Gives the music list from MediaLoader's cache when it holds any tracks, otherwise parses the
 * bundled online catalogue.
 */
package app.music.task;

import android.content.Context;

import com.dallavan.musicvideomaker.bean.Music;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.editor.MediaLoader;

/**
 * The music library list: the one MediaLoader already holds, else a fresh load.
 */
public class MusicLoadTask implements Callable<List<Music>> {
    public final Context context;

    public MusicLoadTask(Context context) {
        this.context = context;
    }

    @Override
    public List<Music> call() {
        List<Music> loaded = MediaLoader.getInstance().getMusicList();
        if (!loaded.isEmpty()) {
            // A copy, so the returned list is a separate list from the loader's.
            return new ArrayList<>(loaded);
        }
        // Keeps only the catalogue's tracks; its tags list is dropped.
        return new MusicTagLoadTask(context).call().getFirst();
    }
}
