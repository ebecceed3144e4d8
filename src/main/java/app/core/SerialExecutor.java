/*
 * Offers two ways to run work on one ExecutorService. enqueue wraps each task in an
 * IndexedCallable, chains it onto the future from the previous enqueue, and stores the new future
 * as tail. The lock makes reading and replacing tail one step, so two callers never chain onto the
 * same tail.
 */
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {

    public final ExecutorService executor;
    public final Object lock = new Object();
    public FutureChain tail = CoroutineLauncher.completed(null);

    public SerialExecutor(ExecutorService executorService) {
        this.executor = executorService;
    }

    public final FutureChain enqueue(Runnable task) {
        synchronized (this.lock) {
            return tail = tail.then(this.executor, new IndexedCallable(13, task));
        }
    }

    @Override
    public final void execute(Runnable command) {
        // execute skips the chain and hands the command straight to the executor.
        this.executor.execute(command);
    }
}
