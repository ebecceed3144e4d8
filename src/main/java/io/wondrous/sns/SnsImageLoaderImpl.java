/*
 * Abstract base for SnsImageLoader in which drawable-resource loading works at once through
 * ImageView.setImageResource and video profile avatars go through the three-argument loadImage,
 * while the URL, bitmap, cancel, round-image and blocking methods throw
 * UnsupportedOperationException until a subclass overrides them. The context given to the
 * constructor is reduced to its application context and handed to subclasses through getContext.
 */
package io.wondrous.sns;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import io.wondrous.sns.util.SnsOnBitmapLoadedCallback;

import java.io.IOException;

public abstract class SnsImageLoaderImpl implements SnsImageLoader {

    private Context mContext;

    public SnsImageLoaderImpl(@NonNull Context context) {
        // Keeps the application context rather than the caller's, so a loader kept for the life of
        // the app does not keep an Activity alive.
        mContext = context.getApplicationContext();
    }

    @Override
    public void loadImage(int drawableRes, @NonNull ImageView imageView) {
        imageView.setImageResource(drawableRes);
    }

    @Override
    public void loadImage(@NonNull String url, @NonNull ImageView imageView) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void loadImage(@NonNull String url, @NonNull ImageView imageView, @NonNull Options options) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void getBitmapAsync(@NonNull String imageUrl, @NonNull SnsOnBitmapLoadedCallback imageLoadedCallback) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void cancel(@NonNull ImageView imageView) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @WorkerThread
    @Override
    public Bitmap getImageBlocking(@NonNull String url) throws IOException {
        throw new UnsupportedOperationException("Not implemented");
    }

    @WorkerThread
    @Override
    public Bitmap getImageBlocking(@NonNull String url, @NonNull Options options) throws IOException {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void loadVideoProfileAvatar(@NonNull String url, @NonNull ImageView imageView, @NonNull Options options) {
        // Avatars follow whatever the subclass does for loadImage with options; if that method is
        // not overridden, this call throws as well.
        loadImage(url, imageView, options);
    }

    @Override
    public void loadRoundImage(@NonNull String url, @NonNull ImageView imageView) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Gives subclasses the stored application context, never the context first passed to the
     * constructor.
     */
    protected Context getContext() {
        return mContext;
    }
}
