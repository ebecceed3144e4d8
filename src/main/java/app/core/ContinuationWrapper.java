/*
 * Adapts a suspending operation to a resumable frame: each resume stores the result, sets the top
 * bit of resumeFlags and calls the operation again with this frame.
 */
package app.core;

public final class ContinuationWrapper extends SuspendFrame {
    public final SuspendingOperation suspendFunction;
    public Object pendingResult;
    public int resumeFlags;
    public SuspendingOperation stateHolder;

    public ContinuationWrapper(SuspendingOperation operation, SuspendFrame completion) {
        super(completion);
        this.suspendFunction = operation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.pendingResult = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.suspendFunction.run(null, this);
    }
}
