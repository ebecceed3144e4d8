/*
 * Continuation frame for a StateSource await. Resuming stores the result, sets the sign bit of
 * label and re-enters owner.await with this frame; the state and running fields are saved
 * alongside it.
 */
package app.core;

public final class StateContinuation extends ContinuationBase {
    public SharedState state;
    public boolean running;
    public Object result;
    public final StateSource owner;
    public int label;

    public StateContinuation(StateSource owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resumeStep(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.await(null, this);
    }
}
