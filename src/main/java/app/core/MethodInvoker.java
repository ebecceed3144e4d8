/*
 * Invokes a reflective Method in one of three argument layouts chosen by mode, after
 * CallerChecks.checkArguments validates the array. Mode 0 uses args[0] as the receiver. Mode 1
 * checks args[0] as a receiver but calls with none. Any other mode passes every argument with a
 * null receiver.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import kotlin.jvm.internal.Intrinsics;

public final class MethodInvoker extends MethodHandlerBase {
    public final int mode;

    public MethodInvoker(int flags, int mode, Method method, boolean isBound) {
        super(method, isBound, flags);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object[] args) throws IllegalAccessException, InvocationTargetException {
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNull(args, "args");
                CallerChecks.checkArguments(this, args);
                Object dispatchReceiver = args[0];
                // For args [r, a, b] this calls callMethod(r, [a, b]), and a one-element array
                // gives an empty argument list.
                Object[] remainingArgs = args.length <= 1 ? new Object[0] : ArrayHelpers.sliceRange(1, args.length, args);
                return callMethod(dispatchReceiver, remainingArgs);
            }
            case 1: {
                Intrinsics.checkNotNull(args, "args");
                CallerChecks.checkArguments(this, args);
                // The first element is only validated here, and callMethod still receives null
                // plus the elements after it.
                checkReceiver(ArrayHelpers.firstOrNull(args));
                Object dispatchReceiver = null;
                Object[] remainingArgs = args.length <= 1 ? new Object[0] : ArrayHelpers.sliceRange(1, args.length, args);
                return callMethod(dispatchReceiver, remainingArgs);
            }
            default: {
                Intrinsics.checkNotNull(args, "args");
                CallerChecks.checkArguments(this, args);
                return callMethod(null, args);
            }
        }
    }

    public MethodInvoker(Method method) {
        // Shortcut constructor: unbound, flags 6 and mode 0, so args[0] becomes the receiver.
        super(method, false, 6);
        this.mode = 0;
        Intrinsics.checkNotNull(method, "method");
    }
}
