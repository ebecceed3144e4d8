/*
 * Reads JSON values as LazyNumber wrappers around the token's string text, and writes LazyNumber
 * values back.
 */
package app.core;

public class NumberTypeAdapter extends TypeAdapter {

    @Override
    public Object read(JsonReader jsonReader) {
        // A JSON null is consumed and returned as null; any other token is read with nextString
        // and wrapped.
        if (jsonReader.peek() != JsonToken.NULL) {
            return new LazyNumber(jsonReader.nextString());
        }
        jsonReader.nextNull();
        return null;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object obj) {
        // A value that is not a LazyNumber fails this cast with ClassCastException.
        jsonWriter.value((LazyNumber) obj);
    }

}
