/*
 * Contract for a keyed bitmap cache: lookup, storing with a map, clearing and level-based
 * trimming.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.Map;

public interface BitmapCache
{
    void clear();

    CacheEntry getCachedEntry(CacheKey key);

    void store(
        CacheKey key,
        Bitmap bitmap,
        Map m
    );

    void trimToLevel(int level);
}
