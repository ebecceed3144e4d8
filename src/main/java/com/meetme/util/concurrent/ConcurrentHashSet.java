package com.meetme.util.concurrent;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A Set backed by {@link ConcurrentHashMap}
 *
 * @param <E> The class managed by the Set.
 */
public class ConcurrentHashSet<E> extends AbstractSet<E> implements Serializable {
    /**
     * Only the keys carry set contents; each value is this set itself, so any non-null value works
     * as a presence flag.
     */
    private final Map<E, ConcurrentHashSet<E>> mBackingMap;

    /**
     * See {@link ConcurrentHashMap#ConcurrentHashMap()}
     */
    public ConcurrentHashSet() {
        this(new ConcurrentHashMap<E, ConcurrentHashSet<E>>());
    }

    /**
     * See {@link ConcurrentHashMap#ConcurrentHashMap(int)}
     *
     * @param initialCapacity the initial capacity
     */
    public ConcurrentHashSet(int initialCapacity) {
        this(new ConcurrentHashMap<E, ConcurrentHashSet<E>>(initialCapacity));
    }

    /**
     * See {@link ConcurrentHashMap#ConcurrentHashMap(int, float)}
     *
     * @param initialCapacity  the initial capacity
     * @param loadFactor       the load factor threshold, used to control resizing.
     *                         Resizing may be performed when the average number of elements per
     *                         bin exceeds this threshold.
     */
    public ConcurrentHashSet(int initialCapacity, float loadFactor) {
        this(new ConcurrentHashMap<E, ConcurrentHashSet<E>>(initialCapacity, loadFactor));
    }

    /**
     * See {@link ConcurrentHashMap#ConcurrentHashMap(int)}
     *
     * @param presets Presets to seed the backing HashMap
     */
    public ConcurrentHashSet(Collection<? extends E> presets) {
        // The capacity is twice the preset count, with a floor of 11 for fewer than 6 presets,
        // e.g. 10 presets give capacity 20.
        this(new ConcurrentHashMap<E, ConcurrentHashSet<E>>(presets.size() < 6 ? 11 : presets.size() * 2));
        for (E preset : presets) {
            // Null presets are skipped silently by add.
            add(preset);
        }
    }

    ConcurrentHashSet(ConcurrentHashMap<E, ConcurrentHashSet<E>> backingMap) {
        mBackingMap = backingMap;
    }

    @Override
    public boolean add(E element) {
        // ConcurrentHashMap rejects null keys, so null is refused here with false instead of
        // throwing; put returning null means the element was new.
        return element != null && mBackingMap.put(element, this) == null;
    }

    @Override
    public void clear() {
        mBackingMap.clear();
    }

    @Override
    public boolean contains(Object element) {
        // The null check avoids the NullPointerException that containsKey throws for null.
        return element != null && mBackingMap.containsKey(element);
    }

    @Override
    public boolean isEmpty() {
        return mBackingMap.isEmpty();
    }

    @Override
    public Iterator<E> iterator() {
        // The key-set iterator is weakly consistent: it never throws
        // ConcurrentModificationException and may or may not show concurrent changes.
        return mBackingMap.keySet().iterator();
    }

    @Override
    public boolean remove(Object element) {
        // Returns false for null instead of throwing.
        return element != null && mBackingMap.remove(element) != null;
    }

    @Override
    public int size() {
        return mBackingMap.size();
    }


}
