/*
 * Declares a lookup of a RawMessageInfo by service class and a presence check by class.
 */
package app.core;

public interface ComponentLookup {
    RawMessageInfo getComponent(Class<?> serviceType);

    boolean hasComponent(Class<?> type);
}
