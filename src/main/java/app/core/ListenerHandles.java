package app.core;

public abstract class ListenerHandles {
    public static final HandlerHolder HANDLER;

    static {
        // Reading the registry initializes it before the main dispatcher is taken.
        TaskDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
        HANDLER = MainDispatcherHolder.dispatcher;
    }
}
