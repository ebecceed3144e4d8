/*
 * Empty interface with no methods; types implement it to carry the type alone.
 */
package app.core;

public interface Marker {
}
