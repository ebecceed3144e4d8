/*
 * Lets a reflective Method be called with some leading arguments fixed in advance. The constructor
 * checks its inputs and passes the superclass a parameter-type array built from the method's
 * generic parameter types and the number of bound values. Each call to c puts the bound values
 * first and the caller's arguments after them, in one array. It then passes that array to f with
 * null as the first argument.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

public final class BoundMethodInvoker extends a50 implements vz {
    /**
     * Copied into the front of every call's arguments; the array given to the constructor is kept
     * itself, not copied here.
     */
    public final Object[] boundArgs;

    public BoundMethodInvoker(Method method, Object[] boundReceiverComponents) {
        super(method, false, unboundParameterTypes(method, boundReceiverComponents));
        this.boundArgs = boundReceiverComponents;
    }

    // Runs the argument checks ahead of the superclass constructor
    private static Type[] unboundParameterTypes(Method method, Object[] boundReceiverComponents) {
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(boundReceiverComponents, "boundReceiverComponents");
        Type[] genericParameterTypes = method.getGenericParameterTypes();
        Intrinsics.checkNotNullExpressionValue(genericParameterTypes, "method.genericParameterTypes");
        return (Type[]) ((Collection) pl.w0(boundReceiverComponents.length, genericParameterTypes)).toArray(new Type[0]);
    }

    @Override
    public final Object c(Object[] args) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(args, "args");
        z67.h(this, args);
        // The two arrays are added in this order so the bound values occupy the leading positions
        // and the call's own arguments follow them.
        e74 spread = new e74(2);
        spread.b(this.boundArgs);
        spread.b(args);
        ArrayList combined = spread.a;
        return f(null, combined.toArray(new Object[combined.size()]));
    }
}
