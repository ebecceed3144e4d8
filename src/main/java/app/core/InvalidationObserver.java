/*
 * Reacts to a change notification for a set of tables by running a RunnableDispatcherRest built
 * with code 28 and the ChatViewModel. It runs it at once when already on the main thread and
 * otherwise posts it there, so the work always runs on the main thread.
 */
package app.core;

import android.os.Looper;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class InvalidationObserver extends ScopeVisitor {
    public final ChatViewModel tracker;

    public InvalidationObserver(String[] strArr, ChatViewModel chatViewModel) {
        super(strArr);
        this.tracker = chatViewModel;
    }

    @Override
    public final void process(Set set) {
        // Throws NullPointerException when the table set is null.
        Intrinsics.checkNotNullParameter(set, "tables");
        MainThreadExecutor executor = MainThreadExecutor.getInstance();
        RunnableDispatcherRest runnableDispatcher = new RunnableDispatcherRest(28, this.tracker);
        executor.delegate.getClass();
        // Compares the main looper's thread with the current one to decide between running
        // directly and posting.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnableDispatcher.run();
        } else {
            executor.postToMainThread(runnableDispatcher);
        }
    }
}
