package app.core;

/**
 * Declares no members, so an implementing type gains no methods or state.
 */
public interface Marker11 {}
