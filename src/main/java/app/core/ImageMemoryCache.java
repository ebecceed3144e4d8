/*
 * StrongCache and weakCache share one map instance. When the LRU drops an entry to stay under
 * maxBytes, entryRemoved stores a weak reference to that bitmap under the same key, where it can
 * still be found until it is garbage collected.
 */
package app.core;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The image loader's memory cache: a size-bounded strong cache, and weak references to the
 * images it evicted while something may still show them.
 */
public final class ImageMemoryCache {
    public final StrongCache strongCache;
    public final Map<String, WeakReference<Bitmap>> weakCache = new HashMap<>();

    public ImageMemoryCache(int maxBytes) {
        strongCache = new StrongCache(maxBytes, weakCache);
    }

    public static final class StrongCache extends LruCache<String, Bitmap> {
        public final Map<String, WeakReference<Bitmap>> evicted;

        public StrongCache(int maxBytes, Map<String, WeakReference<Bitmap>> evicted) {
            super(maxBytes);
            this.evicted = evicted;
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Sizes are in bytes, so maxBytes is a byte budget; a 100 by 100 ARGB_8888 bitmap
            // counts 40,000.
            return value.getByteCount();
        }

        @Override
        protected void entryRemoved(boolean evictedBySize, String key, Bitmap oldValue, Bitmap newValue) {
            // A replacement by put and an explicit remove report evicted as false, so they are not
            // recorded.
            if (evictedBySize) {
                evicted.put(key, new WeakReference<>(oldValue));
            }
        }

        public void clearAll() {
            // evictAll evicts through the same size path, so every entry passes through
            // entryRemoved with evicted true and lands in the weak map.
            evictAll();
        }
    }
}
