/*
 * Resumption frame for SuspendingWorker: it stores the resumed value in result, sets the sign bit
 * of label while keeping the lower bits, and re-enters SuspendingWorker.resume with itself.
 */
package app.core;

public final class SuspendContinuation3 extends BaseContinuation {
    public Object savedState;
    public Object result;
    public int label;
    public final SuspendingWorker owner;

    public SuspendContinuation3(SuspendingWorker worker, BaseContinuation continuation) {
        super(continuation);
        this.owner = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;

        return SuspendingWorker.resume(this.owner, this);
    }
}
