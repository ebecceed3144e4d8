package app.core;

public final class UnconfinedDispatcherWrapper extends DispatcherBase {
    public static final UnconfinedDispatcherWrapper INSTANCE = new UnconfinedDispatcherWrapper();
    public static final BackgroundDispatcher dispatcher = DispatcherRegistry.background;

    @Override
    public final boolean isDispatchNeeded(yp0 context) {
        Checks.checkParam(context, "context");
        // Throws if the background dispatcher was null when the class initialized.
        dispatcher.getClass();
        return !false;
    }

    @Override
    public final void dispatch(yp0 context, Runnable block) {
        Checks.checkParam(context, "context");
        Checks.checkParam(block, "block");
        dispatcher.dispatch(context, block);
    }
}
