/*
 * Runs each submitted command by a route chosen from the kind given at construction: posting to a
 * MainThreadHandler, wrapping it for another Executor, posting to a held Handler, or enqueueing on
 * a component's worker.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ExecutorWrapper implements Executor {
    public final int kind;
    public final Object target;

    public ExecutorWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 4 has no case of its own and falls to the default branch, which posts to the
     * main-looper handler just as kind 0 posts to its handler.
     */
    public ExecutorWrapper() {
        this.kind = 4;
        this.target = new MainThreadHandler(Looper.getMainLooper(), 4);
    }

    public ExecutorWrapper(Looper looper) {
        this.kind = 0;
        this.target = new MainThreadHandler(looper, 7);
    }

    @Override
    public final void execute(Runnable command) {
        switch (kind) {
            case 0:
                ((MainThreadHandler) target).post(command);
                return;
            case 1:
                ((Executor) target).execute(new ExecutorRunnable(command, 0));
                return;
            case 2:
                ((Handler) ((HandlerHolder) target).handler).post(command);
                return;
            case 3:
                ((ApplicationComponent) target).getWorker().enqueue(command);
                return;
            default:
                ((MainThreadHandler) target).post(command);
                return;
        }
    }
}
