/*
 * Picasso drives this Target through the placeholder stage and then success or failure. Before
 * touching the view, each stage checks ThumbnailView.isCurrentUrl, so a view that has moved on to
 * another URL keeps its current image when a late result for the old URL arrives. ImageLoader.load
 * fills listener before the load starts.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dratatia.miratia.widget.ThumbnailView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * The target of a ThumbnailView load: it sets the image only while the view still shows the URL it
 * was started for, and tells the request's listener how the load ended.
 */
public final class ImageCallback implements Target {
    public final ImageView imageView;
    public final ThumbnailView owner;
    public final String url;
    /**
     * Copied from the request by ImageLoader.load; it is null when the request carried no
     * listener, which the callbacks check.
     */
    ImageRequest.Listener listener;

    public ImageCallback(ImageView imageView, ThumbnailView owner, String url) {
        this.imageView = imageView;
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        if (ThumbnailView.isCurrentUrl(owner, url)) {
            imageView.setImageBitmap(bitmap);
        }
        // The listener hears of success even when the bitmap was not shown because the URL
        // changed.
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // A failure reaches the listener as onCancel; without an error drawable the view is left
        // as it was.
        if (errorDrawable != null && ThumbnailView.isCurrentUrl(owner, url)) {
            imageView.setImageDrawable(errorDrawable);
        }
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onPrepareLoad(Drawable placeholder) {
        if (placeholder != null && ThumbnailView.isCurrentUrl(owner, url)) {
            imageView.setImageDrawable(placeholder);
        }
    }
}
