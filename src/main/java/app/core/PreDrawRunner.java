/*
 * Runs two tasks once on the main thread at the first pre-draw of a view, then detaches itself
 * from that view's tree observer.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class PreDrawRunner implements ViewTreeObserver.OnPreDrawListener {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TaskRunnable postDrawRunnable;
    public final TaskRunnable preDrawRunnable;
    public final AtomicReference<View> viewRef;

    public PreDrawRunner(View view, TaskRunnable preDrawRunnable, TaskRunnable postDrawRunnable) {
        this.viewRef = new AtomicReference<>(view);
        this.preDrawRunnable = preDrawRunnable;
        this.postDrawRunnable = postDrawRunnable;
    }

    @Override
    public final boolean onPreDraw() {
        // getAndSet(null) lets only the first call act and drops the view reference; later calls
        // just let the draw go ahead.
        View view = (View) this.viewRef.getAndSet(null);
        if (view == null) {
            return true;
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        this.handler.post(this.preDrawRunnable);
        // Posted at the front of the queue, postDrawRunnable runs before preDrawRunnable even
        // though it is posted second.
        this.handler.postAtFrontOfQueue(this.postDrawRunnable);
        return true;
    }
}
