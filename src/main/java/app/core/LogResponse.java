/*
 * Holds one long, nextRequestWaitMillis, read from a JSON object by parse, and compares and hashes
 * by that value alone.
 */
package app.core;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static LogResponse parse(BufferedReader reader) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                // The first nextRequestWaitMillis field ends parsing at once; fields before it are
                // skipped whole with skipValue, and later ones are never read.
                if (name.equals("nextRequestWaitMillis")) {
                    // The value may be a JSON string or number: "1500" and 1500 both give 1500,
                    // while a non-numeric string throws NumberFormatException.
                    if (jsonReader.peek() == JsonToken.STRING) {
                        String value = jsonReader.nextString();
                        long millis = Long.parseLong(value);
                        return new LogResponse(millis);
                    }
                    long millis = jsonReader.nextLong();
                    return new LogResponse(millis);
                }
                jsonReader.skipValue();
            }
            // An object without the field, an empty one included, ends in this IOException; a body
            // that is not an object fails earlier in beginObject.
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            // Closing the JsonReader also closes the BufferedReader passed in, on success and on
            // failure.
            jsonReader.close();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LogResponse) {
            LogResponse that = (LogResponse) obj;
            if (this.nextRequestWaitMillis == that.nextRequestWaitMillis) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long value = this.nextRequestWaitMillis;
        // Folds the high and low 32 bits together, then XORs 1000003, so a value of 0 hashes to
        // 1000003.
        return ((int) (value ^ (value >>> 32))) ^ 1000003;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LogResponse{nextRequestWaitMillis=");
        return HashUtils2.appendAndFinish(this.nextRequestWaitMillis, "}", sb);
    }
}
