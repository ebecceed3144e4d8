/*
 * Holds one static EmptyHolder instance, created when this class is first loaded.
 */
package app.core;

public abstract class SharedInstances {
    public static final EmptyHolder EMPTY_HOLDER = new EmptyHolder();
}
