/*
 * Adapts success and error callbacks to one TaskAction, wrapping an error in Result.Failure so the
 * action tells the two apart.
 */
package app.core;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

/** Hands the result of a call request to its TaskAction: kind 0 the call, kind 1 the error as a Result.Failure. */
public final class CallCallback implements Function1 {
    public final TaskAction action;
    public final int kind;

    public CallCallback(TaskAction action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        // Any kind other than 0 treats the value as a Throwable.
        return action.invoke(kind == 0 ? value : new Result.Failure((Throwable) value));
    }
}
