/*
 * Continuation that keeps the local state of a suspended Flow2 collect step and re-enters that
 * step when it is resumed.
 */
package app.core;

public final class SuspendContinuation extends BaseContinuation {
    public Receiver receiver;
    public String text;
    public int label;
    public int index;
    public Object result;
    public String[] strings;
    public int count;
    public final Flow2 flow2;

    public SuspendContinuation(Flow2 flow2, BaseContinuation delegate) {
        super(delegate);
        this.flow2 = flow2;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit of label flags a resumption before collectStep is re-entered with
        // this continuation, whose result field holds the resumed value.
        this.label |= Integer.MIN_VALUE;
        return Flow2.access$collectStep(this.flow2, null, 0, this);
    }
}
