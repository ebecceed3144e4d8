/*
 * Bridges a load result to a MeetLoader kept in the shared ListenerState. On success, attach
 * stores the result, builds the executor holder, and marks the loader as loaded under its write
 * lock. It then posts the callbacks that were waiting to the main handler. On failure, fail
 * forwards the throwable to the loader's onError.
 */
package app.core;

import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class ListenerAdapter extends ListenerBase {
    public final ListenerState holder;

    public ListenerAdapter(ListenerState holder) {
        this.holder = holder;
    }

    @Override
    public void attach(EmojiMetadataHolder store) {
        holder.listener = store;
        // SDK 34 and above get Api34Executors; older releases use the default executor factory.
        holder.executor = new ExecutorHolder(
                (EmojiMetadataHolder) holder.listener,
                ((MeetLoader) holder.target).config,
                ((MeetLoader) holder.target).priority,
                Build.VERSION.SDK_INT >= 34
                        ? Api34Executors.create()
                        : ExecutorFactory.createDefault());
        MeetLoader loader = (MeetLoader) holder.target;
        // Mark loading as succeeded and hand the pending callbacks over to the main thread
        ArrayList list = new ArrayList<>();
        ((ReadWriteLock) loader.lock).writeLock().lock();
        // Setting the state and draining the pending list under one write-lock hold means a
        // callback added concurrently lands either in this batch or after loadState is 1, never in
        // neither.
        try {
            loader.loadState = 1;
            list.addAll(loader.pendingCallbacks);
            loader.pendingCallbacks.clear();
        } finally {
            ((ReadWriteLock) loader.lock).writeLock().unlock();
        }
        // Dispatch happens on the main handler after the lock is released, so callbacks never run
        // while the lock is held.
        loader.mainHandler.post(new CallbackDispatcher(list, loader.loadState, null));
    }

    @Override
    public void fail(Throwable throwable) {
        ((MeetLoader) holder.target).onError(throwable);
    }
}
