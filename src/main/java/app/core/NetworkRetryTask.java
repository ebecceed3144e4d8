/*
 * Performs one retry step: reports to the result callback through the guard, then processes the
 * request if a network is connected or queues a retry runnable if not. On a network error it
 * reschedules with a higher count.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

public final class NetworkRetryTask implements Runnable {

    public final RetryState state;
    public final Cache callback;
    public final int retryCount;
    public final Runnable onDone;

    public NetworkRetryTask(RetryState state, Cache callback, int retryCount, Runnable onDone) {
        this.state = state;
        this.callback = callback;
        this.retryCount = retryCount;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        GuardedExecutor guard = (GuardedExecutor) state.guard;
        try {
            ResultCallback resultCallback = (ResultCallback) state.resultCallback;
            // A missing result callback throws here, outside the NetworkException handler, though
            // onDone still runs.
            Objects.requireNonNull(resultCallback);
            ((TaskDispatcher) guard).runGuarded(new CallbackAction(11, resultCallback));
            // "connectivity" is the ConnectivityManager service name.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((Context) state.context).getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                state.process(callback, retryCount);
                return;
            }
            ((TaskDispatcher) guard).runGuarded(new RetryRunnable(state, callback, retryCount));
        } catch (NetworkException e) {
            ((ViewPagerController) state.scheduler).schedule(callback, retryCount + 1, false);
        } finally {
            // Runs on every exit, including the early return after processing.
            onDone.run();
        }
    }
}
