/*
 * Read-only list iterator that walks a ReadOnlyList by position, with index as a cursor between
 * elements ranging from 0 to size; add and set always throw.
 */
package app.core;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ListViewIterator extends BaseIterator implements ListIterator {
    public final ReadOnlyList list;
    public int index;
    public final int size;

    public ListViewIterator(ReadOnlyList list, int i) {
        super(4);
        int listSize = list.size();
        // Start positions 0 through size are allowed, size meaning after the last element; for a
        // 3-element list, 4 or -1 is rejected.
        if (i < 0 || i > listSize) {
            throw new IndexOutOfBoundsException(HandlerFactory.positionIndexMessage("index", i, listSize));
        }
        this.list = list;
        // The size is fixed here, so later changes to the list do not move the end bound.
        this.size = listSize;
        this.index = i;
    }

    public final Object getElement(int i) {
        return this.list.get(i);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        return getElement(this.index++);
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) throw new NoSuchElementException();
        // With size 3 and index 3, previous() sets index to 2 and returns element 2, so
        // alternating next and previous returns the same element.
        int i = this.index - 1;
        this.index = i;
        return getElement(i);
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
