/*
 * Writes objects as JSON to a Writer through android.util.JsonWriter, acting as the context that
 * registered encoders call back into. encodeValue picks a form by runtime type, in this order:
 * numbers, byte arrays as Base64, other arrays and collections as JSON arrays, and String-keyed
 * maps as objects. After those it tries registered object encoders, then registered value
 * encoders, then enums by number or name, and finally the fallback encoder. The add methods write
 * one named field or a bare value and return this for chaining. Object encoders write inside a
 * beginObject and endObject pair opened here, while value encoders write a single bare value.
 */
package app.core;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class JsonStreamEncoder implements ObjectEncoderContext, ValueEncoderContext {
    /**
     * Always true here, so checkActive never throws in this class.
     */
    public final boolean active = true;
    public final JsonWriter writer;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder fallbackEncoder;
    /**
     * When true, null fields are skipped entirely instead of being written as JSON null.
     */
    public final boolean ignoreNulls;

    public JsonStreamEncoder(Writer writer, HashMap objectEncoders, HashMap valueEncoders, FallbackEncoder fallbackEncoder, boolean ignoreNulls) {
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNulls = ignoreNulls;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
        // Each field overload writes the name and then the value, so it must be called while an
        // object is open.
        String name = field.name;
        checkActive();
        this.writer.name(name);
        checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException {
        String name = field.name;
        checkActive();
        this.writer.name(name);
        checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        String name = field.name;
        checkActive();
        this.writer.name(name);
        checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        String name = field.name;
        checkActive();
        this.writer.name(name);
        checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(String value) throws IOException {
        checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, Object obj) throws IOException {
        encodeField(obj, field.name);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean value) throws IOException {
        checkActive();
        this.writer.value(value);
        return this;
    }

    public final JsonStreamEncoder encodeField(Object obj, String name) throws IOException {
        // E.g. field "a" holding null writes nothing when ignoreNulls is set, and "a":null
        // otherwise.
        if (this.ignoreNulls) {
            if (obj == null) {
                return this;
            }
            checkActive();
            this.writer.name(name);
            encodeValue(obj);
            return this;
        }
        checkActive();
        this.writer.name(name);
        if (obj == null) {
            this.writer.nullValue();
            return this;
        }
        return encodeValue(obj);
    }

    public final JsonStreamEncoder encodeValue(Object obj) throws IOException {
        // Branch order matters: a Number is written before any registered encoder is consulted,
        // and a byte[] becomes one Base64 string rather than a JSON array.
        int i = 0;
        if (obj == null) {
            this.writer.nullValue();
        } else if (obj instanceof Number) {
            this.writer.value((Number) obj);
        } else if (obj.getClass().isArray()) {
            if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                checkActive();
                // Flag 2 is Base64.NO_WRAP, so the encoded string contains no line breaks.
                this.writer.value(Base64.encodeToString(bytes, 2));
            } else {
                this.writer.beginArray();
                if (obj instanceof int[]) {
                    for (int item : (int[]) obj) {
                        this.writer.value(item);
                    }
                } else if (obj instanceof long[]) {
                    for (long item : (long[]) obj) {
                        checkActive();
                        this.writer.value(item);
                    }
                } else if (obj instanceof double[]) {
                    for (double item : (double[]) obj) {
                        this.writer.value(item);
                    }
                } else if (obj instanceof boolean[]) {
                    for (boolean item : (boolean[]) obj) {
                        this.writer.value(item);
                    }
                } else if (obj instanceof Number[]) {
                    // Boxed and object arrays recurse per element, so nulls, nested arrays and
                    // maps inside them are encoded too.
                    Number[] numbers = (Number[]) obj;
                    int length = numbers.length;
                    while (i < length) {
                        encodeValue(numbers[i]);
                        i++;
                    }
                } else {
                    Object[] items = (Object[]) obj;
                    int length = items.length;
                    while (i < length) {
                        encodeValue(items[i]);
                        i++;
                    }
                }
                this.writer.endArray();
            }
        } else if (obj instanceof Collection) {
            // Collections are written in their iterator's order.
            Collection collection = (Collection) obj;
            this.writer.beginArray();
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                encodeValue(it.next());
            }
            this.writer.endArray();
        } else if (obj instanceof Map) {
            Map map = (Map) obj;
            this.writer.beginObject();
            // Entries go through encodeField, so ignoreNulls also drops null map values; a
            // non-String key fails the cast and is rethrown as EncodingException.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    encodeField(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            this.writer.endObject();
        } else {
            // Lookup uses the exact runtime class, so a subclass does not pick up the encoder
            // registered for its parent.
            Encoder encoder = (ObjectEncoder) this.objectEncoders.get(obj.getClass());
            if (encoder != null) {
                this.writer.beginObject();
                encoder.encode(obj, this);
                this.writer.endObject();
            } else {
                Encoder encoder2 = (ValueEncoder) this.valueEncoders.get(obj.getClass());
                if (encoder2 != null) {
                    encoder2.encode(obj, this);
                } else if (obj instanceof Enum) {
                    // Enums that implement ProtoEnum are written as their number, and other enums
                    // as their name, e.g. RED as "RED".
                    if (obj instanceof ProtoEnum) {
                        int number = ((ProtoEnum) obj).getNumber();
                        checkActive();
                        this.writer.value(number);
                    } else {
                        String name = ((Enum) obj).name();
                        checkActive();
                        this.writer.value(name);
                    }
                } else {
                    // Anything left over goes to the fallback encoder inside a fresh JSON object.
                    this.writer.beginObject();
                    this.fallbackEncoder.encode(obj, this);
                    this.writer.endObject();
                }
            }
        }
        return this;
    }

    public final void checkActive() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
