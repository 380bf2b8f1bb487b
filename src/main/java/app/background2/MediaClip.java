/*
 * Time range on a media file, with scale factors, a trim offset and a label, that can be passed
 * between components as a Parcelable. Each constructor sets the path plus some subset of the
 * fields, and anything not passed keeps its initializer: times and trimOffset 0, both scales 1.0,
 * label empty. isRangeValid decides whether startTime and endTime form a usable range.
 */
package app.background2;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaClip implements Parcelable {

    public String path;
    public long startTime = 0;
    public long endTime = 0;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public long trimOffset = 0L;
    /**
     * Empty by default; only the constructor that takes a note string replaces it.
     */
    public String label = "";


    /**
     * trimOffset stays 0 and label stays empty.
     */
    public MediaClip(String mPath, long startTime, long endTime, float sx, float sy) {

        this.path = mPath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.scaleX = sx;
        this.scaleY = sy;

    }

    public MediaClip(String mPath, long startTime, long endTime) {

        this.path = mPath;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * The note argument is stored in label, not in a field of its own.
     */
    public MediaClip(String mPath, long startTime, long endTime, long trimOffset, String note) {

        this.path = mPath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.trimOffset = trimOffset;
        this.label = note;
    }


    public MediaClip(String mPath) {
        this.path = mPath;
    }

    public MediaClip(String mPath, long startTime, long endTime, long trimOffset) {

        this.path = mPath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.trimOffset = trimOffset;

    }

    /** The whole length of the clip's file: what trimOffset holds. */
    public long getDuration() {
        return trimOffset;
    }

    /**
     * Must read in writeToParcel's order: path, startTime, endTime, scaleX, scaleY, trimOffset,
     * label.
     */
    public MediaClip(Parcel in) {
        path = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        scaleX = in.readFloat();
        scaleY = in.readFloat();
        trimOffset = in.readLong();
        label = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(path);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeFloat(scaleX);
        dest.writeFloat(scaleY);
        dest.writeLong(trimOffset);
        dest.writeString(label);
    }

    public static final Creator<MediaClip> CREATOR = new Creator<MediaClip>() {
        @Override
        public MediaClip createFromParcel(Parcel in) {
            return new MediaClip(in);
        }

        @Override
        public MediaClip[] newArray(int size) {
            return new MediaClip[size];
        }
    };

    /**
     * True only for a forward range with a nonzero end. Example: start 100 and end 500 gives true;
     * start 500 and end 100 gives false; start -50 and end 0 gives false because of the end check;
     * start 0 and end 0 fails both tests.
     */
    public boolean isRangeValid() {
        return this.startTime < this.endTime && this.endTime != 0;
    }
}
