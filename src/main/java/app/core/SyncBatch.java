/*
 * Extendable protocol buffer message with an optional int version (field 1, default 6), repeated
 * ItemMessage entries (field 2) and repeated ints (field 31), plus extensions and unknown fields.
 * The stream constructor fills these from tags, accepts field 31 both as one value per tag and
 * packed, and freezes the lists when done. getSerializedSize caches the encoded length, and
 * writeTo emits fields in number order, then extensions, then unknown fields. isInitialized
 * requires every item and every extension to be initialized.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SyncBatch extends ExtendableProtoMessage {
    public static final ProtoParser PARSER = new ProtoParser(9);
    public static final SyncBatch DEFAULT_INSTANCE;
    public byte memoizedIsInitialized = -1;
    public int memoizedSize = -1;
    public final ByteString unknownFields;
    public int version;
    public List items;
    public List packedIds;
    public int bitField0;

    static {
        // The default instance has version 6, no presence bit and shared empty lists.
        SyncBatch syncBatch = new SyncBatch();
        DEFAULT_INSTANCE = syncBatch;
        syncBatch.version = 6;
        List emptyList = Collections.EMPTY_LIST;
        syncBatch.items = emptyList;
        syncBatch.packedIds = emptyList;
    }

    public SyncBatch(MessageBuilder messageBuilder) {
        super(messageBuilder);
        this.unknownFields = messageBuilder.unknownFields;
    }

    @Override
    public final BaseDescriptor getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final boolean isInitialized() {
        // The cached flag is -1 before the first check, 0 for false and 1 for true, so each
        // outcome is computed once.
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        for (int i = 0; i < this.items.size(); i++) {
            if (!((ItemMessage) this.items.get(i)).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        if (!this.extensionsAreInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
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
        // The version counts only when its presence bit is set, so an unset version is not
        // encoded.
        if ((this.bitField0 & 1) == 1) {
            i2 = CodedOutput.computeInt32Size(1, this.version);
        }
        for (int i3 = 0; i3 < this.items.size(); i3++) {
            i2 += CodedOutput.computeMessageSize(2, (BaseDescriptor) this.items.get(i3));
        }
        int i4 = 0;
        for (int i5 = 0; i5 < this.packedIds.size(); i5++) {
            // Each field-31 value is sized as a separate varint; the values 1 and 300 take 1 and 2
            // bytes, so with tags the list adds 3 + 4 = 7.
            i4 += CodedOutput.computeInt32SizeNoTag((Integer) this.packedIds.get(i5));
        }
        // Field 31 has a two-byte tag per element.
        int size = i2 + i4 + (this.packedIds.size() * 2);
        // Extension and unknown-field bytes complete the cached total.
        int j = size + this.extensionsSerializedSize();
        return this.memoizedSize = j + this.unknownFields.size();
    }

    @Override
    public final ProtoBuilder newBuilderForType() {
        return MessageBuilder.create();
    }

    @Override
    public final ProtoBuilder toBuilder() {
        MessageBuilder h = MessageBuilder.create();
        h.mergeFrom(this);
        return h;
    }

    @Override
    public final void writeTo(CodedOutput codedOutput) {
        this.getSerializedSize();
        // Iterates the extensions so they can be written after the regular fields.
        MessageSetWriter messageSetWriter = new MessageSetWriter(this);
        if ((this.bitField0 & 1) == 1) {
            codedOutput.writeInt32(1, this.version);
        }
        int i = 0;
        while (true) {
            int size = this.items.size();
            if (i >= size) {
                break;
            }
            codedOutput.writeMessage(2, (BaseDescriptor) this.items.get(i));
            i++;
        }
        // Field 31 is written unpacked, one tag per value, which matches the size computed above.
        for (int i2 = 0; i2 < this.packedIds.size(); i2++) {
            int intValue = (Integer) this.packedIds.get(i2);
            codedOutput.writeInt32(31, intValue);
        }
        // Writes the extensions up to field number 19000.
        messageSetWriter.writeUntil(19000, codedOutput);
        codedOutput.writeRawBytes(this.unknownFields);
    }

    public SyncBatch() {
        this.unknownFields = ByteString.EMPTY;
    }

    public SyncBatch(CodedInput codedInput, ProtoExtensionRegistry extensionRegistry) {
        try {
            // Defaults are set before reading so that absent fields keep them.
            this.version = 6;
            List emptyList = Collections.EMPTY_LIST;
            this.items = emptyList;
            this.packedIds = emptyList;
            ByteOutput byteOutput = new ByteOutput();
            CodedOutput codedOutput = CodedOutput.newInstance(byteOutput, 1);
            boolean done = false;
            int mutableBits = 0;
            try {
                while (!done) {
                    int n = codedInput.readTag();
                    if (n != 0) {
                        // Tag 8 is field 1 as a varint, and it also marks the version as present.
                        if (n == 8) {
                            this.bitField0 |= 1;
                            this.version = codedInput.readInt32();
                        } else if (n == 18) {
                            if ((mutableBits & 2) != 2) {
                                this.items = new ArrayList();
                                mutableBits |= 2;
                            }
                            // Tag 18 is field 2, length-delimited; each occurrence is parsed as a
                            // nested ItemMessage with the same extension registry.
                            this.items.add(codedInput.readMessage(ItemMessage.PARSER, extensionRegistry));
                        } else if (n == 248) {
                            if ((mutableBits & 4) != 4) {
                                this.packedIds = new ArrayList();
                                mutableBits |= 4;
                            }
                            this.packedIds.add(Integer.valueOf(codedInput.readInt32()));
                        } else if (n == 250) {
                            // Packed encoding of field 31.
                            int limit = codedInput.pushLimit(codedInput.readInt32());
                            // pushLimit confines reads to the packed payload; the list is replaced
                            // only if that payload is non-empty, and the saved limit is restored
                            // afterwards.
                            if ((mutableBits & 4) != 4 && codedInput.getBytesUntilLimit() > 0) {
                                this.packedIds = new ArrayList();
                                mutableBits |= 4;
                            }
                            while (codedInput.getBytesUntilLimit() > 0) {
                                this.packedIds.add(Integer.valueOf(codedInput.readInt32()));
                            }
                            codedInput.popLimit(limit);
                        } else if (!this.parseUnknownField(codedInput, codedOutput, extensionRegistry, n)) {
                            // Any other tag goes to parseUnknownField, which records extensions or
                            // copies the field into unknownFields; a false result ends parsing.
                            done = true;
                        }
                    } else {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e2) {
                // The partly read state travels with the exception for callers that want it.
                e2.unfinishedMessage = this;
                throw e2;
            } catch (IOException e3) {
                InvalidProtocolBufferException e4 = new InvalidProtocolBufferException(e3.getMessage());
                e4.unfinishedMessage = this;
                throw e4;
            } finally {
                // Runs on failure too and freezes whichever lists were replaced; bits 2 and 4
                // track the item list and the field-31 list.
                if ((mutableBits & 2) == 2) {
                    this.items = Collections.unmodifiableList(this.items);
                }
                if ((mutableBits & 4) == 4) {
                    this.packedIds = Collections.unmodifiableList(this.packedIds);
                }
                try {
                    codedOutput.flush();
                } catch (IOException unused) {
                } finally {
                    this.unknownFields = byteOutput.toByteString();
                }
                // Extensions are frozen last, after the unknown fields are captured.
                this.makeExtensionsImmutable();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
