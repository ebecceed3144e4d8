/*
 * Builds a Typeface from one font family object by calling Typeface.createFromFamiliesWithDefault
 * through reflection.
 */
package app.core;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveTypefaceCreator extends ReflectiveTypefaceBase {
    @Override
    public Typeface createTypeface(Object instance)
    {
        // The target method takes an array of families, so the single instance goes into a
        // one-element array of familyClass. "sans-serif" is the fallback name, and both int
        // arguments are -1.
        Object newFamily = Array.newInstance(familyClass, 1);
        Array.set(newFamily, 0, instance);
        try {
            return (Typeface) createMethod.invoke(
                    null,
                    newFamily,
                    "sans-serif",
                    -1,
                    -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures are rethrown unchecked, with the cause kept.
            throw new RuntimeException(e);
        }
    }

    @Override
    public Method findCreateMethod(Class instance) throws NoSuchMethodException
    {
        // The parameter type is the array class of the given element type, and it must match
        // familyClass for the array built in createTypeface to be accepted. setAccessible lets
        // invoke reach the method even if it is not public.
        Method createMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault",
                Array.newInstance(instance, 1).getClass(),
                String.class, int.class, int.class);
        createMethod.setAccessible(true);
        return createMethod;
    }
}
