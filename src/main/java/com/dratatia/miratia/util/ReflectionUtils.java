/*
 * Finds a field on the given class only, not on its superclasses, makes it accessible, and then
 * reads or writes it on target; a static field takes null as target. A missing field or refused
 * access becomes an IllegalStateException that wraps the cause.
 */
package com.dratatia.miratia.util;

import java.lang.reflect.Field;

/**
 * Reads and writes declared fields by name, including private ones.
 */
public class ReflectionUtils {

    public static void setDeclaredField(Object target, Class<?> declaringClass, String name, Object value) {
        try {
            Field field = declaringClass.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object getDeclaredField(Object target, Class<?> declaringClass, String name) {
        try {
            Field field = declaringClass.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
