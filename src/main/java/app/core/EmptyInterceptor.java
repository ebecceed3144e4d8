/*
 * Implements Marker but declares no fields or methods, so an instance carries only its type.
 */
package app.core;

public final class EmptyInterceptor implements Marker {}
