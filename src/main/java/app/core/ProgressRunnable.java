/*
 * Shows or hides a view when run. Kind 0 makes it visible at once. Any other kind asks its current
 * drawable to hide with animation and makes the view invisible only if neither its progress
 * drawable nor its indeterminate drawable is still visible.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public final class ProgressRunnable implements Runnable {
    public final int kind;
    public final com.google.android.material.progressindicator.a progressView;

    public ProgressRunnable(com.google.android.material.progressindicator.a progressView, int kind) {
        this.kind = kind;
        this.progressView = progressView;
    }

    @Override
    public final void run() {
        int visibilityState;
        switch (kind) {
            case 0:
                if (progressView.v > 0) {
                    long currentTime = SystemClock.uptimeMillis();
                }
                // 0 is View.VISIBLE.
                progressView.setVisibility(0);
                return;
            default:
                // 4 is View.INVISIBLE, which keeps the view's layout space, unlike GONE.
                visibilityState = 4;
                ((AnimatedVisibilityDrawable) progressView.getCurrentDrawable()).setVisibleAnimated(false, false, true);
                Drawable progressBar = progressView.getProgressDrawable();
                // A null drawable counts as not visible. The view is hidden only when each
                // drawable is absent or not visible.
                if ((progressBar == null || !progressView.getProgressDrawable().isVisible())) {
                    Drawable indeterminate = progressView.getIndeterminateDrawable();

                    if ((indeterminate == null || !progressView.getIndeterminateDrawable().isVisible())) {
                        progressView.setVisibility(visibilityState);
                    }
                }
                progressView.getClass();
                return;
        }
    }
}
