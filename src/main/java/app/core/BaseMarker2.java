/*
 * Abstract class with no members, adding no state or behavior.
 */
package app.core;

public abstract class BaseMarker2 {}
