package app.resource;

import androidx.annotation.NonNull;

import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

/**
 * A simple {@link Resource} implementation that wraps a resource directly.
 *
 * @param <T> The type of the resource.
 */
public class SimpleResource<T> implements Resource<T> {
    /**
     * The wrapped value, which is never null.
     */
    public final T data;

    public SimpleResource(@NonNull T data) {
        this.data = Objects.requireNonNull(data, "Argument must not be null");
    }

    @Override
    public void recycle() {
    }

    @Override
    @NonNull
    public Class<T> getResourceClass() {
        // This is the runtime class of data, which may be a subclass of T.
        return (Class<T>) data.getClass();
    }

    @NonNull
    @Override
    public final T get() {
        return data;
    }

    @Override
    public final int getSize() {
        // Reports size 1 whatever the data holds.
        return 1;
    }
}
