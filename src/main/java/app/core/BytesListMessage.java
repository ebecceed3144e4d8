/*
 * Protocol buffer message holding one repeated bytes field (field 1) plus unknown fields. The
 * stream constructor reads tags until the end of input, collecting field-1 payloads and copying
 * every other field into unknownFields. getSerializedSize computes and caches the encoded length,
 * and writeTo emits each item as tag, length and raw bytes, followed by the unknown fields.
 * Builders start from an empty item list, and toBuilder merges this message into one.
 */
package app.core;

import java.io.IOException;

public final class BytesListMessage extends ProtoMessage {
    public static final ProtoParser PARSER = new ProtoParser(20);
    public static final BytesListMessage DEFAULT_INSTANCE;
    public byte memoizedIsInitialized = -1;
    public int memoizedSize = -1;
    public final ByteString unknownFields;
    public ByteStringList items;

    static {
        BytesListMessage bytesListMessage = new BytesListMessage();
        DEFAULT_INSTANCE = bytesListMessage;
        bytesListMessage.items = ByteStringArrayList.EMPTY;
    }

    public BytesListMessage() {
        this.unknownFields = ByteString.EMPTY;
    }

    @Override
    public final boolean isInitialized() {
        // The result is always true because there are no required fields; the cached flag only
        // records that the check ran.
        if (this.memoizedIsInitialized == 1) {
            return true;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final int getSerializedSize() {
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        for (int i3 = 0; i3 < this.items.size(); i3++) {
            ByteString bytes = this.items.getByteString(i3);
            // Each item costs its payload plus the varint of its length; for example, 200 bytes
            // plus a 2-byte length prefix gives 202.
            i2 += bytes.size() + CodedOutput.computeRawVarint32Size(bytes.size());
        }
        // Adds one byte per item for tag 10 (field 1, length-delimited); items of 3 and 200 bytes
        // total 4 + 202 + 2 = 208.
        int size = i2 + this.items.size();
        return this.memoizedSize = this.unknownFields.size() + size;
    }

    @Override
    public final ProtoBuilder newBuilderForType() {
        ByteListBuilder byteListBuilder = new ByteListBuilder(3);
        byteListBuilder.items = ByteStringArrayList.EMPTY;
        return byteListBuilder;
    }

    @Override
    public final ProtoBuilder toBuilder() {
        ByteListBuilder byteListBuilder = new ByteListBuilder(3);
        byteListBuilder.items = ByteStringArrayList.EMPTY;
        byteListBuilder.mergeFrom(this);
        return byteListBuilder;
    }

    @Override
    public final void writeTo(CodedOutput codedOutput) {
        // Primes the memoized size before writing.
        getSerializedSize();
        for (int i = 0; i < this.items.size(); i++) {
            ByteString bytes = this.items.getByteString(i);
            codedOutput.writeTag(1, 2);
            codedOutput.writeRawVarint32(bytes.size());
            codedOutput.writeRawBytes(bytes);
        }
        codedOutput.writeRawBytes(this.unknownFields);
    }

    public BytesListMessage(CodedInput codedInput) {
        try {
            this.items = ByteStringArrayList.EMPTY;
            ByteOutput byteOutput = new ByteOutput();
            CodedOutput codedOutput = CodedOutput.newInstance(byteOutput, 1);
            boolean done = false;
            int mutableBits = 0;
            try {
                while (!done) {
                    int n = codedInput.readTag();
                    if (n != 0) {
                        // Tag 10 is field 1 with wire type 2, and each occurrence appends one more
                        // item.
                        if (n == 10) {
                            ByteChunk chunk = codedInput.readBytes();
                            // The shared empty list is swapped for a fresh mutable list on the
                            // first item only.
                            if (mutableBits != 1) {
                                this.items = new ByteStringArrayList();
                                mutableBits = 1;
                            }
                            this.items.addBytes(chunk);
                        } else if (!codedInput.skipField(n, codedOutput)) {
                            // A false result from skipField stops parsing; otherwise skipField has
                            // copied the field into codedOutput, which feeds unknownFields.
                            done = true;
                        }
                    } else {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e3) {
                // Attaches the partly parsed message so callers can inspect what was read before
                // the error.
                e3.unfinishedMessage = this;
                throw e3;
            } catch (IOException e4) {
                InvalidProtocolBufferException e5 = new InvalidProtocolBufferException(e4.getMessage());
                e5.unfinishedMessage = this;
                throw e5;
            } finally {
                // Runs on success and failure alike, so a replaced list is frozen before the
                // message is handed out.
                if (mutableBits == 1) {
                    this.items = this.items.unmodifiableView();
                }
                try {
                    codedOutput.flush();
                } catch (IOException unused) {
                } finally {
                    // Captures whatever unknown fields were copied, even if flushing failed.
                    this.unknownFields = byteOutput.toByteString();
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public BytesListMessage(ByteListBuilder byteListBuilder) {
        this.unknownFields = byteListBuilder.unknownFields;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
