/*
 * Stores response strings as UTF-8 files, one per key, in a responses folder under the app cache
 * directory, with each key URL-encoded into a file name. Freshness is judged at read time from the
 * file's last-modified time, so a write sets no expiry and each reader picks its own limit.
 * Failures are swallowed: reads return null, a failed write deletes the file, and deletes ignore
 * their result.
 */
package com.dratatia.miratia.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Cached server responses, one file per key under the app's cache folder; an entry is fresh for
 * the number of minutes its reader allows.
 */
public class CacheHelper {

    private static final String PROFILE_PREFIX = "Profile_";

    private static File cacheDir(Context context) {
        return new File(context.getCacheDir(), "responses");
    }

    /**
     * URL-encoding keeps slashes and spaces out of the name, so the key "a/b c" becomes "a%2Fb+c".
     * The catch only wraps the checked exception for the named charset.
     */
    private static File cacheFile(Context context, String key) {
        try {
            return new File(cacheDir(context), URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The response stored under this key if it is younger than the given minutes, else null. */
    public static String getCacheForKey(Context context, String key, int minutes) {
        File file = cacheFile(context, key);
        // A missing or too-old file is a miss. With minutes 5 the limit is 300000 ms, so a file
        // written 301 s ago is not read. The 60000L literal makes the product a long, so large
        // limits do not overflow an int.
        if (!file.exists() || System.currentTimeMillis() - file.lastModified() > minutes * 60000L) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // Sized from the file length and filled in a loop because a single read may return
            // fewer bytes. An early end of stream keeps only the bytes that were read.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void setCacheForKey(Context context, String key, String response) {
        File file = cacheFile(context, key);
        // Creates the responses folder on the first write. Its result is not checked; a missing
        // folder shows up as the IOException below.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(response.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            file.delete();
        }
    }

    public static void deleteCacheForKey(Context context, String key) {
        cacheFile(context, key).delete();
    }

    /** Drops every cached profile, so supporter state is read again from the server. */
    public static void removeUnexpiredProfiles(Context context) {
        File[] files = cacheDir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(PROFILE_PREFIX)) {
                file.delete();
            }
        }
    }
}
