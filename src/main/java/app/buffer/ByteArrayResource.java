/*
 * Adapts a non-null byte array to Glide's Resource interface, reporting the array length as its
 * size; recycle releases nothing, so the array stays usable after the resource is recycled.
 */
package app.buffer;

import androidx.annotation.NonNull;

import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

/**
 * Wraps a byte[] in a Resource.
 */
public class ByteArrayResource implements Resource<byte[]> {
    public final byte[] data;

    public ByteArrayResource(@NonNull byte[] data) {
        // A null array fails here at construction rather than later in get or getSize.
        this.data = Objects.requireNonNull(data, "Argument must not be null");
    }

    @Override
    @NonNull
    public byte[] get() {
        return data;
    }

    @Override
    public int getSize() {
        return data.length;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }

    @Override
    @NonNull
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }
}
