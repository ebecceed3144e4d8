/*
 * Continuation frame for a SuspendingSource call. Resuming stores the result, sets the sign bit of
 * label and re-enters owner.call with this frame, so the owner continues from the saved state.
 */
package app.core;

public final class OwnerContinuation extends ContinuationBase {
    public Object result;
    public final SuspendingSource owner;
    public int label;

    public OwnerContinuation(SuspendingSource owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resumeStep(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.call(null, this);
    }
}
