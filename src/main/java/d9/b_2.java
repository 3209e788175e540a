/*
 * Presents a map keyed by class name as a map keyed by Class. Lookups and the entry set are passed
 * on to Dagger's LazyClassKeyMap built from it.
 */
package d9;

import dagger.internal.LazyClassKeyMap;
import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * A map keyed by class, built from the classes' names (Dagger's LazyClassKeyMap).
 */
public final class b_2<V> extends AbstractMap<Class<?>, V> {
    /**
     * Every map operation goes through this view; AbstractMap's remaining methods build on
     * entrySet.
     */
    private final Map<Class<?>, V> byClass;

    public b_2(Map<String, V> byName) {
        this.byClass = LazyClassKeyMap.of(byName);
    }

    @Override
    public V get(Object key) {
        return byClass.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return byClass.containsKey(key);
    }

    @Override
    public Set<Entry<Class<?>, V>> entrySet() {
        return byClass.entrySet();
    }
}
