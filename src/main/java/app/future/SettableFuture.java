/*
 * Makes setFuture, set and setException of AbstractResolvableFuture callable from outside. Each
 * one delegates to the superclass and returns its result, which is false when the future is
 * already done. create() is a static factory for new instances.
 */
package app.future;

import androidx.annotation.Nullable;

import androidx.annotation.RestrictTo;
import androidx.concurrent.futures.AbstractResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Future whose result is completed explicitly through its public setters.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class SettableFuture<V> extends AbstractResolvableFuture<V> {
    public static <V> SettableFuture<V> create() {
        return new SettableFuture<>();
    }

    @Override
    public boolean setFuture(final ListenableFuture<? extends V> future) {
        return super.setFuture(future);
    }

    @Override
    public boolean set(@Nullable final V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(final Throwable throwable) {
        return super.setException(throwable);
    }
}
