/*
 * Callers set an image load's settings directly in mutable public fields, then build() hands the
 * builder to the ImageRequest constructor, which copies the fields it carries. Only context is
 * fixed at construction; every other field starts null, and build() checks none of them.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Collects an image request's settings in public fields; build() makes the request. A resource id
 * of 0 means none; the resolved lifecycle, size and scale are left to the loader when null.
 */
public final class ImageRequestBuilder {
    public final Context context;
    public String url;
    public CacheKey cacheKey;
    public String cacheId;
    public Drawable placeholder;
    public Integer placeholderResId;
    public Drawable errorDrawable;
    public Integer errorResId;
    public ImageRequest.Listener listener;
    public ImageCallback callback;
    public Object resolvedLifecycle;
    public Object resolvedSize;
    public Object resolvedScale;

    public ImageRequestBuilder(Context context) {
        this.context = context;
    }

    /**
     * Can be called more than once; each call makes a separate request from the fields' current
     * values.
     */
    public ImageRequest build() {
        return new ImageRequest(this);
    }
}
