/*
 * A process-wide singleton holds one Picasso built on the application context, so an Activity
 * passed to get is never retained. load turns an ImageRequest into a Picasso request, applying its
 * optional stable key, placeholder and error drawable. It then returns an ImageRequestHandle that
 * holds the Picasso instance and the target.
 */
package app.core;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * The app's image loader: runs ImageRequests on one Picasso instance. A request with a target loads
 * into it; one without only fetches the image into the cache.
 */
public final class ImageLoader {
    private static ImageLoader instance;
    private final Picasso picasso;

    private ImageLoader(Context context) {
        this.picasso = new Picasso.Builder(context.getApplicationContext()).build();
    }

    /**
     * Synchronized so that concurrent first calls build only one Picasso; later calls ignore
     * context.
     */
    public static synchronized ImageLoader get(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public ImageRequestHandle load(ImageRequest request) {
        RequestCreator creator = picasso.load(request.url);
        if (request.cacheKey != null) {
            creator.stableKey(request.cacheKey.getKey());
        }
        if (request.placeholder != null) {
            creator.placeholder(request.placeholder);
        }
        if (request.errorDrawable != null) {
            creator.error(request.errorDrawable);
        }
        ImageCallback target = request.callback;
        if (target == null) {
            creator.fetch();
        } else {
            // Set before into, because Picasso may call the target at once when the image is
            // already in its memory cache.
            target.listener = request.listener;
            creator.into(target);
        }
        // target is null for fetch-only requests.
        return new ImageRequestHandle(picasso, target);
    }
}
