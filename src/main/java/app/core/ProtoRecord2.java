/*
 * Protocol-buffer message with int fields, a boolean, a repeated item list and three nested
 * messages of its own type, plus extensions and preserved unknown bytes. One bit in bitField0
 * records whether each optional field is present. The parsing constructor sets these bits, and
 * isInitialized, getSerializedSize and writeTo read them to decide what to check, count and emit.
 * Sizes and output follow field numbers 1 to 14, not bit order. Initialization status and
 * serialized size are computed once and cached in fields that start at -1.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtoRecord2 extends ExtendableMessageBase {
    /**
     * Shared empty message; after the static block runs initFields, its nested fields point back
     * at itself.
     */
    public static final ProtoRecord2 DEFAULT_INSTANCE = new ProtoRecord2();
    public static final ProtoParser PARSER = new ProtoParser(21);
    /**
     * Presence bits: 4096 version, 1 enabled, 2 count, 4 nestedA, 8 position, 16 limit, 32 offset,
     * 64 size, 128 mode, 256 nestedB, 512 level, 1024 nestedC, 2048 depth; items has no bit and
     * counts as present when it is non-empty.
     */
    public int bitField0;
    public int count;
    public boolean enabled;
    public ProtoRecord2 nestedA;
    public ProtoRecord2 nestedB;
    public ProtoRecord2 nestedC;
    public List items;
    public int position;
    public int size;
    public int limit;
    public int version;
    public int depth;
    public int offset;
    public int mode;
    public int level;
    public ByteString unknownFields;
    /**
     * Three-state cache: -1 not computed yet, 0 known incomplete, 1 known complete.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means the size has not been computed; any other value is returned as it is.
     */
    public int memoizedSerializedSize = -1;

    static {
        // This runs after DEFAULT_INSTANCE is assigned, so the nested fields it sets refer to the
        // default instance itself.
        DEFAULT_INSTANCE.initFields();
    }

    public ProtoRecord2(Builder2 builder) {
        super(builder);
        // Keeps the builder's unknown bytes so that writeTo writes them back out.
        this.unknownFields = builder.unknownFields;
    }

    public static Builder2 newBuilder(ProtoRecord2 protoRecord2) {
        // Starts from an empty builder and merges in the set fields of the given message.
        Builder2 builder = Builder2.create();
        builder.mergeFrom(protoRecord2);
        return builder;
    }

    @Override
    public final Message2 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        // Every repeated item must be initialized; the first one that fails caches 0.
        for (int i = 0; i < this.items.size(); i++) {
            if (!((Item) this.items.get(i)).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        // A nested message is checked only when its presence bit is set, so an absent nestedA
        // holding the default instance is not examined.
        if ((this.bitField0 & 4) == 4 && !this.nestedA.isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if ((this.bitField0 & 256) == 256 && !this.nestedB.isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if ((this.bitField0 & 1024) == 1024 && !this.nestedC.isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (extensionsAreInitialized()) {
            this.memoizedIsInitialized = 1;
            return true;
        } else {
            this.memoizedIsInitialized = 0;
            return false;
        }
    }

    @Override
    public final int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        // Sizes are added in field-number order; field 1 counts only if bit 4096 is set. Example:
        // version 150 costs one tag byte plus a two-byte varint, 3 bytes in all.
        int total = (this.bitField0 & 4096) == 4096 ? CodedOutput.computeInt32Size(1, this.version) : 0;
        for (int i2 = 0; i2 < this.items.size(); i2++) {
            total += CodedOutput.computeMessageSize(2, (Message2) this.items.get(i2));
        }
        if ((this.bitField0 & 1) == 1) {
            // A boolean is always one varint byte after its tag, so no size helper is needed.
            total += CodedOutput.computeTagSize(3) + 1;
        }
        if ((this.bitField0 & 2) == 2) {
            total += CodedOutput.computeInt32Size(4, this.count);
        }
        if ((this.bitField0 & 4) == 4) {
            total += CodedOutput.computeMessageSize(5, this.nestedA);
        }
        if ((this.bitField0 & 16) == 16) {
            total += CodedOutput.computeInt32Size(6, this.limit);
        }
        if ((this.bitField0 & 32) == 32) {
            total += CodedOutput.computeInt32Size(7, this.offset);
        }
        if ((this.bitField0 & 8) == 8) {
            total += CodedOutput.computeInt32Size(8, this.position);
        }
        if ((this.bitField0 & 64) == 64) {
            total += CodedOutput.computeInt32Size(9, this.size);
        }
        if ((this.bitField0 & 256) == 256) {
            total += CodedOutput.computeMessageSize(10, this.nestedB);
        }
        if ((this.bitField0 & 512) == 512) {
            total += CodedOutput.computeInt32Size(11, this.level);
        }
        if ((this.bitField0 & 128) == 128) {
            total += CodedOutput.computeInt32Size(12, this.mode);
        }
        if ((this.bitField0 & 1024) == 1024) {
            total += CodedOutput.computeMessageSize(13, this.nestedC);
        }
        if ((this.bitField0 & 2048) == 2048) {
            total += CodedOutput.computeInt32Size(14, this.depth);
        }
        // Extensions and the raw unknown bytes are added last, matching the order in which writeTo
        // emits them, and the total is cached.
        int withExtensions = extensionsSerializedSize() + total;
        int result = this.unknownFields.size() + withExtensions;
        this.memoizedSerializedSize = result;
        return result;
    }

    @Override
    public final MessageBuilder newBuilderForType() {
        return Builder2.create();
    }

    @Override
    public final Builder2 toBuilder() {
        return newBuilder(this);
    }

    @Override
    public final void writeTo(CodedOutput codedOutput) {
        // Computes and caches the sizes before anything is written.
        getSerializedSize();
        // Created before any field is written, so it can step through the extensions while the
        // fields go out.
        ExtensionWriter extensionWriter = new ExtensionWriter(this);
        if ((this.bitField0 & 4096) == 4096) {
            codedOutput.writeInt32(1, this.version);
        }
        for (int i = 0; i < this.items.size(); i++) {
            codedOutput.writeMessage(2, (Message2) this.items.get(i));
        }
        if ((this.bitField0 & 1) == 1) {
            // Wire type 0 (varint); the value then follows as the single byte 1 or 0.
            codedOutput.writeTag(3, 0);
            codedOutput.writeRawByte(this.enabled ? 1 : 0);
        }
        if ((this.bitField0 & 2) == 2) {
            codedOutput.writeInt32(4, this.count);
        }
        if ((this.bitField0 & 4) == 4) {
            codedOutput.writeMessage(5, this.nestedA);
        }
        if ((this.bitField0 & 16) == 16) {
            codedOutput.writeInt32(6, this.limit);
        }
        if ((this.bitField0 & 32) == 32) {
            codedOutput.writeInt32(7, this.offset);
        }
        if ((this.bitField0 & 8) == 8) {
            codedOutput.writeInt32(8, this.position);
        }
        if ((this.bitField0 & 64) == 64) {
            codedOutput.writeInt32(9, this.size);
        }
        if ((this.bitField0 & 256) == 256) {
            codedOutput.writeMessage(10, this.nestedB);
        }
        if ((this.bitField0 & 512) == 512) {
            codedOutput.writeInt32(11, this.level);
        }
        if ((this.bitField0 & 128) == 128) {
            codedOutput.writeInt32(12, this.mode);
        }
        if ((this.bitField0 & 1024) == 1024) {
            codedOutput.writeMessage(13, this.nestedC);
        }
        if ((this.bitField0 & 2048) == 2048) {
            codedOutput.writeInt32(14, this.depth);
        }
        // Emits extensions up to the 200 bound, then the preserved unknown bytes, so unrecognized
        // input is written back unchanged.
        extensionWriter.writeUntil(200, codedOutput);
        codedOutput.writeRawBytes(this.unknownFields);
    }

    public final boolean hasLimit() {
        // During parsing, bit 16 is set only when field 6 (tag 48) is read.
        return (this.bitField0 & 16) == 16;
    }

    public final void initFields() {
        // Shared empty list; parsing replaces it with a new ArrayList on the first item.
        this.items = Collections.EMPTY_LIST;
        this.enabled = false;
        this.count = 0;
        // Absent nested fields hold the default instance rather than null.
        this.nestedA = DEFAULT_INSTANCE;
        this.position = 0;
        this.limit = 0;
        this.offset = 0;
        this.size = 0;
        this.mode = 0;
        this.nestedB = DEFAULT_INSTANCE;
        this.level = 0;
        this.nestedC = DEFAULT_INSTANCE;
        this.depth = 0;
        this.version = 0;
    }

    /**
     * Only unknownFields is set here; the other fields keep Java defaults, and items stays null
     * until initFields runs.
     */
    public ProtoRecord2() {
        this.unknownFields = ByteString.EMPTY;
    }

    public ProtoRecord2(CodedInput codedInput, ExtensionLookup extensionLookup) {
        Throwable th;
        // Defaults are set first, so fields missing from the input keep their initial values.
        initFields();
        ByteOutput byteOutput = new ByteOutput();
        // Unrecognized fields are copied into byteOutput through this stream and become
        // unknownFields when parsing ends.
        CodedOutput unknownFieldsOutput = CodedOutput.newInstance(byteOutput, 1);
        boolean done = false;
        boolean itemsCreated = false;
        while (!done) {
            try {
                try {
                    // Each tag is the field number shifted left by three and combined with the
                    // wire type: 8 is field 1 varint, 18 is field 2 length-delimited, and so on up
                    // to 112 for field 14.
                    int tag = codedInput.readTag();
                    ProtoParser parser = PARSER;
                    switch (tag) {
                        case 0:
                            // Tag 0 marks the end of the input.
                            done = true;
                            break;
                        case 8:
                            this.bitField0 |= 4096;
                            this.version = codedInput.readInt32();
                            break;
                        case 18:
                            // The list is created on the first item, so a message with no items
                            // keeps the shared empty list.
                            if (!itemsCreated) {
                                this.items = new ArrayList();
                                itemsCreated = true;
                            }
                            this.items.add(codedInput.readMessage(Item.PARSER, extensionLookup));
                            break;
                        case 24:
                            this.bitField0 |= 1;
                            // Any non-zero varint is read as true.
                            this.enabled = codedInput.readRawVarint64() != 0;
                            break;
                        case 32:
                            this.bitField0 |= 2;
                            this.count = codedInput.readInt32();
                            break;
                        case 42:
                            // If nestedA was seen before, the new occurrence is merged into the
                            // earlier one instead of replacing it; otherwise the parsed message is
                            // used as it is.
                            Builder2 builder = (this.bitField0 & 4) == 4 ? newBuilder(this.nestedA) : null;
                            ProtoRecord2 protoRecord2 = (ProtoRecord2) codedInput.readMessage(parser, extensionLookup);
                            this.nestedA = protoRecord2;
                            if (builder != null) {
                                builder.mergeFrom(protoRecord2);
                                this.nestedA = builder.buildPartial();
                            }
                            this.bitField0 |= 4;
                            break;
                        case 48:
                            this.bitField0 |= 16;
                            this.limit = codedInput.readInt32();
                            break;
                        case 56:
                            this.bitField0 |= 32;
                            this.offset = codedInput.readInt32();
                            break;
                        case 64:
                            this.bitField0 |= 8;
                            this.position = codedInput.readInt32();
                            break;
                        case 72:
                            this.bitField0 |= 64;
                            this.size = codedInput.readInt32();
                            break;
                        case 82:
                            Builder2 builder2 = (this.bitField0 & 256) == 256 ? newBuilder(this.nestedB) : null;
                            ProtoRecord2 protoRecord22 = (ProtoRecord2) codedInput.readMessage(parser, extensionLookup);
                            this.nestedB = protoRecord22;
                            if (builder2 != null) {
                                builder2.mergeFrom(protoRecord22);
                                this.nestedB = builder2.buildPartial();
                            }
                            this.bitField0 |= 256;
                            break;
                        case 88:
                            this.bitField0 |= 512;
                            this.level = codedInput.readInt32();
                            break;
                        case 96:
                            this.bitField0 |= 128;
                            this.mode = codedInput.readInt32();
                            break;
                        case 106:
                            Builder2 builder3 = (this.bitField0 & 1024) == 1024 ? newBuilder(this.nestedC) : null;
                            ProtoRecord2 protoRecord23 = (ProtoRecord2) codedInput.readMessage(parser, extensionLookup);
                            this.nestedC = protoRecord23;
                            if (builder3 != null) {
                                builder3.mergeFrom(protoRecord23);
                                this.nestedC = builder3.buildPartial();
                            }
                            this.bitField0 |= 1024;
                            break;
                        case 112:
                            this.bitField0 |= 2048;
                            this.depth = codedInput.readInt32();
                            break;
                        default:
                            // When parseUnknownField returns false, the loop stops as if the
                            // message had ended.
                            if (parseUnknownField(codedInput, unknownFieldsOutput, extensionLookup, tag)) {
                                break;
                            } else {
                                done = true;
                                break;
                            }
                    }
                } catch (ProtocolParseException e) {
                    // Attaches the partly filled message so callers can see what was read before
                    // the failure.
                    e.unfinishedMessage = this;
                    throw e;
                } catch (IOException e) {
                    // Plain IO failures are wrapped in the parse exception type and keep their
                    // message text.
                    ProtocolParseException parseException = new ProtocolParseException(e.getMessage());
                    parseException.unfinishedMessage = this;
                    throw parseException;
                }
            } catch (Throwable th2) {
                th = th2;
                // The same finishing steps as a normal exit run before rethrowing, so items and
                // extensions are made immutable and unknownFields is set even when parsing fails.
                if (itemsCreated) {
                    this.items = Collections.unmodifiableList(this.items);
                }
                try {
                    unknownFieldsOutput.flush();
                } catch (IOException unused) {
                } finally {
                    // Placed in finally so unknownFields is assigned even when flush throws.
                    this.unknownFields = byteOutput.toByteString();
                }
                makeExtensionsImmutable();
                // sneakyThrow always throws; the throw statement exists only to satisfy the
                // compiler.
                throw sneakyThrow(th);
            }
        }
        if (itemsCreated) {
            this.items = Collections.unmodifiableList(this.items);
        }
        try {
            unknownFieldsOutput.flush();
        } catch (IOException unused2) {
        } finally {
            this.unknownFields = byteOutput.toByteString();
        }
        makeExtensionsImmutable();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased at run time, so the original exception is thrown
        // unchanged even when it is a checked one.
        throw (T) throwable;
    }
}
