/*
 * Compares two objects and reports whether the implementation considers them a match.
 */
package app.core;

public interface PairMatcher {
    boolean matches(Object obj, Object obj2);
}
