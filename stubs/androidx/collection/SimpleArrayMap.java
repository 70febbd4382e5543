package androidx.collection;

import java.util.ArrayList;

/** Stand-in for AndroidX's SimpleArrayMap, which only the unused app.state.ExtendableSavedState uses. */
public class SimpleArrayMap<K, V> {
    private final ArrayList<K> keys;
    private final ArrayList<V> values;
    private int size;

    public SimpleArrayMap(int capacity) {
        keys = new ArrayList<>(capacity);
        values = new ArrayList<>(capacity);
    }

    /**
     * Entries keep insertion order here; AndroidX orders them by key hash, so keyAt and valueAt
     * indices can differ.
     */
    public V put(K key, V value) {
        int i = keys.indexOf(key);
        if (i >= 0)
            return values.set(i, value);
        keys.add(key);
        values.add(value);
        size++;
        return null;
    }

    public int size() {
        return size;
    }

    public K keyAt(int i) {
        return keys.get(i);
    }

    public V valueAt(int i) {
        return values.get(i);
    }
}
