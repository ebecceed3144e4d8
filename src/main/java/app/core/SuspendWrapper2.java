/*
 * Continuation that records the resumed result, sets the top bit of label, and re-enters the
 * owner's invoke with itself as the continuation.
 */
package app.core;

public final class SuspendWrapper2 extends ContinuationBase {

    public Object result;
    public int label;
    public final SuspendBlock owner;

    public SuspendWrapper2(SuspendBlock owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;

        return owner.invoke(null, this);
    }
}
