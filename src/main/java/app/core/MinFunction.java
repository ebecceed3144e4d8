/*
 * A function object that returns the smaller of two numbers as an Integer, shared through MIN,
 * which is described as HandlerFactory.min with signature (II)I.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class MinFunction extends NamedFunctionRef implements Function2 {
    public static final MinFunction MIN = new MinFunction(2, HandlerFactory.class, "min", "min(II)I", 1);

    public MinFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are narrowed with intValue before comparing, so 2.9 and 3 give 2.
        return Integer.valueOf(Math.min(((Number) obj).intValue(), ((Number) obj2).intValue()));
    }
}
