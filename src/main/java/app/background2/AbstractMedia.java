/*
 * Abstract layer over MediaBase that adds no fields; both constructors only delegate upward.
 */
package app.background2;

import android.os.Parcel;

public abstract class AbstractMedia extends MediaBase {
    public AbstractMedia() {
    }

    public AbstractMedia(Parcel in) {
        super(in);
    }
}
