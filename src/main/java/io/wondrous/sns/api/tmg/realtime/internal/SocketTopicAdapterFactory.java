/*
 * Teaches Gson to read and write any type assignable to TopicEvent. On read, a JSON object is
 * wrapped directly. Any other non-null element is taken as a string, whose text is parsed again as
 * JSON and then wrapped. JSON null, or inner text that parses to null, yields null. On write, the
 * event's message is rendered with toString() and emitted as a JSON string value.
 */
package io.wondrous.sns.api.tmg.realtime.internal;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.wondrous.sns.api.tmg.realtime.TopicEvent;

import java.io.IOException;

public class SocketTopicAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // Returning null for other types lets Gson fall through to its next factory.
        boolean casesDeserialization = TopicEvent.class.isAssignableFrom(rawType);
        if (!(casesDeserialization)) {
            return null;
        }
        final TypeAdapter<TopicEvent> delegate = (TypeAdapter<TopicEvent>) gson.getDelegateAdapter(this, type);
        // Used by read() to parse the inner text of string-encoded events.
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        return (TypeAdapter<T>) new TypeAdapter<TopicEvent>() {
            @Override
            public void write(JsonWriter out, TopicEvent value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    // The message goes out as a quoted string, the same shape that the string
                    // branch of read() accepts.
                    out.value(value.getMessage().toString());
                }
            }

            @Override
            public TopicEvent read(JsonReader in) throws IOException {
                JsonElement tree = Streams.parse(in);
                if (tree.isJsonNull()) return null;

                if (tree.isJsonObject()) {
                    // Object form is wrapped whole in a TopicEvent, like the string form.
                    return new TopicEvent(tree);
                } else {
                    // Example: the JSON string "{\"a\":1}" gives the text {"a":1}, which is parsed
                    // below into an object and wrapped. The string "null" parses to JsonNull and
                    // returns null.
                    String raw = tree.getAsString();
                    JsonElement element = elementAdapter.fromJson(raw);
                    if (element.isJsonNull()) return null;
                    return new TopicEvent(element);
                }
            }
        };
    }
}
