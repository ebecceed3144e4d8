/*
 * Pairs the Picasso instance with the callback target of one load, so the load is cancelled
 * through Picasso by that target. The disposed flag makes dispose act only once and lets callers
 * ask whether it has run.
 */
package app.core;

import com.squareup.picasso.Picasso;

/**
 * A running image load; dispose() cancels it, so a late result no longer reaches its target.
 */
public final class ImageRequestHandle {
    private final Picasso picasso;
    private final ImageCallback target;
    private boolean disposed;

    ImageRequestHandle(Picasso picasso, ImageCallback target) {
        this.picasso = picasso;
        this.target = target;
    }

    public void dispose() {
        if (!disposed) {
            disposed = true;
            // With no target there is nothing to cancel, but the handle is still marked disposed.
            if (target != null) {
                picasso.cancelRequest(target);
            }
        }
    }

    public boolean isDisposed() {
        return disposed;
    }
}
