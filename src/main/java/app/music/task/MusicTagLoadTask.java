package app.music.task;

import android.content.Context;

import com.dallavan.musicvideomaker.bean.Music;
import com.dallavan.musicvideomaker.common.util.FileStorage;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * Loads the music library with its tags. The library here is the app's bundled tracks (the online
 * catalogue needs the network, which is not reached); they carry no tags.
 */
public class MusicTagLoadTask implements java.util.concurrent.Callable<Pair<List<Music>, List<String>>> {
    public static final int[] BUNDLED = {R.raw.sunrise, R.raw.happy_bells_and_ukulele_default,
            R.raw.inspiring_rising_orchestral_piano_60_sec};
    public final Context context;

    public MusicTagLoadTask(Context context) {
        this.context = context;
    }

    @Override
    public Pair<List<Music>, List<String>> call() {
        List<Music> music = new ArrayList<>();
        for (int rawId : BUNDLED) {
            music.add(FileStorage.getDefaultMusic(context, rawId));
        }
        return new Pair<>(music, new ArrayList<>());
    }
}
