/*
 * Loads music for the editor as a process-wide object. copyRawMusic writes three bundled tracks to
 * storage on the TaskRunner and, on success, starts loadOnlineMusic, which runs a MusicTagLoadTask
 * and replaces musicList and pathList with its result. Each job has its own AtomicBoolean, so a
 * second request while one runs is dropped. Each job sends its completion action through
 * LocalBroadcastManager on success and failure alike, so listeners are told even when loading
 * fails. Nested Callable tasks query the device for videos, images or music.
 */
package app.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.dallavan.musicvideomaker.MyApplication;
import com.dallavan.musicvideomaker.bean.BaseGalleryMedia;
import com.dallavan.musicvideomaker.bean.Image;
import com.dallavan.musicvideomaker.bean.Music;
import com.dallavan.musicvideomaker.bean.Video;
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker;
import com.dallavan.musicvideomaker.common.util.MediaFiles;
import com.dallavan.musicvideomaker.common.util.FileStorage;
import com.music.slideshow.videoeditor.videomaker.R;

import app.media.query.TaskRunner;
import app.music.task.MusicTagLoadTask;

import java.util.Comparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;

public class MediaLoader {
    /**
     * Created lazily with double-checked locking; volatile so other threads see a fully
     * constructed object.
     */
    public static volatile MediaLoader instance;

    /**
     * Intent actions sent within the app when the raw copy or the music load ends.
     */
    public static final String COPY_RAW_COMPLETE_ACTION = "NOTIFICATION_COPY_RAW_COMPLETE";
    public static final String LOAD_ONLINE_MUSIC_COMPLETE_ACTION = "NOTIFICATION_LOAD_ONLINE_MUSIC_COMPLETE";

    public List<Music> musicList = new ArrayList<>();
    public List<String> pathList = new ArrayList<>();

    /**
     * Set while a load or copy job runs; compareAndSet on them lets only one job of each kind run
     * at a time.
     */
    public final AtomicBoolean loadingMusic = new AtomicBoolean(false);
    public final AtomicBoolean copyingRaw = new AtomicBoolean(false);

    public final TaskRunner executor = new TaskRunner();

    public static MediaLoader getInstance() {
        if (instance == null) {
            synchronized (MediaLoader.class) {
                if (instance == null) {
                    instance = new MediaLoader();
                }
            }
        }
        return instance;
    }

