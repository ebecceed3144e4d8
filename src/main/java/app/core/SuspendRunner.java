/*
 * Continuation frame that saves the resumed value, sets the sign bit of resultState, and re-enters
 * TimedSuspension.suspendFor with 0L, null and itself.
 */
package app.core;

public final class SuspendRunner extends BaseContinuation {
	public StateCell context;
	public Object result;
	public int resultState;

	public SuspendRunner(ContinuationHandle continuation) {
		super(continuation);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.resultState |= Integer.MIN_VALUE;
		return TimedSuspension.suspendFor(0L, null, this);
	}
}
