/*
 * Image view that shows a default drawable, can clip to rounded corners and loads a remote image
 * through ImageLoader, with placeholder, radius and an initial URL taken from layout attributes.
 * loadImage stores the URL in imageUrl and the view tag, then skips the fetch if lastLoadTimes, a
 * map shared by every instance, holds a timestamp for it younger than 15 minutes. Otherwise it
 * shows the progress bar, builds a request keyed by URL and 15-minute slot, and replaces any
 * earlier request; prefetch warms the same key without a view.
 */
package com.dratatia.miratia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.concurrent.ConcurrentHashMap;

import app.core.Bits;
import app.core.CacheKey;
import app.core.ImageCallback;
import app.core.ImageLoader;
import app.core.ImageRequest;
import app.core.ImageRequestBuilder;
import app.core.ImageRequestHandle;
import app.core.ThumbnailLoadListener;

public class ThumbnailView extends AppCompatImageView {
    /**
     * 15 minutes in milliseconds: both the skip window and the width of one cache-key slot.
     */
    private static final long CACHE_TTL_MS = 900000;
    private static final String BEAR_APP_NS = "http://dratatia.com/miratia/schema";
    public float cornerRadius = 0;
    public ImageRequestHandle imageRequest;
    public String imageUrl;
    public Drawable defaultDrawable;
    public ProgressBar progressBar;

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AttributeSet a = attrs;

        int defaultDrawableResId = a.getAttributeResourceValue(BEAR_APP_NS, "defaultDrawable", 0);
        String cornerRadiusAttr = a.getAttributeValue(BEAR_APP_NS, "roundedCorners");

        Drawable placeholder = defaultDrawableResId > 0 ? context.getDrawable(defaultDrawableResId) : null;
        if (cornerRadiusAttr != null) {
            // The attribute is in dp: "8" at density 2.0 gives 16 pixels, and text that does not
            // parse leaves the radius 0, which turns off clipping.
            try {
                // Store the scaled radius
                cornerRadius = Float.parseFloat(cornerRadiusAttr) * context.getResources().getDisplayMetrics().density;
            } catch (NumberFormatException ignored) {}
        }
        String imgUrl = a.getAttributeValue(BEAR_APP_NS, "imageUrl");

        // Set before loadImage runs so its resetImage shows this placeholder; progressBar is still
        // null here, so no bar is toggled.
        this.defaultDrawable = placeholder;
        this.progressBar = null;

        setImageDrawable(defaultDrawable);

