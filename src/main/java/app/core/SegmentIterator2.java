/*
 * Iterates every element across a chain of segments, reading each segment in turn and fetching the
 * next one once the current one is used up. hasNext depends only on the total count taken from the
 * source, which is decremented per element, and not on the readers.
 */
package app.core;

import java.util.Iterator;

public final class SegmentIterator2 implements Iterator {
    public final SegmentCursor outerCursor;
    public SegmentReader currentReader;
    public int remaining;

    public SegmentIterator2(SegmentSource source) {
        this.outerCursor = new SegmentCursor(source);

        // The first segment is fetched eagerly, even when size is 0.
        Segment segment = this.outerCursor.next();
        this.currentReader = new SegmentReader(segment);
        this.remaining = source.size;

    }

    @Override
    public final boolean hasNext() {
        return this.remaining > 0;

    }

    @Override
    public final Object next() {

        // Move to the next segment once the current one is exhausted
        if (!this.currentReader.hasNext()) {
            Segment segment = this.outerCursor.next();
            this.currentReader = new SegmentReader(segment);
        }

        this.remaining -= 1;

        return this.currentReader.read();

    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
