/*
 * Picks, once at class load, a way to create instances of a class reflectively, trying three JVM
 * or Android internals in order and settling on the first that can be reached. Each way is wrapped
 * in its own ReflectiveAllocator subclass behind newInstance.
 */
package app.core;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ReflectiveAllocator {
    public static final ReflectiveAllocator instantiator;

    public abstract Object newInstance(Class<?> clazz) throws IllegalAccessException, InvocationTargetException;

    static {
        ReflectiveAllocator chosen;
        try {
            // First choice: Unsafe.allocateInstance, reached through the private theUnsafe field.
            Class<?> cls = Class.forName("sun.misc.Unsafe");
            final Field declaredField = cls.getDeclaredField("theUnsafe");
            declaredField.setAccessible(true);
            final Object obj = declaredField.get(null);
            final Method method = cls.getMethod("allocateInstance", Class.class);
            chosen = new UnsafeInstantiator(method, obj);
        } catch (Exception unused) {
            try {
                // Second choice uses ObjectStreamClass internals, first fetching the constructor
                // id for Object to pass on each creation.
                final Method declaredMethod = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", new Class[] { Class.class });
                declaredMethod.setAccessible(true);
                final int intValue = (Integer) declaredMethod.invoke(null, Object.class);
                final Method declaredMethod2 = ObjectStreamClass.class.getDeclaredMethod("newInstance", new Class[] { Class.class, int.class });
                declaredMethod2.setAccessible(true);
                chosen = new ConstructorIdInstantiator(declaredMethod2, intValue);
            } catch (Exception unused2) {
                try {
                    // Third choice: ObjectInputStream.newInstance with two Class arguments.
                    final Method declaredMethod3 = ObjectInputStream.class.getDeclaredMethod("newInstance", new Class[] { Class.class, Class.class });
                    declaredMethod3.setAccessible(true);
                    chosen = new ObjectInputInstantiator(declaredMethod3);
                } catch (Exception unused3) {
                    // If all three lookups fail, a fallback instantiator is used.
                    chosen = new FallbackInstantiator();
                }
            }
        }
        instantiator = chosen;
    }
}
