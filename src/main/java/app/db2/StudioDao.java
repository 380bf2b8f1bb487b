/*
 * Stores and reads audio and video entries in two SQLite tables through a writable database
 * obtained from StudioDbHelper. An instance must call open() before any query, insert, update or
 * delete, because database stays null until then, and close() afterward. The static *Once helpers
 * wrap that open–call–close sequence around a single insert or update. The list readers return the
 * newest entries first. As a side effect they delete rows whose file no longer exists on disk, so
 * the count methods also prune the tables.
 */
package app.db2;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.dallavan.musicvideomaker.bean.Audio;
import com.dallavan.musicvideomaker.bean.Video;
import com.dallavan.musicvideomaker.common.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StudioDao {
    public StudioDbHelper dbHelper;
    /**
     * Null until open() assigns it. Before that, the list readers catch the resulting
     * NullPointerException and return an empty list, while the insert, update and delete methods
     * let it propagate.
     */
    public SQLiteDatabase database;

    public StudioDao(Context context) {
        dbHelper = new StudioDbHelper(context);
    }

    /**
     * Opens a fresh DAO for one insert and closes it again; the boolean from insertAudio is
     * dropped, so the caller cannot tell whether a row was added.
     */
    public static void insertAudioOnce(Context context, Audio Audio) {
        StudioDao dao = new StudioDao(context);
        dao.open();
        dao.insertAudio(Audio);
        dao.close();
    }

    public static void insertVideoOnce(Context context, Video video) {
        StudioDao dao = new StudioDao(context);
        dao.open();
        dao.insertVideo(video);
        dao.close();
    }

    /**
     * Same open–call–close pattern for one update; the result of updateAudio is discarded, so an
     * id matching no row goes unnoticed.
     */
    public static void updateAudioOnce(Context context, Audio Audio) {
        StudioDao dao = new StudioDao(context);
        dao.open();
        dao.updateAudio(Audio);
        dao.close();
    }

    public static void updateVideoOnce(Context context, Video video) {
        StudioDao dao = new StudioDao(context);
        dao.open();
        dao.updateVideo(video);
        dao.close();
    }

    @SuppressLint("Range")
    public List<Audio> getAudioList(int limit) {
        List<Audio> audioList = new ArrayList();
        List<Integer> idRemoves = new ArrayList();
        Log.d("zzDAO", "studio_GetAllAudio: start get audio . . .");
        Cursor cursor = null;
        try {
            // A limit of -1 adds no LIMIT clause; any other value is appended, e.g. 20 gives "...
            // ORDER BY CREATED_DATE DESC LIMIT 20".
            String selectQuery = "SELECT * FROM TABLE_AUDIO_STUDIO ORDER BY CREATED_DATE DESC";
            if (limit != -1) {
                selectQuery = selectQuery + " LIMIT " + limit;
            }

            cursor = this.database.rawQuery(selectQuery, null);

            while (cursor != null && cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("ID"));
                String name = cursor.getString(cursor.getColumnIndex("TITLE"));
                String path = cursor.getString(cursor.getColumnIndex("PATH"));
                long duration = cursor.getLong(cursor.getColumnIndex("DURATION"));
                long createdTime = cursor.getLong(cursor.getColumnIndex("CREATED_DATE"));
                // Rows pointing at a missing file are left out of the result and their ids
                // gathered for deletion; with a limit, only the fetched rows are checked.
                if (!(new File(path)).exists()) {
                    idRemoves.add(id);
                } else {
                    audioList.add(new Audio(id, name, path, "MusicVideoMaker", duration, createdTime));
                    Log.d("zzDAO", "studio_GetAllVideo: add " + audioList.size());
                }
            }

            Log.d("zzDAO", "studio_GetAllVideo: get done!! size = " + audioList.size());
            if (cursor != null) {
                cursor.close();
            }

            // Runs only after the cursor is closed; an exception earlier in the try skips the
            // deletion and returns whatever was collected so far.
            this.deleteAudioByIds(idRemoves);
        } catch (Exception e) {
            Log.e("zzDAO", "studio_GetAllVideo: error: " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return audioList;
    }

    @SuppressLint("Range")
    public List<Video> getVideoList(int limit) {
        List<Video> videoList = new ArrayList();
        List<Integer> idRemoves = new ArrayList();
        Log.d("zzDAO", "studio_GetAllVideo: start get video . . .");
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT * FROM TABLE_STUDIO ORDER BY CREATED_DATE DESC";
            if (limit != -1) {
                selectQuery = selectQuery + " LIMIT " + limit;
            }

            cursor = this.database.rawQuery(selectQuery, null);

            while (cursor != null && cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("ID"));
                String name = cursor.getString(cursor.getColumnIndex("TITLE"));
                String videoPath = cursor.getString(cursor.getColumnIndex("PATH"));
                String resolution = cursor.getString(cursor.getColumnIndex("RESOLUTION"));
                long duration = cursor.getLong(cursor.getColumnIndex("DURATION"));
                long createdTime = cursor.getLong(cursor.getColumnIndex("CREATED_DATE"));
                if (!(new File(videoPath)).exists()) {
                    idRemoves.add(id);
                } else {
                    // Durations below 500 are multiplied by 1000 in the returned Video, e.g. a
                    // stored 12 becomes 12000, while 500 or more passes unchanged; the stored row
                    // keeps its value.
                    if (duration < 500L) {
                        duration *= 1000;
                    }

                    videoList.add(new Video(id, name, videoPath, "MusicVideoMaker", duration, resolution, createdTime));
                    Log.d("zzDAO", "studio_GetAllVideo: add " + videoList.size());
                }
            }

            Log.d("zzDAO", "studio_GetAllVideo: get done!! size = " + videoList.size());
            if (cursor != null) {
                cursor.close();
            }

            this.deleteVideoByIds(idRemoves);
        } catch (Exception e) {
            Log.e("zzDAO", "studio_GetAllVideo: error: " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return videoList;
    }

    /**
     * Returns false for null input or when SQLiteDatabase.insert reports -1; ID is not put, so the
     * AUTOINCREMENT column assigns it.
     */
    public boolean insertAudio(Audio audio) {
        boolean success = false;
        if (audio == null) {
            return false;
        } else {
            ContentValues cv = new ContentValues();
            cv.put("PATH", audio.path);
            cv.put("TITLE", audio.name);
            cv.put("DURATION", audio.duration);
            Log.d("zzDAO", "studio_addAudioToDB: 1");
            cv.put("CREATED_DATE", audio.createdTime);
            Log.d("zzDAO", "studio_addAudioToDB: 2");
            long id = this.database.insert("TABLE_AUDIO_STUDIO", (String) null, cv);
            Log.d("zzDAO", "studio_addAudioToDB: " + (id != -1L));
            if (id != -1L) {
                success = true;
            }

            return success;
        }
    }

    public boolean insertVideo(Video video) {
        boolean success = false;
        if (video == null) {
            return false;
        } else {
            ContentValues cv = new ContentValues();
            cv.put("PATH", video.path);
            cv.put("TITLE", video.name);
            cv.put("DURATION", video.duration);
            cv.put("RESOLUTION", video.resolution);
            cv.put("CREATED_DATE", video.createdTime);
            long id = this.database.insert("TABLE_STUDIO", (String) null, cv);
            Log.d("zzDAO", "studio_AddVideoToDB: " + (id != -1L));
            if (id != -1L) {
                success = true;
            }

            return success;
        }
    }

    /**
     * Deletes every row whose PATH equals the argument exactly, bound as a parameter; a path that
     * StringUtils.isBlank rejects deletes nothing.
     */
    public void deleteAudioByPath(String path) {
        if (StringUtils.isBlank(path)) {
        } else {
            this.database.delete("TABLE_AUDIO_STUDIO", "PATH = ?", new String[]{path});
        }
    }

    /**
     * Joins the ids into an IN list, e.g. [3, 7] becomes "ID IN (3,7)"; a null or empty list skips
     * the delete call.
     */
    public void deleteAudioByIds(List<Integer> ids) {
        if (ids != null && ids.size() != 0) {
            this.database.delete("TABLE_AUDIO_STUDIO", "ID IN (" + TextUtils.join(",", ids) + ")", (String[]) null);
        }
    }

    public void deleteVideoByPath(String path) {
        if (StringUtils.isBlank(path)) {
        } else {
            this.database.delete("TABLE_STUDIO", "PATH = ?", new String[]{path});
        }
    }

    public void deleteVideoByIds(List<Integer> ids) {
        if (ids != null && ids.size() != 0) {
            this.database.delete("TABLE_STUDIO", "ID IN (" + TextUtils.join(",", ids) + ")", (String[]) null);
        }
    }

    /**
     * Rewrites only PATH and TITLE of the row matching audio.id and leaves duration and created
     * date as stored; returns true when at least one row changed, false for null or an unknown id.
     */
    public boolean updateAudio(Audio audio) {
        boolean success = false;
        if (audio == null) {
            return false;
        } else {
            ContentValues cv = new ContentValues();
            cv.put("PATH", audio.path);
            cv.put("TITLE", audio.getName());
            String[] args = new String[]{String.valueOf(audio.id)};
            int numRow = this.database.update("TABLE_AUDIO_STUDIO", cv, "ID=?", args);
            if (numRow > 0) {
                success = true;
            }

            return success;
        }
    }

    public boolean updateVideo(Video video) {
        boolean success = false;
        if (video == null) {
            return false;
        } else {
            ContentValues cv = new ContentValues();
            cv.put("PATH", video.path);
            cv.put("TITLE", video.name);
            String[] args = new String[]{String.valueOf(video.getId())};
            int numRow = this.database.update("TABLE_STUDIO", cv, "ID=?", args);
            if (numRow > 0) {
                success = true;
            }

            return success;
        }
    }

    /**
     * Does nothing when open() was never called.
     */
    public void close() {
        if (this.database != null) {
            this.database.close();
        }

    }

    /**
     * Each call replaces database with the helper's writable database; on first use
     * SQLiteOpenHelper may run onCreate or onUpgrade here.
     */
    public void open() {
        this.database = this.dbHelper.getWritableDatabase();
    }

    /**
     * Counts by loading the full list, so it checks every row's file on disk and deletes rows
     * whose files are gone.
     */
    public int getAudioCount() {
        return getAudioList(-1).size();
    }

    public int getVideoCount() {
        return getVideoList(-1).size();
    }
}
