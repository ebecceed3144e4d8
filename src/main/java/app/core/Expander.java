/*
 * Contract that turns one object into an Iterable of results.
 */
package app.core;

public interface Expander {
    Iterable expand(Object obj);
}
