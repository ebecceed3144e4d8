/*
 * Read-only view of a window inside a shared byte array, defined by an offset and a length that
 * are range-checked once at construction. Reads, hashing, copying, writing and substrings
 * translate slice-relative positions by adding bytesOffset. Substrings share the same array rather
 * than copying it.
 */
package app.core;

public final class BoundedByteSlice extends ByteSlice {
    public final byte[] bytes;
    public final int bytesOffset;
    public final int bytesLength;

    public BoundedByteSlice(byte[] bytes, int offset, int length) {
        ByteSlice.checkRange(offset, offset + length, bytes.length);
        this.bytes = bytes;
        this.bytesOffset = offset;
        this.bytesLength = length;
    }

    @Override
    public final byte byteAt(int index) {
        return this.bytes[this.bytesOffset + index];
    }

    @Override
    public final int partialHash(int h, int length) {
        byte[] bytes = this.bytes;
        return ByteHashing.partialHash(h, this.bytesOffset, length, bytes);
    }

    @Override
    public final int size() {
        return this.bytesLength;
    }

    @Override
    public final ByteSlice substring(int beginIndex, int endIndex) {
        int length = ByteSlice.checkRange(beginIndex, endIndex, this.bytesLength);
        // Zero-length ranges return the shared EMPTY slice instead of a new view.
        if (length == 0) {
            return ByteSlice.EMPTY;
        }
        // The new slice shares the array; for example a slice at offset 10 given substring(2, 5)
        // yields a slice at offset 12 of length 3.
        int start = this.bytesOffset + beginIndex;
        return new BoundedByteSlice(this.bytes, start, length);
    }

    @Override
    public final void copyTo(int length, byte[] target) {
        int offset = this.bytesOffset;
        // Copies the first length bytes of the window into the start of target.
        System.arraycopy(this.bytes, offset, target, 0, length);
    }

    @Override
    public final void writeTo(ByteSink sink) throws SinkException {
        int offset = this.bytesOffset;
        int length = this.bytesLength;
        sink.write(this.bytes, offset, length);
    }

    @Override
    public final boolean equalsRange(ByteSlice other) {
        boolean isLiteral = other instanceof LiteralByteSlice;
        // For any other slice kind the comparison is delegated to that slice, with this one as its
        // argument.
        if (!isLiteral && !(other instanceof BoundedByteSlice)) {
            return other.equalsRange(this);
        }
        int otherSize = other.size();
        int length = this.bytesLength;
        // This slice must not be longer than other; only the first bytesLength bytes of other are
        // compared, so other may be longer.
        if (length > otherSize) {
            throw new IllegalArgumentException("Length too large: " + length + length);
        }
        if (length > other.size()) {
            throw new IllegalArgumentException(TextJoin.join(length, other.size(), "Ran off end of other: 0, ", ", "));
        }
        byte[] bytes = this.bytes;
        int offset = this.bytesOffset;
        if (isLiteral) {
            return ByteSlice.rangeEquals(offset, bytes, 0, ((LiteralByteSlice) other).bytes, length);
        }
        if (other instanceof BoundedByteSlice) {
            BoundedByteSlice that = (BoundedByteSlice) other;
            byte[] thatBytes = that.bytes;
            return ByteSlice.rangeEquals(offset, bytes, that.bytesOffset, thatBytes, length);
        }
        return other.substring(0, length).equals(substring(offset, length + offset));
    }
}
