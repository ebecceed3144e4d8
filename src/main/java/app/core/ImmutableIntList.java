/*
 * Fixed-size list over an object array in which only the first length slots count; reads and
 * copies stop at length, so the array may be longer.
 */
package app.core;

import java.util.Objects;

public final class ImmutableIntList extends ImmutableCollection {
    /**
     * Shared empty instance backed by a zero-length array.
     */
    public static final ImmutableIntList EMPTY = new ImmutableIntList(0, new Object[0]);
    public final transient Object[] array;
    public final transient int length;

    public ImmutableIntList(int length, Object[] array) {
        super(1);
        this.array = array;
        this.length = length;
    }

    @Override
    public final Object[] internalArray() {
        return this.array;
    }

    @Override
    public final Object get(int i) {
        // The index must lie in 0..length-1; with length 2 and a four-slot array, get(3) is
        // rejected even though that slot exists.
        ListenerBase.checkElementIndex(i, this.length);
        Object obj = this.array[i];
        // A null stored within range makes get throw instead of returning it.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int internalArrayEnd() {
        return this.length;
    }

    @Override
    public final int copyIntoArray(Object[] destination) {
        Object[] array = this.array;
        int length = this.length;
        // destination must hold at least length slots from index 0; the returned count tells the
        // caller how many were filled.
        System.arraycopy(array, 0, destination, 0, length);
        return length;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
