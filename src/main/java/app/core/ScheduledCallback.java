/*
 * TaskCallback wrapper whose handle never returns IGNORED or null. A declined job is queued with
 * its message and reported as SCHEDULED; any other delegate result passes through unchanged.
 */
package app.core;

import java.util.Collection;

/**
 * Hands jobs to the delegate first; jobs the delegate ignores are added to the pending queue.
 */
public final class ScheduledCallback implements TaskCallback {
    public final Delegate delegate;
    public final PendingQueue queue;


    public ScheduledCallback(Delegate callback, PendingQueue queue) {
        this.delegate = callback;
        this.queue = queue;
    }

    @Override
    public void onStart() {
        // no-op
    }

    @Override
    public ScheduleResult handle(Job job, Object message) {
        Delegate delegate = this.delegate;
        // A delegate that is not a TaskCallback is never called, so every job handled in that case
        // is queued.
        final TaskCallback callback = delegate instanceof TaskCallback ? (TaskCallback) delegate : null;

        ScheduleResult result = callback == null ? null : callback.handle(job, message);
        if (result == null) {
            result = ScheduleResult.IGNORED;
        }

        if (result == ScheduleResult.IGNORED) {
            PendingQueue queue = this.queue;
            // The pair is appended via CollectionUtils.plus, and the returned collection replaces
            // pending.
            queue.pending = CollectionUtils.plus((Collection) queue.pending, new ValuePair(job, message));
            return ScheduleResult.SCHEDULED;
        }
        return result;
    }

    @Override
    public void onResult(Object job) {
        // no-op
    }
}
