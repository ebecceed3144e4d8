/*
 * A static image prefetcher. start submits a download to a two-thread pool unless the URL is
 * already cached or loading, decodes the result, and puts the bitmap into a shared map guarded by
 * its own lock. removeTask cancels a download that is still pending. The task map keeps one
 * download per URL, and each task removes its own entry when it ends.
 */
package com.dratatia.miratia.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Loads images ahead of display on background threads into a least-recently-used bitmap cache.
 */
public class ImageLoader {

    private static final LinkedHashMap<String, Bitmap> sCache = new LinkedHashMap<>();
    private static final Map<String, Future<?>> sTasks = new ConcurrentHashMap<>();
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(2);

    /** Starts loading the image at this URL unless it is cached or already loading. */
    public static void start(final String url) {
        synchronized (sCache) {
            if (url == null || sCache.containsKey(url) || sTasks.containsKey(url)) {
                return;
            }
        }
        sTasks.put(url, sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the stream. A failed fetch or a stream that
                // BitmapFactory cannot decode caches nothing, so a later start tries again.
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        synchronized (sCache) {
                            sCache.put(url, bitmap);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Removing the entry in finally frees the URL for a later start after success
                    // or failure.
                    sTasks.remove(url);
                }
            }
        }));
    }

    /** Cancels the load of this URL if it is still running. */
    public static void removeTask(String url) {
        if (url == null) {
            return;
        }
        Future<?> task = sTasks.remove(url);
        if (task != null) {
            // cancel(true) interrupts a running download; a task that has not started yet never
            // runs.
            task.cancel(true);
        }
    }
}
