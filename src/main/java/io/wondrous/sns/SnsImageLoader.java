package io.wondrous.sns;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import io.wondrous.sns.util.SnsOnBitmapLoadedCallback;

import java.io.IOException;

public interface SnsImageLoader {

    /**
     * Immutable image options; use the Builder or the presets below rather than changing the
     * fields.
     */
    class Options {
        /**
         * Zero is never a valid resource id, so it means no error or placeholder drawable is set.
         */
        @DrawableRes
        public static final int NO_DRAWABLE_RES = 0;

        public final boolean centerInside;
        public final boolean centerCrop;
        public final boolean rounded;
        public final @DrawableRes int errorDrawable;
        public final @DrawableRes int placeholderDrawable;

        /**
         * Presets are shared across callers; derive variants through buildUpon, which copies
         * values and leaves the preset unchanged.
         */
        public static final Options DEFAULT = Options.with()
                .centerCrop()
                .build();

        public static final Options ROUNDED = Options.with()
                .centerCrop()
                .rounded()
                .build();

        /**
         * No scaling, rounding or drawables; every flag stays false and both drawables are
         * NO_DRAWABLE_RES.
         */
        public static final Options NONE = Options.with().build();

        /**
         * Takes centerCrop before centerInside, the reverse of field order, so watch argument
         * order; drawables are always unset here.
         */
        public Options(boolean centerCrop, boolean centerInside, boolean rounded) {
            this.centerCrop = centerCrop;
            this.centerInside = centerInside;
            this.rounded = rounded;
            errorDrawable = NO_DRAWABLE_RES;
            placeholderDrawable = NO_DRAWABLE_RES;
        }

        Options(Builder builder) {
            centerCrop = builder.centerCrop;
            centerInside = builder.centerInside;
            rounded = builder.rounded;
            errorDrawable = builder.errorDrawable;
            placeholderDrawable = builder.placeholderDrawable;
        }

        public Builder buildUpon() {
            return new Builder(this);
        }

        public static Builder with() {
            return new Builder();
        }

        /**
         * Builder flags can only be turned on; there is no setter to clear one, and both
         * centerCrop and centerInside may end up set together.
         */
        public static class Builder {
            private boolean centerCrop;
            private boolean centerInside;
            private boolean rounded;
            private @DrawableRes int errorDrawable;
            private @DrawableRes int placeholderDrawable;

            /**
             * Copies every field of src, including the drawables, so buildUpon keeps error and
             * placeholder settings.
             */
            @Deprecated
            Builder(@NonNull Options src) {
                centerCrop = src.centerCrop;
                centerInside = src.centerInside;
                rounded = src.rounded;
                errorDrawable = src.errorDrawable;
                placeholderDrawable = src.placeholderDrawable;
            }

            Builder() {

            }

            public Builder centerCrop() {
                this.centerCrop = true;
                return this;
            }

            public Builder centerInside() {
                this.centerInside = true;
                return this;
            }

            public Builder rounded() {
                this.rounded = true;
                return this;
            }

            /**
             * Set the error drawable to show if the image loading finishes with an error.
             *
             * @param errorDrawable has to be a {@link DrawableRes drawable} resource ID
             * @return the builder for chaining
             */
            public Builder error(@DrawableRes int errorDrawable) {
                this.errorDrawable = errorDrawable;
                return this;
            }

            /**
             * Set the placeholder drawable to show if the image loading is not completed yet.
             *
             * @param placeholderDrawable has to be a {@link DrawableRes drawable} resource ID
             * @return the builder for chaining
             */
            public Builder placeholder(@DrawableRes int placeholderDrawable) {
                this.placeholderDrawable = placeholderDrawable;
                return this;
            }

            /**
             * Each call creates a new Options, so the builder can be changed and reused afterward.
             */
            public Options build() {
                return new Options(this);
            }
        }
    }

    /**
     * Loads a local drawable resource with no URL or options.
     */
    void loadImage(@DrawableRes int drawableRes, @NonNull ImageView imageView);
    void loadImage(@Nullable String url, @NonNull ImageView imageView);

    /**
     * @deprecated use {@link #loadImage(String, ImageView, Options)}
     */
    @Deprecated
    void loadRoundImage(@Nullable String url, @NonNull ImageView imageView);

    /**
     * @param options specific options to configure how the image is scaled
     */
    void loadImage(@Nullable String url, @NonNull ImageView imageView, @NonNull Options options);

    /**
     * @param imageUrl    the image to be retrieved async
     * @param imageLoadedCallback the callback to be notified with the bitmap
     */
    void getBitmapAsync(@NonNull String imageUrl, @NonNull SnsOnBitmapLoadedCallback imageLoadedCallback);

    /**
     * Cancel the image request (if any) of the provided image view, if applicable
     *
     * @param imageView the image view for which to cancel the loading, if applicable.
     */
    void cancel(@NonNull ImageView imageView);

    /**
     * Load the provided image synchronously. Should be called from a thread performing IO.
     *
     * @param url the full URL of the image to load synchronously
     * @return the newly-loaded Bitmap.
     * @throws IOException if an exception occurs during image loading
     */
    @WorkerThread
    Bitmap getImageBlocking(@NonNull String url) throws IOException;

    /**
     * Synchronously load the provided image, using options.  Should be called from a thread performing IO.
     *
     * @param url the full URL of the image to load synchronously
     * @param options specific options to configure how the image is scaled
     * @return the newly-loaded Bitmap.
     * @throws IOException if an exception occurs during image loading
     */
    @WorkerThread
    Bitmap getImageBlocking(@NonNull String url, @NonNull Options options) throws IOException;

    /**
     * The default implementation forwards to loadImage with the same options.
     */
    void loadVideoProfileAvatar(@Nullable String url, @NonNull ImageView imageView, @NonNull Options options);
}