    public void copyRawMusic(Context context) {
        // A call made while a copy is running returns at once and sends no broadcast of its own.
        if (!copyingRaw.compareAndSet(false, true)) {
            return;
        }
        executor.submit(() -> checkRawFiles(context), new TaskRunner.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean ready) {
                // The flag is cleared before loadOnlineMusic so a later copy request can start; a
                // failed copy skips the music load but still broadcasts.
                copyingRaw.set(false);
                loadOnlineMusic(context);
                broadcastAction(context, COPY_RAW_COMPLETE_ACTION);
            }

            @Override
            public void onFailure(Exception ignored) {
                copyingRaw.set(false);
                broadcastAction(context, COPY_RAW_COMPLETE_ACTION);
            }
        });
    }

    public final boolean copyDefaultMusic(Context context) {
        // non-short-circuit & so that every bundled track gets written
        boolean copied = FileStorage.writeRawMusicFile(context, R.raw.sunrise, FileStorage.getDefaultMusicName(context, R.raw.sunrise))
                & FileStorage.writeRawMusicFile(context, R.raw.happy_bells_and_ukulele_default, FileStorage.getDefaultMusicName(context, R.raw.happy_bells_and_ukulele_default));
        // True only if all three writes succeed.
        return FileStorage.writeRawMusicFile(context, R.raw.inspiring_rising_orchestral_piano_60_sec, FileStorage.getDefaultMusicName(context, R.raw.inspiring_rising_orchestral_piano_60_sec)) & copied;
    }

    /**
     * Adapts copyDefaultMusic to the Callable submitted to the TaskRunner.
     */
    private Boolean checkRawFiles(Context context) throws Exception {
        return copyDefaultMusic(context);
    }

    public void loadOnlineMusic(Context context) {
        if (!loadingMusic.compareAndSet(false, true)) {
            return;
        }
        executor.submit(new MusicTagLoadTask(MyApplication.getInstance()), new TaskRunner.Callback<Pair<List<Music>, List<String>>>() {
            @Override
            public void onSuccess(Pair<List<Music>, List<String>> result) {
                // The lists are cleared and refilled in place, so references already handed out by
                // getMusicList and getPathList see the new content.
                musicList.clear();
                musicList.addAll(result.getFirst());
                pathList.clear();
                pathList.addAll(result.getSecond());
                loadingMusic.set(false);
                broadcastAction(context, LOAD_ONLINE_MUSIC_COMPLETE_ACTION);
            }

            @Override
            public void onFailure(Exception ignored) {
                // On failure the lists keep their previous content.
                loadingMusic.set(false);
                broadcastAction(context, LOAD_ONLINE_MUSIC_COMPLETE_ACTION);
            }
        });
    }

    public void onMediaChanged(BaseGalleryMedia from, BaseGalleryMedia to) {}

    /**
     * An index outside the list is ignored; otherwise the item's path and name are overwritten
     * with from and to.
     */
    public final <M extends BaseGalleryMedia> void updateMediaInfo(List<M> list, int index, String from, String to) {
        if (index >= 0 && index < list.size()) {
            M m = list.get(index);
            m.path = from;
            m.name = to;
        }
    }

    /**
     * Sends the count as a string under the key size_img, with the given event name.
     */
    public final void logImageSize(String event, int count) {
        Bundle bundle = new Bundle();
        bundle.putString("size_img", String.valueOf(count));
        AnalyticsTracker.logEventWithBundle(event, bundle);
    }

    /**
     * TIRAMISU is API level 33.
     */
    public final boolean isTiramisuOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public void onVideoSelected(Context context, Video video) {}

    public void removeVideo(Context context, String videoPath) {}

    public void onRawCopyDone(Context context, String action) {}

    public void onOnlineLoadDone(Context context, String action) {}

    public List<Music> getMusicList() {
        return musicList;
    }

    public List<String> getPathList() {
        return pathList;
    }

    public boolean isCopyingRaw() {
        return copyingRaw.get();
    }

    public boolean isLoadingMusic() {
        return loadingMusic.get();
    }

    /**
     * Base for device queries; it keeps the Context that each subclass's call uses.
     */
    public abstract static class MediaQueryTask<T extends BaseGalleryMedia> implements Callable<List<T>> {
        public final Context context;

        public MediaQueryTask(Context context) {
            this.context = context;
        }
    }

    public static class VideoQueryTask extends MediaQueryTask<Video> {
        public VideoQueryTask(Context context) {
            super(context);
        }
        @Override
        public List<Video> call() throws Exception {
            return MediaFiles.queryVideos(context, false);
        }
    }

    public static class ImageQueryTask extends MediaQueryTask<Image> {
        public ImageQueryTask(Context context) {
            super(context);
        }
        @Override
        public List<Image> call() throws Exception {
            return MediaFiles.queryImages(context);
        }
    }

    public static class MusicQueryTask extends MediaQueryTask<Music> {
        public MusicQueryTask(Context context) {
            super(context);
        }

        @Override
        public List<Music> call() throws Exception {
            List<Music> list = MediaFiles.queryMusic(context);
            // Sorted by each item's name, read through MusicNameFunction.
            Collections.sort(list, Comparator.comparing(MusicNameFunction.INSTANCE));
            return list;
        }
    }

    /**
     * Sends an intent that carries only the action, within this app.
     */
    public final void broadcastAction(Context context, String action) {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }
}
