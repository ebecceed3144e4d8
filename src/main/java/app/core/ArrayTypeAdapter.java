/*
 * Converts Java arrays to and from JSON arrays, handing each element to an adapter for the
 * component type. A JSON null reads as a null array, and a null array writes JSON null.
 */
package app.core;

import java.lang.reflect.Array;
import java.util.ArrayList;

public final class ArrayTypeAdapter extends TypeAdapter {
    public static final ArrayTypeFactory INSTANCE = new ArrayTypeFactory();
    public final RuntimeTypeAdapter elementAdapter;
    public final Class componentType;

    public ArrayTypeAdapter(Gson gson, TypeAdapter typeAdapter, Class componentType) {
        // The element adapter is wrapped in a RuntimeTypeAdapter; write goes through the wrapper,
        // while read calls the wrapper's delegate directly.
        this.elementAdapter = new RuntimeTypeAdapter(gson, typeAdapter, componentType, 2);
        this.componentType = componentType;
    }

    @Override
    public final Object read(JsonReader jsonReader) {
        if (jsonReader.peek() == JsonToken2.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Elements are buffered in a list first because the array length is only known once
        // endArray has been reached.
        ArrayList arrayList = new ArrayList();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            arrayList.add(((TypeAdapter) this.elementAdapter.delegate).read(jsonReader));
        }
        jsonReader.endArray();
        int size = arrayList.size();
        // A primitive component type needs Array.set, which unboxes each element, because toArray
        // cannot fill an int[] or similar. E.g. [1, 2] read for int yields an int[2].
        if (this.componentType.isPrimitive()) {
            Object newInstance = Array.newInstance((Class<?>) this.componentType, size);
            for (int i = 0; i < size; i++) {
                Array.set(newInstance, i, arrayList.get(i));
            }
            return newInstance;
        }
        return arrayList.toArray((Object[]) Array.newInstance((Class<?>) this.componentType, size));
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginArray();
        int length = Array.getLength(obj);
        for (int i = 0; i < length; i++) {
            Object element = Array.get(obj, i);
            RuntimeTypeAdapter runtimeTypeAdapter = this.elementAdapter;
            runtimeTypeAdapter.write(jsonWriter, element);
        }
        jsonWriter.endArray();
    }
}
