/*
 * Sorted map that keeps up to 16 entries with the smallest keys in an ordered list and spills
 * larger keys into a TreeMap overflow. Lookups binary-search the list first and fall back to the
 * overflow. When the list is full, an insert pushes its last entry into the overflow, and a
 * removal refills the list from the overflow's smallest entry. A map from createEmpty starts on
 * shared empty collections that the first insert swaps for mutable ones, and every mutator checks
 * the isImmutable flag first.
 */
package app.core;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SmallSortedMap extends AbstractMap {
    public static final int INITIAL_VERSION;
    public List list;
    public Map overflowMap;
    public boolean isImmutable;
    public volatile EntrySetView entrySetCache;
    public Map descendingOverflowMap;

    static {
        INITIAL_VERSION = 0;
    }

    public static SmallSortedMap createEmpty() {
        SmallSortedMap smallSortedMap = new SmallSortedMap();
        smallSortedMap.list = Collections.emptyList();
        smallSortedMap.descendingOverflowMap = smallSortedMap.overflowMap = Collections.emptyMap();
        return smallSortedMap;
    }

    /**
     * Returns the key's list index, or -(insertion point + 1) when the key is absent. A key past
     * the last entry returns at once, which speeds appends. For keys [2, 5, 9], the key 10 gives
     * -4, while 7 searches mid 1 then mid 2 and gives -3, meaning insert at index 2.
     */
    public final int findIndex(Comparable comparable) {
        int size = this.list.size();
        int i = size - 1;
        if (i >= 0) {
            int compareTo = comparable.compareTo(((SortableEntry) this.list.get(i)).key);
            if (compareTo > 0) {
                return -(size + 1);
            }
            if (compareTo == 0) {
                return i;
            }
        }
        int i2 = 0;
        while (i2 <= i) {
            int i3 = (i2 + i) / 2;
            int compareTo2 = comparable.compareTo(((SortableEntry) this.list.get(i3)).key);
            if (compareTo2 < 0) {
                i = i3 - 1;
            } else {
                if (compareTo2 <= 0) {
                    return i3;
                }
                i2 = i3 + 1;
            }
        }
        return -(i2 + 1);
    }

    public final void checkMutable() {
        if (this.isImmutable) {
            throw new UnsupportedOperationException();
        }
    }

    public final Map.Entry getArrayEntry(int i) {
        return (Map.Entry) this.list.get(i);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final void clear() {
        this.checkMutable();
        if (!this.list.isEmpty()) {
            this.list.clear();
        }
        if (!this.overflowMap.isEmpty()) {
            this.overflowMap.clear();
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object obj) {
        Comparable comparable = (Comparable) obj;
        // Keys are cast to Comparable, so other key types throw ClassCastException.
        return this.findIndex(comparable) >= 0 || this.overflowMap.containsKey(comparable);
    }

    public final Set getOverflowEntries() {
        return this.overflowMap.isEmpty() ? Collections.emptySet() : this.overflowMap.entrySet();
    }

    public final SortedMap getSortedOverflowMap() {
        this.checkMutable();
        // An empty overflow that is not yet a TreeMap, such as the shared empty map, is replaced,
        // and the descending view is rebuilt to match.
        if (this.overflowMap.isEmpty() && !(this.overflowMap instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            this.overflowMap = treeMap;
            this.descendingOverflowMap = treeMap.descendingMap();
        }
        return (SortedMap) this.overflowMap;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        // The entry-set view is created lazily and reused.
        if (this.entrySetCache == null) {
            this.entrySetCache = new EntrySetView(this, 3);
        }
        return this.entrySetCache;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SmallSortedMap)) {
            return super.equals(obj);
        }
        SmallSortedMap smallSortedMap = (SmallSortedMap) obj;
        int size = this.size();
        if (size != smallSortedMap.size()) {
            return false;
        }
        int size2 = this.list.size();
        // When the two maps split entries between list and overflow at different points, the
        // method falls back to comparing entry sets.
        if (size2 != smallSortedMap.list.size()) {
            return this.entrySet().equals(smallSortedMap.entrySet());
        }
        for (int i = 0; i < size2; i++) {
            if (!this.getArrayEntry(i).equals(smallSortedMap.getArrayEntry(i))) {
                return false;
            }
        }
        // When every entry sits in the lists, the element-wise check above suffices.
        return size2 != size ? this.overflowMap.equals(smallSortedMap.overflowMap) : true;
    }

    public final Object putInternal(Comparable comparable, Object obj) {
        this.checkMutable();
        int findIndex = this.findIndex(comparable);
        if (findIndex >= 0) {
            return ((SortableEntry) this.list.get(findIndex)).setValue(obj);
        }
        this.checkMutable();
        // Swaps the shared empty list from createEmpty for a mutable list of capacity 16.
        if (this.list.isEmpty() && !(this.list instanceof ArrayList)) {
            this.list = new ArrayList(16);
        }
        int i = -(findIndex + 1);
        // Insertion points at 16 or beyond belong to the overflow; with the list full, a key
        // larger than all 16 goes straight there.
        if (i >= 16) {
            return this.getSortedOverflowMap().put(comparable, obj);
        }
        // A full list evicts its largest entry to the overflow before the insert, so the list
        // keeps the 16 smallest keys.
        if (this.list.size() == 16) {
            SortableEntry sortableEntry = (SortableEntry) this.list.remove(15);
            this.getSortedOverflowMap().put(sortableEntry.key, sortableEntry.value);
        }
        this.list.add(i, new SortableEntry(this, comparable, obj));
        return null;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object get(Object obj) {
        Comparable comparable = (Comparable) obj;
        int findIndex = this.findIndex(comparable);
        return findIndex >= 0 ? ((SortableEntry) this.list.get(findIndex)).value : this.overflowMap.get(comparable);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int hashCode() {
        int size = this.list.size();
        int i = 0;
        for (int i2 = 0; i2 < size; i2++) {
            i += ((SortableEntry) this.list.get(i2)).hashCode();
        }
        // Sums the entry hashes, adding the overflow's hash only when it has entries.
        return this.overflowMap.size() > 0 ? i + this.overflowMap.hashCode() : i;
    }

    public final Object removeArrayEntry(int i) {
        this.checkMutable();
        Object value = ((SortableEntry) this.list.remove(i)).value;
        if (!this.overflowMap.isEmpty()) {
            // Moves the smallest overflow entry to the end of the list, which stays ordered
            // because every overflow key exceeds every list key.
            Iterator it = this.getSortedOverflowMap().entrySet().iterator();
            Map.Entry next = (Map.Entry) it.next();
            this.list.add(new SortableEntry(this, (Comparable) next.getKey(), next.getValue()));
            it.remove();
        }
        return value;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object put(Object obj, Object obj2) {
        return this.putInternal((Comparable) obj, obj2);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object remove(Object obj) {
        this.checkMutable();
        Comparable comparable = (Comparable) obj;
        int findIndex = this.findIndex(comparable);
        // A key missing from the list is looked up in the overflow, and that lookup is skipped
        // when the overflow is empty.
        return findIndex >= 0 ? this.removeArrayEntry(findIndex) : this.overflowMap.isEmpty() ? null : this.overflowMap.remove(comparable);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int size() {
        int size = this.list.size();
        return this.overflowMap.size() + size;
    }
}
