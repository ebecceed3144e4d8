/*
 * Continuation frame that holds a SuspendWrapper delegate along with flow, owner and collector
 * fields for it. On resume it stores the result, sets the sign bit of resultState and calls the
 * delegate's invoke with null and itself.
 */
package app.core;

public final class DelegatingContinuation extends BaseContinuation {
    public final SuspendWrapper delegate;
    public FlowCollectorState flowState;
    public Object result;
    public int resultState;
    public FlowSource owner;
    public SuspendWrapper collector;

    public DelegatingContinuation(SuspendWrapper suspendWrapper, ContinuationHandle continuation) {
        super(continuation);
        this.delegate = suspendWrapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        return this.delegate.invoke(null, this);
    }
}
