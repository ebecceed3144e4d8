/*
 * Builds, on each create call, a BoundedCache sized from the longer side of the screen and returns
 * it as both arguments of a Dimensions value. Equality and hashing use only the held Context.
 */
package app.core;

import android.content.Context;
import android.util.DisplayMetrics;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenSizedCacheFactory implements CacheFactory {

    public final Context context;

    public ScreenSizedCacheFactory(Context context) {
        this.context = context;
    }

    @Override
    public Object create(CacheKey cacheKey) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Takes the longer display side in pixels, for example 2400 for a 1080 by 2400 screen,
        // whatever the orientation.
        int maxSize = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        BoundedCache boundedCache = new BoundedCache(maxSize);
        // The same BoundedCache instance fills both constructor arguments, so the two share one
        // cache.
        return new Dimensions(boundedCache, boundedCache);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ScreenSizedCacheFactory that)) return false;
        // Equality depends only on the context, matching hashCode below, so two factories over
        // equal contexts are interchangeable as keys.
        return Intrinsics.areEqual(context, that.context);
    }

    @Override
    public int hashCode() {
        return context.hashCode();
    }
}
