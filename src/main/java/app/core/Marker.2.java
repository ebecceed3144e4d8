package app.core;

/**
 * Empty interface; implementing it adds no methods or state.
 */
public interface Marker {
}
