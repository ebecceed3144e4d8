/*
 * Reads and writes one JSON object per value by matching member names against a BoundFieldSet.
 * read creates an instance through createInstance, lets the subclass's readField fill each known
 * member, skips unknown names, and returns finishInstance of the result. write emits each bound
 * field in list order. JSON null maps to a null value and back.
 */
package app.core;

import java.util.List;
import java.util.Map;

public abstract class ReflectiveTypeAdapter extends TypeAdapter {
    public final BoundFieldSet boundFields;
    public ReflectiveTypeAdapter(BoundFieldSet boundFields) {
        this.boundFields = boundFields;
    }

    public abstract void readField(Object obj, JsonReader reader, BoundField field) throws IllegalAccessException;

    @Override
    public final Object read(JsonReader reader) {
        // The null token is consumed before returning, so the reader is left after it.
        if (reader.peek() == JsonToken2.NULL) {
            reader.nextNull();
            return null;
        }
        Object construct = createInstance();
        Map map = this.boundFields.fieldsByName;
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                // A name that appears twice calls readField again with the second value.
                Object obj = map.get(reader.nextName());
                BoundField field = (BoundField) obj;
                if (field != null) {
                    readField(construct, reader, field);
                } else {
                    reader.skipValue();
                }
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException from the reader, such as when the value is not an object,
            // becomes a JsonParseFailure.
            throw new JsonParseFailure(e);
        } catch (IllegalAccessException e2) {
            ReflectionAccessor accessor = ReflectionHelper.accessor;
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.14.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                    e2);
        }
        reader.endObject();
        // finishInstance runs only after endObject succeeds, turning the filled instance into the
        // returned value.
        return finishInstance(construct);
    }

    @Override
    public final void write(JsonWriter writer, Object value) {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        try {
            for (BoundField field : (List<BoundField>) this.boundFields.fields) {
                field.write(writer, value);
            }
        } catch (IllegalAccessException e) {
            ReflectionAccessor accessor = ReflectionHelper.accessor;
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.14.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                    e);
        }
        writer.endObject();
    }

    public abstract Object createInstance();

    public abstract Object finishInstance(Object obj);
}
