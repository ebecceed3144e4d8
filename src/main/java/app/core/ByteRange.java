/*
 * Holds an immutable start and end pair as longs and compares ranges by value. EMPTY is the shared
 * zero-to-zero range.
 */
package app.core;

public final class ByteRange {
    public static final ByteRange EMPTY = new ByteRange(0, 0);
    public final long end;
    public final long start;

    public ByteRange(long j, long j2) {
        this.start = j;
        this.end = j2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ByteRange)) {
            return false;
        }
        ByteRange byteRange = (ByteRange) obj;
        // Start is compared through IntSize.areEqual, and end with plain ==.
        return IntSize.areEqual(this.start, byteRange.start) && this.end == byteRange.end;
    }

    public final int hashCode() {
        return Long.hashCode(this.end) + (Long.hashCode(this.start) * 31);
    }
}
