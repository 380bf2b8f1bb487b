/*
 * HashMap whose get, put, putAll and both remove overloads run while holding one shared lock
 * object, so these five calls do not interleave with each other.
 */
package app.editor;

import androidx.annotation.Nullable;

import java.util.HashMap;

public class SyncHashMap<K, V> extends HashMap<K, V> {
    /**
     * One monitor for all five overrides; any other inherited HashMap method runs without taking
     * it.
     */
    public final Object lock = new Object();

    @Override
    @androidx.annotation.Nullable
    public V get(@androidx.annotation.Nullable Object key) {
        Object monitor = this.lock;
        V value;
        synchronized (monitor) {
            value = super.get(key);
        }
        return value;
    }

    @Override
    @Nullable
    public V put(K key, V value) {
        synchronized (lock) {
            return super.put(key, value);
        }
    }

    @Override
    public void putAll(@androidx.annotation.NonNull java.util.Map map) {
        Object monitor = this.lock;
        synchronized (monitor) {
            super.putAll(map);
        }
    }

    @Override
    public boolean remove(@Nullable Object key, @Nullable Object value) {
        synchronized (lock) {
            return super.remove(key, value);
        }
    }

    @Override
    public V remove(@androidx.annotation.Nullable Object key) {
        Object monitor = this.lock;
        V value;
        synchronized (monitor) {
            value = super.remove(key);
        }
        return value;
    }
}
