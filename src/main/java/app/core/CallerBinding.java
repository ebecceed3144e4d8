package app.core;

import app.core.hj5;
import app.core.mf2;
import app.core.sx1;
import app.core.yp0;

public final class CallerBinding {
    public final yp0 callerContext;
    public final hj5 node;
    public final Scope2 scope;
    public final NodeState state;

    public CallerBinding(sx1 function, Scope2 scope, NodeState state, yp0 callerContext) {
        // callerContext must not be null; that check runs before any field is set.
        mf2.k(callerContext, "callerContext");
        this.node = (hj5) function;
        this.scope = scope;
        this.state = state;
        this.callerContext = callerContext;
    }
}
