/*
 * Immutable bundle of a suspend lambda with its scope, node state and caller context; only the
 * caller context is null-checked.
 */
package app.core;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import app.core.yp0;

public final class CallerBinding {
    public final yp0 callerContext;
    public final SuspendLambda node;
    public final Scope2 scope;
    public final NodeState state;

    public CallerBinding(Function2 function, Scope2 scope, NodeState state, yp0 callerContext) {
        Intrinsics.checkNotNullParameter(callerContext, "callerContext");
        // The cast requires the passed Function2 to be a SuspendLambda, otherwise construction
        // throws ClassCastException.
        this.node = (SuspendLambda) function;
        this.scope = scope;
        this.state = state;
        this.callerContext = callerContext;
    }
}
