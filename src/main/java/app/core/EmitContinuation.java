/*
 * Continuation frame that stores the result it is resumed with and then calls its owner's suspend
 * function again, passing a null argument and this frame.
 */
package app.core;

public final class EmitContinuation extends ContinuationImpl {
    public Object value;
    public int stateBits;
    public Object result;
    public Flow collector;
    public final SuspendFunction owner;

    public EmitContinuation(SuspendFunction owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Sets the sign bit of stateBits before the owner is re-entered.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
