/*
 * Gson factory that serves polymorphic JSON for one base class. Builder calls fill two mirrored
 * maps between labels and subtypes. create then asks Gson for a delegate adapter per subtype and
 * returns an adapter that picks the delegate by label on reading and by exact runtime class on
 * writing. Registration must be finished before Gson first asks for the base type, because the
 * delegate maps are built once per create call. For example, with Circle registered as "circle"
 * and field "type", a Circle is written as {"type":"circle", ...its fields}.
 */
package com.meetme.gson.adapters.runtime;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes a base type as whichever registered subtype a label field of the JSON object
 * names. Without maintainType the label field is taken out of the object before the subtype reads
 * it, and added on writing.
 */
public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {

    private final Class<?> baseType;
    private final String typeFieldName;
    private final boolean maintainType;
    /**
     * Kept in step with subtypeToLabel; registerSubtype rejects a repeat on either side, so the
     * two maps stay one-to-one.
     */
    private final Map<String, Class<?>> labelToSubtype = new LinkedHashMap<>();
    private final Map<Class<?>, String> subtypeToLabel = new LinkedHashMap<>();
    /**
     * Null means an unknown label is an error on reading; it has no label, so writing an instance
     * of it fails.
     */
    private Class<?> defaultSubtype;

    private RuntimeTypeAdapterFactory(Class<?> baseType, String typeFieldName, boolean maintainType) {
        // Both are needed later: the base type to match in create, and the field name on every
        // read and write.
        if (typeFieldName == null || baseType == null) {
            throw new NullPointerException();
        }
        this.baseType = baseType;
        this.typeFieldName = typeFieldName;
        this.maintainType = maintainType;
    }

    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName) {
        return new RuntimeTypeAdapterFactory<>(baseType, typeFieldName, false);
    }

    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName, boolean maintainType) {
        return new RuntimeTypeAdapterFactory<>(baseType, typeFieldName, maintainType);
    }

    /**
     * @throws IllegalArgumentException if the type or the label is registered already
     */
    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> type, String label) {
        if (type == null || label == null) {
            throw new NullPointerException();
        }
        // Checked before either put, so a rejected call leaves both maps unchanged.
        if (subtypeToLabel.containsKey(type) || labelToSubtype.containsKey(label)) {
            throw new IllegalArgumentException("types and labels must be unique");
        }
        labelToSubtype.put(label, type);
        subtypeToLabel.put(type, label);
        return this;
    }

    /** Subtype used for labels that no registered subtype matches. */
    public RuntimeTypeAdapterFactory<T> registerDefaultSubtype(Class<? extends T> type) {
        defaultSubtype = type;
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Exact match only: a request for a subtype or a supertype returns null, so Gson moves on
        // to other factories.
        if (type.getRawType() != baseType) {
            return null;
        }
        // Each delegate comes from getDelegateAdapter with this factory skipped, so a subtype is
        // read by its own reflective adapter rather than looping back into this one.
        final Map<String, TypeAdapter<?>> labelToDelegate = new LinkedHashMap<>();
        final Map<Class<?>, TypeAdapter<?>> subtypeToDelegate = new LinkedHashMap<>();
        for (Map.Entry<String, Class<?>> entry : labelToSubtype.entrySet()) {
            TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            labelToDelegate.put(entry.getKey(), delegate);
            subtypeToDelegate.put(entry.getValue(), delegate);
        }
        final TypeAdapter<?> defaultDelegate = defaultSubtype == null ? null
                : gson.getDelegateAdapter(this, TypeToken.get(defaultSubtype));

        return new TypeAdapter<R>() {
            @Override
            public R read(JsonReader in) throws IOException {
                // The whole value is parsed into a tree first, because the label may sit anywhere
                // among the object's fields.
                JsonElement jsonElement = Streams.parse(in);
                if (jsonElement.isJsonNull()) {
                    return null;
                }
                JsonObject object = jsonElement.getAsJsonObject();
                // remove takes the label out of the same tree that is later handed to the
                // delegate, so the subtype never sees a field it does not declare; get leaves it
                // in place.
                JsonElement labelElement = maintainType ? object.get(typeFieldName) : object.remove(typeFieldName);
                if (labelElement == null) {
                    throw new JsonParseException("cannot deserialize " + baseType
                            + " because it does not define a field named " + typeFieldName);
                }
                // A non-string label is converted to text by getAsString, so a number 1 matches a
                // label registered as "1".
                String label = labelElement.getAsString();
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) labelToDelegate.get(label);
                if (delegate == null) {
                    // An unknown label falls back to the default subtype, and only then is it an
                    // error.
                    delegate = (TypeAdapter<R>) defaultDelegate;
                }
                if (delegate == null) {
                    throw new JsonParseException("cannot deserialize " + baseType + " subtype named "
                            + label + "; did you forget to register a subtype?");
                }
                // jsonElement and object are the same tree, so the delegate reads it with the
                // label already gone unless maintainType is set.
                return delegate.fromJsonTree(jsonElement);
            }

            @Override
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // Lookup is by exact class, so an instance of a subclass of a registered subtype
                // has no delegate and fails below.
                Class<?> srcType = value.getClass();
                String label = subtypeToLabel.get(srcType);
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) subtypeToDelegate.get(srcType);
                if (delegate == null) {
                    throw new JsonParseException("cannot serialize " + srcType.getName()
                            + "; did you forget to register a subtype?");
                }
                // Serialized through the subtype's own delegate; a subtype that does not serialize
                // to an object fails in getAsJsonObject.
                JsonObject jsonObject = delegate.toJsonTree(value).getAsJsonObject();
                if (maintainType) {
                    Streams.write(jsonObject, out);
                    return;
                }
                // A field of the same name would collide with the label, so it is rejected rather
                // than overwritten.
                if (jsonObject.has(typeFieldName)) {
                    throw new JsonParseException("cannot serialize " + srcType.getName()
                            + " because it already defines a field named " + typeFieldName);
                }
                // A new object is built so that the label comes first in the output, followed by
                // the delegate's fields in their order.
                JsonObject clone = new JsonObject();
                clone.add(typeFieldName, new JsonPrimitive(label));
                for (Map.Entry<String, JsonElement> e : jsonObject.entrySet()) {
                    clone.add(e.getKey(), e.getValue());
                }
                Streams.write(clone, out);
            }
        }.nullSafe();
    }
}
