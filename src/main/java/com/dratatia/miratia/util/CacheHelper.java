package com.dratatia.miratia.util;

import android.content.Context;

import java.io.File;

/**
 * Cached server responses, one file per key under the app's cache folder.
 */
public class CacheHelper {

    private static final String PROFILE_PREFIX = "Profile_";

    private static File cacheDir(Context context) {
        return new File(context.getCacheDir(), "responses");
    }

    public static void deleteCacheForKey(Context context, String key) {
        new File(cacheDir(context), key).delete();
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
