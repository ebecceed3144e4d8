/*
 * Protocol-buffer style message with one optional int32 field, number 1, plus extensions and
 * unknown fields. The parsing constructor reads tags until input ends or parseUnknownField
 * declines, keeping field 1 and its presence bit and buffering every other field into
 * unknownFields. writeTo emits field 1 only when present, then extensions, then the unknown bytes.
 * isInitialized and getSerializedSize cache their answers in the memoized fields.
 */
package app.core;

import java.io.IOException;

public final class IntValueMessage extends ExtendableMessage {

    public static final IntValueMessage DEFAULT_INSTANCE;
    public static final MessageParser PARSER;
    /**
     * Bit 0 marks value_ as set and alone decides whether field 1 is sized and written, so a set
     * zero is still sent.
     */
    public int bitField0_;
    /**
     * -1 means not yet checked, 0 false, 1 true; filled on the first isInitialized call.
     */
    public byte memoizedIsInitialized;
    /**
     * -1 until computed; never reset afterwards, so the size is fixed once first asked for.
     */
    public int memoizedSize;
    public int value_;
    public final TextValue unknownFields;

    static {
        PARSER = new MessageParser(12);

        IntValueMessage message = new IntValueMessage();
        DEFAULT_INSTANCE = message;
        message.value_ = 0;
    }

    public IntValueMessage() {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSize = -1;
        this.unknownFields = TextValue.EMPTY;
    }

    public IntValueMessage(IntValueMessageBuilder builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSize = -1;
        this.unknownFields = builder.unknownFields;
    }

    public IntValueMessage(CodedInput codedInput, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSize = -1;
        boolean done = false;
        this.value_ = 0;
        ByteOutput byteOutput = new ByteOutput();
        CodedOutput codedOutput = CodedOutput.newInstance(byteOutput, 1);
        try {
            while (!done) {
                int tag = codedInput.readTag();
                if (tag != 0) {
                    // Tag 8 is field 1 with varint wire type: (1 << 3) | 0.
                    if (tag == 8) {
                        this.bitField0_ |= 1;
                        this.value_ = codedInput.readInt32();
                        continue;
                    }
                    if (parseUnknownField(codedInput, codedOutput, extensionRegistry, tag)) {
                        continue;
                    }
                }
                // Reached on tag 0, which marks end of input, or when parseUnknownField returns
                // false.
                done = true;
            }
        } catch (InvalidProtocolBufferException e) {
            e.unfinishedMessage = this;
            throw e;
        } catch (IOException e) {
            InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e.getMessage());
            invalidProtocolBufferException.unfinishedMessage = this;
            throw invalidProtocolBufferException;
        } finally {
            // Runs on success and failure, so unknownFields is set from whatever was buffered; a
            // flush error is ignored.
            try {
                codedOutput.flush();
            } catch (IOException unused) {
            } finally {
                this.unknownFields = byteOutput.toTextValue();
            }
            makeExtensionsImmutable();
        }
    }

    @Override
    public final BaseDescriptor getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        }
        if (initialized == 0) {
            return false;
        }
        if (!extensionsAreInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        // With the bit set and value_ 150 this is 3 bytes: one tag byte and two varint bytes.
        int fieldSize = (this.bitField0_ & 1) == 1 ? CodedOutput.computeInt32Size(1, this.value_) : 0;
        int extensionSize = extensionsSerializedSize() + fieldSize;
        this.memoizedSize = this.unknownFields.size() + extensionSize;
        return this.memoizedSize;
    }

    @Override
    public final MessageBuilder newBuilderForType() {
        return new IntValueMessageBuilder();
    }

    @Override
    public final MessageBuilder toBuilder() {
        IntValueMessageBuilder builder = new IntValueMessageBuilder();
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final void writeTo(CodedOutput codedOutput) {
        // Fills memoizedSize before any bytes are written.
        getSerializedSize();
        MessageSetWriter messageSetWriter = new MessageSetWriter(this);
        if ((this.bitField0_ & 1) == 1) {
            codedOutput.writeInt32(1, this.value_);
        }
        messageSetWriter.writeUntil(200, codedOutput);
        codedOutput.writeRawBytes(this.unknownFields);
    }
}
