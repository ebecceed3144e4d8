/*
 * Carries a suspending SuspendWrapper.execute call across suspension, keeping the latest result, a
 * label and spilled values. resumeStep stores the result, sets the sign bit of label, and
 * re-enters execute with null and this continuation.
 */
package app.core;

public final class ResumableContinuation extends ContinuationBase {
    public Object result;
    public int label;
    // Values kept across suspension points.
    public SuspendWrapper spilledWrapper;
    public PendingCall spilledCall;
    public final SuspendWrapper this$0;

    public ResumableContinuation(SuspendWrapper suspendWrapper, yo completion) {
        super(completion);
        this.this$0 = suspendWrapper;
    }

    @Override
    public final Object resumeStep(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.execute(null, this);
    }
}
