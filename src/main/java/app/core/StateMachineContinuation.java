/*
 * Resumes a StateMachine: stores the incoming result in value, sets the top bit of label without
 * touching its lower bits, then re-enters target.invokeSuspend with itself.
 */
package app.core;

public final class StateMachineContinuation extends BaseContinuation {
    public Object value;
    public int label;
    public final StateMachine target;

    public StateMachineContinuation(StateMachine stateMachine, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.target = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.target.invokeSuspend(null, this);
    }
}
