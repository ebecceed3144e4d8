/*
 * When run, wraps the stored task and binding in a DispatchWork and submits it to the holder's
 * executor; kind selects the DispatchWork variant.
 */
package app.core;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final ExecutorHolder holder;
    public final Runnable task;
    public final LoadingBinding binding;

    public DispatchRunnable(ExecutorHolder executorHolder, Runnable runnable, LoadingBinding loadingBinding, int i) {
        this.kind = i;
        this.holder = executorHolder;
        this.task = runnable;
        this.binding = loadingBinding;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 maps to DispatchWork code 0 and kind 1 maps to code 2; any other value, such as
        // 2, maps to code 1.
        switch (this.kind) {
            case 0:
                this.holder.executor.execute(new DispatchWork(this.task, this.binding, 0));
                return;
            case 1:
                this.holder.executor.execute(new DispatchWork(this.task, this.binding, 2));
                return;
            default:
                this.holder.executor.execute(new DispatchWork(this.task, this.binding, 1));
                return;
        }
    }
}
