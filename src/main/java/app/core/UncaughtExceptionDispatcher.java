/*
 * Forwards coroutine uncaught exceptions to the platform's uncaught-exception pre-handler, only on
 * API 26 and 27. It finds Thread.getUncaughtExceptionPreHandler by reflection once and caches the
 * outcome in a volatile field. On each call it invokes that method and passes the throwable to the
 * returned handler. On other API levels handleUncaught does nothing.
 */
package app.core;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtExceptionDispatcher extends AbstractContextElement implements UncaughtHandlerContract {

    public UncaughtExceptionDispatcher() {
        super(ExceptionHandlerKey.KEY);
    }

    /**
     * Holding `this` means the lookup has not run yet. After the lookup it holds the Method, or
     * null when none was usable, and null is never looked up again.
     */
    private volatile Object _preHandler = this;

    @Override
    public final void handleUncaught(Throwable throwable, CoroutineContext coroutineContext) throws IllegalAccessException, InvocationTargetException {
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Method method;
            if (_preHandler != this) {
                method = (Method) _preHandler;
            } else {
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // The method is called with a null receiver below, so only a public static
                    // method is accepted.
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                } catch (Throwable unused) {
                    method = null;
                }
                _preHandler = method;
            }
            Object obj = (method != null) ? method.invoke(null) : null;
            if (obj instanceof Thread.UncaughtExceptionHandler) {
                uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) obj;
            }
            if (uncaughtExceptionHandler != null) {
                // The throwable is reported against the current thread, not the thread where the
                // coroutine failed.
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), throwable);
            }
        }
    }
}
