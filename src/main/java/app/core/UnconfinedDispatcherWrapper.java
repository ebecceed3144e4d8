/*
 * Singleton dispatcher that reports a dispatch as needed for every context and forwards each block
 * to the background dispatcher from DispatcherRegistry, after rejecting null arguments.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class UnconfinedDispatcherWrapper extends DispatcherBase {
    public static final UnconfinedDispatcherWrapper INSTANCE = new UnconfinedDispatcherWrapper();
    public static final BackgroundDispatcher dispatcher = DispatcherRegistry.background;

    @Override
    public final boolean isDispatchNeeded(yp0 context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // getClass throws NullPointerException if the background dispatcher field is null;
        // otherwise the result is always true.
        dispatcher.getClass();
        return !false;
    }

    @Override
    public final void dispatch(yp0 context, Runnable block) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(block, "block");
        dispatcher.dispatch(context, block);
    }
}
