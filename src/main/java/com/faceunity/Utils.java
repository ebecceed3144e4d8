/*
 * Reads an InputStream until read returns -1, copying through a 4 KB buffer into a growing byte
 * array; the stream is left open for the caller.
 */
package com.faceunity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

    public static final boolean DEBUG = true;

    public static byte[] readAllBytes(InputStream in) throws IOException {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        final byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            output.write(buf, 0, n);
        }
        return output.toByteArray();
    }
}
