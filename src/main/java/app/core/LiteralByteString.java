/*
 * Byte string backed directly by the array it is given; the reference is kept, not copied, and
 * reads start at offset 0. Indexed reads, prefix copies and size all go straight to that array.
 * equals rejects early on size or on known, differing hashes before it compares bytes.
 */
package app.core;

public class LiteralByteString extends AbstractByteString {
    private static final long serialVersionUID = 1;
    public final byte[] bytes;

    public LiteralByteString(byte[] bArr) {
        // equals treats a hash of 0 as not yet known, so a fresh instance starts there.
        this.hash = 0;
        // getClass() throws NullPointerException for a null array before it can be stored.
        bArr.getClass();
        this.bytes = bArr;
    }

    @Override
    public byte byteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public void copyPrefixTo(int count, byte[] target) {
        // Copies the first count bytes into the start of target; arraycopy throws if count is
        // larger than either array.
        System.arraycopy(this.bytes, 0, target, 0, count);
    }

    @Override
    public byte internalByteAt(int index) {
        return this.bytes[index];
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // A non-ByteString or a different size is unequal, and two empty strings are equal without
        // reading any bytes.
        if (!(obj instanceof ByteString) || size() != ((ByteString) obj).size()) {
            return false;
        }
        if (size() == 0) {
            return true;
        }
        // Other ByteString kinds are asked to compare themselves against this one.
        if (!(obj instanceof LiteralByteString)) {
            return obj.equals(this);
        }
        LiteralByteString literalByteString = (LiteralByteString) obj;
        int i = this.hash;
        int i2 = literalByteString.hash;
        // Bytes are skipped only when both hashes are known and differ. For example, hashes 17 and
        // 42 return false at once, while 0 and 42 go on to the byte loop.
        if (i != 0 && i2 != 0 && i != i2) {
            return false;
        }
        int size = size();
        if (size > literalByteString.size()) {
            throw new IllegalArgumentException("Length too large: " + size + size());
        }
        if (size > literalByteString.size()) {
            throw new IllegalArgumentException(StringBuilderUtils.create(size, "Ran off end of other: 0, ", ", ")
                    .append(literalByteString.size()).toString());
        }
        byte[] otherBytes = literalByteString.bytes;
        int end = getOffsetIntoBytes() + size;
        int thisIndex = getOffsetIntoBytes();
        int otherIndex = literalByteString.getOffsetIntoBytes();
        // Walks both arrays from their offsets; getOffsetIntoBytes can be overridden by
        // subclasses, so the offsets are not assumed to be 0.
        while (thisIndex < end) {
            if (this.bytes[thisIndex] != otherBytes[otherIndex]) {
                return false;
            }
            thisIndex++;
            otherIndex++;
        }
        return true;
    }

    public int getOffsetIntoBytes() {
        return 0;
    }

    @Override
    public int size() {
        return this.bytes.length;
    }


}
