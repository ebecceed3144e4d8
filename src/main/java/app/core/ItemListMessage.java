/*
 * Protocol-buffer style message holding one repeated message field, items, as field 1, plus any
 * unrecognised bytes. The parsing constructor fills both and then freezes the list. isInitialized
 * and serializedSize cache their results in the memoized fields, which are never reset, so items
 * must not change after first use. writeTo emits the items and then the unknown bytes, and the
 * builders start from an empty list.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemListMessage extends AbstractMessage2 {
    public static final MessageParser PARSER = new MessageParser(10);
    public static final ItemListMessage DEFAULT_INSTANCE = new ItemListMessage();
    /**
     * -1 means not yet checked, 0 means false and 1 means true.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 until serializedSize first runs.
     */
    public int memoizedSerializedSize = -1;
    public final ByteData unknownFields;
    public List items;

    static {
        // Set here because the no-argument constructor leaves items unset.
        DEFAULT_INSTANCE.items = Collections.EMPTY_LIST;
    }

    public ItemListMessage() {
        this.unknownFields = ByteData.EMPTY;
    }

    @Override
    public final boolean isInitialized() {
        byte b2 = this.memoizedIsInitialized;
        if (b2 == 1) {
            return true;
        }
        if (b2 == 0) {
            return false;
        }
        // An empty list counts as initialized; the first item that is not initialized stops the
        // scan and caches 0.
        for (int i = 0; i < this.items.size(); i++) {
            if (!((Message2) this.items.get(i)).isInitialized()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final int serializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        for (int i3 = 0; i3 < this.items.size(); i3++) {
            // Each item adds its tag, length prefix and body size; two items of 5 encoded bytes
            // each plus 3 unknown bytes give 13.
            i2 += CodedOutput.messageSize(1, (BaseMessage) this.items.get(i3));
        }
        int size = this.unknownFields.size() + i2;
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final MessageBuilder newBuilder() {
        ByteListBuilder byteListBuilder = new ByteListBuilder(0);
        byteListBuilder.items = Collections.EMPTY_LIST;
        return byteListBuilder;
    }

    @Override
    public final MessageBuilder toBuilder() {
        ByteListBuilder byteListBuilder = new ByteListBuilder(0);
        byteListBuilder.items = Collections.EMPTY_LIST;
        byteListBuilder.mergeFrom(this);
        return byteListBuilder;
    }

    @Override
    public final void writeTo(CodedOutput codedOutput) {
        // Fills the size memo before writing; the returned value is not used here.
        serializedSize();
        for (int i = 0; i < this.items.size(); i++) {
            codedOutput.writeMessage(1, (BaseMessage) this.items.get(i));
        }
        codedOutput.writeRaw(this.unknownFields);
    }

    /* Reads repeated field 1 (tag 10); other fields are kept as unknown fields. */
    public ItemListMessage(CodedInput input, ExtensionTable registry) {
        try {
            this.items = Collections.EMPTY_LIST;
            ByteOutput output = new ByteOutput();
            CodedOutput codedOutput = CodedOutput.newInstance(output, 1);
            boolean done = false;
            // Items starts as the shared empty list and becomes an ArrayList only on the first
            // field 1, so a message without items keeps the empty list.
            boolean itemsMutable = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        // Tag 0 marks the end of input.
                        if (tag != 0) {
                            if (tag == 10) {
                                if (!itemsMutable) {
                                    this.items = new ArrayList<>();
                                    itemsMutable = true;
                                }
                                this.items.add(input.readMessage(Message2.PARSER, registry));
                                continue;
                            }
                            // Copies any other field into the unknown-field buffer; false from
                            // skipField ends parsing.
                            if (input.skipField(tag, codedOutput)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (MessageParseException e) {
                        // Attaches the partly parsed message so callers can inspect what was read
                        // before the failure.
                        e.unfinishedMessage = this;
                        throw e;
                    } catch (IOException e) {
                        MessageParseException wrapped = new MessageParseException(e.getMessage());
                        wrapped.unfinishedMessage = this;
                        throw wrapped;
                    }
                } catch (Throwable e) {
                    if (itemsMutable) {
                        this.items = Collections.unmodifiableList(this.items);
                    }
                    try {
                        codedOutput.flush();
                    } catch (IOException ignored) {
                    } finally {
                        // Assigned in finally so the unknown fields are kept even when flush
                        // fails.
                        this.unknownFields = output.toBytes();
                    }
                    throw e;
                }
            }
            if (itemsMutable) {
                this.items = Collections.unmodifiableList(this.items);
            }
            try {
                codedOutput.flush();
            } catch (IOException ignored) {
            } finally {
                this.unknownFields = output.toBytes();
            }
        } catch (Throwable undeclared) {
            // Rethrows without wrapping, so checked exceptions pass through undeclared.
            throw sneakyThrow(undeclared);
        }
    }

    public ItemListMessage(ByteListBuilder byteListBuilder) {
        this.unknownFields = byteListBuilder.unknownFields;
    }

    /* Rethrows checked exceptions without declaring them. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
