/*
 * Sets VERSION_CODE to zero and calls getClassLoader on itself during class initialization.
 */
package app.core;

public abstract class ClassLoaderHolder {
    public static final int VERSION_CODE;

    static {
        VERSION_CODE = 0;
        ClassLoaderHolder.class.getClassLoader();
    }
}
