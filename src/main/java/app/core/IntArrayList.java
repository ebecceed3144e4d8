/*
 * Holds a growable list of primitive ints behind the boxed Object list methods. Elements sit in
 * the first size slots of data, and data.length is the capacity. Inserts shift the tail with
 * System.arraycopy, and a full array grows to size*3/2+1; for example, a full 4-slot array grows
 * to 7. Mutators call checkMutable first, and add, addAll, remove and removeRange bump modCount.
 */
package app.core;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class IntArrayList extends AbstractIntList implements MutableList, RandomAccess {
    /**
     * Shared empty instance whose mutable flag is cleared right after it is built.
     */
    public static final IntArrayList EMPTY;
    public int[] data;
    public int size;

    static {
        IntArrayList list = new IntArrayList(new int[0], 0);
        EMPTY = list;
        list.mutable = false;
    }

    /**
     * The array is stored as given, not copied, so the caller and the list share it. size must not
     * exceed data.length.
     */
    public IntArrayList(int[] data, int size) {
        this.data = data;
        this.size = size;
    }

    @Override
    public final IntListView withCapacity(int capacity) {
        if (capacity < this.size) throw new IllegalArgumentException();
        return new IntArrayList(Arrays.copyOf(data, capacity), this.size);
    }

    @Override
    public final void add(int idx, Object elem) {
        int i = (Integer) elem;
        checkMutable();
        if (idx < 0 || idx > size) throw new IndexOutOfBoundsException(outOfBoundsMessage(idx));
        // With spare room, the range [idx, size) moves one slot right in place. When full, a new
        // array is filled in two copies that leave a gap at idx; e.g. size 4, idx 1 gives length
        // 7, data[0] stays, and data[1..3] moves to 2..4.
        if (this.size < data.length) {
            System.arraycopy(data, idx, data, idx + 1, size - idx);
        } else {
            int[] newData = new int[(this.size * 3) / 2 + 1];
            System.arraycopy(data, 0, newData, 0, idx);
            System.arraycopy(this.data, idx, newData, idx + 1, this.size - idx);
            this.data = newData;
        }
        this.data[idx] = i;
        this.size++;
        this.modCount++;
    }

    @Override
    public final boolean addAll(Collection elements) {
        checkMutable();
        // getClass() serves as a null check, throwing NullPointerException for a null collection.
        elements.getClass();
        // Any other collection type goes through the superclass path; an IntArrayList source is
        // copied in one bulk arraycopy.
        if (!(elements instanceof IntArrayList)) return super.addAll(elements);
        IntArrayList other = (IntArrayList) elements;
        int elementCount = other.size;
        if (elementCount == 0) return false;
        // This rejects a total above Integer.MAX_VALUE before the addition can overflow. Growth
        // here is exactly to newSize, not by the 3/2 rule.
        if (Integer.MAX_VALUE - this.size < elementCount) throw new OutOfMemoryError();
        int newSize = this.size + elementCount;
        if (newSize > this.data.length) this.data = Arrays.copyOf(this.data, newSize);
        System.arraycopy(other.data, 0, this.data, this.size, other.size);
        this.size = newSize;
        this.modCount++;
        return true;
    }

    @Override
    public final boolean add(Object element) {
        appendInt((Integer) element);
        return true;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IntArrayList)) return super.equals(other);
        IntArrayList o = (IntArrayList) other;
        if (size != o.size) return false;
        int[] otherData = o.data;
        for (int i = 0; i < size; i++) if (data[i] != otherData[i]) return false;
        return true;
    }

    @Override
    public final Object get(int index) {
        checkIndex(index);
        return Integer.valueOf(data[index]);
    }

    @Override
    public final int hashCode() {
        // Uses the List.hashCode formula; since an Integer's hash equals its value, this matches a
        // plain List of the same Integers.
        int result = 1;
        for (int i = 0; i < size; i++) result = (31 * result) + data[i];
        return result;
    }

    @Override
    public final int indexOf(Object element) {
        // A non-Integer or null element returns -1 rather than throwing.
        if (!(element instanceof Integer)) return -1;
        int value = (Integer) element;
        for (int i = 0; i < size; i++) if (data[i] == value) return i;
        return -1;
    }

    @Override
    public final boolean contains(Object element) {
        return indexOf(element) != -1;
    }

    public final void appendInt(int value) {
        checkMutable();
        // Same growth rule as inserting; an empty zero-capacity array grows to 0*3/2+1 = 1 slot.
        if (size == data.length) {
            int[] newData = new int[(size * 3) / 2 + 1];
            System.arraycopy(data, 0, newData, 0, size);
            this.data = newData;
        }
        data[size++] = value;
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
    }

    public final String outOfBoundsMessage(int index) {
        return "Index:" + index + ", Size:" + size;
    }

    @Override
    public final Object remove(int idx) {
        checkMutable();
        checkIndex(idx);
        int oldValue = data[idx];
        // Removing the last element needs no shift, and its old value stays in data beyond size.
        if (idx < size - 1) {
            System.arraycopy(data, idx + 1, data, idx, size - idx - 1);
        }
        size--;
        modCount++;
        return Integer.valueOf(oldValue);
    }

    @Override
    public final Object set(int idx, Object elem) {
        int i = (Integer) elem;
        checkMutable();
        checkIndex(idx);
        int oldValue = data[idx];
        data[idx] = i;
        return Integer.valueOf(oldValue);
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        checkMutable();
        // Only the order is checked here; out-of-range indices make arraycopy throw. E.g. size 5
        // and range [1,3): elements 3 and 4 move to slots 1 and 2, and size becomes 3.
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        System.arraycopy(data, toIndex, data, fromIndex, size - toIndex);
        int removedSize = toIndex - fromIndex;
        size -= removedSize;
        modCount++;
    }
}
