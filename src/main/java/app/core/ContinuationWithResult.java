/*
 * Continuation frame that stores the value it is resumed with, sets the sign bit of resultState,
 * and re-enters SuspendHelpers.awaitResult with itself.
 */
package app.core;

public final class ContinuationWithResult extends BaseContinuation {
	public Object result;
	public int resultState;

	public ContinuationWithResult(ContinuationHandle continuation) {
		super(continuation);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.resultState |= Integer.MIN_VALUE;
		return SuspendHelpers.awaitResult(null, this);
	}
}
