/*
 * Implements the SDK image loader on top of Picasso, and every load path goes through
 * createRequest. createRequest picks the image source and applies options such as fit, crop, the
 * circle transform and the error drawable. ImageView loads run asynchronously, and
 * getImageBlocking runs on the calling thread. getBitmapAsync delivers through a Target that the
 * shared set holds strongly while the load is in progress.
 */
package com.dratatia.miratia.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dratatia.miratia.util.picasso.CircleTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.SnsImageLoaderImpl;
import io.wondrous.sns.util.SnsOnBitmapLoadedCallback;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MiratiaSnsImageLoader extends SnsImageLoaderImpl {
    /**
     * A single circle transformation is shared by all rounded requests.
     */
    private final Transformation mCircleTransform = new CircleTransformation();

    /**
     * Strong references to in-flight targets. The plain HashSet relies on Picasso calling Target
     * methods on the main thread.
     */
    private final Set<Target> mPendingTargets = new HashSet<>();

    @Inject
    public MiratiaSnsImageLoader(Context context) {
        super(context);
    }

    @Override
    public void loadImage(final String imageUrlPath, ImageView target, SnsImageLoader.Options options) {
        createRequest(imageUrlPath, options).into(target);
    }

    @Override
    public Bitmap getImageBlocking(final String imageUrlPath, SnsImageLoader.Options options) throws IOException {
        // Picasso's get() loads synchronously and throws if it is called on the main thread.
        return createRequest(imageUrlPath, options).get();
    }

    @Override
    public void cancel(ImageView target) {
        Picasso.get().cancelRequest(target);
    }

    @Override
    public void loadImage(String url, ImageView target) {
        loadImage(url, target, SnsImageLoader.Options.DEFAULT);
    }

    @Override
    public void loadRoundImage(String url, ImageView target) {
        loadImage(url, target, SnsImageLoader.Options.ROUNDED);
    }

    @Override
    public Bitmap getImageBlocking(String url) throws IOException {
        // Null options mean no fit, transform or error drawable, and an empty URL then loads a
        // null path.
        return getImageBlocking(url, null);
    }

    @Override
    public void getBitmapAsync(String url, SnsOnBitmapLoadedCallback callback) {
        // Picasso keeps only a weak reference to a Target, so this anonymous one is held in
        // mPendingTargets until the load ends; failures are silently ignored.
        createRequest(url, null).into(new Target() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                mPendingTargets.remove(this);
                callback.onBitmapLoaded(bitmap);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // Without a URL no load starts and no other callback follows, so it is not held.
                if (!TextUtils.isEmpty(url)) {
                    mPendingTargets.add(this);
                }
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                mPendingTargets.remove(this);
            }
        });
    }

    private RequestCreator createRequest(final String imageUrlPath, final SnsImageLoader.Options options) {
        RequestCreator rc;
        Picasso picasso = Picasso.get();

        // Sources are tried in order: a non-empty URL first, then the error drawable as the image
        // itself, and otherwise a null path, which Picasso treats as a request with nothing to
        // load.
        if (!TextUtils.isEmpty(imageUrlPath)) {
            rc = picasso.load(imageUrlPath);
        } else if (options != null && options.errorDrawable != 0) {
            rc = picasso.load(options.errorDrawable);
        } else {
            rc = picasso.load((String) null);
        }
        if (options != null) {
            applyOptions(rc, options);
        }
        return rc;
    }

    private void applyOptions(RequestCreator rc, SnsImageLoader.Options options) {
        // Also apply fit(). setCenter* won't run without this.
        if (options.centerCrop || options.centerInside) {
            rc.fit();
        }
        if (options.centerCrop) {
            rc.centerCrop();
        }
        if (options.centerInside) {
            rc.centerInside();
        }
        // Picasso applies the transform after the fit and crop settings above, so the circle is
        // cut from the already cropped bitmap.
        if (options.rounded) {
            rc.transform(mCircleTransform);
        }
        if (options.errorDrawable != 0) {
            rc.error(options.errorDrawable);
        }
    }
}
