/*
 * Presents pairs stored flat in one array as a read-only Map, with keys in the even slots and
 * values in the odd ones.
 */
package collect;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** A fixed map whose keys and values alternate in one array. */
public final class PackedMap<K, V> extends AbstractMap<K, V> {

    private final int size;
    /**
     * Held without copying. Pair i sits at slots 2i and 2i+1, so the array needs at least 2 * size
     * slots or entrySet throws.
     */
    private final Object[] keysAndValues;

    private PackedMap(int size, Object[] keysAndValues) {
        this.size = size;
        this.keysAndValues = keysAndValues;
    }

    /** Holds the first size key/value pairs of keysAndValues; the slots after them are ignored. */
    public static <K, V> PackedMap<K, V> create(int size, Object[] keysAndValues) {
        return new PackedMap<>(size, keysAndValues);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<Entry<K, V>> entrySet() {
        // Builds a fresh ordered set on each call, so iteration follows array order. Every get or
        // containsKey from AbstractMap costs a full pass over the pairs.
        Set<Entry<K, V>> entries = new LinkedHashSet<>();
        for (int i = 0; i < size; i++) {
            entries.add(new SimpleImmutableEntry<>((K) keysAndValues[2 * i], (V) keysAndValues[2 * i + 1]));
        }
        return Collections.unmodifiableSet(entries);
    }
}
