/*
 * A lazily created, synchronized singleton that holds the application context; memoryCache is a
 * Kotlin Lazy that builds an ImageMemoryCache the first time its value is read.
 */
package app.core;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The app's image loader; its memory cache (an eighth of the heap) is made on first use.
 */
public final class ImageLoaders {
    private static ImageLoaders instance;

    public final Context context;
    /**
     * Example: a 256 MB maximum heap gives a 32 MB cache; Math.min keeps the long quotient within
     * int range.
     */
    public final Lazy memoryCache = LazyKt.lazy(
            () -> new ImageMemoryCache((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)));

    public ImageLoaders(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoaders get(Context context) {
        if (instance == null) {
            instance = new ImageLoaders(context.getApplicationContext());
        }
        return instance;
    }
}
