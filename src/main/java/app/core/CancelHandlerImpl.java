package app.core;

import kotlin.jvm.functions.Function1;

import java.util.concurrent.ScheduledFuture;

/**
 * Kind 0 wraps a ScheduledFuture, kind 1 a user Function1, and any other kind a
 * DisposableHandle; only toString reads the kind.
 */
public final class CancelHandlerImpl implements CancelHandler {
    public final int kind;
    public final Object target;

    public CancelHandlerImpl(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final String toString() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                return "CancelFutureOnCancel[" + ((ScheduledFuture) obj) + "]";
            case 1:
                return "CancelHandler.UserSupplied[" + ((Function1) obj).getClass().getSimpleName() + "@" + CurveFit.hexAddress(this) + "]";
            default:
                return "DisposeOnCancel[" + ((DisposableHandle) obj) + "]";
        }
    }
}
