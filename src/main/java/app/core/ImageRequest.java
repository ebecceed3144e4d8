/*
 * Holds one image load's settings as final fields, copied once from an ImageRequestBuilder.
 * Reassigning the builder's fields after the copy does not change a request already built. Only
 * the context, url, cacheKey, the two drawables, the listener and the callback are carried over.
 * The builder's resource ids, cacheId and resolved values are not copied.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One image load, as built by ImageRequestBuilder and run by ImageLoader.
 */
public final class ImageRequest {

    /** Told how the load ended: onSuccess once the image is shown, onCancel when it failed. */
    public interface Listener {
        void onSuccess();

        void onCancel();
    }

    public final Context context;
    public final String url;
    public final CacheKey cacheKey;
    public final Drawable placeholder;
    public final Drawable errorDrawable;
    public final Listener listener;
    public final ImageCallback callback;

    public ImageRequest(ImageRequestBuilder builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.cacheKey = builder.cacheKey;
        this.placeholder = builder.placeholder;
        this.errorDrawable = builder.errorDrawable;
        this.listener = builder.listener;
        this.callback = builder.callback;
    }
}
