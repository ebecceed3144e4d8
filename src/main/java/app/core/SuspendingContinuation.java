/*
 * Continuation frame that resumes a suspending block. invokeSuspend records the result, sets the
 * sign bit of resultLabel while keeping its low bits, and re-enters the block with this frame.
 */
package app.core;

public final class SuspendingContinuation extends BaseContinuation {
	public int resultLabel;
	public Object savedArg;

	public final SuspendingBlock state;
	public SuspendingBlock owner;
	public SuspendFunction delegate;
	public Object result;
	public ResultCallback flow;
	public SingleSlotHandler scope;

	public SuspendingContinuation(final SuspendingBlock state, final Continuation continuation) {
		super(continuation);
		this.state = state;
	}

	@Override
	public final java.lang.Object invokeSuspend(final java.lang.Object result) {
		this.result = result;
		this.resultLabel |= Integer.MIN_VALUE;
		return this.state.invoke(null, this);
	}
}
