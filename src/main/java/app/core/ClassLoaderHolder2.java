/*
 * Captures, once at class load, the loader that loaded this class.
 */
package app.core;

public abstract class ClassLoaderHolder2 {
    public static final ClassLoader classLoader = ClassLoaderHolder2.class.getClassLoader();
}
