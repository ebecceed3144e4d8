/*
 * Static stream helpers: readToString drains a stream through copyStream into memory, decodes it
 * as UTF-8 and always closes the input with closeQuietly, turning read errors into null.
 */
package com.meetme.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers for reading, copying and closing streams.
 */
public class Streams {

    /**
     * Size of the copy buffer, allocated once per copyStream call.
     */
    private static final int BUFFER_SIZE = 8192;

    /**
     * Closes the given object, ignoring a null one and any error in closing it.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Copies everything left in the input to the output; neither is closed.
     *
     * @return the number of bytes copied
     */
    public static long copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        long total = 0;
        int read;
        // read returns -1 only at the end of the stream; a short read just writes fewer bytes.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
        }
        // Flushed so that a buffered output holds every copied byte when the method returns.
        out.flush();
        return total;
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     *
     * @return the text, or null if the stream is null or cannot be read
     */
    public static String readToString(InputStream in) {
        if (in == null) return null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Any IOException from reading lands in the catch and gives null rather than partial
            // text.
            copyStream(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on success and failure alike, so the caller never closes the stream.
            closeQuietly(in);
        }
    }

    /**
     * Protected rather than private, so the class can still be extended.
     */
    protected Streams() {
        // Util class, prevent instantiation.
    }
}