        if (imgUrl != null) {
            // A subclass override of loadImage runs here, before the subclass constructor body.
            loadImage(imgUrl);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (cornerRadius > 0) {
            Path path = new Path();
            int w = getWidth();
            int h = getHeight();

            // Clips to a rounded rectangle over the whole view before the image is drawn, so the
            // drawable's corners are cut.
            path.addRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    // ---- latest fetch time per URL ----
    public static final ConcurrentHashMap lastLoadTimes = new ConcurrentHashMap();


    /**
     * True only when both the tag and imageUrl equal url, so a result for a URL the view has since
     * replaced gets false.
     */
    public static boolean isCurrentUrl(ThumbnailView view, String url) {
        Object tag = view.getTag();
        if (tag instanceof String) {
            if (url.equals(tag) && url.equals(view.imageUrl)) {
                return true;
            }
        }
        return false;
    }

    public static void hideProgress(ThumbnailView view, String url) {
        // Only the current URL may hide the bar; instanceof also skips a null bar.
        if (url.equals(view.imageUrl)) {
            View bar = view.progressBar;
            if (bar instanceof View) {
                bar.setVisibility(View.GONE);
            }
        }
    }

    public final void resetImage() {
        setImageDrawable(defaultDrawable);
    }

    /**
     * Shows the default drawable and loads the image at the given URL,
     * unless the URL was fetched within the last 15 minutes.
     */
    public void loadImage(String imageUrl) {
        Integer noResource = 0;
        String url = imageUrl;
        if (url == null) {
            throw new IllegalStateException("image URL is null; did you forget to set it for this view?");
        } else {
            // imageUrl and the tag are set before the skip check, so they change even when no
            // fetch follows.
            this.imageUrl = url;
            setTag(url);
            resetImage();

            // ----------------- DEDUPE CHECK (per cache-slot: 15 minutes) -----------------
            final long now = System.currentTimeMillis();

            // check in-memory timestamp
            Long lastFetch = (Long) lastLoadTimes.get(url);

            if (lastFetch != null) {
                // Example: a fetch at 1,000,000 ms and now 1,500,000 gives 500,000, under 900,000,
                // so no request is made; at 2,000,000 the gap is 1,000,000 and the entry is
                // dropped.
                if (now - lastFetch < CACHE_TTL_MS) {
                    // within TTL -> hide the progress bar and stop
                    ProgressBar bar = this.progressBar;
                    if (bar instanceof ProgressBar) {
                        bar.setVisibility(View.GONE);
                    }

                    return;
                } else {
                    // expired -> remove and continue to refresh
                    lastLoadTimes.remove(url, lastFetch);
                }
            }
            // ---------------------------------------------------------------

            ProgressBar bar = this.progressBar;
            if (bar instanceof ProgressBar) {
                bar.setVisibility(View.VISIBLE);
            }

            // ----------------- DYNAMIC CACHE KEY (per 15 min) -----------------
            // same key as prefetch for the current 15-minute slot
            String cacheKey = Bits.concat(url, "|").append(System.currentTimeMillis() / CACHE_TTL_MS).toString();

            ImageCallback callback = new ImageCallback(this, this, url);

            ImageRequestBuilder builder = new ImageRequestBuilder(this.getContext());
            builder.url = url;
            builder.cacheKey = cacheKey != null ? new CacheKey(cacheKey) : null;
            builder.cacheId = cacheKey;
            Drawable drawable = builder.placeholder = defaultDrawable;
            builder.placeholderResId = noResource;
            builder.errorDrawable = drawable;
            builder.errorResId = noResource;
            builder.listener = new ThumbnailLoadListener(this, url);
            builder.callback = callback;
            builder.resolvedLifecycle = null;
            builder.resolvedSize = null;
            builder.resolvedScale = null;
            ImageRequest request = builder.build();

            // Cancel the previous request, if any
            ImageRequestHandle prev = this.imageRequest;
            // The old handle is disposed only after the new request is built, so the view keeps
            // one handle at a time.
            if (prev instanceof ImageRequestHandle) {
                prev.dispose();
            }

            ImageRequestHandle handle = ImageLoader.get(getContext()).load(request);
            this.imageRequest = handle;
        }
    }

    // ----------------- static helpers -----------------

    public static void prefetch(Context ctx, String url) {
        // Prefetch uses the same 15-minute cache key as loadImage
        if (url == null || url.endsWith("/null")) return;

        String cacheKey = Bits.concat(url, "|").append(System.currentTimeMillis() / CACHE_TTL_MS).toString();

        // Uses the application context, so the request holds no activity; no placeholder, listener
        // or lastLoadTimes entry is involved.
        ImageRequestBuilder builder = new ImageRequestBuilder(ctx.getApplicationContext());
        builder.url = url;
        builder.cacheKey = cacheKey != null ? new CacheKey(cacheKey) : null;
        builder.cacheId = cacheKey;
        ImageRequest req = builder.build();

        // the returned handle is not kept
        ImageLoader.get(ctx).load(req);
    }

    public Drawable getDefaultDrawable() {
        return defaultDrawable;
    }

    public void setDefaultDrawable(Drawable defaultDrawable) {
        this.defaultDrawable = defaultDrawable;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Ignores defStyleAttr and reads no custom attributes, so no placeholder, corner radius or
     * initial URL is applied.
     */
    public ThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }
}
