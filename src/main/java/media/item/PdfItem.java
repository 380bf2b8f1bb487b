/*
 * Document entry for PDFs that can be sorted by title and sent through a Parcel. Parceling carries
 * the title, path, album, MIME type, id, size and date added. Every other field, including folder,
 * type and those declared here, comes back with its default, so type becomes TYPE_FILE.
 */
package media.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PdfItem extends DocumentItem implements Comparable<PdfItem>, Parcelable, Serializable {
    /**
     * Used by the platform to rebuild single items and arrays from a Parcel.
     */
    public static final Creator<PdfItem> CREATOR = new Creator<>() {
        @Override
        public PdfItem createFromParcel(Parcel in) {
            return new PdfItem(in);
        }

        @Override
        public PdfItem[] newArray(int size) {
            return new PdfItem[size];
        }
    };

    /** Filled by MediaUtils' MediaStore query; not carried through a parcel. */
    public String displayName;
    public long dateModified;
    public String folderPath;
    public String folderName;

    public PdfItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side without the other shifts
     * every later value.
     */
    public PdfItem(Parcel in) {
        setTitle(in.readString());
        setPath(in.readString());
        setAlbum(in.readString());
        setMimeType(in.readString());
        setId(in.readLong());
        setSize(in.readLong());
        setDateAdded(in.readLong());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getTitle());
        dest.writeString(getPath());
        dest.writeString(getAlbum());
        dest.writeString(getMimeType());
        dest.writeLong(getId());
        dest.writeLong(getSize());
        dest.writeLong(getDateAdded());
    }

    @Override
    public String getContentType() {
        return PDF_TYPE;
    }

    @Override
    public int compareTo(PdfItem b) {
        // Uses String's case-sensitive order, so a title starting with Z sorts before one starting
        // with a.
        return getTitle().compareTo(b.getTitle());
    }

    @Override
    public String name() {
        return PdfItem.class.getSimpleName();
    }
}
