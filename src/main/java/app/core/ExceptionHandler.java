/*
 * Coroutine context element, registered under WindowBoundsHelper.HANDLER_KEY, that carries a
 * HandlerOwner for handling exceptions through the context.
 */
package app.core;

public final class ExceptionHandler extends AbstractContextElement implements ExceptionHandlerElement {
    public final HandlerOwner handler;

    public ExceptionHandler(HandlerOwner owner) {
        super(WindowBoundsHelper.HANDLER_KEY);
        this.handler = owner;
    }

    @Override
    public final void handleException(Throwable th, CoroutineContext coroutineContext) {
        this.handler.getClass();
    }
}
