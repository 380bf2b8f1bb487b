/*
 * Defines the SQLite schema for the studio database: a video table and an audio table that share
 * ID, PATH, TITLE, DURATION and CREATED_DATE, with RESOLUTION only on the video table.
 * SQLiteOpenHelper calls onCreate on a fresh database to build both tables and onUpgrade when it
 * finds an older version number. Both paths run the same CREATE statements built in the
 * constructor.
 */
package app.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Locale;

public class StudioDbHelper extends SQLiteOpenHelper {

    public @interface DbMarker {
    }

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing databases that carry
     * the older number.
     */
    public static final int DB_VERSION = 3;
    public static final String DB_NAME = "db_music_video_maker_1203";
    public static final String TABLE_VIDEO = "TABLE_STUDIO";
    public static final String TABLE_AUDIO = "TABLE_AUDIO_STUDIO";
    public static final String COLUMN_ID = "ID";
    public static final String COLUMN_PATH = "PATH";
    public static final String COLUMN_TITLE = "TITLE";
    public static final String COLUMN_DURATION = "DURATION";
    public static final String COLUMN_RESOLUTION = "RESOLUTION";
    public static final String COLUMN_CREATED_DATE = "CREATED_DATE";

    /**
     * Built per instance from the column constants; the video statement reads "CREATE TABLE
     * TABLE_STUDIO (ID INTEGER PRIMARY KEY AUTOINCREMENT, PATH TEXT, TITLE TEXT, DURATION INTEGER,
     * RESOLUTION TEXT, CREATED_DATE INTEGER );" and the audio one omits RESOLUTION. Locale.US
     * keeps the formatting independent of the device locale.
     */
    public final String createVideoTableSql;
    public final String createAudioTableSql;

    public StudioDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);

        createVideoTableSql = "CREATE TABLE " + TABLE_VIDEO +
                " (" + String.format(Locale.US, "%s %s", COLUMN_ID, "INTEGER PRIMARY KEY AUTOINCREMENT") +
                String.format(Locale.US, ", %s %s", COLUMN_PATH, "TEXT") +
                String.format(Locale.US, ", %s %s", COLUMN_TITLE, "TEXT") +
                String.format(Locale.US, ", %s %s", COLUMN_DURATION, "INTEGER") +
                String.format(Locale.US, ", %s %s", COLUMN_RESOLUTION, "TEXT") +
                String.format(Locale.US, ", %s %s", COLUMN_CREATED_DATE, "INTEGER") +
                " );";
        createAudioTableSql = "CREATE TABLE " + TABLE_AUDIO +
                " (" + String.format(Locale.US, "%s %s", COLUMN_ID, "INTEGER PRIMARY KEY AUTOINCREMENT") +
                String.format(Locale.US, ", %s %s", COLUMN_PATH, "TEXT") +
                String.format(Locale.US, ", %s %s", COLUMN_TITLE, "TEXT") +
                String.format(Locale.US, ", %s %s", COLUMN_DURATION, "INTEGER") +
                String.format(Locale.US, ", %s %s", COLUMN_CREATED_DATE, "INTEGER") +
                " );";
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(createVideoTableSql);
        sqLiteDatabase.execSQL(createAudioTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Creates the audio table when coming from any version before 3; newer versions run no
        // statements here.
        if (oldVersion < 3) {
            sqLiteDatabase.execSQL(createAudioTableSql);
        }
    }
}
