/*
 * Streams the body at the URL into the file at path in 8 KB chunks, with try-with-resources
 * closing both streams. The call blocks until it finishes, so it has to run off the main thread,
 * where Android rejects network access. An IOException is only printed.
 */
package com.dratatia.miratia.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a URL into a file.
 */
public class DownloadHelper {

    public static void DownloadFromUrl(String url, String path) {
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A failed download leaves the file missing; callers go on without it.
            e.printStackTrace();
        }
    }
}
