/*
 * Continuation whose invokeSuspend stores the resumed result and re-enters
 * MainThreadHolder.runSuspend with itself.
 */
package app.core;

import kotlin.coroutines.Continuation;

public final class SuspendContinuation4 extends ContinuationBase {

  public int label;

  public StateCell context;

  public Completion completion;

  public Object result;

   public SuspendContinuation4(Continuation continuation) {
    super(continuation);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets only the top bit of label and keeps the lower bits, so for example 2 becomes
    // 0x80000002.
    this.label |= Integer.MIN_VALUE;
    return MainThreadHolder.runSuspend(null, null, (SuspendContinuation4) this);
  }
}
